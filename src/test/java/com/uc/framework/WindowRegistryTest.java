/*
 * Checks that binding message ids to a window id through WindowRegistry's binder makes a
 * synchronous message create that window and deliver to it. AppContext, FrameworkService and
 * UiWindow's facility are set up from the activity before the registry is made.
 */
package com.uc.framework;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.MelvaLor.b.AppContext;
import com.uc.framework.menu.MainMenuController;
import com.uc.framework.resources.FrameworkService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WindowRegistryTest {

    @Test
    public void boundMessageReachesTheControllerTheRegistryCreates() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppContext.context = activity;
        FrameworkService.init(activity.getApplicationContext());
        UiWindow.initFacility(activity);
        WindowRegistry registry = new WindowRegistry();
        // Window 100 is bound to 1767 and 1770, so sending 1767 reaches a controller created for
        // id 100 on first use.
        registry.binder.bind(MessageBinding.of(100, new int[]{1767, 1770}));

        MessageDispatcher.sendMessageSync(1767);

        // the main menu controller (id 100, the same instance as id 43) opened its menu panel
        UiWindow controller = registry.obtainWindow(100);
        assertTrue(controller instanceof MainMenuController);
        assertSame(controller, registry.obtainWindow(43));
        assertTrue(UiWindow.mPanelManager.isPanelShown(100));
    }
}
