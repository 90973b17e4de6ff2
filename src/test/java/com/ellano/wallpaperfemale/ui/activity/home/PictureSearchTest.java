/*
 * Drives PictureSearchActivity against WallpaperServer, clearing the search history in UserCache
 * before each test so the history checks start from empty. search() types into the title search
 * box, fires the keyboard's search action and idles the main looper; shown() waits until a
 * fragment of the given type is visible and returns it, so a test can follow the screen as it
 * switches between the results list and the no-data page. Item counts come from the adapters and
 * include one footer row, so N picture sets read as N+1.
 */
package com.ellano.wallpaperfemale.ui.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.ellano.wallpaperfemale.ListGestures;
import com.ellano.wallpaperfemale.R;
import com.ellano.wallpaperfemale.TestSupport;
import com.ellano.wallpaperfemale.ui.fragment.FragmentNoData;
import com.ellano.wallpaperfemale.ui.fragment.FragmentNoDataList;
import com.ellano.wallpaperfemale.ui.fragment.FragmentPictureSearchList;
import com.ellano.wallpaperfemale.util.UserCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stub.server.WallpaperServer;

/** Search: hot tags, history, results with paging, the no-result page with guess-you-like. */
@RunWith(RobolectricTestRunner.class)
public class PictureSearchTest {
    private PictureSearchActivity activity;

    @Before
    public void open() {
        WallpaperServer.start();
        // With the history emptied, the history layout begins hidden, which the first test
        // asserts.
        UserCache.getInstance(RuntimeEnvironment.getApplication()).clearHistory();
        activity = Robolectric.buildActivity(PictureSearchActivity.class).setup().get();
    }

    @Test
    public void hotTagResultsSecondSearchNoResultAndHistory() {
        final ViewGroup hot = (ViewGroup) activity.findViewById(R.id.fpsb_hot_tag_group);
        // The hot tags arrive from the server; all 6 have to be in place before one is tapped.
        TestSupport.waitFor(() -> hot.getChildCount() == 6);
        assertEquals(View.GONE, activity.findViewById(R.id.fpsb_history_layout).getVisibility());

        // a hot tag searches it: 清新 has 7 picture sets (+1 footer row)
        TextView tag = (TextView) hot.getChildAt(1);
        assertEquals("清新", tag.getText().toString());
        tag.performClick();
        // The hot tag's search switches the screen to the results fragment.
        final FragmentPictureSearchList results = shown(FragmentPictureSearchList.class);
        TestSupport.waitFor(() -> count(results.listHelper.getRecyclerView()) == 8);
        assertEquals("清新", searchBox().getText().toString());

        // a second search from the results shows the new results
        search("古风");
        // The same results fragment is reused: 5 rows are 4 sets plus the footer.
        TestSupport.waitFor(() -> count(results.listHelper.getRecyclerView()) == 5);

        // no result: the no-data page with guess-you-like (20 sets), whose tags search again
        search("找不到的词");
        final FragmentNoData noData = shown(FragmentNoData.class);
        // The no-data page holds a single child fragment, the guess-you-like list, whose 21 rows
        // are 20 sets plus the footer.
        TestSupport.waitFor(() -> noData.getChildFragmentManager().getFragments().size() == 1
                && count(((FragmentNoDataList) noData.getChildFragmentManager().getFragments().get(0)).listHelper.getRecyclerView()) == 21);
        assertEquals("亲，暂未找到相关妹子图片哦", ((TextView) noData.rootView.findViewById(R.id.fnd_text)).getText().toString());
        // The no-data page's tag searches again, switching back to the same results fragment
        // instance.
        noData.rootView.findViewById(R.id.fnd_tag3).performClick();
        assertEquals(results, shown(FragmentPictureSearchList.class));
        // 9 rows: 8 sets plus the footer.
        TestSupport.waitFor(() -> count(results.listHelper.getRecyclerView()) == 9);

        // back: the history, newest first
        activity.findViewById(R.id.ts_title_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Each search is placed at the front, so the last search, the one made from the no-data
        // tag, comes first.
        assertEquals(Arrays.asList("唯美", "找不到的词", "古风", "清新"), history());
        assertTrue(activity.findViewById(R.id.fpsb_history_layout).isShown());
    }

    /** Rule: at most 8 entries, a repeat moves to the front, clearing empties it. */
    @Test
    public void historyKeepsEightMovesRepeatsFrontAndClears() {
        // Nine distinct searches, one over the 8-entry cap.
        for (int i = 1; i <= 9; i++)
            search("h" + i);
        search("h5");
        shown(FragmentNoData.class);
        // The loading dialog is shown for each search, so the latest one closing means the last
        // reply is in.
        TestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // every search answered
        activity.findViewById(R.id.ts_title_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // h1 to h9 keep the newest 8, h9 down to h2, so h1 is dropped; searching h5 again moves it
        // from the middle to the front.
        List<String> expected = Arrays.asList("h5", "h9", "h8", "h7", "h6", "h4", "h3", "h2");
        assertEquals(expected, history());
        // The history on screen and the stored history match entry for entry.
        assertEquals(expected, UserCache.getInstance(activity).getHistory().getHistoryList());

        activity.findViewById(R.id.fpsb_clear_history).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife take taps again (its guard is JVM-wide)
        assertFalse(activity.findViewById(R.id.fpsb_history_layout).isShown());
        // Clearing leaves no stored history object at all, not an empty list.
        assertNull(UserCache.getInstance(activity).getHistory());
    }

    /** Rule: a full page lets the end of the list load the next; a short last page sets the end flag and stops loading. */
    @Test
    public void resultsPageUntilShortLastPage() {
        search(" "); // every picture set: 30, so pages of 24 and 6
        final FragmentPictureSearchList results = shown(FragmentPictureSearchList.class);
        final RecyclerView list = results.listHelper.getRecyclerView();
        // 25 rows: a full first page of 24 sets plus the footer.
        TestSupport.waitFor(() -> count(list) == 25);
        // A full page does not set the end flag, so the drag below may load page 2.
        assertFalse(results.isEnd);

        ListGestures.drag(list, -5000);
        // 31 rows: all 30 sets plus the footer.
        TestSupport.waitFor(() -> count(list) == 31);
        assertEquals(2, results.page);
        // The second page held only 6 sets, fewer than a page, which sets the end flag.
        assertTrue(results.isEnd);
        ListGestures.drag(list, -2000); // at the end again: the end footer, no page 3 asked
        assertEquals(View.VISIBLE, list.findViewById(R.id.lf_load_end_text).getVisibility());
        assertEquals(2, results.page);
        assertEquals(31, count(list));
    }

    private EditText searchBox() {
        return (EditText) activity.findViewById(R.id.ts_title_search_text);
    }

    /** Types the word and presses the keyboard's search key. */
    private void search(String word) {
        // Setting the text replaces whatever the box held, so each search sends only the given
        // word.
        searchBox().setText(word);
        searchBox().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Each poll scans the activity's fragments; the lambda returns the result of found.add, which
     * is true, for the first visible match, ending the wait.
     */
    private <T extends Fragment> T shown(final Class<T> type) {
        final List<T> found = new ArrayList<>();
        TestSupport.waitFor(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments())
                if (type.isInstance(f) && f.isVisible())
                    return found.add(type.cast(f));
            return false;
        });
        // The wait returns only after a match was added, so index 0 is always present here.
        return found.get(0);
    }

    private static int count(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    private List<String> history() {
        // Reads each history row's text view in on-screen order, which history checks compare with
        // the expected order.
        ViewGroup group = (ViewGroup) activity.findViewById(R.id.fpsb_history_group);
        List<String> words = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++)
            words.add(((TextView) group.getChildAt(i).findViewById(R.id.shi_text)).getText().toString());
        return words;
    }
}
