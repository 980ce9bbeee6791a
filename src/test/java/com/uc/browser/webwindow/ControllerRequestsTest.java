/*
 * Checks requests the web window controller receives as dispatcher messages and passes on: the
 * add-on shortcut panel (96) and its manager button, the account center, the advice page, visit
 * recording and the main menu panel (100). send posts a message and then runs idle, which
 * alternates dispatcher flushes and main looper idles three times, so replies posted by the first
 * handler are also handled. Tests set up state through files in the app's files directory,
 * SettingModel or reflection, and they remove that state again afterwards. shows searches a view
 * tree for visible text.
 */
package com.uc.browser.webwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.MelvaLor.model.SettingModel;
import com.uc.addon.engine.AddonEntry;
import com.uc.addon.engine.AddonInfo;
import com.uc.addon.engine.InstalledAddon;
import com.uc.browser.ConfigDb;
import com.uc.browser.InnerUCMobile;
import com.uc.browser.account.data.AccountInfo;
import com.uc.browser.account.data.AccountStore;
import com.uc.browser.account.data.LoginService;
import com.uc.browser.history.HistoryRecorder;
import com.uc.browser.settings.view.ReaderWindow;
import com.uc.framework.FrameworkManager;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.UiWindow;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Requests the web window controller passes on: add-on shortcut panel and manager, account, advice, visits, menu button. */
@RunWith(RobolectricTestRunner.class)
public class ControllerRequestsTest {

    private static WebWindowController start() {
        Robolectric.buildActivity(InnerUCMobile.class).setup();
        return (WebWindowController) WebWindowController.getCurrentWebWindow().controller;
    }

    private static void send(int what) {
        MessageDispatcher.sendMessage(what);
        idle();
    }

    /**
     * Handling a dispatcher message can post to the looper and the reverse, so three rounds let
     * chains up to that depth finish.
     */
    private static void idle() {
        for (int i = 0; i < 3; i++) {
            MessageDispatcher.flush();
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * Creates or overwrites the named file in the app's files directory.
     */
    private static void write(String file, String text) throws IOException {
        FileWriter w = new FileWriter(new File(UiWindow.mContext.getFilesDir(), file));
        w.write(text);
        w.close();
    }

    /**
     * Depth-first search for a TextView whose text equals the given text exactly; isShown requires
     * the view and all of its ancestors to be visible.
     */
    private static boolean shows(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** W58 shortcuts: 1533 shows the add-on shortcut panel, 1534 hides it. */
    @Test
    public void shortcutPanelOpensAndCloses() {
        start();

        send(1533);
        // View 1001 in panel 96 is the manager button that the manager test clicks.
        assertTrue(UiWindow.mPanelManager.getPanel(96).findViewById(1001).isShown());
        send(1534);
        assertFalse(UiWindow.mPanelManager.isPanelShown(96));
    }

    /** W58 shortcuts: 1535 gives the open shortcut panel a tile for an add-on installed since it opened. */
    @Test
    public void shortcutUpdateAddsTheNewAddonsTile() {
        start();
        send(1533);
        AddonInfo info = new AddonInfo();
        info.id = "new.tool";
        info.name = "New tool";
        // The add-on is added after the panel has opened, so its tile is missing until 1535
        // refreshes the panel.
        FrameworkManager.getInstance().addAddon(new InstalledAddon(info));
        try {
            assertFalse(shows(UiWindow.mPanelManager.getPanel(96), "New tool"));
            send(1535);
            assertTrue(shows(UiWindow.mPanelManager.getPanel(96), "New tool"));
        } finally {
            // Removes every add-on that answers the bar event intent, the new one included, even
            // when an assertion fails, so later tests do not see it.
            for (Object e : FrameworkManager.getInstance().queryAddons(new Intent("addon.action.ADDON_BAR_EVENT"))) {
                FrameworkManager.getInstance().registry.removeAddon((AddonEntry) e);
            }
        }
    }

    /** W35/A8: the shortcut panel's manager button (1323) opens the add-on manager page in a new window. */
    @Test
    public void managerButtonOpensTheAddonManagerPage() {
        start();
        send(1533);

        UiWindow.mPanelManager.getPanel(96).findViewById(1001).performClick();
        idle();

        // A count of 2 shows that the manager page opened in a new window instead of the current
        // one.
        assertEquals(2, UiWindow.mWindowMgr.getWindowCount());
        assertEquals("http://addons.example/manager", WebWindowController.getCurrentWebWindow().getUrl());
    }

    /** W58 account: 1738 makes the open account center show the account now signed in. */
    @Test
    public void accountStateIsShownAgain() throws Exception {
        start();
        // The accounts file lists alice with the password that the login below uses.
        write("accounts.properties", "alice=a\n");
        // signed out, the account (1474) opens the login window; its sign-in then opens the center
        send(1474);
        LoginService.login("alice", "a", false);
        idle();
        View center = UiWindow.mWindowMgr.getCurrentWindow();
        assertTrue(shows(center, "alice"));
        AccountInfo bob = new AccountInfo();
        bob.userName = "bob";
        // The static current account is replaced with bob without any login, so the open center
        // shows bob only once 1738 makes it read the account again.
        Field current = AccountStore.class.getDeclaredField("currentAccount");
        current.setAccessible(true);
        current.set(null, bob);
        assertFalse(shows(center, "bob"));

        send(1738);

        assertTrue(shows(center, "bob"));
        // Signing out and idling prevent the signed-in state from carrying into later tests.
        LoginService.logout();
        idle();
    }

    /** W58 feedback / W48: turning preload reading on in the reader settings (1525) opens the advice page. */
    @Test
    public void readerSwitchOpensTheAdvicePage() throws IOException {
        start();
        // The config is written and then reloaded through onNotify, so the advise_menu URL is used
        // for the advice page.
        write("configdb.properties", "advise_menu=http://advice.example.com/a\n");
        ConfigDb.getInstance().onNotify(0, 0, null);
        // Preload reading starts off, so the click below turns it on, and turning it on is what
        // posts 1525.
        SettingModel.setValueByKey("EnablePreloadReadMode", "0");
        send(1052);
        WebWindow first = WebWindowController.getCurrentWebWindow();

        ((ReaderWindow) UiWindow.mWindowMgr.getCurrentWindow()).findItem("EnablePreloadReadMode").view.performClick();
        // the reader window is left before the posted 1525 arrives, so the page opens over the web window
        UiWindow.mWindowMgr.popWindow(false);
        idle();

        assertNotSame(first, WebWindowController.getCurrentWebWindow());
        assertTrue(WebWindowController.getCurrentWebWindow().getUrl().startsWith("http://advice.example.com/a"));
        // The config file is removed and reloaded so later tests see no advise_menu entry.
        new File(UiWindow.mContext.getFilesDir(), "configdb.properties").delete();
        ConfigDb.getInstance().onNotify(0, 0, null);
    }

    /** W48: 1710 records the current page as visited. */
    @Test
    public void visitIsRecorded() {
        start();
        String url = "http://example.com/visit";
        WebWindowController.getCurrentWebWindow().loadUrl(url, null);
        idle();
        // The URL is removed first, so its presence afterwards can only come from 1710.
        HistoryRecorder.removeUrl(url);

        send(1710);

        // The URL must be among the 8 most recent entries.
        assertTrue(HistoryRecorder.getRecentUrls(8).contains(url));
        HistoryRecorder.removeUrl(url);
    }

    /** W20: the title bar's menu button (onMenuButtonClick) opens the main menu. */
    @Test
    public void menuButtonOpensTheMainMenu() {
        WebWindowController controller = start();

        controller.onMenuButtonClick();
        idle();

        // Panel 100 is the main menu.
        assertTrue(UiWindow.mPanelManager.isPanelShown(100));
    }
}
