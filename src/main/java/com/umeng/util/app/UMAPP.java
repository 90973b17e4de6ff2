package com.umeng.util.app;

import android.content.Context;

import com.umeng.socialize.Config;
import com.umeng.socialize.UMShareAPI;

/**
 * Sets up the Umeng share SDK when the application starts.
 */
public class UMAPP {

    public static void init(Context context, boolean debug) {
        // Set before UMShareAPI.get, so the SDK starts with this flag.
        Config.DEBUG = debug;
        UMShareAPI.get(context);
    }
}
