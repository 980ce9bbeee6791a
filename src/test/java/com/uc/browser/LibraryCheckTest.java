/*
 * Replaces FeatureSwitch.enable with a shadow that always returns false, so the native library
 * load fails. The browser then starts with a chosen amount of free internal storage. start clears
 * the step log, launches, asserts that steps 1 to 5 ran, and returns the latest alert dialog. The
 * two tests check which message that dialog shows with plenty of space or none, and which screen
 * its positive button opens.
 */
package com.uc.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.MelvaLor.Line.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import java.util.Arrays;

/** S3: the native library of step 5 fails to load; the startup stops there with its dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LibraryCheckTest.UnloadableLibrary.class)
public class LibraryCheckTest {

    /** The native library loader, failing. */
    @Implements(FeatureSwitch.class)
    public static class UnloadableLibrary {
        /**
         * Robolectric runs this in place of the real method for every feature passed in while
         * these tests run.
         */
        @Implementation
        public boolean enable(NativeFeature feature) {
            return false;
        }
    }

    private InnerUCMobile activity;

    /**
     * freeBlocks is out of 100 total blocks registered for the app's data directory, so 100 means
     * an empty disk and 0 a full one.
     */
    private AlertDialog start(int freeBlocks) {
        // The same count is given as free and as available blocks, so both ways of asking for free
        // space give the same answer.
        ShadowStatFs.registerStats(RuntimeEnvironment.getApplication().getApplicationInfo().dataDir, 100, freeBlocks, freeBlocks);
        StartupMonitor.getInstance().steps.clear();
        activity = Robolectric.buildActivity(InnerUCMobile.class).setup().get();
        // The chain stops inside step 5, so step 6 and later never run.
        assertEquals(Arrays.asList(1, 2, 3, 4, 5), StartupMonitor.getInstance().steps);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void brokenLibraryOffersToUninstallTheApp() {
        // All 100 blocks free: the failure is blamed on the library itself.
        AlertDialog dialog = start(100);

        assertEquals(activity.getString(R.string.lib_invalid_msg), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The positive button starts the system uninstall screen for this package, with data
        // "package:" plus the package name.
        Intent uninstall = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:" + activity.getPackageName(), uninstall.getDataString());
        // After the click the dialog is dismissed as well as acted on.
        assertFalse(dialog.isShowing());
    }

    /** No free internal storage to unpack the library into: the user is sent to app management. */
    @Test
    public void fullStorageOffersAppManagement() {
        // Zero free blocks: the same load failure is explained as missing storage instead.
        AlertDialog dialog = start(0);

        assertEquals(activity.getString(R.string.unzip_rom_cleanup), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Here the positive button opens the application management settings instead of the
        // uninstall screen.
        assertEquals(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertFalse(dialog.isShowing());
    }
}
