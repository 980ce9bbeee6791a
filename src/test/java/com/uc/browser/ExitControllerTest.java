/*
 * Opens the browser menu with a menu key press and release, then clicks the entry with view id
 * 10010 in menu panel 100. It checks that the activity finishes only after that click, not when
 * the menu opens.
 */
package com.uc.browser;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.MelvaLor.model.SettingFlags;
import com.uc.framework.UiWindow;
import com.uc.framework.menu.MenuPanel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ExitControllerTest {

    /** W13 / M22: quit from the menu (asked before) sends 1259, and the Activity finishes. */
    @Test
    public void quitFromTheMenuFinishesTheActivity() {
        InnerUCMobile activity = Robolectric.buildActivity(InnerUCMobile.class).setup().get();
        // Set before the menu opens; with it true, the single click below is enough to finish the
        // activity.
        SettingFlags.setFlag("CA67EDEE50E8254CF07FF07D7F73D39C", true);
        activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        activity.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        // Running queued main-looper work lets the key handling complete, so panel 100 exists when
        // it is fetched.
        ShadowLooper.idleMainLooper();
        MenuPanel panel = (MenuPanel) UiWindow.mPanelManager.getPanel(100);
        // Opening the menu alone must not finish the activity.
        assertFalse(activity.isFinishing());

        panel.findViewById(10010).performClick();
        // Whatever the click queued runs here, before isFinishing is checked.
        ShadowLooper.idleMainLooper();

        assertTrue(activity.isFinishing());
    }
}
