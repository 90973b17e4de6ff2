/*
 * Checks what MyApplication sets up when Robolectric creates it. The hot-fix manager holds the
 * application in debug mode and has logged that no local patch exists. The channel read from the
 * manifest is official, and AppBootstrap's flags and context, as well as EMAdInitializer's
 * context, are set. The test wraps the manager's status callback so it records each reported code
 * and type while still forwarding to the app's listener, then opens MainActivity to trigger the
 * patch query.
 */
package com.ellano.wallpaperfemale.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ellano.wallpaperfemale.ui.activity.MainActivity;
import com.pritedex.base.AppBootstrap;
import com.pritedex.base.EMAdInitializer;
import com.taobao.sophix.SophixManager;
import com.taobao.sophix.aidl.b;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import stub.server.WallpaperServer;

/** MyApplication's start: hot-fix set-up and patch query, channel from the manifest, AppBootstrap's flags (debug build). */
@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void startSetsUpHotfixChannelAndBootstrap() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApplication);

        SophixManager.Internal sophix = SophixManager.getInstance().internal();
        assertSame(app, sophix.context);
        assertTrue(com.taobao.sophix.a.a.debug);
        assertTrue(logged("initialize, no local patch appVersion=1.0"));
        final b appListener = sophix.statusCallback;
        final List<Integer> codes = new ArrayList<>();
        final List<Integer> types = new ArrayList<>();
        // The wrapper records first and then forwards, so the app's own handling still runs for
        // every report.
        sophix.statusCallback = (type, code, msg, newVersion) -> {
            codes.add(code);
            types.add(type);
            appListener.a(type, code, msg, newVersion);
        };
        WallpaperServer.start();
        Robolectric.buildActivity(MainActivity.class).setup();
        // Opening MainActivity must produce exactly one report, with code 6.
        assertEquals("[6]", codes.toString());
        com.taobao.sophix.a.b.a(null, 6, "no new patch"); // a report made for another callback reaches the listener too
        assertEquals("[6, 6]", codes.toString());
        assertEquals(sophix.j().ordinal(), (int) types.get(1));
        assertFalse(logged("cleanPatches, no local patch"));
        // Code 13 sent straight to the app's listener must make the manager log that it is
        // cleaning patches; the assertFalse above shows the code 6 reports did not.
        appListener.a(0, 13, "", 0);
        assertTrue(logged("cleanPatches, no local patch"));

        assertEquals("official", MyApplication.getChannel());

        assertFalse(AppBootstrap.analyticsEnabled);
        assertTrue(AppBootstrap.serviceEnabled);
        assertTrue(AppBootstrap.debugMode);
        assertSame(app, AppBootstrap.getAppContext());
        // The field is private, so reflection reads it from the singleton.
        Field context = EMAdInitializer.class.getDeclaredField("context");
        context.setAccessible(true);
        assertSame(app, context.get(EMAdInitializer.getInstance()));
    }

    /**
     * True if any line logged under the Sophix.SophixManager tag equals msg exactly.
     */
    private static boolean logged(String msg) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Sophix.SophixManager")) {
            if (item.msg.equals(msg)) {
                return true;
            }
        }
        return false;
    }
}
