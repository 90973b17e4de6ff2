/*
 * Tests the tag list on MainActivity's second tab and in LikeListActivity against the stub server.
 * When signed out, a follow tap must open LoginActivity and follow nothing. After PhoneSignIn
 * completes that login, tapping a tag flips its button between +关注 and 已关注 and adds or removes the
 * tag id on the server. Changes made on the tab must show up in LikeListActivity. Both lists are
 * checked to lay tags out four to a row. Helpers force a 480 by 800 layout so view holders exist,
 * and they treat a row as settled only when no swipe refresh is running.
 */
package com.ellano.wallpaperfemale.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ellano.wallpaperfemale.R;
import com.ellano.wallpaperfemale.PhoneSignIn;
import com.ellano.wallpaperfemale.TestSupport;
import com.ellano.wallpaperfemale.ui.activity.MainActivity;
import com.ellano.wallpaperfemale.ui.activity.launch.LoginActivity;
import com.ellano.wallpaperfemale.ui.activity.like.LikeListActivity;
import com.ellano.wallpaperfemale.util.UiHelper;
import com.pritedex.base.adapter.LoadMoreAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import stub.server.WallpaperServer;

/** The Like tab and LikeListActivity: tags in four columns; follow asks for login when signed out, else follows both ways. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FragmentLikeTest {

    @After
    public void signOut() {
        // Clears the saved login after each test, so the next one starts signed out.
        UiHelper.saveLoginInfo(RuntimeEnvironment.getApplication(), null);
    }

    @Test
    public void likeTabAndListFollowAndUnfollowTags() throws Exception {
        WallpaperServer.start();
        signOut(); // as the app's logout leaves it
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.mt_tabGroup)).getChildAt(1).performClick();
        // The fragment is created and loads asynchronously, so the test polls until it is in place
        // and holds ten tags.
        TestSupport.waitFor(() -> likeFragmentList(main) != null && count(likeFragmentList(main)) == 10);
        TestSupport.shoot(main, "like-tab");
        RecyclerView list = likeFragmentList(main);
        assertFourColumns(list);
        assertEquals("美女", ((TextView) row(list, 0).findViewById(R.id.fli_text)).getText().toString());

        button(list, 0).performClick(); // signed out: asks for login, follows nothing
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Signs in through the login screen that the tap opened; a positive id means the sign-in
        // succeeded.
        final int uid = PhoneSignIn.signIn(next, "13030000001");
        assertTrue(uid > 0);
        // The follow tap made before login was not replayed afterwards.
        assertTrue(WallpaperServer.follows(uid).isEmpty());

        for (int i = 0; i < 2; i++) { // each answer reloads the tab
            final int position = i;
            // Waits for the reloaded row to settle before tapping; the tag at position i has id i
            // + 1, so positions 0 and 1 follow ids 1 and 2.
            TestSupport.waitFor(() -> shows(main, likeFragmentList(main), position, "+关注"));
            button(likeFragmentList(main), i).performClick();
            TestSupport.waitFor(() -> shows(main, likeFragmentList(main), position, "已关注"));
            assertTrue(WallpaperServer.follows(uid).contains(String.valueOf(i + 1)));
        }
        // Position 2 was never tapped, so it still offers +关注.
        assertTrue(shows(main, likeFragmentList(main), 2, "+关注"));
        TestSupport.shoot(main, "like-tab-followed");
        // Tapping a followed tag unfollows it, which leaves only id 2.
        button(likeFragmentList(main), 0).performClick();
        TestSupport.waitFor(() -> shows(main, likeFragmentList(main), 0, "+关注"));
        assertEquals("[2]", WallpaperServer.follows(uid).toString());

        final LikeListActivity likeList = Robolectric.buildActivity(LikeListActivity.class).setup().get();
        final RecyclerView rows = (RecyclerView) likeList.findViewById(R.id.rr_recyclerView);
        // The separate list screen loads the same ten tags, with tag 2 already followed from the
        // tab.
        TestSupport.waitFor(() -> count(rows) == 10 && shows(likeList, rows, 1, "已关注"));
        TestSupport.shoot(likeList, "like-list");
        assertFourColumns(rows);
        assertTrue(shows(likeList, rows, 0, "+关注"));
        // Unfollowing id 2 here removes the last follow.
        button(rows, 1).performClick();
        TestSupport.waitFor(() -> shows(likeList, rows, 1, "+关注"));
        assertTrue(WallpaperServer.follows(uid).isEmpty());
        // Following position 2 adds id 3.
        button(rows, 2).performClick();
        TestSupport.waitFor(() -> shows(likeList, rows, 2, "已关注"));
        assertEquals("[3]", WallpaperServer.follows(uid).toString());
        TestSupport.shoot(likeList, "like-list-followed");
    }

    private static RecyclerView likeFragmentList(MainActivity main) {
        android.support.v4.app.Fragment f = main.getSupportFragmentManager().findFragmentById(R.id.main_frameLayout);
        // Returns null until the Like fragment is in the frame and has a view, so the polling
        // waits can call this safely.
        return f instanceof FragmentLike && f.getView() != null ? (RecyclerView) f.getView().findViewById(R.id.rr_recyclerView) : null;
    }

    private static int count(RecyclerView list) {
        return ((LoadMoreAdapter) list.getAdapter()).getContentCount();
    }

    /** Lays the window out (as a frame would) and returns the list. */
    private static RecyclerView laidOut(Activity activity, RecyclerView list) {
        // Forces measure and layout at 480 by 800 so the RecyclerView binds and positions its view
        // holders; without a layout pass, findViewHolderForAdapterPosition can return null.
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        return list;
    }

    /** No reload running and the row's follow button reads the text. */
    private static boolean shows(Activity activity, RecyclerView list, int position, String text) {
        // The cast requires the list's parent to be a SwipeRefreshLayout; while it is refreshing,
        // the rows may be stale, so the check fails until the refresh ends.
        return !((SwipeRefreshLayout) list.getParent()).isRefreshing()
                && text.equals(button(laidOut(activity, list), position).getText().toString());
    }

    private static View row(RecyclerView list, int position) {
        // Needs a prior layout pass: with no bound holder at this position, the lookup returns
        // null and this line throws.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static TextView button(RecyclerView list, int position) {
        return (TextView) row(list, position).findViewById(R.id.fli_attention);
    }

    /** Four tags side by side in the first row, the fifth under the first. */
    private static void assertFourColumns(RecyclerView list) {
        // Items 1 to 3 share item 0's top and each sits to the right of the one before.
        for (int i = 1; i < 4; i++) {
            assertEquals(row(list, 0).getTop(), row(list, i).getTop());
            assertTrue(row(list, i).getLeft() > row(list, i - 1).getLeft());
        }
        // Item 4 wraps onto the next line under item 0, so exactly four fit in the first row.
        assertEquals(row(list, 0).getLeft(), row(list, 4).getLeft());
        assertTrue(row(list, 4).getTop() > row(list, 0).getTop());
    }
}
