/*
 * Requests the camera permission from an activity whose rationale flag is set. It then presses the
 * negative button of the dialog that appears and checks that the callback reports one failure.
 */
package com.pritedex.base.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import com.pritedex.base.callback.ResultCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A permission request on a runtime-permission app, answered in the rationale dialog. */
@RunWith(RobolectricTestRunner.class)
public class PermissionUtilsTest {

    @Test
    public void cancelInTheRationaleDialogReportsAFailure() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Target SDK 35 puts the request on the runtime-permission path, where the rationale flag
        // counts.
        activity.getApplicationInfo().targetSdkVersion = 35;
        // With the rationale flag on for CAMERA, a dialog is shown before anything is asked.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        // The counter is a one-element array because the anonymous callback can change only the
        // contents of a final variable.
        final int[] failures = {0};
        PermissionUtils.requestPermission(activity, null, "需要相机", new ResultCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure() {
                failures[0]++;
            }
        }, Manifest.permission.CAMERA, 7);

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs whatever the click posted, so the callback has fired before the count is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The single cancel reports exactly one failure.
        assertEquals(1, failures[0]);
    }
}
