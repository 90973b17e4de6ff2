/*
 * Static UI helpers for activities. They keep a reference-counted loading dialog per Activity, set
 * dark status bar text through vendor window hooks or the API 23 flag, and hold an in-memory copy
 * of the login info backed by UserCache. Each showLoading must be balanced by a dismissLoading for
 * the same Activity before the dialog closes, unless force is used. The login getters load from
 * UserCache once and then serve the static field.
 */
package com.ellano.wallpaperfemale.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.pritedex.base.util.DensityUtil;
import com.ellano.wallpaperfemale.bean.LoginData;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class UiHelper {

    // 以activity为key的全局加载弹窗
    private static Map<Activity, Dialog> loadingDialogs = new HashMap<>();

    // 维护当前加载弹窗的打开次数，计数归零时才关闭
    private static Map<Activity, Integer> loadingCounts = new HashMap<>();

    public static void showLoading(Activity activity) {
        Dialog dialog;
        if (loadingDialogs.containsKey(activity) && loadingDialogs.get(activity) != null) {
            dialog = loadingDialogs.get(activity);
            // A repeat call only raises the count and reuses the existing dialog.
            loadingCounts.put(activity, loadingCounts.get(activity) + 1);
        } else {
            dialog = DensityUtil.getLoadingDialog(activity);
            loadingDialogs.put(activity, dialog);
            loadingCounts.put(activity, 1);
        }
        // Example: calling showLoading twice gives count 2; one dismissLoading leaves 1 with the
        // dialog open, and a second reaches 0 and closes it.
        if (activity != null && !activity.isFinishing() && dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public static void dismissLoading(Activity activity) {
        dismissLoading(activity, false);
    }

    public static void dismissLoading(Activity activity, boolean force) {
        if (loadingCounts.containsKey(activity) && loadingDialogs.containsKey(activity)) {
            if (force) {
                // force ignores the count and drops both entries, so later non-forced dismissals
                // for this Activity do nothing.
                loadingDialogs.get(activity).dismiss();
                loadingCounts.remove(activity);
                loadingDialogs.remove(activity);
            } else {
                int count = loadingCounts.get(activity) - 1;
                // Clamped so that extra dismissals never push the count below zero.
                if (count < 0) {
                    count = 0;
                }
                loadingCounts.put(activity, count);
                Dialog dialog = loadingDialogs.get(activity);
                // At 0 the entries are removed; the dialog is closed only while the Activity is
                // not finishing and the dialog shows.
                if (count <= 0) {
                    if (activity != null && !activity.isFinishing() && dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    loadingCounts.remove(activity);
                    loadingDialogs.remove(activity);
                }
            }
        }
    }

    // 设置沉浸式文本图标的颜色模式
    public static int setStatusBarDarkMode(Activity activity) {
        // Returns which method worked: 1 for MIUI, 2 for Meizu, 3 for the API 23 light status bar
        // flag, and 0 when none applied or the API level is below 19. The vendor hooks are tried
        // first.
        if (Build.VERSION.SDK_INT >= 19) {
            if (setMiuiDarkStatusBar(activity.getWindow(), true)) { // 小米
                return 1;
            } else if (setMeizuDarkStatusBar(activity.getWindow(), true)) { // 魅族
                return 2;
            } else {
                if (Build.VERSION.SDK_INT >= 23) {
                    // M版本修改字体颜色的标志位
                    activity.getWindow().getDecorView().setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    // LAYOUT_FULLSCREEN also lets content draw under the status bar, and this call
                    // replaces all other system UI visibility flags on the decor view.
                    return 3;
                } else {
                    return 0;
                }
            }
        } else {
            return 0;
        }
    }

    /**
     * 设置魅族状态栏字体图标为深色
     *
     * @param window 需要设置的窗口
     * @param dark   是否把状态栏字体及图标颜色设置为深色
     * @return boolean 成功执行返回true
     */
    private static boolean setMeizuDarkStatusBar(Window window, boolean dark) {
        boolean result = false;
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                // Both fields exist only on Meizu builds; elsewhere getDeclaredField throws and
                // the method returns false.
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The flag constant is static, hence the null target, while the instance field on
                // lp holds the current bits.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (dark) {
                    // Sets or clears just that bit and leaves the other vendor flags unchanged;
                    // setAttributes then applies the change.
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                window.setAttributes(lp);
                result = true;
            } catch (Exception e) {

            }
        }
        return result;
    }

    /**
     * 设置小米状态栏字体图标为深色
     *
     * @param window   需要设置的窗口
     * @param darkText 是否把状态栏字体及图标颜色设置为深色
     * @return boolean 成功执行返回true
     */
    private static boolean setMiuiDarkStatusBar(Window window, boolean darkText) {
        boolean result = false;
        if (window != null) {
            Class clazz = window.getClass();
            try {
                int darkModeFlag = 0;
                // This class exists only on MIUI; a missing class, field or method lands in the
                // catch, and the method returns false.
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (darkText) {
                    // setExtraFlags takes a value and a mask: passing the flag as both turns it
                    // on, and passing 0 with the flag as the mask turns it off.
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag);
                }
                result = true;
            } catch (Exception e) {

            }
        }
        return result;
    }

    /**
     * Static cache of the login info; null means it is not yet loaded or there is no login.
     */
    private static LoginData.InfoBean loginInfo;

    public static void saveLoginInfo(Context context, LoginData.InfoBean loginInfo) {
        UiHelper.loginInfo = loginInfo;
        UserCache.getInstance(context).saveLoginInfo(loginInfo);
    }

    public static LoginData.InfoBean getLoginInfo(Context context) {
        // hasLoginInfo fills loginInfo from UserCache first if needed.
        return hasLoginInfo(context) ? loginInfo : null;
    }

    public static boolean hasLoginInfo(Context context) {
        if (loginInfo == null) {
            // Storage is read only while the field is null; once the field is set, later calls
            // skip storage.
            loginInfo = UserCache.getInstance(context).getLoginInfo();
            return loginInfo != null;
        }
        return true;
    }

    public static int getUserId(Context context) {
        int userId = 0;
        if (UiHelper.hasLoginInfo(context)) {
            LoginData.InfoBean loginInfo = UiHelper.getLoginInfo(context);
            if (loginInfo != null) {
                try {
                    // userid is a string; a value that does not parse leaves userId at 0, the same
                    // result as no login.
                    userId = Integer.valueOf(loginInfo.getUserid());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return userId;
    }
}
