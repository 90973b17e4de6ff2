/*
 * Drives the profile screen against the stub WallpaperServer and checks each change on both the
 * server's user record and the app's stored login. One test signs in by phone, changes avatar,
 * nickname, sex and age, then logs out. Another signs in with a stubbed QQ reply, binds a phone,
 * and swaps it for another through the old-phone check. A third calls the API client's change
 * methods with invalid values and expects each one to be refused at once. Helpers read a view's
 * text, sample a drawable's centre colour, find a server user record, drag the list picker and
 * walk the bind-phone screens.
 */
package com.ellano.wallpaperfemale.ui.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellano.wallpaperfemale.R;
import com.ellano.wallpaperfemale.TestSupport;
import com.ellano.wallpaperfemale.http.WallpaperApiClient;
import com.ellano.wallpaperfemale.ui.activity.launch.BindNewPhoneActivity;
import com.ellano.wallpaperfemale.ui.activity.launch.BindPhoneActivity;
import com.ellano.wallpaperfemale.ui.activity.launch.CheckOldPhoneActivity;
import com.ellano.wallpaperfemale.ui.activity.launch.LoginActivity;
import com.ellano.wallpaperfemale.util.UiHelper;
import com.ellano.wallpaperfemale.util.UserCache;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stub.server.WallpaperServer;

/** The profile screen, its nickname, phone binding and log out. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserDataActivityTest {
    /**
     * Refusal text expected both from the nickname screen's toast and from each direct API call
     * with an invalid value.
     */
    private static final String REFUSED = "请先输入或选择，然后再提交";

    @Test
    public void avatarNicknameSexAgeAndLogOut() throws Exception {
        // The signed-in activity is needed only for its user id.
        int uid = UiHelper.getUserId(SignIn.phoneUser("13050000001"));
        UserDataActivity ud = Robolectric.buildActivity(UserDataActivity.class).setup().get();
        assertEquals("用户0001", text(ud, R.id.ud_userName));

        // avatar: camera picture through the dialog and onActivityResult, uploaded by MemberApi
        SignIn.tap(ud.findViewById(R.id.ud_userIcon_line));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_image_select_camera).performClick();
        // The camera choice starts an activity for result, and its request intent is passed back
        // below so the result matches that request.
        ShadowActivity.IntentForResult camera = shadowOf(ud).getNextStartedActivityForResult();
        Bitmap photo = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        // A solid 640 by 480 picture in a known colour, so the uploaded and reloaded avatar can be
        // recognised by sampling its centre.
        photo.eraseColor(0xFF20C040);
        // The picture goes back under the "data" extra, where a camera intent returns its
        // thumbnail bitmap.
        shadowOf(ud).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        // The upload is asynchronous, so the test polls until the stored login's avatar URL
        // contains the server's /avatar/ path.
        TestSupport.waitFor(() -> UiHelper.getLoginInfo(ud).getHeadimgurl().contains("/avatar/"));
        // The image also loads asynchronously, so the test polls until the avatar's centre matches
        // the colour drawn above.
        TestSupport.waitFor(() -> shows((ImageView) ud.findViewById(R.id.ud_userIcon), 0x20C040));
        assertEquals(UiHelper.getLoginInfo(ud).getHeadimgurl(), profile(uid).get("headimgurl"));
        // The same URL must be on the server record and in UserCache, so the change is saved in
        // both places.
        assertEquals(UiHelper.getLoginInfo(ud).getHeadimgurl(), UserCache.getInstance(ud).getLoginInfo().getHeadimgurl());
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());

        // nickname: an empty one is refused at once and sends nothing, then a real one
        SignIn.tap(ud.findViewById(R.id.ud_userName_line));
        UserDataSettingActivity uds = Robolectric.buildActivity(UserDataSettingActivity.class,
                shadowOf(ud).getNextStartedActivity()).setup().get();
        EditText name = (EditText) uds.findViewById(R.id.uds_ed);
        assertEquals("用户0001", name.getText().toString());
        // The delete button clears the field, leaving the nickname empty.
        SignIn.tap(uds.findViewById(R.id.uds_del));
        View ensure = uds.findViewById(R.id.uds_btn_ensure);
        assertFalse(ensure.isEnabled());
        // performClick calls the click listener even on a disabled view, so the empty name still
        // reaches the check, which answers with the refusal toast.
        ensure.performClick();
        assertEquals(REFUSED, ShadowToast.getTextOfLatestToast());
        // Lets queued work run before the server record is read, to show that the refused change
        // sent nothing.
        TestSupport.waitFor(() -> true);
        assertEquals("用户0001", profile(uid).get("nickname"));
        name.setText("小五");
        ensure.performClick();
        // The setting screen finishes once the new name has been accepted.
        TestSupport.waitFor(uds::isFinishing);
        assertEquals("小五", profile(uid).get("nickname"));
        // The profile screen shows the new name without being rebuilt.
        assertEquals("小五", text(ud, R.id.ud_userName));

        // sex (picker row 1 = 男) and age (row 15 = 25)
        SignIn.tap(ud.findViewById(R.id.ud_userSex_line));
        pick(ShadowDialog.getLatestDialog(), 1);
        TestSupport.waitFor(() -> "男".equals(text(ud, R.id.ud_userSex)));
        // Row 1 of the sex picker is stored on the server as 1.
        assertEquals(1, profile(uid).get("sex"));
        SignIn.tap(ud.findViewById(R.id.ud_userAge_line));
        pick(ShadowDialog.getLatestDialog(), 15);
        TestSupport.waitFor(() -> "25".equals(text(ud, R.id.ud_userAge)));
        // The age is stored on the server as an integer.
        assertEquals(25, profile(uid).get("age"));
        TestSupport.shoot(ud, "t5-user-data");

        SignIn.tap(ud.findViewById(R.id.ud_logoff));
        // Log out finishes the screen, sets the stored user id to 0 and clears the cached login.
        assertTrue(ud.isFinishing());
        assertEquals(0, UiHelper.getUserId(ud));
        assertNull(UserCache.getInstance(ud).getLoginInfo());
    }

    @Test
    public void bindThenChangePhone() {
        // This test signs in without SignIn.phoneUser, so it starts the stub server itself.
        WallpaperServer.start();
        // a QQ user has no phone, so the phone row opens BindPhoneActivity
        Map<String, String> qq = new HashMap<>();
        qq.put("openid", "t5-qq-1");
        qq.put("name", "t5qq");
        qq.put("gender", "女");
        // Stubs the user-info reply that the QQ platform gives the login screen when its QQ button
        // is pressed.
        UMShareAPI.setPlatformInfoReply(SHARE_MEDIA.QQ, qq);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_qq).performClick();
        TestSupport.waitFor(login::isFinishing);
        // Clears the stubbed reply once the login has finished.
        UMShareAPI.setPlatformInfoReply(SHARE_MEDIA.QQ, null);
        int uid = UiHelper.getUserId(login);
        UserDataActivity ud = Robolectric.buildActivity(UserDataActivity.class).setup().get();

        SignIn.tap(ud.findViewById(R.id.ud_bind_phone));
        Intent bind = shadowOf(ud).getNextStartedActivity();
        // With no phone on the account, the row opens BindPhoneActivity directly, with no
        // confirmation dialog.
        assertEquals(BindPhoneActivity.class.getName(), bind.getComponent().getClassName());
        finishWithCode(Robolectric.buildActivity(BindPhoneActivity.class, bind).setup().get(), "13050000011");
        assertEquals("13050000011", profile(uid).get("phone"));
        // The profile screen's stored login also picks up the new number.
        assertEquals("13050000011", UiHelper.getLoginInfo(ud).getPhone());

        // now bound: confirm, check the old phone (a wrong one is refused here), bind the new one
        SignIn.tap(ud.findViewById(R.id.ud_bind_phone));
        // Once a phone is bound, the row first asks for confirmation, and the dialog's right
        // button leads on to CheckOldPhoneActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_right).performClick();
        CheckOldPhoneActivity check = Robolectric.buildActivity(CheckOldPhoneActivity.class,
                shadowOf(ud).getNextStartedActivity()).setup().get();
        // A number other than the bound one, with any code.
        type(check, "13050000019", "123456");
        check.findViewById(R.id.bp_btn_ensure).performClick();
        // The wrong number is refused with this toast and the screen stays open.
        assertEquals("您输入的手机号码不是您绑定的手机号码", ShadowToast.getTextOfLatestToast());
        // Lets the click debounce reset, as SignIn.tap does, before the button is pressed again.
        TestSupport.waitFor(() -> true);
        // The bound number with a real server code finishes the check and starts
        // BindNewPhoneActivity.
        finishWithCode(check, "13050000011");
        Intent next = shadowOf(check).getNextStartedActivity();
        assertEquals(BindNewPhoneActivity.class.getName(), next.getComponent().getClassName());
        finishWithCode(Robolectric.buildActivity(BindNewPhoneActivity.class, next).setup().get(), "13050000012");
        // The server record and the stored login both now hold the second number.
        assertEquals("13050000012", profile(uid).get("phone"));
        assertEquals("13050000012", UiHelper.getLoginInfo(ud).getPhone());
    }

    @Test
    public void changeUserInfoChecksSendNothing() {
        Activity host = SignIn.phoneUser("13050000002");
        List<String> replies = new ArrayList<>();
        WallpaperApiClient api = WallpaperApiClient.getInstance();
        // Each call passes an invalid value: an empty or null nickname, sex 2 or -1, age -1.
        api.changeNickname(host, true, "", SignIn.into(replies));
        api.changeNickname(host, true, null, SignIn.into(replies));
        api.changeSex(host, true, 2, SignIn.into(replies));
        api.changeSex(host, true, -1, SignIn.into(replies));
        api.changeAge(host, true, -1, SignIn.into(replies));
        // answered at once, before any request could run, and the profile is unchanged
        assertEquals(Collections.nCopies(5, REFUSED), replies);
        // Lets any request that might have been sent complete before the profile is read.
        TestSupport.waitFor(() -> true);
        Map<String, Object> p = profile(UiHelper.getUserId(host));
        assertEquals("用户0002", p.get("nickname"));
        // Sex 0 and age 18 are unchanged, so none of the refused calls reached the server.
        assertEquals(0, p.get("sex"));
        assertEquals(18, p.get("age"));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Whether the view's picture is this colour at its centre (give or take JPEG's error). */
    private static boolean shows(ImageView view, int rgb) {
        Drawable d = view.getDrawable();
        if (d instanceof LayerDrawable) // Glide's cross-fade from the placeholder: its top layer
            d = ((LayerDrawable) d).getDrawable(((LayerDrawable) d).getNumberOfLayers() - 1);
        // Draws the drawable into an 8 by 8 bitmap and samples pixel (4, 4), so only the centre
        // colour is tested, whatever the picture's size.
        Bitmap b = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        d.setBounds(0, 0, 8, 8);
        d.draw(new Canvas(b));
        int c = b.getPixel(4, 4);
        // Compares blue, green and red in turn (shifts 0, 8 and 16) and allows each to differ by
        // up to 24 of 255; alpha is not checked. For 0x20C040, a reading of 0x22BE44 passes with
        // differences of 4, 2 and 2.
        for (int shift = 0; shift < 24; shift += 8)
            if (Math.abs((c >> shift & 0xFF) - (rgb >> shift & 0xFF)) > 24)
                return false;
        return true;
    }

    private static Map<String, Object> profile(int uid) {
        // Linear search of the server's users, where userid is compared as text, so the uid is
        // turned into a string first.
        for (Map<String, Object> u : WallpaperServer.users())
            if (String.valueOf(uid).equals(u.get("userid")))
                return u;
        // A missing user fails the test instead of returning null.
        throw new AssertionError("no user " + uid);
    }

    /** Drags the dialog's picker up by this many rows and taps 确定. */
    private static void pick(Dialog dialog, int rows) {
        View picker = dialog.findViewById(R.id.dialog_list_select_picker);
        // One picker row is taken as an 18sp line plus 8 px, which is 26 px when one sp is one
        // pixel.
        float row = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                picker.getResources().getDisplayMetrics()) + 8;
        long t = SystemClock.uptimeMillis();
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 2000, 0));
        // The finger moves rows + 0.5 rows up; for 15 rows at 26 px that is 15.5 × 26 = 403 px,
        // from y 2000 to 1597, half a row past the target row's start.
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 2000 - (rows + 0.5f) * row, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 2000 - (rows + 0.5f) * row, 0));
        // Confirms whatever row the picker has settled on.
        dialog.findViewById(R.id.dialog_list_select_ensure).performClick();
    }

    private static void type(Activity a, String phone, String code) {
        ((EditText) a.findViewById(R.id.bp_ed_phone)).setText(phone);
        ((EditText) a.findViewById(R.id.bp_ed_code)).setText(code);
    }

    /** On a bind-phone style screen: phone, get code, the code the server sent, ensure. */
    private static void finishWithCode(Activity a, String phone) {
        // The code field starts empty; the code is filled in only after the server has issued one.
        type(a, phone, "");
        SignIn.tap(a.findViewById(R.id.bp_btn_get_code));
        // Polls the stub server until it has sent a code to this phone.
        TestSupport.waitFor(() -> WallpaperServer.smsCode(phone) != null);
        type(a, phone, WallpaperServer.smsCode(phone));
        a.findViewById(R.id.bp_btn_ensure).performClick();
        // Returns only once the screen finishes, so a refused code stalls the wait instead of
        // continuing.
        TestSupport.waitFor(a::isFinishing);
    }
}
