/*
 * Robolectric tests fixing what the no-op player listener reports and which bounds ViewInfo
 * accepts as valid.
 */
package com.MelvaLor.MediaPlayer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NullPlayerListenerTest {

    /** V19: the no-op listener describes a player that is not prepared, not playing and paused. */
    @Test
    public void nullListenerIsAPausedPlayerThatIsNotPrepared() {
        PlayerListener listener = new NullPlayerListener();
        // play() is called first to show that it changes none of the three answers.
        listener.play();
        assertFalse(listener.isPrepared());
        assertFalse(listener.isPlaying());
        assertTrue(listener.isPaused());
    }

    /** V19 rule: sides of at least 5 px, and a negative offset only while the view still overlaps 0. */
    @Test
    public void viewInfoValidOnlyWithFivePixelSidesOverlappingTheOrigin() {
        View view = new View(RuntimeEnvironment.getApplication());
        // The first case passes; the second only moves -9 to -10, and the third starts at 0 and
        // lowers the last value from 5 to 4, so each failure isolates one rule.
        assertTrue(new ViewInfo(view, false, -9, 0, 10, 5).isValid());
        assertFalse(new ViewInfo(view, false, -10, 0, 10, 5).isValid());
        assertFalse(new ViewInfo(view, false, 0, 0, 10, 4).isValid());
    }
}
