package com.pritedex.base.util;

import android.util.Log;

import com.pritedex.base.AppBootstrap;

/**
 * Debug log; writes only in debug mode (AppBootstrap.debugMode).
 */
public class LogUtil {

    private static final String TAG = "pritedex";

    public static void log(String msg) {
        if (AppBootstrap.debugMode) {
            // String.valueOf logs a null message as "null" instead of passing null to Log.d.
            Log.d(TAG, String.valueOf(msg));
        }
    }
}
