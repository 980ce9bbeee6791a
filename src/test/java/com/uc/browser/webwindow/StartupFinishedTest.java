package com.uc.browser.webwindow;

import static org.junit.Assert.assertEquals;

import com.uc.browser.InnerUCMobile;
import com.uc.browser.launch.LoadRequest;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.WindowEventObserver;
import com.uc.framework.WindowEventType;
import com.uc.framework.WindowMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartupFinishedTest {

    /** W50: a URL request (1109) that came before startup finished is held, then loaded on STARTUP_FINISHED. */
    @Test
    public void heldRequestLoadsOnceStartupFinished() {
        final String[] currentUrlWhenHeld = {"unset"};
        WindowEventObserver early = new WindowEventObserver() {
            @Override
            public void notify(WindowMessage message) {
                // registered before the controller, so it runs just before the controller's notify
                LoadRequest request = new LoadRequest();
                request.type = 0;
                request.flags = 32;
                request.data = "http://held.example/";
                MessageDispatcher.sendMessageSync(1109, 0, 0, request);
                currentUrlWhenHeld[0] = WebWindowController.getCurrentWebWindow().getUrl();
            }
        };
        WindowEventType.register(early, WindowEventType.STARTUP_FINISHED);
        try {
            Robolectric.buildActivity(InnerUCMobile.class).setup();
        } finally {
            WindowEventType.removeObserver(early, WindowEventType.STARTUP_FINISHED);
        }

        assertEquals(null, currentUrlWhenHeld[0]);
        assertEquals("http://held.example/", WebWindowController.getCurrentWebWindow().getUrl());
    }
}
