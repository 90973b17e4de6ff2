/*
 * Requests one Android runtime permission at a time and reports each outcome to a ResultCallback
 * kept in a static map by request code. requestPermission stores the callback, then answers it at
 * once, shows a rationale dialog whose PermissionRequest re-asks or denies, or asks the system
 * directly. The host must forward its permission result to onRequestPermissionsResult, which calls
 * the stored callback once and removes it.
 */
package com.pritedex.base.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;

import com.pritedex.base.callback.PermissionCallback;
import com.pritedex.base.callback.ResultCallback;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class PermissionUtils {

    /**
     * Keyed by request code and shared by all callers; a second request with the same code, made
     * before the first is answered, replaces the earlier callback.
     */
    private static Map<Integer, ResultCallback> callbacks = new HashMap<>();

    /**
     * 请求存储权限
     *
     * @param rationale 权限申请原因
     */
    public static void requestPermission(Activity activity, Fragment fragment, String rationale, ResultCallback callback) {
        // Uses request code 3, so any other pending request that also uses 3 shares this map slot.
        requestPermission(activity, fragment, rationale, callback, Manifest.permission.READ_EXTERNAL_STORAGE, 3);
    }

    /**
     * 请求指定权限
     *
     * @param rationale 权限申请原因
     */
    public static void requestPermission(Activity activity, Fragment fragment, String rationale, ResultCallback callback, String permission, int requestCode) {
        // Stored before any check because every branch below, including the immediate success
        // paths, reads the callback back from the map by code.
        callbacks.put(requestCode, callback);
        // Runtime permissions apply only when both the device and the app's target SDK are at API
        // 23 (M) or later; otherwise the install-time grant counts as success.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && activity.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
            if (android.support.v4.content.ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                // True when the user has denied this permission before without choosing never ask
                // again, so the reason is shown before asking.
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    //权限申请曾经被用户拒绝过
                    showRationaleDialog(activity, rationale, new PermissionRequest(activity, fragment, permission, requestCode));
                } else {
                    // With no fragment the Activity issues the request and receives the result;
                    // otherwise the fragment's parent fragment does, and that host must forward
                    // the result here.
                    if (fragment == null) {
                        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
                    } else {
                        fragment.getParentFragment().requestPermissions(new String[]{permission}, requestCode);
                    }
                }
            } else {
                callbacks.get(requestCode).onSuccess();
                callbacks.remove(requestCode);
            }
        } else {
            callbacks.get(requestCode).onSuccess();
            callbacks.remove(requestCode);
        }
    }

    /**
     * Not cancelable, so the user must pick retry or deny; denying shows a toast and reports the
     * failure to the stored callback.
     */
    private static void showRationaleDialog(Context context, String rationale, final PermissionCallback callback) {
        new android.support.v7.app.AlertDialog.Builder(context)
                .setPositiveButton("下一步", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.retry();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onDenied();
                    }
                })
                .setCancelable(false)
                .setMessage(rationale)
                .show();
    }

    /**
     * Codes with no stored callback are ignored, so results for requests not made through this
     * class pass through.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (callbacks == null || !callbacks.containsKey(requestCode)) {
            return;
        }
        // 请求被中断时结果数组为空，按拒绝处理
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Only the first entry is checked, since each request here asks for a single
            // permission.
            callbacks.get(requestCode).onSuccess();
            callbacks.remove(requestCode);
        } else {
            callbacks.get(requestCode).onFailure();
            callbacks.remove(requestCode);
        }
    }

    /**
     * Holds what is needed to re-issue a request from the rationale dialog; the Activity is
     * referenced weakly so this object does not keep it reachable.
     */
    private static final class PermissionRequest implements PermissionCallback {
        private final WeakReference<Activity> activityRef;
        private final Fragment fragment;
        private final String permission;
        private final int requestCode;

        private PermissionRequest(Activity activity, Fragment fragment, String permission, int requestCode) {
            this.activityRef = new WeakReference<>(activity);
            this.fragment = fragment;
            this.permission = permission;
            this.requestCode = requestCode;
        }

        @Override
        public void retry() {
            Activity activity = activityRef.get();
            // If the Activity is gone, nothing is requested and the stored callback stays in the
            // map until its code is reused.
            if (activity != null) {
                if (fragment == null) {
                    ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
                } else {
                    fragment.getParentFragment().requestPermissions(new String[]{permission}, requestCode);
                }
            }
        }

        @Override
        public void onDenied() {
            Activity activity = activityRef.get();
            if (activity != null) {
                DensityUtil.showToast(activity, "该权限已被拒绝，某些功能可能无法实现");
            }
            // Answered like a request that was denied, which also drops the stored callback.
            onRequestPermissionsResult(requestCode, new String[]{permission}, new int[0]);
        }
    }
}
