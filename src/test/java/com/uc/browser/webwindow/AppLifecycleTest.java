/*
 * Runs a full activity through pause, stop and a return to the foreground, and checks what reaches
 * the web window controller. Pausing must keep the window count at one, write a single outbox file
 * whose a08 count is 1, and copy the loaded page's URL back into the window item. Stopping marks
 * the page controller as in the background with pauseState 2, and restart, start and resume bring
 * it back to the foreground with pauseState 0. The controller is saved in a field so that @After
 * can detach it from STARTUP_FINISHED.
 */
package com.uc.browser.webwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.uc.browser.InnerUCMobile;
import com.uc.framework.UiWindow;
import com.uc.framework.WindowEventType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

@RunWith(RobolectricTestRunner.class)
public class AppLifecycleTest {

    private WebWindowController webWindowController;

    /** The stopped controller saved its pages: it must not restore them into later tests' windows. */
    @After
    public void forgetController() {
        WindowEventType.removeObserver(webWindowController, WindowEventType.STARTUP_FINISHED);
    }

    /** W51: the Activity's pause counts a08, flushes the log and 1257 refreshes the window list; stop and start
     * pause and resume the loaded page. */
    @Test
    public void pauseAndResumeReachTheController() throws Exception {
        ActivityController<InnerUCMobile> controller = Robolectric.buildActivity(InnerUCMobile.class).setup();
        WebWindow window = WebWindowController.getCurrentWebWindow();
        webWindowController = (WebWindowController) window.controller;
        window.loadUrl("http://a.example/", null);
        // The URL is cleared so the later assertion shows that the pause wrote it back from the
        // loaded page.
        window.windowItem.url = null;

        controller.pause();
        ShadowLooper.idleMainLooper();
        // Idling runs the queued pause work, and the refresh caused by 1257 must not add or drop a
        // window.
        assertEquals(1, UiWindow.mWindowMgr.getWindowCount());

        // the log flush moved the counts, a08 among them, into the outbox
        File[] outbox = new File(controller.get().getFilesDir(), "stats/outbox").listFiles();
        // Exactly one file is expected; listFiles returns null if the directory was never created,
        // so the flush must have made it.
        assertEquals(1, outbox.length);
        // The outbox file is read as a properties file, with one count per key.
        Properties counts = new Properties();
        InputStream in = new FileInputStream(outbox[0]);
        try {
            counts.load(in);
        } finally {
            in.close();
        }
        assertEquals("1", counts.getProperty("a08"));
        assertEquals("http://a.example/", window.windowItem.url);

        // background pauses the loaded page, the return to the foreground resumes it
        controller.stop();
        assertFalse(window.pageController.foreground);
        // pauseState is 2 after the stop and 0 after the resume.
        assertEquals(2, window.pauseState);
        controller.restart().start().resume();
        assertTrue(window.pageController.foreground);
        assertEquals(0, window.pauseState);
    }
}
