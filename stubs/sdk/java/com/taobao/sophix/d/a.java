// Stand-in for the Alibaba Sophix hot-fix SDK's internal logger (obfuscated name d.a).
package com.taobao.sophix.d;

import android.util.Log;

public class a {

    /** Debug message followed by key/value pairs; logged only when debug is enabled. */
    public static void a(String tag, String msg, Object... kv) {
        if (!com.taobao.sophix.a.a.debug) {
            return;
        }
        StringBuilder sb = new StringBuilder(msg);
        for (int i = 0; i + 1 < kv.length; i += 2) {
            sb.append(' ').append(kv[i]).append('=').append(kv[i + 1]);
        }
        Log.d("Sophix." + tag, sb.toString());
    }

    public static void b(String tag, String msg, Throwable t) {
        Log.e("Sophix." + tag, msg, t);
    }

    public static void c(String tag, String msg) {
        Log.w("Sophix." + tag, msg);
    }
}
