/*
 * Robolectric tests of the video playback statistics: whether createInstance yields a real
 * collector or the shared no-op one, and that one full playback writes exactly one tab-separated
 * record line.
 */
package com.MelvaLor.MediaPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.MelvaLor.Public.Interface.IMediaPlayerUC;
import com.MelvaLor.b.AppContext;
import com.MelvaLor.webkit.WebSettings;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlaybackStatsTest {

    @Before
    public void setUp() {
        // Set before each test because the record file is placed under this context's files
        // directory.
        AppContext.context = RuntimeEnvironment.getApplication();
    }

    /** V17: statistics are collected only when the VideoSwitch setting is 1. */
    @Test
    public void collectorOnlyWhenVideoSwitchIsOne() {
        // createInstance is called right after each setting change, so the switch value at that
        // moment decides which instance comes back.
        WebSettings.getInstance().setIntValue("VideoSwitch", 0);
        assertSame(NullVideoStatistics.INSTANCE, PlaybackStats.createInstance());
        WebSettings.getInstance().setIntValue("VideoSwitch", 1);
        assertTrue(PlaybackStats.createInstance() instanceof PlaybackStats);
    }

    /** V18: a started playback commits one record on exit, and only one. */
    @Test
    public void startedPlaybackCommitsOneRecord() throws Exception {
        WebSettings.getInstance().setIntValue("VideoSwitch", 1);
        VideoStatistics stats = PlaybackStats.createInstance();
        stats.onSourceSet("http://media.example.com/v/clip.m3u8");
        // An anonymous player that supplies only the duration the record is expected to report.
        stats.onPrepared(new IMediaPlayerUC() {
            @Override
            public int getDuration() {
                return 65000;
            }
        });
        stats.onStart();
        stats.onPlayProgress(1000);
        stats.onExit();
        // A second onExit must add nothing; the one-line assertion below fails if it does.
        stats.onExit();
        stats.flush();
        // Idling the main looper runs whatever flush posted there before the file is read.
        shadowOf(Looper.getMainLooper()).idle();

        File records = new File(AppContext.context.getFilesDir(), "stats/records.txt");
        List<String> lines = Files.readAllLines(records.toPath());
        assertEquals(1, lines.size());
        String line = lines.get(0);
        assertTrue(line, line.startsWith("video\t"));
        // The source's host and its m3u8 ending are both expected in the line, as src and m3u
        // fields.
        assertTrue(line, line.contains("dur=65") && line.contains("m3u=1") && line.contains("src=media.example.com"));
    }
}
