/*
 * Drives the home screen of MainActivity under Robolectric against a local WallpaperServer and
 * checks what each tap and gesture starts or loads. The main test first waits for the initial
 * load. It then walks the banner, the index tags, the search entry, paging and pull-to-refresh of
 * the first list, and the other two tabs, in order, so each step finds the screen the previous
 * step left. Started activities are read back one at a time with getNextStartedActivity, which
 * also takes each one off the queue. The second test replaces the tag reply with three tags and
 * checks that a tag tap opens nothing.
 */
package com.ellano.wallpaperfemale.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ellano.wallpaperfemale.ListGestures;
import com.ellano.wallpaperfemale.R;
import com.ellano.wallpaperfemale.TestSupport;
import com.ellano.wallpaperfemale.ui.activity.MainActivity;
import com.ellano.wallpaperfemale.ui.activity.home.PictureDetailActivity;
import com.ellano.wallpaperfemale.ui.activity.home.PictureListActivity;
import com.ellano.wallpaperfemale.ui.activity.home.PictureSearchActivity;
import com.ellano.wallpaperfemale.util.UiHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowView;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import stub.server.WallpaperServer;

/** Home: banner, the 7 index tags, search entry, the three lists with paging and pull-to-refresh. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTest {

    /**
     * The assertions rest on the server's replies: 13 items on page 1, 25 after page 2, the ids
     * 110, 104 and 126 behind the banner, and tag ids 1 and 7 for the first and seventh tag.
     */
    @Test
    public void homeShowsBannerTagsAndPagedLists() throws Exception {
        // The server is started before the activity is built, so it is there to answer the home
        // screen's first requests.
        WallpaperServer.start();
        UiHelper.saveLoginInfo(RuntimeEnvironment.getApplication(), null); // signed out, whatever an earlier test left
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Once setup() has run the activity through resume, the home fragment sits in
        // main_frameLayout.
        final FragmentHome home = (FragmentHome) main.getSupportFragmentManager().findFragmentById(R.id.main_frameLayout);
        final View header = home.getDismissLayout();
        // The banner ViewPager is the first child of fhh_viewGroup inside the header.
        final ViewPager banner = (ViewPager) ((ViewGroup) header.findViewById(R.id.fhh_viewGroup)).getChildAt(0);
        final FragmentHomeChild recommend = child(home, 0);
        // The three first loads arrive asynchronously, so the test waits for all of them together:
        // a banner adapter, 13 rows in the recommend list and the first tag label filled.
        TestSupport.waitFor(() -> banner.getAdapter() != null && recommend.listHelper.getRecyclerView().getAdapter().getItemCount() == 13
                && "美女".equals(text(header, R.id.fhh_tag1_text)));
        TestSupport.shoot(main, "home");

        // banner: each slide opens the picture it shows
        banner.setCurrentItem(1, false);
        // Idling the main looper lets the pager lay out its slides after the jump, which has no
        // animation. The loop below clicks whichever children the pager then holds.
        shadowOf(Looper.getMainLooper()).idle();
        // A set is used because the pager's child order need not match slide order; the test
        // checks only which ids open.
        Set<String> opened = new HashSet<>();
        for (int i = 0; i < banner.getChildCount(); i++) {
            banner.getChildAt(i).performClick();
            // Each click should start one activity, and taking it off the queue here means the
            // next click is read on its own.
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(PictureDetailActivity.class.getName(), next.getComponent().getClassName());
            opened.add(next.getStringExtra("id"));
        }
        assertEquals(new HashSet<>(Arrays.asList("110", "104", "126")), opened);

        // index tags: first and last of the seven
        assertEquals("街拍", text(header, R.id.fhh_tag7_text));
        header.findViewById(R.id.fhh_tag1).performClick();
        // Tag 1 opens PictureListActivity with its label as the tag extra and its position as the
        // id.
        assertTagList(shadowOf(main).getNextStartedActivity(), "美女", "1");
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one tap per frame
        header.findViewById(R.id.fhh_tag7).performClick();
        assertTagList(shadowOf(main).getNextStartedActivity(), "街拍", "7");

        // search entry
        home.rootView.findViewById(R.id.fh_title_layout).performClick();
        // Tapping the title bar opens search.
        assertEquals(PictureSearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // recommend: scrolling to the end loads page 2
        final RecyclerView list = recommend.listHelper.getRecyclerView();
        // A 3000 px upward drag scrolls past the last row, which asks for page 2; the row count
        // then rises from 13 to 25.
        ListGestures.drag(list, -3000);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 25);
        // The child's page field follows the last page loaded.
        assertEquals(2, recommend.page);

        // pull-to-refresh asks page 1 again and rebuilds the list
        final SwipeRefreshLayout swipe = (SwipeRefreshLayout) home.rootView.findViewById(R.id.bskh_swipeRefreshLayout);
        ListGestures.drag(list, 3000); // back to the top, header open
        ShadowView.setUseRealViewAnimations(true); // the spinner's animation calls the refresh listener when it ends
        // The flag is static and shared by every test, so finally turns it back off even if the
        // drag throws.
        try {
            ListGestures.drag(swipe, 300);
        } finally {
            ShadowView.setUseRealViewAnimations(false);
        }
        // The refresh is over once the list is back to the 13 rows of page 1 and the spinner has
        // stopped.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 13 && !swipe.isRefreshing());
        assertEquals(1, recommend.page);

        // ranking and followed tabs; signed out, followed shows its empty page
        View keep = home.getKeepTopLayout();
        // The tab buttons sit in the keep-top part of the header.
        keep.findViewById(R.id.fhh_paihang).performClick();
        // child() fails if the pager did not move to page 1 after the tap.
        final FragmentHomeChild ranking = child(home, 1);
        TestSupport.waitFor(() -> ranking.listHelper.getRecyclerView().getAdapter().getItemCount() == 13);
        keep.findViewById(R.id.fhh_guanzhu).performClick();
        final FragmentHomeChild followed = child(home, 2);
        // While signed out, the followed tab shows fhind_look; isShown is true only once that view
        // is attached and visible.
        TestSupport.waitFor(() -> followed.rootView.findViewById(R.id.fhind_look).isShown());
        // The followed list then holds just one item.
        assertEquals(1, followed.listHelper.getRecyclerView().getAdapter().getItemCount());
    }

    @Test
    public void tagTapBeforeSevenTagsArriveOpensNothing() throws Exception {
        WallpaperServer.start();
        // Replaces the next Picture.IndexTag reply with three tags, each given as a map with a tag
        // key.
        WallpaperServer.nextReply("Picture.IndexTag", Arrays.asList(Collections.singletonMap("tag", "美女"),
                Collections.singletonMap("tag", "清新"), Collections.singletonMap("tag", "森系")));
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final FragmentHome home = (FragmentHome) main.getSupportFragmentManager().findFragmentById(R.id.main_frameLayout);
        final View header = home.getDismissLayout();
        final FragmentHomeChild recommend = child(home, 0);
        TestSupport.waitFor(() -> recommend.listHelper.getRecyclerView().getAdapter().getItemCount() == 13);
        header.findViewById(R.id.fhh_tag4).performClick(); // after a reply of three tags, which fills none
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife take taps again
        // The tap started no activity.
        assertNull(shadowOf(main).getNextStartedActivity());
        // The first label is still blank, so the short reply did not fill even the first three
        // slots.
        assertEquals("", text(header, R.id.fhh_tag1_text));
    }

    /**
     * Checks that the pager shows the page at index, so the test reads the list on screen, then
     * returns the adapter's fragment for that index.
     */
    private static FragmentHomeChild child(FragmentHome home, int index) {
        ViewPager pager = (ViewPager) home.getScrollLayout().findViewById(R.id.viewpager);
        if (pager.getCurrentItem() != index)
            throw new AssertionError("page " + pager.getCurrentItem() + " shown, not " + index);
        return (FragmentHomeChild) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(index);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Checks that an intent opens PictureListActivity and carries the given tag and id as string
     * extras.
     */
    private static void assertTagList(Intent next, String tag, String id) {
        assertEquals(PictureListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(tag, next.getStringExtra("tag"));
        assertEquals(id, next.getStringExtra("id"));
    }
}
