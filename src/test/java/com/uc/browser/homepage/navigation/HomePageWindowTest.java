/*
 * Builds the home page view in a plain Activity whose navigation config is set by hand to a single
 * Recent site. It checks how that card's content moves to the full page and back. setUp gives the
 * framework and UiWindow the activity and clears the HomePageWindow and NavigationConfig
 * singletons, so the view is built from this test's config.
 */
package com.uc.browser.homepage.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.MelvaLor.b.AppContext;
import com.uc.browser.homepage.data.NavigationConfig;
import com.uc.browser.homepage.data.NavigationSite;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.UiWindow;
import com.uc.framework.resources.FrameworkService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class HomePageWindowTest {

    @Before
    public void setUp() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppContext.context = activity;
        FrameworkService.init(activity.getApplicationContext());
        UiWindow.initFacility(activity);
        for (Class<?> type : new Class<?>[]{HomePageWindow.class, NavigationConfig.class}) {
            Field f = type.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    /** H27/H19: a long press on a card's title opens its content on the full page; message 1380
     *  (the menu was dismissed) closes it and the card gets its content back. */
    @Test
    public void cardOpensFullPageAndMenuDismissClosesIt() {
        // A single site of type 0 titled Recent; with the config already marked loaded, the first
        // card built is a RecentHistoryCard.
        NavigationSite recent = new NavigationSite();
        recent.title = "Recent";
        recent.type = 0;
        NavigationConfig.getInstance().sites.add(recent);
        NavigationConfig.getInstance().loaded = true;
        HomepageNavigationView view = HomePageWindow.getInstance().getPageView();
        RecentHistoryCard card = (RecentHistoryCard) view.folderBar.cards.get(0);
        // The long press moves the card's history view into the full page's scroll view.
        card.titleView.performLongClick();
        assertTrue(view.fullPage.isShowing());
        assertEquals("Recent", view.fullPage.titleText.getText().toString());
        assertSame(view.fullPage.scrollView, card.historyView.getParent());

        // Sent synchronously, so the full page is closed and the history view is back inside the
        // card when the call returns.
        MessageDispatcher.sendMessageSync(1380);
        assertFalse(view.fullPage.isShowing());
        assertSame(card, card.historyView.getParent());
    }
}
