/*
 * Opens PictureListActivity for tag "清新" with tag id "2" before each test, signed out and against
 * WallpaperServer, and waits until the list holds the tag's 7 sets plus the footer row. The follow
 * test registers a user through WallpaperApiClient, signs in by way of LoginActivity and
 * LoginPhoneActivity, then checks that following and unfollowing change both the button label and
 * WallpaperServer.follows for that user, with Home's followed tab showing the tag's sets in
 * between. The paging test only drags the list and reads the activity's page and isEnd fields.
 */
package com.ellano.wallpaperfemale.ui.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ellano.wallpaperfemale.ListGestures;
import com.ellano.wallpaperfemale.R;
import com.ellano.wallpaperfemale.TestSupport;
import com.ellano.wallpaperfemale.bean.BaseData;
import com.ellano.wallpaperfemale.bean.CodeData;
import com.ellano.wallpaperfemale.http.WallpaperApiClient;
import com.ellano.wallpaperfemale.ui.activity.MainActivity;
import com.ellano.wallpaperfemale.ui.activity.launch.LoginActivity;
import com.ellano.wallpaperfemale.ui.activity.launch.LoginPhoneActivity;
import com.ellano.wallpaperfemale.ui.activity.me.SignIn;
import com.ellano.wallpaperfemale.ui.fragment.FragmentHome;
import com.ellano.wallpaperfemale.ui.fragment.FragmentHomeChild;
import com.ellano.wallpaperfemale.util.UiHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stub.server.WallpaperServer;

/** The pictures of one tag, and following the tag (then Home's followed list has its pictures). */
@RunWith(RobolectricTestRunner.class)
public class PictureListTest {
    private PictureListActivity activity;
    /**
     * Taken from the activity's refreshHelper; its adapter count includes one footer row after the
     * sets.
     */
    private RecyclerView list;

    @Before
    public void open() {
        WallpaperServer.start();
        // With no login info saved, the first follow tap opens the login screen instead of sending
        // a request.
        UiHelper.saveLoginInfo(RuntimeEnvironment.getApplication(), null); // signed out
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PictureListActivity.class).putExtra("tag", "清新").putExtra("id", "2");
        activity = Robolectric.buildActivity(PictureListActivity.class, intent).setup().get();
        list = activity.refreshHelper.getRecyclerView();
        // 7 sets fill less than a page, so this first load already sets isEnd, which
        // shortFirstPageEndsTheList relies on.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 8); // 7 sets + footer
    }

    @Test
    public void followTagAsksLoginFirstThenServerHasIt() {
        assertEquals("清新", ((TextView) activity.findViewById(R.id.tpl_title)).getText().toString());
        TextView follow = (TextView) activity.findViewById(R.id.tpl_attention);
        assertEquals("+关注", follow.getText().toString());

        // signed out: the login screen comes first
        follow.performClick();
        // This recorded intent is later used to build LoginActivity, so the login screen gets
        // exactly the intent the app sent.
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        // a user registered with the server, signing in the way the login screen leads
        final String phone = "13020000601";
        final List<String> replies = new ArrayList<>();
        // sendCode must come first, because register needs the code that WallpaperServer.smsCode
        // only holds for this phone once a code has been sent.
        WallpaperApiClient.getInstance().sendCode(activity, false, phone, true, SignIn.<CodeData>into(replies));
        // SignIn.into adds one entry per reply, so the list size counts the replies received so
        // far.
        TestSupport.waitFor(() -> replies.size() == 1);
        WallpaperApiClient.getInstance().register(activity, false, phone, "secret601", WallpaperServer.smsCode(phone), SignIn.<BaseData>into(replies));
        TestSupport.waitFor(() -> replies.size() == 2);
        // Index 1 is register's reply; "ok" means the user now exists on the server.
        assertEquals("ok", replies.get(1));

        LoginActivity loginScreen = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        // The phone-login button starts LoginPhoneActivity, which is built from the intent it
        // recorded.
        loginScreen.findViewById(R.id.login_phone).performClick();
        Intent toPhone = shadowOf(loginScreen).getNextStartedActivity();
        assertEquals(LoginPhoneActivity.class.getName(), toPhone.getComponent().getClassName());
        final LoginPhoneActivity phoneLogin = Robolectric.buildActivity(LoginPhoneActivity.class, toPhone).setup().get();
        ((EditText) phoneLogin.findViewById(R.id.login_ed_account)).setText(phone);
        ((EditText) phoneLogin.findViewById(R.id.login_ed_password)).setText("wrong601");
        // A wrong password is refused with the server's message and leaves no login info saved.
        phoneLogin.findViewById(R.id.login_btn_ensure).performClick();
        TestSupport.waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UiHelper.hasLoginInfo(activity));
        ((EditText) phoneLogin.findViewById(R.id.login_ed_password)).setText("secret601");
        // The right password signs in and closes the phone screen.
        phoneLogin.findViewById(R.id.login_btn_ensure).performClick();
        // the sign-in also reloads the list and its follow state: a tap before that reply lands can be undone by it
        final SwipeRefreshLayout swipe = (SwipeRefreshLayout) activity.findViewById(R.id.rr_SwipeRefreshLayout);
        // Both conditions are needed: the phone screen must close and the reload started by the
        // sign-in must finish before the follow tap, or that reload could undo it.
        TestSupport.waitFor(() -> phoneLogin.isFinishing() && !swipe.isRefreshing());
        // This user id is the key into the server's follow lists below.
        int uid = UiHelper.getUserId(activity);

        // signed in: follow (Home's followed list then shows the tag's 7 sets), then unfollow
        follow.performClick();
        TestSupport.waitFor(() -> "已关注".equals(follow.getText().toString()));
        // The server now holds only tag id "2" for this user.
        assertEquals("[2]", WallpaperServer.follows(uid).toString());
        // A fresh MainActivity reads the follow state from the server; tapping the followed tab
        // shows that list in Home's pager.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FragmentHome home = (FragmentHome) main.getSupportFragmentManager().findFragmentById(R.id.main_frameLayout);
        home.getKeepTopLayout().findViewById(R.id.fhh_guanzhu).performClick();
        ViewPager pager = (ViewPager) home.getScrollLayout().findViewById(R.id.viewpager);
        // The fragment of the pager's current page is the followed list just opened.
        final FragmentHomeChild followed = (FragmentHomeChild) ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        // 8 is the tag's 7 sets plus the footer row, the same count as on the tag's own list.
        TestSupport.waitFor(() -> followed.listHelper.getRecyclerView().getAdapter().getItemCount() == 8);
        // The same button on the tag screen now cancels the follow.
        follow.performClick();
        TestSupport.waitFor(() -> "+关注".equals(follow.getText().toString()));
        assertTrue(WallpaperServer.follows(uid).isEmpty());
    }

    /** Rule: a first page shorter than the page size sets the end flag; the end of the list asks nothing more. */
    @Test
    public void shortFirstPageEndsTheList() {
        // The short first page from open() has already set the end flag.
        assertTrue(activity.isEnd);
        // Dragging upward by 3000 pixels scrolls the list past its last row.
        ListGestures.drag(list, -3000);
        assertEquals(View.VISIBLE, list.findViewById(R.id.lf_load_end_text).getVisibility());
        // page stays 1, so reaching the end requested no second page.
        assertEquals(1, activity.page);
        assertEquals(8, list.getAdapter().getItemCount());
    }
}
