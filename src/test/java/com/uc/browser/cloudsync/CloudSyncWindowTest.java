/*
 * Tests the cloud-sync window inside the running app, against a JSON file that SyncManager uses as
 * its server. setUp starts the main activity, sets the device id, and signs a user in through
 * LoginService. It writes a server file holding one other device whose two tabs are stored out of
 * position order, then sends 1471 so the current window is the cloud-sync window. sync clicks the
 * toolbar spinner and idles the main looper, after which tests read window.rows or read the server
 * file again to see what was uploaded. tearDown signs out and clears the server file so later
 * tests do not sync against it.
 */
package com.uc.browser.cloudsync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;

import com.MelvaLor.Line.R;
import com.MelvaLor.model.SettingFlags;
import com.uc.browser.InnerUCMobile;
import com.uc.browser.account.data.LoginService;
import com.uc.browser.sync.SyncManager;
import com.uc.browser.webwindow.WebWindow;
import com.uc.browser.webwindow.WebWindowController;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.UiWindow;
import com.uc.framework.WindowRegistry;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileWriter;
import java.util.Scanner;

/** The cloud-sync window opened and synced from the running app. */
@RunWith(RobolectricTestRunner.class)
public class CloudSyncWindowTest {
    private CloudSyncWindow window;

    @Before
    public void setUp() throws Exception {
        InnerUCMobile activity = Robolectric.buildActivity(InnerUCMobile.class).setup().get();
        // The ANDROID_ID becomes this device's key, "this-phone", which the tests read tabs from
        // in the server JSON.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "this-phone");
        // alice signs in on the sign-in server
        FileWriter accounts = new FileWriter(LoginService.getAccountFile());
        accounts.write("alice=secret\n");
        accounts.close();
        WindowRegistry.obtain(33);
        LoginService.login("alice", "secret", false);
        // the server knows alice's tablet, which synced two tabs
        SyncManager.serverFile = new File(activity.getFilesDir(), "server.json");
        FileWriter writer = new FileWriter(SyncManager.serverFile);
        // The tab with position 1 is stored first, so a list ordered by position puts A before B.
        writer.write("{\"alice\":{\"tablet-1\":{\"name\":\"Tablet\",\"type\":\"pad\",\"time\":1700000000,"
                + "\"tabs\":[{\"url\":\"http://b/\",\"title\":\"B\",\"position\":1},"
                + "{\"url\":\"http://a/\",\"title\":\"A\",\"position\":0}]}}}");
        writer.close();
        // menu 10022 and the account center's cloud item send 1471
        MessageDispatcher.sendMessage(1471);
        MessageDispatcher.flush();
        window = (CloudSyncWindow) UiWindow.mWindowMgr.getCurrentWindow();
    }

    @After
    public void tearDown() {
        LoginService.logout();
        SyncManager.serverFile = null;
    }

    private void sync() {
        window.spinner.performClick();
        // The sync's work is posted to the main looper, so idling it lets the sync finish before
        // the caller reads its results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** C1: the window list's cloud-sync button (1479, group 44) opens the same window. */
    @Test
    public void windowListButtonOpensTheCloudSyncWindow() {
        // The window is popped first, so 1479 has to bring it back; assertSame shows the same
        // instance is reused.
        UiWindow.mWindowMgr.popWindow(false);
        MessageDispatcher.sendMessage(1479);
        MessageDispatcher.flush();

        assertSame(window, UiWindow.mWindowMgr.getCurrentWindow());
    }

    /** C4: the toolbar's sync item spins while the sync runs and stops when it has finished. */
    @Test
    public void syncSpinsAndListsTheOtherDeviceWhileUploadingThisOne() throws Exception {
        View icon = window.spinner.getChildAt(0);
        window.spinner.performClick();
        // The spinner starts at once on click, before the looper runs the sync.
        assertNotNull(icon.getAnimation());

        shadowOf(Looper.getMainLooper()).idle();

        assertNull(icon.getAnimation());
        // One device header followed by its two tabs; this phone's own entry is not listed.
        assertEquals(3, window.rows.size());
        DeviceTabGroup tablet = (DeviceTabGroup) window.rows.get(0);
        assertEquals("Tablet", tablet.deviceName);
        // The icon is chosen from the device's "pad" type.
        assertEquals("bookmark_dir_pad.png", tablet.iconPath);
        assertEquals("http://a/", ((TabInfo) window.rows.get(1)).url);
        // this phone's one open window went up as tab position 0 (C3 through TAB_SYNC; every web window
        // controller earlier tests left registered writes it too)
        JSONObject server = new JSONObject(new Scanner(SyncManager.serverFile).useDelimiter("\\Z").next());
        JSONArray mine = server.getJSONObject("alice").getJSONObject("this-phone").getJSONArray("tabs");
        assertNotEquals(0, mine.length());
        for (int i = 0; i < mine.length(); i++) {
            assertEquals(0, mine.getJSONObject(i).getInt("position"));
        }
    }

    /** C3: once a window has loaded a page, the sync uploads that page's url and title for it. */
    @Test
    public void syncUploadsTheLoadedPage() throws Exception {
        WebWindow page = (WebWindow) UiWindow.mWindowMgr.getWindowAt(0);
        page.loadUrl("http://loaded.example/", null);
        // The WebViewClient callback is called directly so the window records the page as loaded.
        shadowOf(page.webView).getWebViewClient().onPageFinished(page.webView, "http://loaded.example/");
        shadowOf(Looper.getMainLooper()).idle();

        sync();

        JSONObject server = new JSONObject(new Scanner(SyncManager.serverFile).useDelimiter("\\Z").next());
        JSONArray mine = server.getJSONObject("alice").getJSONObject("this-phone").getJSONArray("tabs");
        String uploaded = "";
        for (int i = 0; i < mine.length(); i++) {
            uploaded += mine.getJSONObject(i).getString("url") + " " + mine.getJSONObject(i).getString("title") + "\n";
        }
        // The uploaded lines are passed as the failure message; the expected title equals the url
        // because no separate title is reported for this page.
        assertTrue(uploaded, uploaded.contains("http://loaded.example/ http://loaded.example/\n"));
    }

    /** C5: a tab row has the adapter's height and draws with the selected colours when pressed. */
    @Test
    public void tabRowTakesTheAdapterHeightAndSelectedColours() {
        sync();
        // Position 1 is the first tab row; a null convertView makes the adapter build a fresh row.
        CloudSyncWindow.TabRow row = (CloudSyncWindow.TabRow) window.list.getAdapter().getView(1, null, window.list);
        // A height spec of 0 is UNSPECIFIED, so the measured height comes from the row itself.
        row.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0);
        assertEquals(window.getResources().getDimensionPixelSize(R.dimen.cloudsync_tab_item_height),
                row.getMeasuredHeight());

        row.setPressed(true);
        // The row is drawn while pressed before its colours are checked.
        row.draw(new Canvas(Bitmap.createBitmap(480, 200, Bitmap.Config.ARGB_8888)));

        assertEquals(1, row.item.getState());
        assertEquals(row.item.selectedNameColor, row.item.deviceNameView.textColor);
        assertEquals(row.item.selectedUrlColor, row.item.urlView.textColor);
    }

    /** C2: a tap on a synced tab, the cloud-sync window on top, loads the tab in a web window in front. */
    @Test
    public void tapOnATabOpensIt() {
        sync();
        window.list.performItemClick(window.list.getAdapter().getView(1, null, window.list), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("http://a/", WebWindowController.getCurrentWebWindow().getUrl());
    }

    /** C2: a long press removes the tab, and on the header the whole device. */
    @Test
    public void longPressRemovesATabThenTheDevice() {
        sync();
        View tabRow = window.list.getAdapter().getView(1, null, window.list);
        // A long press on the tab row removes only that tab: the rows drop from 3 to 2, and B
        // moves up to row 1.
        window.list.getOnItemLongClickListener().onItemLongClick(window.list, tabRow, 1, 1);
        assertEquals(2, window.rows.size());
        assertEquals("http://b/", ((TabInfo) window.rows.get(1)).url);

        View header = window.list.getAdapter().getView(0, null, window.list);
        // A long press on the header at position 0 removes the device with its remaining tab,
        // leaving no rows.
        window.list.getOnItemLongClickListener().onItemLongClick(window.list, header, 0, 0);

        assertEquals(0, window.rows.size());
    }

    /** C2 after a new sync: the window takes the rows the sync wrote again, so a long press removes the tab. */
    @Test
    public void afterANewSyncALongPressRemovesTheTab() {
        sync();
        // The second sync replaces the rows; measure and layout give the list child views to
        // long-press.
        sync();
        window.list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        window.list.layout(0, 0, 480, 800);

        // Child 1 is tab A's row, laid out by the list itself rather than built through getView.
        window.list.getChildAt(1).performLongClick();

        assertEquals(2, window.rows.size());
        assertEquals("http://b/", ((TabInfo) window.rows.get(1)).url);
    }

    /** C3: after Exit from the menu, a second start in the same process uploads its one window once. */
    @Test
    public void secondStartAfterExitUploadsEachTabOnce() throws Exception {
        UiWindow.mWindowMgr.popWindow(false);
        SettingFlags.setFlag("CA67EDEE50E8254CF07FF07D7F73D39C", true);
        ((android.app.Activity) UiWindow.mContext).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        shadowOf(Looper.getMainLooper()).idle();
        UiWindow.mPanelManager.getPanel(100).findViewById(10010).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Runs the whole setUp again in the same process: a new activity, a new login and a
        // rewritten server file.
        setUp();
        sync();

        JSONObject server = new JSONObject(new Scanner(SyncManager.serverFile).useDelimiter("\\Z").next());
        // Exactly one tab, so the window from the first start is not uploaded a second time.
        assertEquals(1, server.getJSONObject("alice").getJSONObject("this-phone").getJSONArray("tabs").length());
    }
}
