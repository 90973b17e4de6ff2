package com.ellano.wallpaperfemale.ui.activity.me;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.ellano.wallpaperfemale.R;
import com.ellano.wallpaperfemale.TestSupport;
import com.ellano.wallpaperfemale.http.WallpaperApiClient;
import com.ellano.wallpaperfemale.ui.activity.launch.LoginPhoneActivity;
import com.pritedex.base.adapter.LoadMoreAdapter;
import com.pritedex.base.callback.RequestCallback;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stub.server.WallpaperServer;

/** Shared steps of the "me" screen tests: a signed-in phone user, and the rows of a list screen. */
public final class SignIn {
    private SignIn() {
    }

    /**
     * Registers the phone through the app's client (code from WallpaperServer.smsCode) and signs
     * in through LoginPhoneActivity; returns that (finished) activity.
     */
    static Activity phoneUser(String phone) {
        // The stub server must be up before the first request below.
        WallpaperServer.start();
        LoginPhoneActivity login = Robolectric.buildActivity(LoginPhoneActivity.class).setup().get();
        List<String> replies = new ArrayList<>();
        WallpaperApiClient.getInstance().sendCode(login, false, phone, true, into(replies));
        // One list collects both replies, so its size counts the finished requests: 1 after
        // sendCode, 2 after register.
        TestSupport.waitFor(() -> replies.size() == 1);
        WallpaperApiClient.getInstance().register(login, false, phone, "secret88", WallpaperServer.smsCode(phone), into(replies));
        TestSupport.waitFor(() -> replies.size() == 2);
        // Both must succeed, or the password login below has no account to sign in to.
        assertEquals(Arrays.asList("ok", "ok"), replies);
        ((EditText) login.findViewById(R.id.login_ed_account)).setText(phone);
        ((EditText) login.findViewById(R.id.login_ed_password)).setText("secret88");
        login.findViewById(R.id.login_btn_ensure).performClick();
        // The login screen finishes only after a successful sign-in. The finished activity is
        // still usable as a context for UiHelper.getUserId.
        TestSupport.waitFor(login::isFinishing);
        return login;
    }

    /** A callback that adds "ok" or the failure message to the list. */
    public static <T> RequestCallback<T> into(final List<String> replies) {
        return new RequestCallback<T>() {
            @Override
            public void onSuccess(T data) {
                // A success is reduced to "ok", so a test can compare whole reply lists as
                // strings.
                replies.add("ok");
            }

            @Override
            public void onFail(String msg) {
                replies.add(msg);
            }
        };
    }

    static LoadMoreAdapter adapter(Activity list) {
        return (LoadMoreAdapter) ((RecyclerView) list.findViewById(R.id.rr_recyclerView)).getAdapter();
    }

    /** Lays the window out and returns the item view at this content position. */
    static View row(Activity list, int position) {
        View root = list.getWindow().getDecorView();
        // Robolectric does not lay out on its own. Without this exact 480x800 pass, no view
        // holders are bound and findViewHolderForAdapterPosition returns null.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        // Positions count from the first content item, so callers must stay below
        // getContentCount().
        return ((RecyclerView) list.findViewById(R.id.rr_recyclerView)).findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps a view the way the user does, then lets ButterKnife's click debounce reset. */
    static void tap(View view) {
        view.performClick();
        TestSupport.waitFor(() -> true);
    }
}
