package com.umeng.util;

import android.app.Activity;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Third-party sign-in: authorises with the platform and fetches the user's info, which arrives at
 * the caller's listener.
 */
public class LoginUtil {

    /**
     * The result comes back through the listener, not as a return value.
     */
    public static void loginWxGetUserInfo(Activity activity, UMAuthListener listener) {
        UMShareAPI.get(activity).getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, listener);
    }

    /**
     * As above, for SHARE_MEDIA.QQ.
     */
    public static void loginQqGetUserInfo(Activity activity, UMAuthListener listener) {
        UMShareAPI.get(activity).getPlatformInfo(activity, SHARE_MEDIA.QQ, listener);
    }

    /**
     * As above, for SHARE_MEDIA.SINA.
     */
    public static void loginSinaGetUserInfo(Activity activity, UMAuthListener listener) {
        UMShareAPI.get(activity).getPlatformInfo(activity, SHARE_MEDIA.SINA, listener);
    }
}
