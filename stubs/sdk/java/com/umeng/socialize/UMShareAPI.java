// Stand-in for the Umeng share SDK's entry point (com.umeng.socialize.UMShareAPI). There is no
// sign-in service here: getPlatformInfo answers onCancel unless a test has set a reply for the
// platform with setPlatformInfoReply; shares are answered by ShareAction and kept as the last share.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.Map;

public class UMShareAPI {

    /** The action code passed with a user-info request. */
    private static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI instance;
    private static final Map<SHARE_MEDIA, Map<String, String>> platformInfoReplies = new EnumMap<>(SHARE_MEDIA.class);
    private static ShareAction lastShare;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /** Test hook: the user info getPlatformInfo hands to onComplete for the platform; null clears it. */
    public static synchronized void setPlatformInfoReply(SHARE_MEDIA platform, Map<String, String> reply) {
        if (reply == null) {
            platformInfoReplies.remove(platform);
        } else {
            platformInfoReplies.put(platform, reply);
        }
    }

    /** Test hook: the last ShareAction shared, or null if none. */
    public static synchronized ShareAction getLastShare() {
        return lastShare;
    }

    static synchronized void recordShare(ShareAction share) {
        lastShare = share;
    }

    /**
     * Calls the listener before returning, on the caller's thread; the Umeng SDK answers later,
     * once the platform's app or page hands back a result.
     */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        Map<String, String> reply;
        synchronized (UMShareAPI.class) {
            reply = platformInfoReplies.get(platform);
        }
        if (Config.DEBUG) {
            Log.d("UMShareAPI", "getPlatformInfo " + platform + (reply == null ? ": cancel" : ": " + reply.keySet()));
        }
        if (reply == null) {
            listener.onCancel(platform, ACTION_GET_PROFILE);
        } else {
            listener.onStart(platform);
            listener.onComplete(platform, ACTION_GET_PROFILE, reply);
        }
    }

    /** Every request is answered at once, so no client app result is ever pending. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (Config.DEBUG) {
            Log.d("UMShareAPI", "onActivityResult " + requestCode + " " + resultCode + ", nothing pending");
        }
    }
}
