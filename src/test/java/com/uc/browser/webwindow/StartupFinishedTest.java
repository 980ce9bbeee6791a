/*
 * Checks that a page another app asked to view is held back during start-up and loaded only when
 * STARTUP_FINISHED is notified. An extra observer is registered for that event before the activity
 * exists, so at notify time it runs ahead of the controller and records the current window's URL.
 * Only create() is called, because the whole start-up chain ends inside onCreate. The observer is
 * removed in a finally block so it cannot outlive the test even if creation throws.
 */
package com.uc.browser.webwindow;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;

import com.uc.browser.InnerUCMobile;
import com.uc.framework.WindowEventObserver;
import com.uc.framework.WindowEventType;
import com.uc.framework.WindowMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartupFinishedTest {

    /**
     * W50: a page another app asked to view (handed on as 1109 by the third-party step) is held
     * while the startup runs, then loaded on STARTUP_FINISHED, the end of onCreate's chain.
     */
    @Test
    public void heldRequestLoadsOnceStartupFinished() {
        // The sentinel "unset" tells "the observer never ran" apart from "it ran and saw a null
        // URL".
        final String[] currentUrlWhenHeld = {"unset"};
        WindowEventObserver early = new WindowEventObserver() {
            @Override
            public void notify(WindowMessage message) {
                // registered before the controller, so it runs just before the controller's notify
                currentUrlWhenHeld[0] = WebWindowController.getCurrentWebWindow().getUrl();
            }
        };
        // Has to be registered before buildActivity; an observer added later would run after the
        // controller or not at all.
        WindowEventType.register(early, WindowEventType.STARTUP_FINISHED);
        try {
            // The ACTION_VIEW intent with an http URI is the request another app makes.
            Robolectric.buildActivity(InnerUCMobile.class,
                    new Intent(Intent.ACTION_VIEW, Uri.parse("http://held.example/"))).create();
        } finally {
            WindowEventType.removeObserver(early, WindowEventType.STARTUP_FINISHED);
        }

        // null means the observer ran and the window had loaded nothing yet, so the request was
        // still being held.
        assertEquals(null, currentUrlWhenHeld[0]);
        // After create() returns, the held URL has been loaded into the current window.
        assertEquals("http://held.example/", WebWindowController.getCurrentWebWindow().getUrl());
    }
}
