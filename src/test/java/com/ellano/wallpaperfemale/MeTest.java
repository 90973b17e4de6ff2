/*
 * Two Robolectric tests drive screens against WallpaperServer. The first opens the Me tab signed
 * out, with a 3 MB file planted in Glide's photo cache. It then checks the cache label, clearing
 * the cache, the about and collect entries, and a failed and then a successful phone sign-in; its
 * finally block wipes the saved login and account. The second only checks that SettingActivity and
 * CsActivity open with their bare content. The helpers tap after idling the looper, reset Glide's
 * singletons, reach an activity's own layout and register the test phone.
 */
package com.ellano.wallpaperfemale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.ellano.wallpaperfemale.bean.BaseData;
import com.ellano.wallpaperfemale.bean.CodeData;
import com.ellano.wallpaperfemale.http.WallpaperApiClient;
import com.ellano.wallpaperfemale.ui.activity.CsActivity;
import com.ellano.wallpaperfemale.ui.activity.MainActivity;
import com.ellano.wallpaperfemale.ui.activity.launch.LoginActivity;
import com.ellano.wallpaperfemale.ui.activity.launch.LoginPhoneActivity;
import com.ellano.wallpaperfemale.ui.activity.me.AboutActivity;
import com.ellano.wallpaperfemale.ui.activity.me.CollectListActivity;
import com.ellano.wallpaperfemale.ui.activity.me.SettingActivity;
import com.ellano.wallpaperfemale.ui.fragment.FragmentMe;
import com.ellano.wallpaperfemale.util.UiHelper;
import com.ellano.wallpaperfemale.util.UserCache;
import com.pritedex.base.callback.RequestCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import stub.server.WallpaperServer;

/** The Me tab (profile header signed out and in, cache size and clearing, about), and the screens nothing starts. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MeTest {
    /**
     * A fixed number, so an account registered by an earlier run is reused; register tolerates
     * that.
     */
    private static final String PHONE = "13010000001";

    @Test
    public void meTabShowsProfileCacheAndAbout() throws Exception {
        WallpaperServer.start();
        // Must come before anything in this app touches Glide, so the cache dir used below belongs
        // to this test's application.
        resetGlide();
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Clearing both stores first makes the header read 点击登录 and makes collect lead to login,
        // whatever earlier tests left behind.
        UserCache.getInstance(main).clearLogin();
        UiHelper.saveLoginInfo(main, null);
        File cached = new File(Glide.getPhotoCacheDir(main), "picture.0");
        try (RandomAccessFile f = new RandomAccessFile(cached, "rw")) {
            // setLength makes a 3 * 1024 * 1024 byte file without writing data, which is enough
            // for the size the Me tab computes.
            f.setLength(3 * 1024 * 1024);
        }
        ((ViewGroup) main.findViewById(R.id.mt_tabGroup)).getChildAt(2).performClick();
        TestSupport.waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.main_frameLayout) instanceof FragmentMe);
        View me = main.getSupportFragmentManager().findFragmentById(R.id.main_frameLayout).getView();
        TextView name = (TextView) me.findViewById(R.id.me_userName);
        TextView cache = (TextView) me.findViewById(R.id.me_cache_num_text);
        assertEquals("点击登录", name.getText().toString());
        // The label ends in M (cleared, it reads 0M); the check allows 3 to just under 3.5 because
        // other cached files may add a little.
        double mb = Double.parseDouble(cache.getText().toString().replace("M", ""));
        assertTrue(cache.getText().toString(), mb >= 3 && mb < 3.5);
        TestSupport.shoot(main, "me-signed-out");
        tap(me.findViewById(R.id.me_collect));
        // Signed out, the collect entry routes to LoginActivity instead of the list.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        tap(me.findViewById(R.id.me_clean));
        assertEquals("0M", cache.getText().toString());
        assertEquals("清理完毕", ShadowToast.getTextOfLatestToast());
        // The label and toast change at once, while the file goes later, so its removal is waited
        // for.
        TestSupport.waitFor(() -> !cached.exists());

        tap(me.findViewById(R.id.me_about));
        assertEquals(AboutActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Everything that signs in sits inside try, so the finally block still clears the login if
        // an assertion fails.
        try {
            register(main);
            LoginPhoneActivity login = Robolectric.buildActivity(LoginPhoneActivity.class).setup().get();
            signIn(login, "wrong-pw");
            // A wrong password must leave the header signed out.
            TestSupport.waitFor(() -> ShadowToast.showedToast("用户名或密码错误"));
            assertEquals("点击登录", name.getText().toString());
            signIn(login, "secret1");
            // The login screen finishes only when sign-in succeeds; the Me header already on
            // screen then shows the account's name.
            TestSupport.waitFor(login::isFinishing);
            assertEquals("用户0001", name.getText().toString());
            TestSupport.shoot(main, "me-signed-in");
            tap(me.findViewById(R.id.me_collect));
            // Signed in, the same entry now opens the collect list.
            assertEquals(CollectListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        } finally {
            UserCache.getInstance(main).clearLogin();
            UiHelper.saveLoginInfo(main, null);
            // The saved account and password are emptied too, so no later test inherits them.
            UserCache.getInstance(main).setUserAccount("");
            UserCache.getInstance(main).setUserPassword("");
        }
    }

    @Test
    public void settingAndCsOpen() throws Exception {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("设置", ((TextView) setting.findViewById(com.pritedex.base.R.id.base_title_text)).getText().toString());
        // SettingActivity has no items; the only child of its layout is the placeholder text.
        assertEquals("暂无设置项", ((TextView) content(setting).getChildAt(0)).getText().toString());
        TestSupport.shoot(setting, "setting");

        CsActivity cs = Robolectric.buildActivity(CsActivity.class).setup().get();
        assertFalse(cs.isFinishing());
        // CsActivity opens without finishing, and its layout is an empty frame.
        assertTrue(content(cs) instanceof FrameLayout);
        assertEquals(0, content(cs).getChildCount());
        TestSupport.shoot(cs, "cs");
    }

    /** A tap once the main looper has run (ButterKnife's click listener ignores a tap that comes before). */
    private static void tap(View view) {
        // Running queued main-looper work first lets the click listener accept the tap.
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    /** Glide and its disk cache are singletons kept in the cache dir of the first test's app: start them anew for this app. */
    private static void resetGlide() throws Exception {
        // Glide.tearDown is not public, hence reflection. Clearing DiskLruCacheWrapper's static
        // wrapper as well makes the next disk cache open in this app's cache dir.
        Method tearDown = Glide.class.getDeclaredMethod("tearDown");
        tearDown.setAccessible(true);
        tearDown.invoke(null);
        Field wrapper = DiskLruCacheWrapper.class.getDeclaredField("wrapper");
        wrapper.setAccessible(true);
        wrapper.set(null, null);
    }

    /** The screen's own layout (BaseActivity puts it under the title, in a frame). */
    private static ViewGroup content(Activity activity) {
        // Goes from android.R.id.content to its first child, then to that child's last child (the
        // frame under the title), then to the frame's first child. Any change to BaseActivity's
        // nesting breaks this path.
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        return (ViewGroup) ((ViewGroup) root.getChildAt(root.getChildCount() - 1)).getChildAt(0);
    }

    /** An account for PHONE on the server (code sent, then register), unless an earlier run left one. */
    private static void register(Activity host) {
        // A one-element array lets the anonymous callbacks set a flag that the waitFor lambda can
        // read.
        final boolean[] done = new boolean[1];
        WallpaperApiClient.getInstance().sendCode(host, false, PHONE, true, new RequestCallback<CodeData>() {
            @Override
            public void onSuccess(CodeData data) {
                // The server only has a code for PHONE after sendCode succeeds, so register is
                // sent from inside that callback, using the code WallpaperServer kept.
                WallpaperApiClient.getInstance().register(host, false, PHONE, "secret1", WallpaperServer.smsCode(PHONE), new RequestCallback<BaseData>() {
                    @Override
                    public void onSuccess(BaseData data) {
                        done[0] = true;
                    }

                    @Override
                    public void onFail(String msg) {
                        // A failed register also counts as done, because the phone may be
                        // registered already; the sign-in that follows shows whether the account
                        // works.
                        done[0] = true;
                    }
                });
            }

            @Override
            public void onFail(String msg) {
                // A failed code request stops the test, since no account can be made without a
                // code.
                throw new AssertionError(msg);
            }
        });
        TestSupport.waitFor(() -> done[0]);
    }

    /**
     * Fills in the account and password and presses confirm; the answer arrives later, so callers
     * wait for its effect.
     */
    private static void signIn(LoginPhoneActivity login, String password) {
        ((EditText) login.findViewById(R.id.login_ed_account)).setText(PHONE);
        ((EditText) login.findViewById(R.id.login_ed_password)).setText(password);
        login.findViewById(R.id.login_btn_ensure).performClick();
    }
}
