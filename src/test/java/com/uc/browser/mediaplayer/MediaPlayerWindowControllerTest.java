/*
 * Checks the player started by message 1566 and the single statistics record written to
 * stats/records.txt under the app's files directory. Each test starts the main activity and sets
 * the VideoSwitch setting to 1. It gives ShadowMediaPlayer a clip length, sends 1566 with the
 * VideoPlayInfo, and advances the main looper. One test lets a 2000 ms clip run out. The other
 * closes a 600000 ms clip with BACK after two seconds. Both expect exactly one line in the records
 * file.
 */
package com.uc.browser.mediaplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;

import com.MelvaLor.b.AppContext;
import com.MelvaLor.webkit.WebSettings;
import com.uc.browser.InnerUCMobile;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.WindowRegistry;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MediaPlayerWindowControllerTest {

    /** V1/V18: play message 1566 opens the player with its controls; the finished playback commits one record. */
    @Test
    public void playMessageShowsPlayerAndFinishedPlaybackCommitsOneRecord() throws Exception {
        Robolectric.buildActivity(InnerUCMobile.class).setup().get();
        // The switch is set before 1566 is sent, since the test expects playback to start from
        // that message.
        WebSettings.getInstance().setIntValue("VideoSwitch", 1);
        String uri = "http://media.example.com/v/clip.mp4";
        // Tells ShadowMediaPlayer the clip lasts 2000 ms, which sets when the fake playback
        // completes.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(uri), new ShadowMediaPlayer.MediaInfo(2000, 0));
        VideoPlayInfo info = new VideoPlayInfo();
        info.addUri(uri);
        info.title = "Clip";
        info.pageUrl = "http://www.example.com/page.html";

        // The message's object is a two-element array with null first and the VideoPlayInfo
        // second.
        MessageDispatcher.sendObjectMessage(1566, 0, 0, new Object[]{null, info});
        shadowOf(Looper.getMainLooper()).idle();

        // The controller is fetched from the registry under 56 to reach the player view it
        // created.
        MediaPlayerView player = ((MediaPlayerWindowController) WindowRegistry.obtain(56)).player;
        assertTrue(player.isPlaying());
        assertTrue(player.controls.getParent() == player);

        // Advancing three seconds runs past the 2000 ms clip, so completion and the record it
        // commits have happened.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        File records = new File(AppContext.context.getFilesDir(), "stats/records.txt");
        List<String> lines = Files.readAllLines(records.toPath());
        assertEquals(1, lines.size());
        // The line itself is the failure message. A 2000 ms clip is expected as dur=2, and url
        // holds the host of pageUrl rather than the video URI.
        assertTrue(lines.get(0), lines.get(0).contains("url=www.example.com") && lines.get(0).contains("dur=2"));
    }

    /** V18: a playback closed half-way (BACK) commits its one record. */
    @Test
    public void playbackClosedHalfWayCommitsOneRecord() throws Exception {
        Activity activity = Robolectric.buildActivity(InnerUCMobile.class).setup().get();
        WebSettings.getInstance().setIntValue("VideoSwitch", 1);
        String uri = "http://media.example.com/v/long.mp4";
        // 600000 ms, ten minutes, so playback is still running when BACK arrives after two
        // seconds.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(uri), new ShadowMediaPlayer.MediaInfo(600000, 0));
        VideoPlayInfo info = new VideoPlayInfo();
        info.addUri(uri);
        MessageDispatcher.sendObjectMessage(1566, 0, 0, new Object[]{null, info});
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // Only ACTION_UP of BACK is dispatched, and it alone must close the player and commit the
        // record.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        File records = new File(AppContext.context.getFilesDir(), "stats/records.txt");
        assertEquals(1, Files.readAllLines(records.toPath()).size());
    }
}
