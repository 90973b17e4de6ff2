package com.taobao.sophix.a;

public class a {
    public enum a_2 {ONLINE, PREVIEW, TEST}

    /**
     * Hosts indexed by the ordinal of a_2.
     */
    private static final String[] e = new String[]{
            "apis-hotfix.taobao.com",
            "203.0.113.117",
            "10.101.84.136"
    };

    public static boolean a_4 = false;

    public static boolean b = false;

    /**
     * Defaults to the ONLINE entry of e.
     */
    public static String c = e[a_2.ONLINE.ordinal()];

    public static String d = "https://";

    public static void a(boolean enabled) {
        a_4 = enabled;
    }

    public static void b(boolean enabled) {
        b = enabled;
    }
}
