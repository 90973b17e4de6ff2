/*
 * Sets up app-wide services when the process starts and records the distribution channel. onCreate
 * first initialises the Sophix hotfix manager, then AppBootstrap and UMAPP with flags taken from
 * BuildConfig.DEBUG. Last, it reads the UMENG_CHANNEL value from the application's manifest
 * meta-data into a static field, which getChannel hands to the rest of the app.
 */
package com.ellano.wallpaperfemale.app;

import android.app.Application;
import android.content.pm.PackageManager;
import android.util.Log;

import com.pritedex.base.AppBootstrap;
import com.pritedex.base.util.DensityUtil;
import com.taobao.sophix.SophixManager;
import com.taobao.sophix.listener.PatchLoadStatusListener;
import com.umeng.util.app.UMAPP;
import com.ellano.wallpaperfemale.BuildConfig;

public class MyApplication extends Application {
    /**
     * Null until onCreate reads it, and it stays null if the package lookup throws
     * NameNotFoundException.
     */
    private static String channel;
    @Override
    public void onCreate() {
        super.onCreate();
        initHotfix();
        AppBootstrap.init(this, !BuildConfig.DEBUG, BuildConfig.DEBUG, null, BuildConfig.DEBUG);
        UMAPP.init(this,BuildConfig.DEBUG);

        try {
            channel = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData.getString("UMENG_CHANNEL");
            Log.e("LOG","umeng_channel:"+channel);
        }catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static String getChannel(){
        return channel;
    }

    private void initHotfix() {
        // The timestamps printed before and after setup bracket the Sophix call, so their
        // difference is its cost; e.g. 1000 then 1045 means 45 ms.
        System.out.println(System.currentTimeMillis() + "*************************");
        SophixManager.getInstance().setContext(this)
                .setAppVersion(DensityUtil.getVersionName(this))
                .setAesKey(null)
                .setEnableDebug(BuildConfig.DEBUG)
                .setPatchLoadStatusStub(new PatchLoadStatusListener() {
                    @Override
                    public void onLoad(int mode, int code, String info, int handlePatchVersion) {
                        // Only code 13 does anything; every other code, including 1 and 12, falls
                        // through with no effect.
                        switch (code) {
                            case 1:
                                break;
                            case 12:
                                break;
                            case 13:
                                // 状态码13时清空本地补丁
                                SophixManager.getInstance().cleanPatches();
                                break;
                            default:
                                break;
                        }
                    }
                }).initialize();
        System.out.println(System.currentTimeMillis() + "*************************");
    }
}
