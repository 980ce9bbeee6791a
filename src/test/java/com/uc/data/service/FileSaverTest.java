/*
 * Exercises FileSaver writing to a path. A text entry is encoded in the entry's own charset and
 * replaces any longer old content. Missing parent directories are created. A bare file name lands
 * in the process working directory.
 */
package com.uc.data.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.uc.data.entry.AttrEntry;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileSaverTest {
    @Test
    public void entryTextIsWrittenInItsCharsetReplacingTheOldFile() throws IOException {
        File file = new File(Files.createTempDirectory("save").toFile(), "a/b/page.txt");
        file.getParentFile().mkdirs();
        // The old content is longer than the new, so any leftover tail would show up if the file
        // were not truncated.
        Files.write(file.toPath(), "an older and longer text".getBytes("UTF-8"));
        AttrEntry entry = new AttrEntry();
        entry.text = "Grüße";
        entry.charset = "ISO-8859-1";
        new FileSaver(file.getPath()).writeEntry(entry);
        // In ISO-8859-1, ü and ß are one byte each, so the expected array is five bytes rather
        // than the seven that UTF-8 would give.
        assertArrayEquals("Grüße".getBytes("ISO-8859-1"), Files.readAllBytes(file.toPath()));
    }

    @Test
    public void missingParentDirsAreCreated() throws IOException {
        File file = new File(Files.createTempDirectory("save").toFile(), "x/y/z.bin");
        new FileSaver(file.getPath()).saveBytes(new byte[] {1, 2, 3});
        assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void pathWithoutParentIsWrittenInTheWorkingDir() throws IOException {
        File file = new File("filesaver-test.bin");
        try {
            new FileSaver("filesaver-test.bin").saveBytes(new byte[] {7});
            assertEquals(1, file.length());
        } finally {
            // Deleted in finally so that a failing assertion does not leave the file in the
            // working dir.
            file.delete();
        }
    }
}
