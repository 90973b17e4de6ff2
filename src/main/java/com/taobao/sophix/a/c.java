package com.taobao.sophix.a;

import com.taobao.sophix.SophixManager;

public class c implements Thread.UncaughtExceptionHandler {

    private static c d = new c();

    private volatile boolean a_4 = false;
    /**
     * Counter read once, when the singleton is created.
     */
    private int b = com.taobao.sophix.d.e.a(SophixManager.getInstance().internal().a_4, "happ_crash_num", 0);
    /**
     * The default handler is captured when the singleton is created, so it is the handler that was
     * in place before a() installed this one.
     */
    private Thread.UncaughtExceptionHandler c = Thread.getDefaultUncaughtExceptionHandler();

    private c() {
    }

    static void a() {
        Thread.setDefaultUncaughtExceptionHandler(d);
        com.taobao.sophix.d.a.a("CrashHandler", "crash handler is set..." + d.b);
    }

    static boolean b() {
        return d.a_4;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // Records the crash so that b() reports it to later checks.
        a_4 = true;
        com.taobao.sophix.d.e.b(SophixManager.getInstance().internal().a_4, "happ_crash_num", b);
        com.taobao.sophix.d.a.c("CrashHandler", "crash is found, and counter is added, " + b);
        // Puts the previous handler back before passing the crash on to it, so a crash inside that
        // handler does not come back here.
        Thread.setDefaultUncaughtExceptionHandler(c);
        c.uncaughtException(t, e);
    }
}
