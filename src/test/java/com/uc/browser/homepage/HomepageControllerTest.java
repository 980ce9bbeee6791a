/*
 * Builds the home page controller through a WindowRegistry set up by hand in a plain Activity,
 * with factories 3 and 75 bound to the messages each handles. It checks that the window created
 * answers the navigation view request with a filled site grid. setUp clears the HomePageWindow and
 * NavigationConfig singletons, so each test builds them anew.
 */
package com.uc.browser.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.MelvaLor.b.AppContext;
import com.uc.browser.homepage.data.NavigationConfig;
import com.uc.browser.homepage.navigation.HomePageWindow;
import com.uc.browser.homepage.navigation.HomepageNavigationView;
import com.uc.framework.MessageBinding;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.UiWindow;
import com.uc.framework.WindowRegistry;
import com.uc.framework.resources.FrameworkService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class HomepageControllerTest {
    private WindowRegistry registry;

    /**
     * Nulls the class's static field named instance through reflection, so the next getInstance
     * builds a new object; it throws NoSuchFieldException when no such field exists.
     */
    static void reset(Class<?> type) throws Exception {
        Field f = type.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
    }

    @Before
    public void setUp() throws Exception {
        // AppContext, the framework and UiWindow get the activity before any window is created.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppContext.context = activity;
        FrameworkService.init(activity.getApplicationContext());
        UiWindow.initFacility(activity);
        reset(HomePageWindow.class);
        reset(NavigationConfig.class);
        registry = new WindowRegistry();
        // Factory 3 is bound to these four messages and factory 75 to 1610 and 1683.
        registry.binder.bind(MessageBinding.of(3, new int[]{1362, 1365, 1368, 1366}));
        registry.binder.bind(MessageBinding.of(75, new int[]{1610, 1683}));
    }

    /** H18: the factory's home controller creates the home window; its messages reach it and the
     *  blank-window request 1610 gets its navigation view, filled from the shipped lp_navi. */
    @Test
    public void controllerCreatesHomeWindowWithNavigationView() {
        // Obtaining factory 3 creates the home controller and its window.
        registry.obtainWindow(3);
        MessageDispatcher.sendMessage(1102, 0, 0, "typed");
        MessageDispatcher.flush();
        HomepageNavigationView view = HomePageWindow.getInstance().getPageView();
        // sendMessageSync returns the handler's answer, which here is the same view instance.
        assertSame(view, MessageDispatcher.sendMessageSync(1610));
        assertTrue(NavigationConfig.getInstance().loaded);
        ViewGroup grid = (ViewGroup) findGrid(view);
        // The grid's children match the banner count of the loaded config.
        assertEquals(NavigationConfig.getInstance().banners.size(), grid.getChildCount());
    }

    /**
     * Depth-first search that checks a view before its children and returns the first one whose
     * class is named SiteGridView, or null when there is none.
     */
    private static View findGrid(View v) {
        if (v.getClass().getSimpleName().equals("SiteGridView")) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findGrid(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
