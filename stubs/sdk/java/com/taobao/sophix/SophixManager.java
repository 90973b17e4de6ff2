// Stand-in for the Alibaba Sophix hot-fix SDK's SophixManager. There is no patch server here:
// no patch is ever downloaded or loaded, and a query reports "no new patch".
package com.taobao.sophix;

import android.app.Application;
import android.content.Context;

import com.taobao.sophix.listener.PatchLoadStatusListener;

public class SophixManager {

    /** Status code of a query that found no newer patch (any code but 13 leaves the app's listener idle). */
    private static final int CODE_REQ_NOUPDATE = 6;

    private static final SophixManager INSTANCE = new SophixManager();

    private final Internal internal = new Internal();
    private String appVersion;

    public static SophixManager getInstance() {
        return INSTANCE;
    }

    /** The SDK's internal state, read by the kept com.taobao.sophix.a classes. */
    public Internal internal() {
        return internal;
    }

    public SophixManager setContext(Application application) {
        internal.context = application;
        return this;
    }

    public SophixManager setAppVersion(String appVersion) {
        this.appVersion = appVersion;
        return this;
    }

    /** No patch is ever downloaded here, so the key has nothing to decrypt. */
    public SophixManager setAesKey(String aesKey) {
        return this;
    }

    public SophixManager setEnableDebug(boolean enableDebug) {
        com.taobao.sophix.a.a.a(enableDebug);
        return this;
    }

    public SophixManager setPatchLoadStatusStub(final PatchLoadStatusListener listener) {
        internal.statusCallback = new com.taobao.sophix.aidl.b() {
            @Override
            public void a(int type, int code, String msg, int newVersion) {
                listener.onLoad(type, code, msg, newVersion);
            }
        };
        return this;
    }

    /** No local patch exists, so there is nothing to load. */
    public void initialize() {
        com.taobao.sophix.d.a.a("SophixManager", "initialize, no local patch",
                "appVersion", appVersion);
    }

    /** Answers at once through the status listener that there is no new patch. */
    public void queryAndLoadNewPatch() {
        com.taobao.sophix.a.b.a(internal.statusCallback, CODE_REQ_NOUPDATE, "no new patch");
    }

    /** No patch is ever stored, so there is none to remove. */
    public void cleanPatches() {
        com.taobao.sophix.d.a.a("SophixManager", "cleanPatches, no local patch");
    }

    public static class Internal {
        /** The application context given to setContext. */
        public Context context;
        /** The status listener given to setPatchLoadStatusStub. */
        public com.taobao.sophix.aidl.b statusCallback;

        /** The patch mode; always the online one. */
        public com.taobao.sophix.a.a.Mode j() {
            return com.taobao.sophix.a.a.Mode.ONLINE;
        }
    }
}
