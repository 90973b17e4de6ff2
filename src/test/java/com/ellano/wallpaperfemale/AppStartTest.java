/*
 * Checks the launch path under Robolectric. WelcomeActivity starts with WallpaperServer running,
 * and the main looper is advanced 3 s so its delayed start of MainActivity fires. MainActivity is
 * then built from the captured intent. Each of its three tabs is clicked, and the test waits until
 * the main frame holds the matching fragment before drawing a screenshot. Two back presses then
 * check the exit confirmation.
 */
package com.ellano.wallpaperfemale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.ellano.wallpaperfemale.ui.activity.MainActivity;
import com.ellano.wallpaperfemale.ui.activity.launch.WelcomeActivity;
import com.ellano.wallpaperfemale.ui.fragment.FragmentHome;
import com.ellano.wallpaperfemale.ui.fragment.FragmentLike;
import com.ellano.wallpaperfemale.ui.fragment.FragmentMe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import stub.server.WallpaperServer;

/**
 * The start: WelcomeActivity against the server stand-in; after its 3 s MainActivity opens with
 * its three tabs, each showing its fragment; back twice exits. Screens land in target/screens/.
 * Run: mvn -q test -Dtest=AppStartTest
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void welcomeOpensMainWithItsTabs() throws Exception {
        WallpaperServer.start();
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
        TestSupport.shoot(welcome.get(), "welcome");
        // idleFor moves the main looper's clock forward and runs everything posted within those 3
        // s; without it no next activity would be recorded.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        Intent next = shadowOf(welcome.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.get().isFinishing());

        // Building from the captured intent gives MainActivity the extras the welcome screen meant
        // for it.
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ViewGroup tabs = (ViewGroup) main.findViewById(R.id.mt_tabGroup);
        assertEquals(3, tabs.getChildCount());
        String[] names = {"main-home", "main-like", "main-me"};
        Class<?>[] shown = {FragmentHome.class, FragmentLike.class, FragmentMe.class};
        // The order 1, 2, 0 leaves index 0 for last, so its click switches back from another tab
        // instead of testing a tab that may already be shown.
        for (int i : new int[]{1, 2, 0}) {
            final Class<?> fragment = shown[i];
            tabs.getChildAt(i).performClick();
            TestSupport.waitFor(() -> fragment.isInstance(main.getSupportFragmentManager().findFragmentById(R.id.main_frameLayout)));
            TestSupport.shoot(main, names[i]);
        }
        // The first back only shows the toast and keeps the activity open; the second, right after
        // it, finishes the activity.
        main.onBackPressed();
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
