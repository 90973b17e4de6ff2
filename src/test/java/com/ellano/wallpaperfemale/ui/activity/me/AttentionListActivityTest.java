/*
 * Checks the followed-tags screen against the stub WallpaperServer. A phone user signs in and
 * follows three tags through the app's API client. AttentionListActivity must then list them
 * newest first. In edit mode, a delete with nothing ticked must leave the server's follow list as
 * it was. Ticking rows 0 and 2 and deleting must leave only the middle tag on the server and on
 * screen, with the title button back to 编辑.
 */
package com.ellano.wallpaperfemale.ui.activity.me;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.ellano.wallpaperfemale.R;
import com.ellano.wallpaperfemale.TestSupport;
import com.ellano.wallpaperfemale.http.WallpaperApiClient;
import com.ellano.wallpaperfemale.ui.adapter.AttentionListAdapter;
import com.ellano.wallpaperfemale.util.UiHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stub.server.WallpaperServer;

/** The followed tags; edit, an empty delete, then a real delete. */
@RunWith(RobolectricTestRunner.class)
public class AttentionListActivityTest {

    @Test
    public void followedTagsEmptyDeleteThenDelete() {
        Activity login = SignIn.phoneUser("13050000031");
        // The id stored by the sign-in is the key for reading this user's follows from the stub
        // server.
        int uid = UiHelper.getUserId(login);
        List<String> replies = new ArrayList<>();
        for (String tag : new String[]{"1", "2", "3"}) {
            WallpaperApiClient.getInstance().postConcern(login, false, uid, tag, SignIn.into(replies));
            // The wait holds until the reply count equals the tag's number (1, 2, then 3), so each
            // follow is answered before the next is sent and the server records them in that
            // order, which the newest-first check relies on.
            TestSupport.waitFor(() -> replies.size() == Integer.parseInt(tag));
        }

        AttentionListActivity list = Robolectric.buildActivity(AttentionListActivity.class).setup().get();
        AttentionListAdapter adapter = (AttentionListAdapter) SignIn.adapter(list);
        // The list loads asynchronously after setup, so the count is polled until all three
        // followed tags have arrived.
        TestSupport.waitFor(() -> adapter.getContentCount() == 3);
        // newest first: 唯美 (3), 清新 (2), 美女 (1)
        for (int i = 0; i < 3; i++)
            assertEquals(new String[]{"唯美", "清新", "美女"}[i],
                    ((TextView) SignIn.row(list, i).findViewById(R.id.fli_text)).getText().toString());

        // Enters edit mode; the label of this same button is checked at the end to show the screen
        // left edit mode again.
        SignIn.tap(list.findViewById(R.id.base_title_right));
        SignIn.tap(list.findViewById(R.id.al_edit_btn_del)); // nothing selected: nothing sent
        // All three tags remain in their original order, which shows the empty delete sent no
        // request.
        assertEquals(Arrays.asList("1", "2", "3"), WallpaperServer.follows(uid));
        // Newest first, row 0 is tag 3 and row 2 is tag 1, so deleting these two leaves tag 2
        // (清新).
        SignIn.row(list, 0).performClick();
        SignIn.row(list, 2).performClick();
        SignIn.tap(list.findViewById(R.id.al_edit_btn_del));
        // The delete goes to the server, so the test polls until the reloaded list holds one row.
        TestSupport.waitFor(() -> adapter.getContentCount() == 1);
        assertEquals(Arrays.asList("2"), WallpaperServer.follows(uid));
        assertEquals("清新", ((TextView) SignIn.row(list, 0).findViewById(R.id.fli_text)).getText().toString());
        // After a successful delete the title button reads 编辑 again, so edit mode has ended.
        assertEquals("编辑", ((TextView) list.findViewById(R.id.base_title_right)).getText().toString());
    }
}
