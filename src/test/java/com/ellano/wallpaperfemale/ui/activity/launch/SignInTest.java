/*
 * Exercises the launch screens LoginActivity, LoginPhoneActivity, RegisterActivity and
 * ForgetPasswordActivity against WallpaperServer, checking saved login info through UiHelper and
 * accounts through WallpaperServer.users. register() signs a user up through the register screen,
 * after which that user is signed in, and later steps build on it. Every tap goes through click(),
 * which idles the main looper after performClick so the next tap is accepted. refused() checks a
 * form rule by comparing toast and dialog counts before and after one tap, and signIn() returns
 * the toast it produced, or null when the phone screen closed.
 */
package com.ellano.wallpaperfemale.ui.activity.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ellano.wallpaperfemale.R;
import com.ellano.wallpaperfemale.TestSupport;
import com.ellano.wallpaperfemale.bean.LoginData;
import com.ellano.wallpaperfemale.ui.activity.MainActivity;
import com.ellano.wallpaperfemale.ui.fragment.FragmentLike;
import com.ellano.wallpaperfemale.util.UiHelper;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import stub.server.WallpaperServer;

/** The launch screens: phone, QQ/WeChat/Weibo sign-in, register, forget password, and their form checks. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Test
    public void phoneSignInClosesLoginScreensReloadsListsAndRemembersPassword() {
        WallpaperServer.start();
        // Registering also signs this first user in.
        register("13040000001", "pass0001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.mt_tabGroup)).getChildAt(1).performClick();
        TestSupport.waitFor(() -> firstTagFollows(main, "+关注"));
        click(firstTagFollow(main));                                 // the first user follows the first tag
        TestSupport.waitFor(() -> firstTagFollows(main, "已关注"));
        register("13040000002", "pass0002");                         // a second user: the like list reloads
        // The second user follows nothing yet, so the reloaded list shows the follow label again.
        TestSupport.waitFor(() -> firstTagFollows(main, "+关注"));

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.login_phone));
        Intent next = shadowOf(login).getNextStartedActivity();
        LoginPhoneActivity phone = Robolectric.buildActivity(LoginPhoneActivity.class, next).setup().get();
        if (!phone.findViewById(R.id.login_remember_password).isSelected()) { // another test may have left it off
            click(phone.findViewById(R.id.login_remember_password));
        }
        // The first user's phone with the second user's password is refused, and the next line
        // checks that neither screen closed.
        assertEquals("用户名或密码错误", signIn(phone, "13040000001", "pass0002"));
        assertFalse(phone.isFinishing() || login.isFinishing());
        // null means the phone screen closed, that is, the sign-in succeeded.
        assertEquals(null, signIn(phone, "13040000001", "pass0001"));
        // A successful sign-in also closes the login screen that started the phone screen.
        TestSupport.waitFor(login::isFinishing);
        assertEquals("13040000001", UiHelper.getLoginInfo(main).getPhone());
        // After the reload the list shows the first user's follow again.
        TestSupport.waitFor(() -> firstTagFollows(main, "已关注"));

        // A new phone screen shows the saved account and password, because remember-password was
        // switched on before signing in.
        LoginPhoneActivity again = Robolectric.buildActivity(LoginPhoneActivity.class).setup().get();
        assertEquals("13040000001", text(again, R.id.login_ed_account));
        assertEquals("pass0001", text(again, R.id.login_ed_password));
    }

    @Test
    public void qqWeixinAndWeiboSignInThroughTheShareSdk() {
        WallpaperServer.start();
        LoginActivity first = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(first.findViewById(R.id.login_weixin));
        // Before the package is installed, the weixin button stops here with the not-installed
        // toast.
        assertEquals("未安装微信客户端，或该版本不可用", ShadowToast.getTextOfLatestToast());
        PackageInfo weixin = new PackageInfo();
        weixin.packageName = "com.tencent.mm";
        // Adding a PackageInfo with that package name to the shadow package manager lets the
        // weixin button get past that check.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weixin);
        SHARE_MEDIA[] platforms = {SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.SINA};
        int[] buttons = {R.id.login_qq, R.id.login_weixin, R.id.login_sina};
        try {
            for (int i = 0; i < 3; i++) {
                LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
                click(login.findViewById(buttons[i]));                // no reply set: the sign-in is cancelled
                assertEquals("授权取消", ShadowToast.getTextOfLatestToast());
                assertFalse(login.isFinishing());
                Map<String, String> reply = new HashMap<>();
                // The SINA reply carries its id under "uid", the others under "openid", with a
                // different value for each platform.
                reply.put(platforms[i] == SHARE_MEDIA.SINA ? "uid" : "openid", "t4-" + platforms[i]);
                reply.put("accessToken", "token");
                reply.put("name", "t4 " + platforms[i]);
                reply.put("gender", "男");
                // The reply set here is what the next sign-in on that platform receives.
                UMShareAPI.setPlatformInfoReply(platforms[i], reply);
                click(login.findViewById(buttons[i]));
                TestSupport.waitFor(login::isFinishing);
                LoginData.InfoBean user = UiHelper.getLoginInfo(login);
                assertEquals("t4 " + platforms[i], user.getNickname());
                // The gender "男" sent in the reply becomes sex 1 on the saved user.
                assertEquals(1, user.getSex());
                // The server holds a user with the same userid as the one saved on the device.
                assertTrue(WallpaperServer.users().stream().anyMatch(u -> user.getUserid().equals(u.get("userid"))));
            }
        } finally {
            // Clearing the replies in finally means later tests see cancelled sign-ins again, even
            // if this test failed partway.
            for (SHARE_MEDIA platform : platforms) {
                UMShareAPI.setPlatformInfoReply(platform, null);
            }
        }
    }

    @Test
    public void registerSignsInAndForgetPasswordSetsANewOne() {
        WallpaperServer.start();
        register("13040000011", "oldpass1");
        // Registration left this phone's user signed in.
        assertEquals("13040000011", UiHelper.getLoginInfo(RuntimeEnvironment.getApplication()).getPhone());
        assertTrue(WallpaperServer.users().stream().anyMatch(u -> "13040000011".equals(u.get("phone"))));

        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        type(forget, R.id.fp_ed_phone, "13040000011");
        int toasts = ShadowToast.shownToastCount(); // the server still has register()'s code: wait for the app's own reply
        click(forget.findViewById(R.id.fp_btn_get_code));
        TestSupport.waitFor(() -> ShadowToast.shownToastCount() > toasts && "验证码发送成功，请稍候".equals(ShadowToast.getTextOfLatestToast()));
        // The code comes from the server for this phone, after the new send above.
        type(forget, R.id.fp_ed_code, WallpaperServer.smsCode("13040000011"));
        type(forget, R.id.fp_ed_password, "newpass1");
        type(forget, R.id.fp_ed_password_ensure, "newpass2");
        // Mismatched passwords are refused before any request is sent.
        refused(forget, R.id.fp_btn_ensure, "两次输入的密码不同，请检查");
        type(forget, R.id.fp_ed_password_ensure, "newpass1");
        click(forget.findViewById(R.id.fp_btn_ensure));
        TestSupport.waitFor(forget::isFinishing);
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());

        LoginPhoneActivity phone = Robolectric.buildActivity(LoginPhoneActivity.class).setup().get();
        // After the reset the old password is refused and the new one signs in.
        assertEquals("用户名或密码错误", signIn(phone, "13040000011", "oldpass1"));
        assertEquals(null, signIn(phone, "13040000011", "newpass1"));
    }

    @Test
    public void formChecksShowTheirMessageAndSendNothing() {
        WallpaperServer.start();
        LoginPhoneActivity phone = Robolectric.buildActivity(LoginPhoneActivity.class).setup().get();
        // An empty account is refused first, before the password is looked at.
        type(phone, R.id.login_ed_account, "");
        refused(phone, R.id.login_btn_ensure, "请先输入用户名或手机号");
        type(phone, R.id.login_ed_account, "13040000021");
        refused(phone, R.id.login_btn_ensure, "请先输入密码");
        type(phone, R.id.login_ed_password, "12345");                  // 6 to 16 characters enable sign-in
        assertFalse(phone.findViewById(R.id.login_btn_ensure).isEnabled());
        type(phone, R.id.login_ed_password, "123456");
        assertTrue(phone.findViewById(R.id.login_btn_ensure).isEnabled());

        // Ids are listed by name so one loop can check both screens; id() turns each name into a
        // resource id.
        String[][] screens = {{"r_ed_phone", "r_ed_code", "r_ed_password", "r_btn_get_code", "r_btn_regist"},
                {"fp_ed_phone", "fp_ed_code", "fp_ed_password", "fp_btn_get_code", "fp_btn_ensure"}};
        Class<?>[] classes = {RegisterActivity.class, ForgetPasswordActivity.class};
        for (int i = 0; i < 2; i++) {
            Activity a = Robolectric.buildActivity(classes[i].asSubclass(Activity.class)).setup().get();
            int phoneField = id(screens[i][0]), code = id(screens[i][1]), password = id(screens[i][2]);
            int getCode = id(screens[i][3]), ensure = id(screens[i][4]);
            // With the phone empty, both buttons are refused with the same message.
            refused(a, getCode, "请先输入手机号");
            refused(a, ensure, "请先输入手机号");
            type(a, phoneField, "1304000002");                            // 11 digits enable get-code
            assertFalse(a.findViewById(getCode).isEnabled());
            // 11 digits enable the button, but a number starting with 2 is refused as malformed,
            // and the server records no code for it.
            type(a, phoneField, "23040000021");
            assertTrue(a.findViewById(getCode).isEnabled());
            refused(a, getCode, "请输入正确的手机号");
            assertEquals(null, WallpaperServer.smsCode("23040000021"));
            // Once a phone is filled in, the confirm button goes on to check the code, then the
            // password.
            refused(a, ensure, "请先输入验证码");
            type(a, code, "123456");
            refused(a, ensure, "请先输入密码");
            type(a, password, "12345");
            // A 5-character password leaves the confirm button disabled.
            assertFalse(a.findViewById(ensure).isEnabled());
        }
    }

    /** Signs up through RegisterActivity (SMS code from the server stand-in); the app then signs in. */
    private static void register(String phone, String password) {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.r_ed_phone, phone);
        click(register.findViewById(R.id.r_btn_get_code));
        // The code exists on the server only after the send request has been handled, so it is
        // read only after this wait.
        TestSupport.waitFor(() -> WallpaperServer.smsCode(phone) != null);
        type(register, R.id.r_ed_code, WallpaperServer.smsCode(phone));
        type(register, R.id.r_ed_password, password);
        click(register.findViewById(R.id.r_btn_regist));
        // Finishing the register screen marks a successful registration.
        TestSupport.waitFor(register::isFinishing);
    }

    /** Types and taps sign-in; returns the toast it shows, or null once the screen closed. */
    private static String signIn(LoginPhoneActivity phone, String account, String password) {
        // The toast count taken first shows a new toast even when its text repeats the previous
        // one.
        int toasts = ShadowToast.shownToastCount();
        type(phone, R.id.login_ed_account, account);
        type(phone, R.id.login_ed_password, password);
        click(phone.findViewById(R.id.login_btn_ensure));
        // Either outcome ends the wait: the screen closing, or any new toast.
        TestSupport.waitFor(() -> phone.isFinishing() || ShadowToast.shownToastCount() > toasts);
        return phone.isFinishing() ? null : ShadowToast.getTextOfLatestToast();
    }

    /** Taps the button: its message shows and no request starts (no loading dialog). */
    private static void refused(Activity a, int button, String message) {
        int dialogs = ShadowDialog.getShownDialogs().size();
        int toasts = ShadowToast.shownToastCount();
        click(a.findViewById(button));
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        // An unchanged dialog count means no loading dialog appeared, so no request was started.
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    /** The follow button of the like tab's first tag, or null while the list loads (lays the window out). */
    private static TextView firstTagFollow(MainActivity main) {
        View root = main.getWindow().getDecorView();
        // Measuring and laying out a 480 by 800 window makes the RecyclerView bind rows, without
        // which findViewHolderForAdapterPosition returns null.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentLike) {
                SwipeRefreshLayout swipe = (SwipeRefreshLayout) f.getView().findViewById(R.id.rr_SwipeRefreshLayout);
                RecyclerView.ViewHolder row = ((RecyclerView) f.getView().findViewById(R.id.rr_recyclerView))
                        .findViewHolderForAdapterPosition(0);
                // While the list is refreshing, the row may still show the previous user's label,
                // so null is returned to keep the caller waiting.
                if ((swipe == null || !swipe.isRefreshing()) && row != null) {
                    return (TextView) row.itemView.findViewById(R.id.fli_attention);
                }
            }
        }
        return null;
    }

    private static boolean firstTagFollows(MainActivity main, String label) {
        TextView follow = firstTagFollow(main);
        return follow != null && label.equals(follow.getText().toString());
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();    // lets Butter Knife's debouncer take the next tap
    }

    private static void type(Activity a, int field, String text) {
        ((EditText) a.findViewById(field)).setText(text);
    }

    private static String text(Activity a, int field) {
        return ((EditText) a.findViewById(field)).getText().toString();
    }

    private static int id(String name) {
        // Looks up an id by name in the app's package; getIdentifier returns 0 if there is no such
        // name.
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", "com.ellano.wallpaperfemale");
    }
}
