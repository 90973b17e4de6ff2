/*
 * Checks the update offer against WallpaperServer, whose catalogue has version 2 while the
 * manifest has 1. The first test waits for MainActivity's update dialog and downloads the apk
 * through it. It then checks the install intent and the file, checks that About shows V1.0 and
 * offers the update again, and, once the installed versionCode is raised to 2, checks that About
 * reports it is up to date without a new dialog. The second test replaces the next Version.Update
 * reply with an entry holding only apk and description, and checks that it is still offered.
 */
package com.ellano.wallpaperfemale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.ellano.wallpaperfemale.ui.activity.MainActivity;
import com.ellano.wallpaperfemale.ui.activity.me.AboutActivity;
import com.pritedex.base.util.StorageUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import stub.server.WallpaperServer;

/** Version check at start and in About (catalogue offers 2, manifest has 1); the dialog downloads and installs the apk. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    @Test
    public void newerVersionIsOfferedDownloadedAndInstalled() throws Exception {
        WallpaperServer.start();
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The version check runs in the background after start, so the test polls for the dialog.
        TestSupport.waitFor(() -> updateDialog() != null);
        Dialog dialog = updateDialog();
        assertEquals("1. 新增森系图集\n2. 修复若干问题", ((TextView) dialog.findViewById(R.id.dua_content)).getText().toString());

        File apk = new File(StorageUtil.getInstance().getRootDir(main) + "res/apk/", "tumi.apk");
        // Deleting first ensures that the file checked below comes from this download.
        apk.delete();
        dialog.findViewById(R.id.dua_btn_update).performClick();
        final Intent[] install = new Intent[1];
        // The assignment inside the condition stores the first started activity, the install
        // intent, in the array that the lambda can write to.
        TestSupport.waitFor(() -> (install[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertEquals(apk.getPath(), install[0].getData().getPath());
        byte[] bytes = Files.readAllBytes(apk.toPath());
        // An apk is a zip archive, which starts with 'P' and 'K', so this shows real content was
        // saved and not an empty or error body.
        assertTrue(bytes.length > 4 && bytes[0] == 'P' && bytes[1] == 'K');
        assertEquals("安装", ((TextView) dialog.findViewById(R.id.dua_btn_update)).getText().toString());

        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("V1.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        about.findViewById(R.id.tv_check_update).performClick();
        // It must be a new dialog, not the one still showing from the start.
        TestSupport.waitFor(() -> updateDialog() != null && updateDialog() != dialog);
        Dialog aboutDialog = updateDialog();

        // Once this install has the offered version, About finds nothing newer: the server's message, no dialog.
        shadowOf(about.getPackageManager()).getInternalMutablePackageInfo(about.getPackageName()).versionCode = 2;
        about.findViewById(R.id.tv_check_update).performClick();
        TestSupport.waitFor(() -> ShadowToast.showedToast("已是最新版本"));
        // assertSame shows that no further update dialog appeared after the version change.
        assertSame(aboutDialog, updateDialog());
    }

    @Test
    public void updateWithoutUploadFlagIsOffered() throws Exception {
        WallpaperServer.start();
        Map<String, String> update = new HashMap<>();
        update.put("apk", "https://s.wallpaper.example/apk/wallpaper-2.apk");
        update.put("description", "新版本");
        // Only the next reply for that call is replaced; later calls get the normal catalogue.
        WallpaperServer.nextReply("Version.Update", Collections.singletonList(update));
        Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.waitFor(() -> updateDialog() != null);
        assertEquals("新版本", ((TextView) updateDialog().findViewById(R.id.dua_content)).getText().toString());
    }

    /** The last update dialog shown (the loading dialog is shown too). */
    private static Dialog updateDialog() {
        // The loop keeps the last showing dialog that has a dua_content view, which skips the
        // loading dialog.
        Dialog found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.dua_content) != null) {
                found = d;
            }
        }
        return found;
    }
}
