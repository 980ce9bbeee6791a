/*
 * Launches the full InnerUCMobile activity and drives the current WebWindowController's menu
 * paths. Results are checked through the static UiWindow window and panel managers and through
 * BookmarkModel. start depends on activity setup having made a current web window whose controller
 * is a WebWindowController. Bookmarks are seeded directly into the "bookmarks" shared preferences,
 * under a key made of a leading 0, a newline and the URL, before the bookmark menu is built.
 */
package com.uc.browser.webwindow;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.MelvaLor.model.BookmarkModel;
import com.uc.browser.InnerUCMobile;
import com.uc.browser.settings.view.SettingsMainWindow;
import com.uc.framework.BookmarkMenuPanel;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.UiWindow;
import com.uc.widget.menu.panel.MenuItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MenuActionsTest {

    private static WebWindowController start() {
        Robolectric.buildActivity(InnerUCMobile.class).setup();
        // The cast fails if the current window's controller is of another type.
        return (WebWindowController) WebWindowController.getCurrentWebWindow().controller;
    }

    /** W21: a menu item the controller forwards (10011 -> 1050) reaches the settings controller. */
    @Test
    public void settingsItemIsForwardedToItsOwner() {
        WebWindowController controller = start();

        // The item carries id 10011 and an empty title. Forwarding is queued, so the looper is
        // idled before the top window is checked.
        controller.onMenuItemClick(new MenuItem(UiWindow.mContext, 10011, null, null, ""));
        ShadowLooper.idleMainLooper();

        assertTrue(UiWindow.mWindowMgr.getCurrentWindow() instanceof SettingsMainWindow);
    }

    /** W22: for a bookmarked page the bookmark menu offers remove, which deletes it; then add again. */
    @Test
    public void bookmarkMenuRemovesTheBookmarkedPage() {
        WebWindowController controller = start();
        String url = "http://example.com/";
        WebWindowController.getCurrentWebWindow().loadUrl(url, null);
        // commit writes synchronously, so the seeded bookmark is present when showBookmarkMenu
        // builds its items.
        UiWindow.mContext.getSharedPreferences("bookmarks", Context.MODE_PRIVATE)
                .edit().putString("0\n" + url, "Example").commit();

        controller.showBookmarkMenu();
        // Panel 1 is the bookmark menu panel, and its visible flag shows it was opened.
        BookmarkMenuPanel panel = (BookmarkMenuPanel) UiWindow.mPanelManager.getPanel(1);
        assertTrue(panel.visible);
        // Clicking item 10038 removes the bookmark. Rebuilding the menu afterwards must then offer
        // item 10039 instead.
        panel.menuItems.findById(10038).performClick();

        assertFalse(BookmarkModel.checkHasSameBookmarkUrl(0, url));
        controller.showBookmarkMenu();
        assertNotNull(panel.menuItems.findById(10039));
    }

    /** W22 add: the menu's add-bookmark button (1298, then 1037 to group 68) keeps the page; the bookmark menu then offers remove. */
    @Test
    public void addBookmarkButtonKeepsThePage() {
        WebWindowController controller = start();
        String url = "http://example.com/a";
        WebWindowController.getCurrentWebWindow().loadUrl(url, null);

        // The synchronous 1767 opens panel 100. Clicking its view 10001 starts the add-bookmark
        // chain described above the test.
        MessageDispatcher.sendMessageSync(1767);
        UiWindow.mPanelManager.getPanel(100).findViewById(10001).performClick();
        // Idling runs the queued messages of that chain before the model is queried.
        ShadowLooper.idleMainLooper();

        assertTrue(BookmarkModel.checkHasSameBookmarkUrl(0, url));
        controller.showBookmarkMenu();
        assertNotNull(((BookmarkMenuPanel) UiWindow.mPanelManager.getPanel(1)).menuItems.findById(10038));
    }
}
