/*
 * Opens the settings main window through message 1050, the only id bound to group 53 here, and
 * checks the controller and window that result. openSettings sends 1050 and flushes it, then reads
 * the top window. A second open returns the same window instance instead of pushing a new one.
 * Clicking the cloud acceleration row moves it from "0" to "1", which stores "1" for the mobile
 * network proxy and "0" for the wifi proxy.
 */
package com.uc.browser.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.MelvaLor.b.AppContext;
import com.MelvaLor.model.SettingModel;
import com.uc.browser.settings.view.SettingsMainWindow;
import com.uc.framework.MessageBinding;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.ToolBarView;
import com.uc.framework.UiWindow;
import com.uc.framework.WindowRegistry;
import com.uc.framework.resources.FrameworkService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsWindowTest {
    private WindowRegistry registry;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppContext.context = activity;
        FrameworkService.init(activity.getApplicationContext());
        UiWindow.initFacility(activity);
        // the window stack the settings windows are pushed on (the web window's in the app)
        UiWindow.mWindowMgr.addToolBar(new ToolBarView(activity));
        registry = new WindowRegistry();
        registry.binder.bind(MessageBinding.of(53, new int[]{1050}));
    }

    /**
     * Throws ClassCastException if anything other than the settings main window ends up on top
     * after the flush.
     */
    private SettingsMainWindow openSettings() {
        MessageDispatcher.sendMessage(1050);
        MessageDispatcher.flush();
        return (SettingsMainWindow) UiWindow.mWindowMgr.getCurrentWindow();
    }

    @Test
    public void openSettingsPushesTheMainWindowAndReusesIt() {
        SettingsMainWindow main = openSettings();

        assertTrue(registry.obtainWindow(53) instanceof SettingsWindow);
        // The second 1050 brings back the existing main window rather than creating another.
        assertSame(main, openSettings());
    }

    @Test
    public void cloudAccelerationRowStoresTheTwoProxyKeys() {
        SettingsMainWindow main = openSettings();

        // "0" (both off) -> "1": the mobile network only
        main.findItem("KEY_CLOUDACCELERATE").view.performClick();

        // The row's single value "1" is split across the two proxy keys: mobile on, wifi off.
        assertEquals("1", SettingModel.getValueByKey("UCProxyMobileNetwork"));
        assertEquals("0", SettingModel.getValueByKey("UCProxyWifi"));
        assertEquals("1", main.findItem("KEY_CLOUDACCELERATE").value);
    }
}
