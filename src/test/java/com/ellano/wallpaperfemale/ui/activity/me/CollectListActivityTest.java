/*
 * Drives the collected-sets screen through its edit bar. Three sets (ids 101 to 103) are collected
 * through the API client for a newly signed-in phone user. CollectListActivity is then opened. The
 * test tracks how the select-all box, the delete button's enabled state and the adapter's selected
 * ids follow row taps and select-all taps. Delete must send nothing when no row is ticked. A real
 * delete must remove only the chosen ids on the stub server and leave selection mode. It runs
 * under Robolectric's native graphics mode and takes a screenshot of the loaded list.
 */
package com.ellano.wallpaperfemale.ui.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.ellano.wallpaperfemale.R;
import com.ellano.wallpaperfemale.TestSupport;
import com.ellano.wallpaperfemale.http.WallpaperApiClient;
import com.ellano.wallpaperfemale.ui.adapter.CollectListAdapter;
import com.ellano.wallpaperfemale.util.UiHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stub.server.WallpaperServer;

/** The signed-in user's collected sets; edit, select (all), delete. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollectListActivityTest {

    @Test
    public void listSelectAllAndDelete() throws Exception {
        Activity login = SignIn.phoneUser("13050000021");
        int uid = UiHelper.getUserId(login);
        List<String> replies = new ArrayList<>();
        for (String id : new String[]{"101", "102", "103"}) {
            WallpaperApiClient.getInstance().postCollect(login, false, uid, id, SignIn.into(replies));
            // The reply count is id - 100 (1 after 101, 2 after 102, 3 after 103), so each collect
            // is answered before the next is sent and the server keeps them in that order, as the
            // next assertion checks.
            TestSupport.waitFor(() -> replies.size() == Integer.parseInt(id) - 100);
        }
        assertEquals(Arrays.asList("101", "102", "103"), WallpaperServer.collects(uid));

        CollectListActivity list = Robolectric.buildActivity(CollectListActivity.class).setup().get();
        CollectListAdapter adapter = (CollectListAdapter) SignIn.adapter(list);
        // Content arrives asynchronously after setup, so the count is polled rather than asserted
        // at once.
        TestSupport.waitFor(() -> adapter.getContentCount() == 3);
        TestSupport.shoot(list, "t5-collect-list");
        View selectAll = list.findViewById(R.id.cb_select_all);
        View delete = list.findViewById(R.id.sb_delete);
        TextView edit = (TextView) list.findViewById(R.id.base_title_right);
        assertEquals("编辑", edit.getText().toString());
        // Out of edit mode the delete bar is hidden and the title button reads 编辑.
        assertEquals(View.GONE, list.findViewById(R.id.ll_edit_delete).getVisibility());

        SignIn.tap(edit);
        // The same button now reads 取消 and the delete bar is shown.
        assertEquals("取消", edit.getText().toString());
        assertEquals(View.VISIBLE, list.findViewById(R.id.ll_edit_delete).getVisibility());
        // delete with nothing selected sends nothing
        SignIn.tap(delete);
        // The server still holds all three ids, so the empty delete sent nothing.
        assertEquals(3, WallpaperServer.collects(uid).size());
        // tapping every item ticks select-all (the footer row is not an item)
        for (int i = 0; i < 3; i++) {
            // Checked before each tap: with 0, 1 or 2 of the 3 items ticked the box stays off, and
            // only the third tap turns it on.
            assertFalse(selectAll.isSelected());
            SignIn.row(list, i).performClick();
        }
        assertTrue(selectAll.isSelected());
        assertTrue(delete.isEnabled());
        // select-all again deselects everything
        SignIn.tap(selectAll);
        assertFalse(selectAll.isSelected());
        // With no ids selected the delete button is disabled as well.
        assertEquals(0, adapter.getSelectedIds().size());
        assertFalse(delete.isEnabled());
        SignIn.tap(selectAll);
        // Select-all from nothing ticks all three ids.
        assertEquals(3, adapter.getSelectedIds().size());
        SignIn.row(list, 0).performClick(); // newest first: 103 off
        // Two of three are still selected, so the box goes off again.
        assertFalse(selectAll.isSelected());

        // Deletes 101 and 102, and the wait polls until the reloaded list shows a single row.
        SignIn.tap(delete);
        TestSupport.waitFor(() -> adapter.getContentCount() == 1);
        assertEquals(Collections.singletonList("103"), WallpaperServer.collects(uid));
        assertEquals("编辑", edit.getText().toString());
        // A finished delete also leaves selection mode in the adapter, matching the title button's
        // label.
        assertFalse(adapter.isSelectionMode());
    }
}
