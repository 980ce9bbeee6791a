/*
 * Runs the home page inside the full InnerUCMobile activity, whose first window shows the home
 * view. It drives the page through its own methods, dispatcher messages, key events and a
 * configuration change. Checks read the web windows, panels and home views only after the main
 * looper is idled, because the app posts its work there. setUp clears the HomePageWindow and
 * NavigationConfig singletons before the activity starts, so each test's home page is built fresh.
 */
package com.uc.browser.homepage.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.View;

import com.MelvaLor.Line.R;

import com.MelvaLor.Public.Interface.IGenenalSyncResult;
import com.uc.browser.InnerUCMobile;
import com.uc.browser.homepage.data.NavigationConfig;
import com.uc.browser.webwindow.WebWindow;
import com.uc.browser.webwindow.WebWindowController;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.UiWindow;
import com.uc.framework.resources.StringResources;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

/** The home page's callbacks and keys in the running app (its first window shows the home view). */
@RunWith(RobolectricTestRunner.class)
public class HomeFromAppTest {

    private InnerUCMobile activity;

    private HomePageWindow home;

    @Before
    public void setUp() throws Exception {
        // Reset before the activity is built, since its start-up creates these singletons.
        for (Class<?> type : new Class<?>[]{HomePageWindow.class, NavigationConfig.class}) {
            Field f = type.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        activity = Robolectric.buildActivity(InnerUCMobile.class).setup().get();
        // Runs start-up work posted to the main looper before the home window is taken.
        ShadowLooper.idleMainLooper();
        home = HomePageWindow.getInstance();
    }

    /** H23: pages opened from the home page load in a new window (1146) or in the current one (1145). */
    @Test
    public void homeOpensPagesInNewAndCurrentWindow() {
        // The window shown at start, kept to prove that the later pages load elsewhere.
        WebWindow first = WebWindowController.getCurrentWebWindow();

        home.openInNewWindow("http://new.example/");
        ShadowLooper.idleMainLooper();
        // The new window is added beside the first one.
        assertEquals(2, UiWindow.mWindowMgr.getWindowCount());
        WebWindow opened = WebWindowController.getCurrentWebWindow();
        assertEquals("http://new.example/", opened.getUrl());

        home.openUrl("http://here.example/", null);
        home.loadUrlWithReferrer("http://site.example/", "http://ref.example/");
        ShadowLooper.idleMainLooper();
        // Both later loads stay in the current window, so the count stays at 2 and the URL of the
        // last load remains.
        assertEquals(2, UiWindow.mWindowMgr.getWindowCount());
        assertSame(opened, WebWindowController.getCurrentWebWindow());
        assertEquals("http://site.example/", opened.getUrl());
        assertTrue(first != opened);
    }

    /** H20: a page load hides the home view; the next new window shows it again. */
    @Test
    public void newWindowShowsTheHomeViewAfterAPageLoad() {
        HomepageNavigationView view = home.getPageView();
        // Loading a page in the current window hides the home view.
        WebWindowController.getCurrentWebWindow().loadUrl("http://page.example/", null);
        assertFalse(view.isShown());

        // 1035 opens a new window, which shows the home view again.
        MessageDispatcher.sendEmptyMessage(1035, 0L);
        ShadowLooper.idleMainLooper();

        assertTrue(view.isShown());
    }

    /** H14 + H20: turning the device lays out every window's bars, not only the current one's, and the home page takes the new width. */
    @Test
    @Config(qualifiers = "w600dp-h900dp-port")
    public void turningLaysOutEveryWindowAndTheHomePage() {
        // The first window is kept, and 1035 then makes another window current, so the assertions
        // check a window that is not current.
        WebWindow first = WebWindowController.getCurrentWebWindow();
        MessageDispatcher.sendEmptyMessage(1035, 0L);
        ShadowLooper.idleMainLooper();

        // Switches the qualifiers to landscape, then passes a copy of the updated configuration to
        // onConfigurationChanged directly.
        RuntimeEnvironment.setQualifiers("+land");
        activity.onConfigurationChanged(new Configuration(activity.getResources().getConfiguration()));

        // In landscape, the first window shows the toolbar in its title bar and hides its separate
        // toolbar.
        assertEquals(View.VISIBLE, first.titleBar.toolbar.getVisibility());
        assertEquals(View.GONE, first.getToolbar().getVisibility());
        assertEquals((int) StringResources.getDimension(R.dimen.intl_nav_hp_famous_lans_width),
                home.getPageView().siteGrid.getLayoutParams().width);
    }

    /** H23: a sync result from the home page reaches the web window controller (1341), which answers -1 and wakes it. */
    @Test
    public void syncResultIsAnsweredByTheWebWindowController() throws Exception {
        IGenenalSyncResult result = new IGenenalSyncResult();
        // Starts at 7, so the -1 check proves the controller wrote the answer.
        result.setIntResult(7);

        home.onSyncResult(result);
        // flush handles the 1341 message the home page sent.
        MessageDispatcher.flush();

        // await with a zero wait returns true here only because the result was already woken.
        assertTrue(result.await(0));
        assertEquals(-1, result.getIntResult());
    }

    /**
     * Returns the first RecentHistoryCard in the folder bar's card order, or null when there is
     * none.
     */
    private HomeCard recentCard() {
        for (Object card : home.getPageView().folderBar.cards) {
            if (card instanceof RecentHistoryCard) {
                return (HomeCard) card;
            }
        }
        return null;
    }

    /** The engine reports the current window's page as loaded. */
    private static void finishLoad() {
        // Lets the queued load reach the web view before the finish callback reads its URL.
        ShadowLooper.idleMainLooper();
        WebWindow window = WebWindowController.getCurrentWebWindow();
        // Calls the WebViewClient's onPageFinished, as the engine would once the page has loaded.
        Shadows.shadowOf(window.webView).getWebViewClient().onPageFinished(window.webView, window.getUrl());
    }

    /** H25 + H19: two pages opened from the home page are, once loaded, listed by the Recent card, newest first. */
    @Test
    public void loadedPagesAreListedByTheRecentCard() {
        // Both pages load in the current window, one after the other, and finishLoad completes
        // each.
        home.openUrl("http://one.example/", null);
        finishLoad();
        home.openUrl("http://two.example/", null);
        finishLoad();
        // A new window shows the home view, with the Recent card, again.
        MessageDispatcher.sendEmptyMessage(1035, 0L);
        ShadowLooper.idleMainLooper();

        recentCard().titleView.performClick();
        RecentHistoryView list = ((RecentHistoryCard) recentCard()).historyView;
        // Child 0 holds the newer page and child 1 the older one.
        assertEquals("http://two.example/", ((RecentHistoryItem) list.getChildAt(0)).url);
        assertEquals("http://one.example/", ((RecentHistoryItem) list.getChildAt(1)).url);
    }

    /** H19 + H27 + W20: 1682 hides the open main menu, and its close shuts the home page's full page. */
    @Test
    public void closingTheMenuClosesTheFullPage() {
        HomepageNavigationView view = home.getPageView();
        // The long press opens the full page; the one-second idle also runs delayed steps.
        recentCard().titleView.performLongClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // MENU down then up opens the main menu, which is panel 100.
        activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        activity.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        ShadowLooper.idleMainLooper();
        assertTrue(UiWindow.mPanelManager.getPanel(100).isShowing());
        assertTrue(view.fullPage.isShowing());

        // 1682 hides the menu, and closing the menu also shuts the full page.
        MessageDispatcher.sendMessage(1682);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertFalse(UiWindow.mPanelManager.getPanel(100).isShowing());
        assertFalse(view.fullPage.isShowing());
    }

    /** H28: BACK in the home view closes the open full page, and the browser stays. */
    @Test
    public void backClosesTheFullPage() {
        HomepageNavigationView view = home.getPageView();
        HomeCard recent = recentCard();
        recent.titleView.performLongClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(view.fullPage.isShowing());

        // BACK is sent as a down and up pair through dispatchKeyEvent.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertFalse(view.fullPage.isShowing());
        // The full page takes the key, so the activity does not finish.
        assertFalse(activity.isFinishing());
    }
}
