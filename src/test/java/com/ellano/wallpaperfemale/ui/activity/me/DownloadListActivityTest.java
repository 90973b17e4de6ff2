/*
 * Checks the saved-pictures screen, which lists files from the app's download directory rather
 * than data from the server. Five one-byte files are written there, and only the three pictures
 * are expected as rows, not the user_ file or the .txt file. Tapping a row must open
 * BigPhotoActivity with every path and the tapped index. The edit bar is then used to select all,
 * deselect and delete two rows. The files are checked on disk: only the two chosen ones are gone,
 * while the untouched picture and the user_ file remain.
 */
package com.ellano.wallpaperfemale.ui.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ellano.wallpaperfemale.R;
import com.ellano.wallpaperfemale.ui.adapter.DownloadListAdapter;
import com.pritedex.base.util.StorageUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/** The saved pictures; open one big, select (all), delete the files. */
@RunWith(RobolectricTestRunner.class)
public class DownloadListActivityTest {

    @Test
    public void picturesOpenSelectAndDelete() throws Exception {
        // Paths are built as dir + name throughout, so this string is used as a plain prefix.
        String dir = StorageUtil.getInstance().getDownloadDir(RuntimeEnvironment.getApplication());
        // Makes sure the directory exists before writing; if it already exists the call simply
        // returns false, which is ignored.
        new File(dir).mkdirs();
        // three pictures; the avatar upload's user_ file and a non-picture are not listed
        for (String name : new String[]{"t5a.png", "t5b.jpg", "t5c.jpeg", "user_t5.jpg", "t5.txt"})
            try (FileOutputStream out = new FileOutputStream(dir + name)) {
                // A single byte is written; the assertions depend only on which names are listed.
                out.write(1);
            }
        // Compared as sets, so the screen's listing order is not assumed anywhere.
        HashSet<String> pictures = new HashSet<>(Arrays.asList(dir + "t5a.png", dir + "t5b.jpg", dir + "t5c.jpeg"));

        DownloadListActivity list = Robolectric.buildActivity(DownloadListActivity.class).setup().get();
        DownloadListAdapter adapter = (DownloadListAdapter) SignIn.adapter(list);
        // Asserted straight after setup, with no polling.
        assertEquals(3, adapter.getContentCount());

        // a tap opens BigPhotoActivity with the paths and the index tapped
        SignIn.tap(SignIn.row(list, 1));
        Intent big = shadowOf(list).getNextStartedActivity();
        // This list keeps the order the screen used; its indices 0 and 2 later match the rows
        // ticked for deletion.
        ArrayList<String> paths = big.getStringArrayListExtra("BigPhotoKey");
        assertEquals(pictures, new HashSet<>(paths));
        assertEquals(1, big.getIntExtra("PhotoIndexKey", -1));
        BigPhotoActivity photo = Robolectric.buildActivity(BigPhotoActivity.class, big).setup().get();
        // Index 1 of 3 is shown one-based in the title: (1 + 1)/3 gives (2/3).
        assertEquals("(2/3)", ((TextView) photo.findViewById(R.id.tv_title)).getText().toString());

        View selectAll = list.findViewById(R.id.cb_select_all);
        View delete = list.findViewById(R.id.sb_delete);
        SignIn.tap(list.findViewById(R.id.base_title_right));
        // select-all counts the three pictures only (not the footer); again deselects
        SignIn.tap(selectAll);
        // The selected entries are the full file paths, equal to the three pictures.
        assertEquals(pictures, new HashSet<>(adapter.getSelectedUrls()));
        assertTrue(delete.isEnabled());
        SignIn.tap(selectAll);
        assertEquals(0, adapter.getSelectedUrls().size());
        assertFalse(delete.isEnabled());
        SignIn.row(list, 0).performClick();
        SignIn.row(list, 2).performClick();
        // Two of the three pictures are ticked, so the select-all box is off.
        assertFalse(selectAll.isSelected());

        SignIn.tap(delete);
        // Deletion is done locally, so the toast and the new count are checked without waiting.
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, adapter.getContentCount());
        // Rows 0 and 2 correspond to paths 0 and 2 of the list passed to BigPhotoActivity, so
        // those files are gone and the middle one stays.
        assertFalse(new File(paths.get(0)).exists());
        assertTrue(new File(paths.get(1)).exists());
        assertFalse(new File(paths.get(2)).exists());
        // The user_ file was never listed, so it is never deleted.
        assertTrue(new File(dir + "user_t5.jpg").exists());
        assertFalse(adapter.isSelectionMode());
    }
}
