/*
 * Keeps user data in the user_cache preferences: search history, login info, account credentials
 * and the remember-password choice. getInstance builds one shared instance from the application
 * context and returns it to every later caller. Saving history posts HistoryChanged so that
 * FragmentPictureSearchBefore reloads it.
 */
package com.ellano.wallpaperfemale.util;

import android.content.Context;

import com.pritedex.base.util.SharedPrefsHelper;
import com.ellano.wallpaperfemale.bean.LoginData;
import com.ellano.wallpaperfemale.nohttpbean.HistoryData;

import org.greenrobot.eventbus.EventBus;

public class UserCache extends SharedPrefsHelper {

    private static UserCache instance;
    private final String historyKey = "pictureSearchHistoryKey";

    private UserCache(Context context) {
        super(context, "user_cache");
    }

    public static UserCache getInstance(Context context) {
        if (instance == null) {
            // Using the application context keeps the shared instance from holding on to an
            // Activity.
            instance = new UserCache(context.getApplicationContext());
        }
        return instance;
    }

    public void saveHistory(HistoryData data) {
        put(historyKey, data);
        // Posted after put, so a subscriber that calls getHistory sees the new data.
        EventBus.getDefault().post(new EventBusObject.HistoryChanged());
    }

    public HistoryData getHistory() {
        return (HistoryData) get(historyKey);
    }

    public void clearHistory() {
        // No HistoryChanged event is posted here; callers update their own views.
        remove2(historyKey);
    }

    private final String KEY_LOGIN_INFO = "LoginInfoData";

    public void saveLoginInfo(LoginData.InfoBean loginInfo) {
        put(KEY_LOGIN_INFO, loginInfo);
    }

    public LoginData.InfoBean getLoginInfo() {
        return (LoginData.InfoBean) get(KEY_LOGIN_INFO);
    }

    private final String KEY_USER_ACCOUNT = "userAccount";

    private final String KEY_USER_PASSWORD = "userPassword";

    public void setUserAccount(String account) {
        put(KEY_USER_ACCOUNT, account);
    }

    public void setUserPassword(String password) {
        put(KEY_USER_PASSWORD, password);
    }

    public String getUserAccount() {
        return (String) get(KEY_USER_ACCOUNT);
    }

    public String getUserPassword() {
        return (String) get(KEY_USER_PASSWORD);
    }

    private final String KEY_REMEMBER_PASSWORD = "rememberPassword";

    public boolean isRememberPassword() {
        // Defaults to true when the choice was never stored.
        return getPrefs().getBoolean(KEY_REMEMBER_PASSWORD, true);
    }

    public void setRememberPassword(boolean isRemember) {
        getPrefs().edit().putBoolean(KEY_REMEMBER_PASSWORD, isRemember).apply();
    }

    public void clearLogin() {
        // Removes two keys: LoginData and the login info key.
        remove2("LoginData");
        remove2(KEY_LOGIN_INFO);
    }
}
