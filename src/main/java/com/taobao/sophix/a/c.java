/*
 * Process-wide uncaught-exception handler kept as one instance. a() installs it as the default. On
 * a crash it sets a flag readable through b(), writes crashCount under "happ_crash_num" through
 * d.e, then restores the earlier default handler and passes the crash on to it.
 */
package com.taobao.sophix.a;

import com.taobao.sophix.SophixManager;

public class c implements Thread.UncaughtExceptionHandler {

    private static c instance = new c();

    /**
     * Volatile so b() sees the flag set by the crashing thread.
     */
    private volatile boolean crashed = false;
    /**
     * Read once, using SophixManager's internal context, when the instance is created during class
     * initialization.
     */
    private int crashCount = com.taobao.sophix.d.e.a(SophixManager.getInstance().internal().context, "happ_crash_num", 0);
    /**
     * Captured at class initialization, not when a() runs.
     */
    private Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();

    private c() {
    }

    static void a() {
        Thread.setDefaultUncaughtExceptionHandler(instance);
        com.taobao.sophix.d.a.a("CrashHandler", "crash handler is set..." + instance.crashCount);
    }

    static boolean b() {
        return instance.crashed;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        crashed = true;
        com.taobao.sophix.d.e.b(SophixManager.getInstance().internal().context, "happ_crash_num", crashCount);
        com.taobao.sophix.d.a.c("CrashHandler", "crash is found, and counter is added, " + crashCount);
        Thread.setDefaultUncaughtExceptionHandler(previousHandler);
        previousHandler.uncaughtException(t, e);
    }
}
