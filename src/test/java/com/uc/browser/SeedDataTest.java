/*
 * Writes a file named "tab" with its own content into the external storage root, then starts the
 * browser. It checks that startup left that file untouched and created three other data files,
 * each holding an empty record set with next set to 1.
 */
package com.uc.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.MelvaLor.provider.storage.ExternalStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SeedDataTest {

    @Test
    public void newInstallSeedsOnlyAbsentDataFiles() throws Exception {
        File root = new File(ExternalStorage.getRootPath());
        // The root may not exist in a fresh test sandbox; creating it first lets the file below be
        // written.
        root.mkdirs();
        File tab = new File(root, "tab");
        FileWriter w = new FileWriter(tab);
        w.write("kept");
        w.close();

        Robolectric.buildActivity(InnerUCMobile.class).setup();

        // Still "kept": startup seeds only files that are absent and does not overwrite existing
        // ones.
        assertEquals("kept", new String(Files.readAllBytes(tab.toPath()), "UTF-8"));
        for (String name : new String[]{"cloudsync", "devicelist", "onlineDeviceList"}) {
            File seeded = new File(root, name);
            // The file name is the failure message, so a failing run names the data file that was
            // not created.
            assertTrue(name, seeded.isFile());
            assertEquals("{\"next\":1,\"records\":{}}", new String(Files.readAllBytes(seeded.toPath()), "UTF-8"));
        }
    }
}
