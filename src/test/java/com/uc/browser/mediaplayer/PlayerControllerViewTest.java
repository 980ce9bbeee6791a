/*
 * Checks the player's control overlay on its own and inside a MediaPlayerView. Source is a fixed
 * PlayerDataSource: not locked, not playing, with progress and speed -1. With it the test checks
 * the layer order, the button texts and the big play button. The second test clicks the
 * full-screen button, then hides the controls and expects the player to hide the status and
 * navigation bars.
 */
package com.uc.browser.mediaplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.MelvaLor.Line.R;
import com.MelvaLor.b.AppContext;
import com.uc.framework.resources.FrameworkService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlayerControllerViewTest {

    /**
     * Stub data source whose answers never change apart from fullScreen, which starts false and is
     * not set in these tests.
     */
    static final class Source implements PlayerDataSource {
        boolean fullScreen;

        @Override
        public boolean isFullScreen() {
            return fullScreen;
        }

        @Override
        public boolean isLocked() {
            return false;
        }

        @Override
        public boolean isPlaying() {
            return false;
        }

        @Override
        public boolean hasProgress() {
            return true;
        }

        @Override
        public int getLoadingSpeed() {
            // -1 is returned as the loading speed and passed to the view as it stands.
            return -1;
        }
    }

    /** V1: the controls are built in layers, with their texts, big play button up while not playing. */
    @Test
    public void controllerBuiltWithLayersAndTexts() {
        Context context = RuntimeEnvironment.getApplication();
        // FrameworkService and AppContext are set up before any view is built, since the views
        // take their texts from resources there.
        FrameworkService.init(context);
        AppContext.context = context;
        PlayerControllerView view = new PlayerControllerView(context, new Source());

        // The overlay has five layers; the gesture layer is at index 0 at the bottom and the
        // loading view at index 3.
        assertEquals(5, view.getChildCount());
        assertSame(view.getGestureLayer(), view.getChildAt(0));
        assertSame(view.getLoadingView(), view.getChildAt(3));
        assertEquals("Download", ((Button) view.findViewById(R.id.download_video)).getText().toString());
        assertEquals("Play next", ((Button) view.findViewById(R.id.play_next_episode_button)).getText().toString());
        assertEquals(View.GONE, view.findViewById(R.id.play_next_episode_area).getVisibility());
        // Source.isPlaying() returns false, so the big play button must be visible.
        assertEquals(View.VISIBLE, view.getCenterPlayButton().getVisibility());
    }

    /** V3/V10: the full-screen button switches the player's layout; hiding the controls there hides the system UI. */
    @Test
    public void fullScreenButtonThenHiddenControlsHideSystemUi() {
        Context context = RuntimeEnvironment.getApplication();
        FrameworkService.init(context);
        AppContext.context = context;
        // A MediaPlayerView builds its own controls, reached through its controls field.
        MediaPlayerView player = new MediaPlayerView(context);
        PlayerControllerView controls = player.controls;

        controls.findViewById(R.id.fullscreen).performClick();
        assertTrue(player.fullScreen);
        assertEquals(View.VISIBLE, controls.findViewById(R.id.controller_top).getVisibility());
        controls.getFresherGuideView().performClick(); // the first full screen's guide, tapped away

        controls.hideControls(false);
        // After hiding the controls in full screen, the player's system UI flags must be exactly
        // FULLSCREEN plus HIDE_NAVIGATION, with no other bit set.
        assertEquals(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION, player.getSystemUiVisibility());
    }
}
