/*
 * Opens LoginActivity from the intent a screen started and registers the phone through
 * WallpaperApiClient with a fixed password. It then follows the phone-login button into
 * LoginPhoneActivity and submits that password. Each server call is awaited before the next,
 * because register needs the code that sendCode makes the server keep. The method returns the user
 * id saved by the sign-in.
 */
package com.ellano.wallpaperfemale;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.ellano.wallpaperfemale.http.WallpaperApiClient;
import com.ellano.wallpaperfemale.ui.activity.launch.LoginActivity;
import com.ellano.wallpaperfemale.ui.activity.launch.LoginPhoneActivity;
import com.ellano.wallpaperfemale.util.UiHelper;
import com.pritedex.base.callback.RequestCallback;

import org.robolectric.Robolectric;

import stub.server.WallpaperServer;

/** Registers a phone user through the app's client, then signs in from the LoginActivity a screen asked for. */
public final class PhoneSignIn {
    private PhoneSignIn() {
    }

    public static int signIn(Intent loginIntent, String phone) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, loginIntent).setup().get();
        // Slot 0 marks the code request as answered, slot 1 the registration.
        final boolean[] done = {false, false};
        WallpaperApiClient.getInstance().sendCode(login, false, phone, true, answered(done, 0));
        TestSupport.waitFor(() -> done[0]);
        // A failure is accepted here: a phone registered earlier still signs in with the same
        // password.
        WallpaperApiClient.getInstance().register(login, false, phone, "pw123456", WallpaperServer.smsCode(phone), answered(done, 1));
        TestSupport.waitFor(() -> done[1]);

        login.findViewById(R.id.login_phone).performClick();
        final LoginPhoneActivity phoneLogin = Robolectric.buildActivity(LoginPhoneActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        ((EditText) phoneLogin.findViewById(R.id.login_ed_account)).setText(phone);
        ((EditText) phoneLogin.findViewById(R.id.login_ed_password)).setText("pw123456");
        phoneLogin.findViewById(R.id.login_btn_ensure).performClick();
        TestSupport.waitFor(phoneLogin::isFinishing);
        // Signing in on the phone screen must also close the LoginActivity that led to it.
        assertTrue(login.isFinishing());
        return UiHelper.getUserId(phoneLogin);
    }

    /**
     * Either outcome only sets slot i; the caller waits on the flag and never looks at the result.
     */
    private static <T> RequestCallback<T> answered(final boolean[] done, final int i) {
        return new RequestCallback<T>() {
            public void onSuccess(T data) { done[i] = true; }
            public void onFail(String msg) { done[i] = true; }
        };
    }
}
