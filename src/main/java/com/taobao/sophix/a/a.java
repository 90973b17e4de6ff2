package com.taobao.sophix.a;

public class a {
    public enum Mode {ONLINE, PREVIEW, TEST}

    /**
     * Hosts indexed by the ordinal of Mode.
     */
    private static final String[] hosts = new String[]{
            "apis-hotfix.taobao.com",
            "203.0.113.117",
            "10.101.84.136"
    };

    public static boolean debug = false;

    public static boolean b = false;

    /**
     * Defaults to the ONLINE entry of hosts.
     */
    public static String c = hosts[Mode.ONLINE.ordinal()];

    public static String d = "https://";

    public static void a(boolean enabled) {
        debug = enabled;
    }

    public static void b(boolean enabled) {
        b = enabled;
    }
}
