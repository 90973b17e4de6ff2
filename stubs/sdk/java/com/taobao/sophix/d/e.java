// Stand-in for the Alibaba Sophix hot-fix SDK's internal preferences helper (obfuscated name d.e).
package com.taobao.sophix.d;

import android.content.Context;

public class e {

    private static final String PREFS = "sophix_prefs";

    public static int a(Context context, String key, int def) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(key, def);
    }

    /** Adds one to the given counter value and stores it under the key. */
    public static void b(Context context, String key, int value) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt(key, value + 1).apply();
    }
}
