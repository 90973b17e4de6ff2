/*
 * Drives PictureDetailActivity under Robolectric against the local WallpaperServer, opening set
 * 129 through the "id" extra the way the home list does. The first two tests share the fields that
 * open() fills, and signOut() runs both inside open() and after every test, so saved login info
 * never carries over from one test to the next. Collecting first goes through signInFromCollect: a
 * signed-out tap on collect starts the login screen, that login is completed, and only later taps
 * reach the server. Private state, the static loading-dialog map and the play timer, is read by
 * reflection through field().
 */
package com.ellano.wallpaperfemale.ui.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ellano.wallpaperfemale.R;
import com.ellano.wallpaperfemale.PhoneSignIn;
import com.ellano.wallpaperfemale.TestSupport;
import com.ellano.wallpaperfemale.ui.activity.launch.LoginActivity;
import com.ellano.wallpaperfemale.ui.activity.me.DownloadListActivity;
import com.ellano.wallpaperfemale.util.UiHelper;
import com.pritedex.base.adapter.LoadMoreAdapter;
import com.pritedex.base.util.StorageUtil;
import com.pritedex.base.widget.LabelViewGroup;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import stub.server.WallpaperServer;

/** The picture pager: a set's images and tags, collect both ways, download into the picture folder, the next set. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PictureDetailActivityTest {
    /**
     * Filled by open(), as are pager and collect; the third test never calls open() and leaves all
     * three null.
     */
    private PictureDetailActivity detail;
    private ViewPager pager;
    private View collect;

    /** Opens set 129 (4 images; the next set is 130, the catalogue's last) signed out, as the home list starts it. */
    private void open() throws Exception {
        // The server is started before the activity is built because the pager adapter that open()
        // waits for only appears once the set's reply has been handled.
        WallpaperServer.start();
        // Clearing login info here makes the first collect tap start the login screen, which
        // signInFromCollect asserts.
        signOut();
        detail = Robolectric.buildActivity(PictureDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                PictureDetailActivity.class).putExtra("id", "129")).setup().get();
        pager = (ViewPager) detail.findViewById(R.id.pa_viewPager);
        collect = detail.findViewById(R.id.pd_collect);
        // The adapter is set only after the set has loaded, so once it exists the 4 images and the
        // end page are in place for the first assertions.
        TestSupport.waitFor(() -> pager.getAdapter() != null);
        TestSupport.shoot(detail, "detail");
    }

    /**
     * Returns the controller without running any lifecycle step, so a caller can choose full
     * setup() or only create(), as the third test does to finish a screen before its reply
     * arrives.
     */
    private static ActivityController<PictureDetailActivity> build(String id) {
        return Robolectric.buildActivity(PictureDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                PictureDetailActivity.class).putExtra("id", id));
    }

    /**
     * Reads a declared, possibly private, field by reflection; owner is null for a static field
     * such as UiHelper.loadingDialogs.
     */
    private static Object field(Class<?> type, Object owner, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /**
     * Runs after each test and is also called from open(), so every test both starts and ends with
     * no saved login.
     */
    @After
    public void signOut() {
        UiHelper.saveLoginInfo(RuntimeEnvironment.getApplication(), null);
    }

    /**
     * Returns the user id that PhoneSignIn.signIn gives for the phone; the tests pass different
     * phones, so each one reads its own collect list on the server.
     */
    private int signInFromCollect(String phone) {
        collect.performClick(); // signed out: asks for login, collects nothing
        // getNextStartedActivity takes the latest recorded start, which is the login screen
        // started by the tap just above.
        Intent login = shadowOf(detail).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        return PhoneSignIn.signIn(login, phone);
    }

    private String title() {
        // The title carries the set name and the image's position, for example "(1/4)" on the
        // first of set 129's 4 images.
        return ((TextView) detail.findViewById(R.id.pd_title)).getText().toString();
    }

    private LabelViewGroup tags() {
        return (LabelViewGroup) detail.findViewById(R.id.pd_tags_group);
    }

    @Test
    public void pagerShowsSetTagsCollectsDownloadsAndLoadsNextSet() throws Exception {
        open();
        assertEquals(5, pager.getAdapter().getCount()); // 4 images and the end page
        assertEquals("山间晨雾(1/4)", title());
        assertEquals(2, tags().getChildCount());
        assertEquals("森系", ((TextView) tags().getChildAt(0)).getText().toString());
        // The second tag opens PictureListActivity, with the tag text and the tag's id ("3")
        // passed as extras.
        tags().getChildAt(1).performClick();
        Intent list = shadowOf(detail).getNextStartedActivity();
        assertEquals(PictureListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("唯美", list.getStringExtra("tag"));
        assertEquals("3", list.getStringExtra("id"));

        final int uid = signInFromCollect("13030000002");
        // A fresh sign-in has no collects, so the next tap is an add rather than a cancel.
        assertTrue(WallpaperServer.collects(uid).isEmpty());
        collect.performClick();
        // Waiting on both the server list and the selected state matters: the following tap must
        // see the button selected to act as a cancel.
        TestSupport.waitFor(() -> WallpaperServer.collects(uid).contains("129") && collect.isSelected());
        collect.performClick();
        TestSupport.waitFor(() -> WallpaperServer.collects(uid).isEmpty() && !collect.isSelected());

        // The file count is taken first because earlier runs may have left downloads in the
        // folder, so only a rise of exactly one is checked.
        final File folder = new File(StorageUtil.getInstance().getDownloadDir(detail));
        final int before = folder.exists() ? folder.list().length : 0;
        detail.findViewById(R.id.pd_download).performClick();
        TestSupport.waitFor(() -> folder.exists() && folder.list().length == before + 1
                && String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("已保存到："));
        // The text after the toast's prefix is the saved file's path, which must point to a
        // non-empty file.
        String saved = ShadowToast.getTextOfLatestToast().toString().substring("已保存到：".length());
        assertTrue(new File(saved).length() > 0);
        // A new DownloadListActivity lists the download folder, so its content count has to match
        // the new file count.
        DownloadListActivity downloads = Robolectric.buildActivity(DownloadListActivity.class).setup().get();
        RecyclerView rows = (RecyclerView) downloads.findViewById(R.id.rr_recyclerView);
        assertEquals(before + 1, ((LoadMoreAdapter) rows.getAdapter()).getContentCount());
        TestSupport.shoot(downloads, "detail-downloads");

        pager.setCurrentItem(3, false); // the set's last image: set 130 (3 images) is appended
        // 8 pages: the 5 already there (4 images and the end page) plus set 130's 3 images.
        TestSupport.waitFor(() -> pager.getAdapter().getCount() == 8);
        pager.setCurrentItem(4, false);
        TestSupport.shoot(detail, "detail-next-set"); // the tags group takes its new tags when laid out
        // Index 4 is the first image of set 130, so the title and tags now describe that set.
        assertEquals("黄昏的海岸线(1/3)", title());
        assertEquals(3, tags().getChildCount());
    }

    @Test
    public void collectStateFollowsTheSetShownAndTheLastSetEndsThePager() throws Exception {
        open();
        final int uid = signInFromCollect("13030000003");
        collect.performClick();
        // Waiting for the selected state shows the collect reply arrived before the pager is
        // moved.
        TestSupport.waitFor(() -> collect.isSelected());
        pager.setCurrentItem(3, false);
        TestSupport.waitFor(() -> pager.getAdapter().getCount() == 8);
        pager.setCurrentItem(4, false); // set 130, not collected
        assertFalse(collect.isSelected());
        pager.setCurrentItem(3, false); // back in 129: its state was kept
        assertTrue(collect.isSelected());
        // Index 3 is set 129's fourth and last image, hence "(4/4)".
        assertEquals("山间晨雾(4/4)", title());
        collect.performClick(); // the selected state makes the tap a cancel
        TestSupport.waitFor(() -> !collect.isSelected());
        assertTrue(WallpaperServer.collects(uid).isEmpty());

        pager.setCurrentItem(6, false); // 130's last image: 130 has no next set
        TestSupport.waitFor(() -> true);
        // The count is still 8, so reaching 130's last image appended no further set.
        assertEquals(8, pager.getAdapter().getCount());
        assertEquals("黄昏的海岸线(3/3)", title());
        assertFalse(detail.isFinishing());
        pager.setCurrentItem(7, false); // the end page after the last set closes the screen
        assertTrue(detail.isFinishing());
    }

    @Test
    public void emptySetClosesAndALeftScreenLetsGoOfItsLoadingAndTimer() throws Exception {
        WallpaperServer.start();
        // Only the next GetPictureList reply is replaced, with a single set whose imageurl list is
        // empty.
        WallpaperServer.nextReply("Picture.GetPictureList", Collections.singletonList(
                Collections.singletonMap("imageurl", new ArrayList<>())));
        PictureDetailActivity empty = build("129").setup().get();
        // An empty set makes the screen finish itself and show the no-data toast checked below.
        TestSupport.waitFor(empty::isFinishing);
        assertEquals("无相关数据，请重试", ShadowToast.getTextOfLatestToast());

        // Only create() runs, then finish(), so the screen is already closing when its set reply
        // comes back.
        PictureDetailActivity closed = build("129").create().get();
        closed.finish(); // closed while its set loads: the loading dialog's entry goes with the reply
        // The adapter still appears, which shows the reply was handled even though the screen had
        // finished.
        TestSupport.waitFor(() -> ((ViewPager) closed.findViewById(R.id.pa_viewPager)).getAdapter() != null);
        // loadingDialogs is keyed by activity; once the reply is handled, the finished screen must
        // have no entry left in it.
        assertFalse(((Map<?, ?>) field(UiHelper.class, null, "loadingDialogs")).containsKey(closed));

        ActivityController<PictureDetailActivity> playing = build("129").setup();
        TestSupport.waitFor(() -> ((ViewPager) playing.get().findViewById(R.id.pa_viewPager)).getAdapter() != null);
        // The play button starts the private timer that the next lines check.
        playing.get().findViewById(R.id.pd_play).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife take taps again
        assertTrue(field(PictureDetailActivity.class, playing.get(), "timer") != null);
        playing.pause().stop().destroy(); // destroyed without finishing, as when recreated
        // Destroying without finish() must still clear the timer.
        assertNull(field(PictureDetailActivity.class, playing.get(), "timer"));
    }
}
