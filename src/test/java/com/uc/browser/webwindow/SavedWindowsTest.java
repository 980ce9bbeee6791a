/*
 * Checks that the windows of one activity, saved through the standard instance-state bundle, are
 * rebuilt by a second activity created from that bundle. The first activity loads a page, gets a
 * second window through message 1035 and loads another page into it, then is paused and saved in
 * that order. The second activity must bring back both windows in their old order and make the
 * former foreground window current. The background window must keep its saved state pending until
 * it is selected, and the page-stats file must record one type-8 entry per restored window.
 */
package com.uc.browser.webwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.uc.browser.InnerUCMobile;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.UiWindow;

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
public class SavedWindowsTest {

    /**
     * W53: two windows saved by the Activity come back in order with their pages and page stats; the
     * background one takes its page once it is switched to.
     */
    @Test
    public void savedWindowsComeBackAfterARestart() throws Exception {
        // setup() takes the activity through creation and resumption, so the first window exists
        // before anything is loaded.
        ActivityController<InnerUCMobile> first = Robolectric.buildActivity(InnerUCMobile.class).setup();
        WebWindowController.getCurrentWebWindow().loadUrl("http://a.example/", null);
        // Sent with no delay. The idle lets it run before the next load, which goes to the window
        // that is then current, the second one.
        MessageDispatcher.sendEmptyMessage(1035, 0L);
        ShadowLooper.idleMainLooper();
        WebWindowController.getCurrentWebWindow().loadUrl("http://b.example/", null);
        // Paused before saving, the order the platform uses when an activity is stopped.
        first.pause();
        Bundle saved = new Bundle();
        first.saveInstanceState(saved);

        // The saved bundle becomes the second activity's restore state.
        InnerUCMobile second = Robolectric.buildActivity(InnerUCMobile.class).setup(saved).get();

        assertEquals(2, UiWindow.mWindowMgr.getWindowCount());
        // window 0 was saved in the background: its state (with its url) waits until it is shown
        WebWindow back = (WebWindow) UiWindow.mWindowMgr.getWindowAt(0);
        // The background window is flagged as restored but has not loaded; its URL is still inside
        // pendingState.
        assertTrue(back.restored);
        assertEquals("http://a.example/", back.pendingState.getString("url"));
        assertSame(UiWindow.mWindowMgr.getWindowAt(1), WebWindowController.getCurrentWebWindow());
        assertEquals("http://b.example/", WebWindowController.getCurrentWebWindow().getUrl());
        // each restored window's page stats recorded its url (type 8)
        Properties counts = new Properties();
        // The stats are read from a properties file in the new activity's files directory.
        InputStream in = new FileInputStream(new File(second.getFilesDir(), "stats/pending.properties"));
        try {
            counts.load(in);
        } finally {
            in.close();
        }
        // "2" counts one type-8 record for each of the two restored windows.
        assertEquals("2", counts.getProperty("page_8"));

        ((WebWindowController) back.controller).onCardSelected(0);
        assertSame(back, WebWindowController.getCurrentWebWindow());
        assertEquals("http://a.example/", back.getUrl());
    }
}
