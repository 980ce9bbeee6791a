/*
 * Tests EnsureSplashFinishedTask on its own by giving it a counting step as its successor. Each
 * test checks that the chain moves on to that step exactly once. One case ends the splash before
 * the wait step runs, the other while it is waiting.
 */
package com.uc.browser;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.uc.framework.WindowEventType;
import com.uc.framework.WindowMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashWaitTest {

    /**
     * A startup step that only counts how many times it runs, with a fixed description and step id
     * 0.
     */
    static final class CountingTask extends StartupTask {
        int runs;

        CountingTask(TaskFactory factory) {
            super(factory);
        }

        @Override
        public void execute() {
            runs++;
        }

        @Override
        public String getDescription() {
            return "count";
        }

        @Override
        public int getStepId() {
            return 0;
        }
    }

    /**
     * Builds a fresh flow around a plain activity, links a counting step as the wait step's
     * successor and stores the wait step in waiting; the tests call it first, since waiting is
     * read right after.
     */
    private CountingTask waitStep() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StartupFlow flow = new StartupFlow(new StartupHost(activity));
        EnsureSplashFinishedTask task = new EnsureSplashFinishedTask(flow);
        CountingTask next = new CountingTask(flow);
        task.next = next;
        waiting = task;
        return next;
    }

    private EnsureSplashFinishedTask waiting;

    @Test
    public void splashEndingBeforeTheStepDoesNotHangIt() {
        CountingTask next = waitStep();
        // The splash is already finished when the step runs, so execute must move on by itself;
        // the later event must not run the next step a second time, so runs must be 1, not 2.
        StartupHost.finishSplash();
        waiting.execute();
        WindowEventType.dispatch(new WindowMessage(WindowEventType.SPLASH_FINISHED, null));
        assertEquals(1, next.runs);
    }

    @Test
    public void splashEndingDuringTheStepCompletesItOnce() {
        CountingTask next = waitStep();
        waiting.execute();
        // The splash has not finished, so the wait step holds the chain and the next step has not
        // run.
        assertEquals(0, next.runs);
        StartupHost.finishSplash();
        // The splash-finished event releases the wait, and the count of 1 shows the next step ran
        // once.
        WindowEventType.dispatch(new WindowMessage(WindowEventType.SPLASH_FINISHED, null));
        assertEquals(1, next.runs);
    }
}
