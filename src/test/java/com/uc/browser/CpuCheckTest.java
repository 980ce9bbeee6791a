/*
 * Fakes a device whose only ABI is mips, starts the browser, and checks that a dialog with the
 * mips message is showing. It also checks that the startup recorded steps 1 to 4 and nothing
 * after. abis keeps the real ABI list from when the test instance was built, so restoreAbis can
 * put it back after each test.
 */
package com.uc.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.os.Build;

import com.MelvaLor.Line.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CpuCheckTest {
    private final String[] abis = Build.SUPPORTED_ABIS;

    @After
    public void restoreAbis() {
        ReflectionHelpers.setStaticField(Build.class, "SUPPORTED_ABIS", abis);
    }

    @Test
    public void mipsDeviceGetsTheCpuDialogAndTheStartupStops() {
        // SUPPORTED_ABIS is a static final field that ReflectionHelpers overwrites; without the
        // @After restore, later tests in the same run would also see a mips device.
        ReflectionHelpers.setStaticField(Build.class, "SUPPORTED_ABIS", new String[]{"mips"});
        // The monitor is a singleton that keeps records across launches; clearing it makes the
        // list reflect this launch alone.
        StartupMonitor.getInstance().steps.clear();

        InnerUCMobile activity = Robolectric.buildActivity(InnerUCMobile.class).setup().get();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.cpu_check_mips_msg),
                org.robolectric.Shadows.shadowOf(dialog).getMessage().toString());
        // Only steps 1 to 4 are recorded: the chain halts there and no later step runs.
        assertEquals(Arrays.asList(1, 2, 3, 4), StartupMonitor.getInstance().steps);
    }
}
