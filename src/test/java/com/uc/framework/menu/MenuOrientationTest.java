package com.uc.framework.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.res.Configuration;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import com.uc.browser.InnerUCMobile;
import com.uc.framework.UiWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** M11 (menu): turning the device and the MENU key while the main menu is open. */
@RunWith(RobolectricTestRunner.class)
public class MenuOrientationTest {

    private static MenuPanel pressMenu(InnerUCMobile activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        ShadowLooper.idleMainLooper();
        return (MenuPanel) UiWindow.mPanelManager.getPanel(100);
    }

    /** Landscape puts the list and the quick bar side by side; MENU again closes the menu. */
    @Test
    public void landscapeLaysTheMenuSideBySideAndMenuKeyClosesIt() {
        InnerUCMobile activity = Robolectric.buildActivity(InnerUCMobile.class).setup().get();
        MenuPanel panel = pressMenu(activity);
        assertTrue(panel.visible);
        assertEquals(LinearLayout.VERTICAL, panel.container.getOrientation());

        RuntimeEnvironment.setQualifiers("+land");
        Configuration config = new Configuration(activity.getResources().getConfiguration());
        activity.onConfigurationChanged(config);
        assertEquals(LinearLayout.HORIZONTAL, panel.container.getOrientation());

        pressMenu(activity);
        assertFalse(panel.visible);
    }
}
