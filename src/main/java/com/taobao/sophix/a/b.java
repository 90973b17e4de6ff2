/*
 * Helpers for the patch flow: a device description string, delivery of a patch status to up to two
 * listeners, and a check for whether the code runs in the app's main process. Status reports take
 * their type from the ordinal of SophixManager's internal().j() and pass code, message and version
 * through unchanged. The main-process check finds the current process name by pid and compares it
 * with the application's declared process name.
 */
package com.taobao.sophix.a;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

import com.taobao.sophix.SophixManager;

public class b {

    /**
     * Produces comma-separated key=value pairs in the fixed order osversion, manufacturer, brand,
     * model, os, with os always android; 32 only sets the buffer's starting capacity.
     */
    public static String a() {
        StringBuilder sb = new StringBuilder(32);
        sb.append("osversion").append("=").append(Build.VERSION.RELEASE).append(",");
        sb.append("manufacturer").append("=").append(Build.MANUFACTURER).append(",");
        sb.append("brand").append("=").append(Build.BRAND).append(",");
        sb.append("model").append("=").append(Build.MODEL).append(",");
        sb.append("os").append("=").append("android");
        return sb.toString();
    }

    /**
     * Shorthand that reports with newVersion 0.
     */
    public static void a(com.taobao.sophix.aidl.b callback, int code, String msg) {
        a(callback, code, msg, 0);
    }

    /**
     * Reports to the given callback, and then to internal().statusCallback when it is set and
     * differs from that callback, so the same listener is never called twice.
     */
    public static void a(com.taobao.sophix.aidl.b callback, int code, String msg, int newVersion) {
        final int type = SophixManager.getInstance().internal().j().ordinal();
        if (callback != null) {
            // Each listener call is guarded separately, so an exception from the first still lets
            // the second run.
            try {
                callback.a(type, code, msg, newVersion);
            } catch (Exception e) {
                com.taobao.sophix.d.a.b("ControlFlow", "handlePatchCallback exception", e);
            }
        }
        if (SophixManager.getInstance().internal().statusCallback != null
                && SophixManager.getInstance().internal().statusCallback != callback) {
            try {
                SophixManager.getInstance().internal().statusCallback.a(type, code, msg, newVersion);
            } catch (Exception e) {
                com.taobao.sophix.d.a.b("ControlFlow", "handlePatchCallback exception", e);
            }
        }
    }

    private static String mainProcess;
    private static String curProcess;

    /**
     * Returns true when the current process name could not be found (null or empty), so a failed
     * lookup counts as the main process. Any Throwable is swallowed and leaves the static fields
     * with the previous call's values, or null on the first call.
     */
    public static boolean a(Context context) {
        try {
            curProcess = b(context);
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            mainProcess = packageInfo.applicationInfo.processName;
        } catch (Throwable e) {
        }
        com.taobao.sophix.d.a.a("ControlFlow", "check is main process or not. ",
                "curProcess", curProcess, "mainProcess", mainProcess);
        return TextUtils.isEmpty(curProcess) || curProcess.equals(mainProcess);
    }

    /**
     * Matches this process's pid against the running app processes and returns that entry's name,
     * or null when the service is absent or no entry matches.
     */
    private static String b(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null) {
            for (ActivityManager.RunningAppProcessInfo appProcess : manager.getRunningAppProcesses()) {
                if (appProcess.pid == pid) {
                    return appProcess.processName;
                }
            }
        }
        return null;
    }

}
