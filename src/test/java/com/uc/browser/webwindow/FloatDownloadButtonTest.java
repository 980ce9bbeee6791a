/*
 * Drives one FloatDownloadButton flight by hand and checks its two timed phases. When the flight
 * ends, the window's content view, taken as a SequenceView, plays its sequence. After the hide
 * delay and the hide run, the button frees its frames, calls its listener and clears the static
 * instance. setUp gives every test a fresh activity, an initialised WebWindow and an
 * AnimationContainer, which startFlight uses as the button's host and parent. The `finished`
 * counter is the only trace of the listener, so the assertions on it rely on startFlight
 * installing the counting listener.
 */
package com.uc.browser.webwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.MelvaLor.b.AppContext;
import com.uc.framework.AnimationContainer;
import com.uc.framework.resources.FrameworkService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class FloatDownloadButtonTest {

    private WebWindow window;

    private AnimationContainer layer;

    /**
     * Counts onAnimationFinished calls. JUnit makes a new test instance for each test method, so
     * this starts at 0 every time.
     */
    private int finished;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The static application context and the framework service are set from this activity
        // before the window is built below.
        AppContext.context = activity.getApplication();
        FrameworkService.init(activity);
        // The window is built with no collaborators and then initialised, so its content view
        // exists before a test reads it.
        window = new WebWindow(activity, null, null, null, null);
        window.init(false, false);
        layer = new AnimationContainer(activity);
    }

    /** Sets the button up as the controller's download flight does (WWC.startDownloadFlyAnimation). */
    private FloatDownloadButton startFlight() {
        FloatDownloadButton button = new FloatDownloadButton();
        button.animationListener = new FloatAnimationListener() {
            @Override
            public void onAnimationFinished() {
                finished++;
            }
        };
        button.host = window;
        button.parentView = layer;
        // Any button already showing is dismissed before this one becomes the static instance, so
        // getInstance later reflects only this flight.
        FloatDownloadButton.dismissIfShowing();
        FloatDownloadButton.instance = button;
        // reset runs before the flight values are assigned, so the path is built from the values
        // set below.
        button.reset();
        button.buttonSize = 48;
        button.originPoint.set(100, 100);
        // The flight goes from (100, 100) to (600, 1000), and the pivot sits 12 px below the
        // target.
        button.targetPoint.set(600, 1000);
        button.pivotPoint.set(600, 1012);
        // The 1000 ms duration counts from the start time taken just after, so the test's 1100 ms
        // idle passes the end of the flight.
        button.duration = 1000L;
        button.threshold = 0.58f;
        button.startTime = System.currentTimeMillis();
        // The path has to be built after the points are set. updatePosition then places the button
        // at the progress for the current time, which is close to 0.
        button.initPath();
        button.updatePosition(button.computeProgress());
        button.parentView.addAnimation(button);
        button.animationListener.onAnimationStart();
        // Starts the per-frame action. It advances only while the test idles the main looper.
        button.runAction(button.frameAction);
        return button;
    }

    @Test
    public void flightShowsTheAnchorThenHidesAndRecycles() {
        FloatDownloadButton button = startFlight();
        SequenceView anchor = (SequenceView) window.contentView;

        // 1100 ms covers the 1000 ms flight plus a 100 ms margin.
        ShadowLooper.idleMainLooper(1100, java.util.concurrent.TimeUnit.MILLISECONDS);
        // The flight ended: the anchor in the window plays its sequence, the hide is 3 s away.
        assertTrue(anchor.isSequenceRunning());
        assertEquals(View.VISIBLE, anchor.getVisibility());
        assertEquals(0, button.floatMode);
        assertEquals(0, finished);

        // 3000 ms reaches the hide. The extra 1200 ms covers the 450 ms hide run with margin.
        ShadowLooper.idleMainLooper(3000 + 1200, java.util.concurrent.TimeUnit.MILLISECONDS);
        // The 450 ms hide run ended: the anchor stopped, the frames are freed, the listener told.
        assertEquals(1, button.floatMode);
        assertFalse(anchor.isSequenceRunning());
        assertNull(button.sequence.bitmap);
        assertNull(button.drawable);
        assertEquals(1, finished);
        assertNull(FloatDownloadButton.getInstance());
    }
}
