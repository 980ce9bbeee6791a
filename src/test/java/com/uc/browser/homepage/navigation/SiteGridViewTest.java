/*
 * Checks that the home page grid is filled from the config's banners and that a tap on a cell
 * loads its site in the current window. The setup resets the HomePageWindow and NavigationConfig
 * singletons and registers a window for message 1145 that keeps each message's LoadParams. The
 * test fills the banners, marks the config loaded and only then builds the page. It then checks
 * the grid's size and what one tap sends.
 */
package com.uc.browser.homepage.navigation;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Message;

import com.MelvaLor.b.AppContext;
import com.uc.browser.homepage.data.NavigationConfig;
import com.uc.browser.homepage.data.SiteInfo;
import com.uc.framework.LoadParams;
import com.uc.framework.UiWindow;
import com.uc.framework.resources.FrameworkService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SiteGridViewTest {
    /**
     * The LoadParams of every 1145 message, in arrival order.
     */
    private final ArrayList<LoadParams> loads = new ArrayList<LoadParams>();

    @Before
    public void setUp() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppContext.context = activity;
        FrameworkService.init(activity.getApplicationContext());
        UiWindow.initFacility(activity);
        // Resetting the static instance fields makes each test build its own window and config.
        for (Class<?> type : new Class<?>[]{HomePageWindow.class, NavigationConfig.class}) {
            Field f = type.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        // Only 1145 is registered, so a tap that sent any other message would leave loads empty
        // and fail the size check.
        new UiWindow() {
            @Override
            public Object handleMessageSync(Message msg) {
                loads.add((LoadParams) msg.obj);
                return null;
            }
        }.registerMessage(1145);
    }

    /**
     * Builds a banner entry whose title and url are both the given url, so any cell can be matched
     * to its site by text alone.
     */
    private static SiteInfo site(int type, String url) {
        SiteInfo info = new SiteInfo();
        info.type = type;
        info.title = url;
        info.url = url;
        return info;
    }

    /** H26: the loaded famous sites fill the grid, at most 16 of type 0 in rows of 4; a tap loads
     *  the site in the current window. */
    @Test
    public void gridShowsSixteenSitesAndTapOpensUrl() {
        NavigationConfig config = NavigationConfig.getInstance();
        config.banners = new ArrayList();
        // The type-1 entry is added first. The grid's first cell is still expected to open site0,
        // so an entry of that type must not become a cell.
        config.banners.add(site(1, "http://skipped.test/"));
        for (int i = 0; i < 20; i++) {
            config.banners.add(site(0, "http://site" + i + ".test/"));
        }
        config.loaded = true;
        SiteGridView grid = HomePageWindow.getInstance().getPageView().siteGrid;
        assertEquals(15, grid.getChildCount());
        assertEquals(4, grid.rowCount);
        assertEquals(4, grid.columnCount);
        grid.getChildAt(0).performClick();
        assertEquals(1, loads.size());
        assertEquals("http://site0.test/", loads.get(0).url);
        // newWindow false marks the load as one for the current window.
        assertEquals(false, loads.get(0).newWindow);
    }
}
