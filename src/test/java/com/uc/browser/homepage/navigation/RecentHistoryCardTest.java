package com.uc.browser.homepage.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Message;

import com.MelvaLor.b.AppContext;
import com.uc.browser.history.HistoryRecorder;
import com.uc.browser.homepage.data.NavigationConfig;
import com.uc.browser.homepage.data.NavigationSite;
import com.uc.framework.LoadParams;
import com.uc.framework.UiWindow;
import com.uc.framework.resources.FrameworkService;
import com.uc.widget.contextmenu.ContextMenuManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class RecentHistoryCardTest {
    /**
     * Copies of the messages caught for 1145 and 1146, in arrival order, so index 0 holds the row
     * tap and index 1 the long-press menu action.
     */
    private final ArrayList<Message> loads = new ArrayList<Message>();

    @Before
    public void setUp() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppContext.context = activity;
        FrameworkService.init(activity.getApplicationContext());
        UiWindow.initFacility(activity);
        // Clearing the static instance fields lets getInstance() build a new window and config for
        // each test, so no sites or pages carry over from an earlier test.
        for (Class<?> type : new Class<?>[]{HomePageWindow.class, NavigationConfig.class}) {
            Field f = type.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        UiWindow loader = new UiWindow() {
            @Override
            public Object handleMessageSync(Message msg) {
                // Message.obtain(msg) stores a copy, so what and obj can still be read after the
                // handler returns.
                loads.add(Message.obtain(msg));
                return null;
            }
        };
        loader.registerMessage(1145);
        loader.registerMessage(1146);
    }

    /** H25/H24: the recent card lists the visited sites; a row tap loads it here, and the row's
     *  long-press menu opens it in a new window. */
    @Test
    public void recentRowsOpenAndLongPressOpensInNewWindow() {
        // b is recorded after a, so as the newest visit it is expected in the list's first row.
        HistoryRecorder.addRecord(null, "http://a.test/");
        HistoryRecorder.addRecord(null, "http://b.test/");
        NavigationSite recent = new NavigationSite();
        recent.id = "recent";
        recent.title = "Recent";
        recent.type = 0;
        // The config is filled and marked loaded before HomePageWindow.getInstance() is first
        // called, so the page is built from this one site.
        NavigationConfig config = NavigationConfig.getInstance();
        config.sites = new ArrayList();
        config.sites.add(recent);
        config.loaded = true;
        FolderBar bar = HomePageWindow.getInstance().getPageView().folderBar;
        // Only one site is configured, so the folder bar's first card is the one built for the
        // recent site.
        RecentHistoryCard card = (RecentHistoryCard) bar.cards.get(0);
        // The title click opens the card before its history list is read.
        card.titleView.performClick();
        RecentHistoryView list = card.historyView;
        assertTrue(list.visibleItems.size() >= 2);
        RecentHistoryItem newest = (RecentHistoryItem) list.getChildAt(0);
        assertEquals("http://b.test/", newest.url);

        newest.performClick();
        assertEquals(1145, loads.get(0).what);
        assertEquals("http://b.test/", ((LoadParams) loads.get(0).obj).url);

        // The long click brings up the context menu, and its first entry is the one clicked, which
        // is expected to send 1146 rather than another 1145.
        newest.performLongClick();
        ContextMenuManager menu = HomePageWindow.getInstance().getContextMenuManager();
        menu.menuView.getChildAt(0).performClick();
        Message open = loads.get(1);
        assertEquals(1146, open.what);
        assertEquals("http://b.test/", ((LoadParams) open.obj).url);
        assertTrue(((LoadParams) open.obj).newWindow);
    }
}
