/*
 * Drives the full-screen player inside the running app. Each test starts from the same state: a
 * page is loaded in the current web window, then message 1566 plays a ten-minute clip and the
 * player and its controls are fetched from the controller under 56. tap() sends a real down and up
 * through the activity at a view's centre, so the view hierarchy decides who gets the touch.
 * tapVideo() instead sends a lone ACTION_UP straight to the gesture layer. The tests then check
 * how the controls show and hide, full screen and orientation, locking, the more menu, share,
 * volume keys and BACK.
 */
package com.uc.browser.mediaplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.MelvaLor.Line.R;
import com.uc.browser.InnerUCMobile;
import com.uc.browser.webwindow.WebWindowController;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.WindowRegistry;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The player's controls as the running app shows them: play message 1566 on a page, then the user's taps and keys. */
@RunWith(RobolectricTestRunner.class)
public class PlayerControlsTest {
    /**
     * Kept so the test can push a configuration change into the activity after full screen asks
     * for landscape.
     */
    private ActivityController<InnerUCMobile> started;
    private Activity activity;
    private MediaPlayerView player;
    private PlayerControllerView controls;

    @Before
    public void play() {
        started = Robolectric.buildActivity(InnerUCMobile.class).setup();
        activity = started.get();
        // A page is loaded before playback, so the share test can expect its URL in the shared
        // text.
        WebWindowController.getCurrentWebWindow().loadUrl("http://example.com/", null);
        String uri = "http://media.example.com/v/long.mp4";
        // A 600000 ms clip, so playback does not end while any test is running.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(uri), new ShadowMediaPlayer.MediaInfo(600000, 0));
        VideoPlayInfo info = new VideoPlayInfo();
        info.addUri(uri);
        MessageDispatcher.sendObjectMessage(1566, 0, 0, new Object[]{null, info});
        shadowOf(Looper.getMainLooper()).idle();
        // Player and controls are read only after the looper has been idled, once message 1566 has
        // built the controller.
        player = ((MediaPlayerWindowController) WindowRegistry.obtain(56)).player;
        controls = player.controls;
    }

    /** A finger down and up on the middle of v, where the Activity's window shows it. */
    private void tap(View v) {
        int[] at = new int[2];
        // Window coordinates, since the events go through the activity's window rather than to the
        // view itself.
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f;
        float y = at[1] + v.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Going through the activity lets hit-testing pick the topmost view at that point, which
        // is what shows that a bar button, not the video layer below it, takes the tap.
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event shares the down time and comes 50 ms after it, a short press.
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Idling runs the click and anything the click posted to the main looper before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Full screen by a tap on its button; the first-use guide that comes up is tapped away. */
    private void tapFullScreen() {
        tap(controls.findViewById(R.id.fullscreen));
        // The guide appears only on the first full screen, so this checks first and taps it away
        // only when it is up, leaving later taps to reach the controls.
        if (controls.isFresherGuideShown()) {
            tap(controls.getFresherGuideView());
        }
    }

    /** V8, V3, V4: taps on the bar buttons reach them, not the video layer under them. */
    @Test
    public void barButtonsTakeTheirTaps() {
        tap(controls.findViewById(R.id.pause));
        assertFalse(player.isPlaying());
        tapFullScreen();
        assertTrue(player.fullScreen);
        // After more, the menu must exist and the controls must stay up.
        tap(controls.findViewById(R.id.more));
        assertTrue(controls.moreMenu != null);
        assertTrue(controls.isControlsVisible());
    }

    /** V3: full screen turns the screen to landscape and the player covers it in black; leaving gives the orientation back. */
    @Test
    public void fullScreenFillsTheLandscapeScreen() {
        tapFullScreen();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        // The device does not turn by itself, so the landscape qualifier plus a configuration
        // change stand in for the rotation that the requested orientation would bring.
        RuntimeEnvironment.setQualifiers("+land");
        started.configurationChange(new Configuration(activity.getResources().getConfiguration()));
        shadowOf(Looper.getMainLooper()).idle();
        View screen = activity.getWindow().getDecorView();
        // Width and height are compared as one "WxH" string, so a failure shows both sizes of both
        // views.
        assertEquals(screen.getWidth() + "x" + screen.getHeight(), player.getWidth() + "x" + player.getHeight());
        assertTrue(player.getWidth() > player.getHeight());
        assertEquals(Color.BLACK, ((ColorDrawable) player.getBackground()).getColor());

        tap(controls.findViewById(R.id.fullscreen));
        // Leaving full screen must hand the orientation back as UNSPECIFIED rather than set
        // portrait.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());
    }

    /** V4, V8: share sends the video's page to the app picked in the share panel; "play with" offers the video to other apps. */
    @Test
    public void shareAndPlayWithHandTheVideoOn() throws Exception {
        ComponentName notes = new ComponentName("org.example.notes", "org.example.notes.Share");
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addCategory(Intent.CATEGORY_DEFAULT);
        send.addDataType("text/plain");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(notes);
        // Adds one text SEND target, so the share panel has a row at position 0 to tap.
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(notes, send);
        tapFullScreen();

        tap(controls.findViewById(R.id.share));
        Dialog panel = ShadowDialog.getLatestDialog();
        // The list is searched for anywhere in the dialog's decor view, since the panel's layout
        // around it is not fixed here.
        ListView targets = (ListView) findView(panel.getWindow().getDecorView(), ListView.class);
        targets.performItemClick(targets.getAdapter().getView(0, null, targets), 0, 0);
        Intent shared = shadowOf(activity).getNextStartedActivity();
        // The full text is passed as the failure message, and it must contain the loaded page's
        // URL.
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT), shared.getStringExtra(Intent.EXTRA_TEXT).contains("http://example.com/"));

        tap(controls.findViewById(R.id.more));
        // The first "play with" entry, three levels down inside the more menu.
        tap(((ViewGroup) ((ViewGroup) ((ViewGroup) controls.moreMenu).getChildAt(0)).getChildAt(0)).getChildAt(0));
        // The started intent carries the offered one in EXTRA_INTENT, as a chooser does. That
        // inner intent must be ACTION_VIEW on the clip's URI.
        Intent offered = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, offered.getAction());
        assertEquals("http://media.example.com/v/long.mp4", offered.getData().toString());
    }

    /**
     * Depth-first search that returns the first view, v itself included, that is an instance of
     * type, or null if none is found.
     */
    private static View findView(View v, Class<?> type) {
        if (type.isInstance(v)) {
            return v;
        }
        // The instanceof check in the loop condition makes a leaf view end the loop at once.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = findView(((ViewGroup) v).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private void tapVideo() {
        // Only ACTION_UP is sent, with zero times, straight to the gesture layer, so one call
        // counts as one tap on the video.
        controls.getGestureLayer().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    /** V2: a tap on the video hides the controls, the next shows them again. */
    @Test
    public void tapOnTheVideoTogglesTheControls() {
        assertTrue(controls.isControlsVisible());
        tapVideo();
        assertFalse(controls.isControlsVisible());
        tapVideo();
        assertTrue(controls.isControlsVisible());
    }

    /** V2: controls brought back by a tap hide by themselves five seconds later. */
    @Test
    public void controlsShownByATapHideAfterFiveSeconds() {
        // Two taps hide and then show the controls again, which starts the hide timer from the
        // second tap.
        tapVideo();
        tapVideo();
        // 4900 ms is just under five seconds, so the controls must still be up. Another 200 ms
        // makes 5100 and must hide them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertTrue(controls.isControlsVisible());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(controls.isControlsVisible());
    }

    /** V4: "more" opens the "play with" menu, which keeps the controls up until "more" closes it. */
    @Test
    public void moreMenuKeepsTheControlsUntilClosed() {
        // performClick skips hit-testing, so here only the menu logic is under test.
        controls.findViewById(R.id.more).performClick();
        assertEquals("Play with another app", ((TextView) ((ViewGroup) ((ViewGroup) ((ViewGroup) controls.moreMenu).getChildAt(0)).getChildAt(0)).getChildAt(0)).getText().toString());
        tapVideo();
        assertTrue(controls.isControlsVisible());

        controls.findViewById(R.id.more).performClick();
        // A second click on more closes the menu and clears moreMenu, after which a tap on the
        // video hides the controls again.
        assertEquals(null, controls.moreMenu);
        tapVideo();
        assertFalse(controls.isControlsVisible());
    }

    /**
     * V5 with the volume keys: in full screen a volume key reaches the player, which shows the
     * level for a second; BACK leaves full screen (W14), a second BACK closes the player.
     */
    @Test
    public void volumeKeyInFullScreenShowsTheLevel() {
        controls.findViewById(R.id.fullscreen).performClick();
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // The music volume is set to 5 first, so one VOLUME_UP must read 6.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        int level = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        assertEquals(6, level);
        View hint = (View) controls.getCenterPlayButton().getParent();
        TextView text = findText((ViewGroup) hint);
        // The hint shows the level as a percentage with integer division, so 6 of a maximum of 16
        // would read 37%.
        assertEquals(level * 100 / audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) + "%", text.getText().toString());
        assertEquals(View.VISIBLE, ((View) text.getParent()).getVisibility());

        // After 1100 ms, past the one second the hint stays up, its container must be GONE.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(View.GONE, ((View) text.getParent()).getVisibility());

        // W14: BACK leaves video full screen, the player staying on the page; BACK again closes it.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // The first BACK leaves full screen but keeps the player shown on the page.
        assertFalse(player.fullScreen);
        assertTrue(player.isShown());
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(null, player.getParent());
        // The second BACK detaches the player from its parent and marks it released.
        assertTrue(player.released);
    }

    /**
     * Looks only at the direct children of group and returns the text of the first CenterInfoView,
     * or null when there is none.
     */
    private static TextView findText(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof CenterInfoView) {
                return ((CenterInfoView) child).getTextView();
            }
        }
        return null;
    }

    /** V6: the lock, shown only in full screen, keeps the controls hidden under taps; unlock brings them back. */
    @Test
    public void lockKeepsTheControlsHiddenUntilUnlocked() {
        // The lock is hidden outside full screen and appears once full screen is entered.
        assertFalse(controls.isLockShown());
        controls.findViewById(R.id.fullscreen).performClick();
        assertTrue(controls.isLockShown());

        // Once locked, a tap on the video must not bring the controls back, while the lock button
        // itself stays shown.
        controls.getLockButton().performClick();
        tapVideo();
        assertFalse(controls.isControlsVisible());
        assertTrue(controls.isLockShown());

        controls.getLockButton().performClick();
        assertTrue(controls.isControlsVisible());
    }

    /** V8 (with V5): the bar's play button pauses, which brings up the big play icon, and plays again. */
    @Test
    public void playButtonPausesAndPlays() {
        assertTrue(player.isPlaying());
        View button = controls.findViewById(R.id.pause);
        // Down and up sent to the button at its own coordinates pause playback and raise the big
        // play icon.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        assertFalse(player.isPlaying());
        assertEquals(View.VISIBLE, controls.getCenterPlayButton().getVisibility());

        // A lone ACTION_UP is enough to play again, so the button acts on the up event.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        assertTrue(player.isPlaying());
        assertEquals(View.GONE, controls.getCenterPlayButton().getVisibility());
    }

    /** V9: the first full screen brings up the guide, a tap hides it, and it does not come again. */
    @Test
    public void firstFullScreenShowsTheGuideOnce() {
        View fullScreen = controls.findViewById(R.id.fullscreen);
        fullScreen.performClick();
        assertTrue(controls.isFresherGuideShown());
        controls.getFresherGuideView().performClick();
        assertFalse(controls.isFresherGuideShown());

        // Leaving and entering full screen again must not bring the guide back after it has been
        // tapped away once.
        fullScreen.performClick();
        fullScreen.performClick();
        assertFalse(controls.isFresherGuideShown());
    }
}
