/*
 * Checks the page actions of the main menu end to end on a freshly built activity, reading their
 * effects from settings, windows, dialogs, toasts, bar visibility and the decor view. Each test
 * calls start() first, which sets up the activity and keeps its current web window and that
 * window's controller. Actions come in one of three ways: the MENU key followed by a click inside
 * panel 100, a synthetic MenuItem handed straight to the controller, or a dispatcher message.
 * After each one the main looper is idled so posted work has run before anything is asserted.
 * Messages whose ids were registered with the recorder are collected in sent, and the recorder is
 * released after every test.
 */
package com.uc.browser.webwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.MelvaLor.model.SettingModel;
import com.uc.browser.InnerUCMobile;
import com.uc.browser.settings.SettingsWindow;
import com.uc.browser.settings.view.FontWindow;
import com.uc.browser.settings.view.SavePathWindow;
import com.uc.framework.WindowRegistry;
import com.uc.util.system.StoragePaths;
import com.uc.widget.c.ContentDialog;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.MessageRecorder;
import com.uc.framework.Panel;
import com.uc.framework.UiWindow;
import com.uc.framework.resources.StringResources;
import com.uc.widget.menu.panel.MenuItem;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The page actions of the main menu: page info, full screen, system UI, panels, image, incognito, reading. */
@RunWith(RobolectricTestRunner.class)
public class PageMenuSettingsTest {

    /**
     * Set by start(); the key events and the decor-view checks go through this activity.
     */
    private InnerUCMobile activity;
    private WebWindowController controller;
    /**
     * Collects dispatched messages whose ids a test registered with it; tests that register
     * nothing leave it empty.
     */
    private final MessageRecorder recorder = new MessageRecorder();
    /**
     * Holds the same list object the recorder exposed when this field was initialised, so reads
     * after a tap see what the recorder captured.
     */
    private final List<Message> sent = recorder.sent;

    /**
     * Builds and sets up a new activity, then takes the current web window and casts its
     * controller; the cast throws if that window is driven by another controller type.
     */
    private WebWindow start() {
        activity = Robolectric.buildActivity(InnerUCMobile.class).setup().get();
        WebWindow window = WebWindowController.getCurrentWebWindow();
        controller = (WebWindowController) window.controller;
        return window;
    }

    /** MENU, then a tap on the menu's row or quick-bar button id. */
    private void tapMainMenu(int id) {
        // A down followed by an up, the pair a real key press delivers, opens the main menu.
        activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        activity.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        // The menu panel is shown by posted work, so the looper must run before the panel is
        // looked up.
        ShadowLooper.idleMainLooper();
        // If the id is not inside panel 100, findViewById returns null and the test fails with a
        // NullPointerException rather than an assertion.
        UiWindow.mPanelManager.getPanel(100).findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Skips the panel and hands the controller an item built from the id alone, with null and
     * empty values for the rest, so only the id can steer the click.
     */
    private void tapItem(int id) {
        controller.onMenuItemClick(new MenuItem(UiWindow.mContext, id, null, null, ""));
        ShadowLooper.idleMainLooper();
    }

    /**
     * Returns the text of the most recent toast shown in this test, or null if none has appeared.
     */
    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Runs after every test so that message ids registered here are not still recorded later.
     */
    @After
    public void releaseRecorder() throws Exception {
        recorder.release();
    }

    /** W23: "add bookmark" rows send 1036 {title, url} with flag 0 or 1; the page dialogs are asked for. */
    @Test
    public void pageInfoRowsPostThePageAndDialogsAreAskedFor() {
        WebWindow window = start();
        window.loadUrl("http://example.com/p", null);
        // Registered before the taps so that both posts are captured in order.
        recorder.registerMessage(1036);

        // 85002 then 85001 give sent[0].arg1 == 0 and sent[1].arg1 == 1, and index 1 of the
        // String[] carried in obj is the loaded URL.
        tapMainMenu(85002);
        tapMainMenu(85001);

        assertEquals(2, sent.size());
        assertEquals(0, sent.get(0).arg1);
        assertEquals(1, sent.get(1).arg1);
        assertEquals("http://example.com/p", ((String[]) sent.get(0).obj)[1]);
        // 10015 and 10021 do not open real dialogs here; the controller's dialog helper records
        // the last kind it was asked for.
        tapItem(10015);
        assertEquals("pageProperties", controller.getDialogHelper().lastRequest);
        tapItem(10021);
        assertEquals("translate", controller.getDialogHelper().lastRequest);
    }

    /**
     * W28 + W23: "save page" opens the save dialog, whose OK writes the page into the save path
     * as title.mht; font size opens the settings' font window, the save settings (SettingsWindow's
     * action 15, 1314) the save-path window.
     */
    @Test
    public void savePageFontAndSavePathOpenTheirWindows() {
        WebWindow window = start();
        window.loadUrl("http://example.com/p", null);
        File saved = new File(StoragePaths.getDownloadDirectory(), "http   example.com p.mht");
        // Removed first so that a file left behind by an earlier run cannot make the existence
        // check pass.
        saved.delete();

        tapItem(10023);
        // The page is written only when the dialog's OK is clicked; opening the dialog alone does
        // not create the file.
        ShadowDialog.getLatestDialog().findViewById(ContentDialog.OK_BUTTON_ID).performClick();
        assertTrue(saved.isFile());

        tapItem(10018);
        assertTrue(UiWindow.mWindowMgr.getCurrentWindow() instanceof FontWindow);
        ((SettingsWindow) WindowRegistry.obtain(53)).onAction(15, null);
        ShadowLooper.idleMainLooper();
        assertTrue(UiWindow.mWindowMgr.getCurrentWindow() instanceof SavePathWindow);
    }

    /** W33: the quick bar's full screen hides the bars and the status bar and stores it; 10009 undoes it. */
    @Test
    public void fullScreenFromTheMenuHidesTheBarsAndIsStored() {
        WebWindow window = start();

        // A single action has to change four things: the window's full-screen flag, the title bar,
        // the stored FullScreen setting and the device status bar.
        tapMainMenu(10008);
        assertTrue(window.isFullScreen());
        assertEquals(View.GONE, window.titleBar.getVisibility());
        assertTrue(SettingModel.getBooleanValueByKey("FullScreen"));
        assertFalse(UiWindow.mDeviceMgr.isStatusBarVisible());

        // The menu item must undo all four, including the stored value, or a later start would
        // come back in full screen.
        tapItem(10009);
        assertFalse(window.isFullScreen());
        assertEquals(View.VISIBLE, window.titleBar.getVisibility());
        assertFalse(SettingModel.getBooleanValueByKey("FullScreen"));
        assertTrue(UiWindow.mDeviceMgr.isStatusBarVisible());
    }

    /** W33: 1370 hides the title and bottom bars, 1371 shows them again. */
    @Test
    public void barMessagesHideAndShowTheBars() {
        WebWindow window = start();

        // sendMessage is asynchronous, so the looper is idled before the bars are read.
        MessageDispatcher.sendMessage(1370);
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, window.getBottomBar().toolbar.getVisibility());
        assertFalse(UiWindow.mDeviceMgr.isStatusBarVisible());

        MessageDispatcher.sendMessage(1371);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, window.getBottomBar().toolbar.getVisibility());
        assertTrue(UiWindow.mDeviceMgr.isStatusBarVisible());
    }

    /** W33: 1376 gives the page area the background colour it carries, an opaque one too. */
    @Test
    public void pageBackgroundTakesAnOpaqueColour() {
        WebWindow window = start();

        // The colour travels in arg1; its top byte is 0xFF, full alpha, so the drawable must keep
        // it unchanged rather than treat it as transparent.
        MessageDispatcher.sendMessage(1376, 0xFF336699, 0, null);
        ShadowLooper.idleMainLooper();

        assertEquals(0xFF336699, ((ColorDrawable) window.getContentLayer().getBackground()).getColor());
    }

    /** W34: 1627 goes immersive (3846), 1629 lays out behind the bars (1792), 1628 clears all. */
    @Test
    public void systemUiMessagesSetTheDecorViewVisibility() {
        start();
        View decor = activity.getWindow().getDecorView();

        // sendMessageSync returns after handling, so each visibility value can be read without
        // idling; each message replaces the whole flag set instead of adding to it, which is why
        // 1628 ends at 0.
        MessageDispatcher.sendMessageSync(1627);
        assertEquals(3846, decor.getSystemUiVisibility());
        MessageDispatcher.sendMessageSync(1629);
        assertEquals(1792, decor.getSystemUiVisibility());
        MessageDispatcher.sendMessageSync(1628);
        assertEquals(0, decor.getSystemUiVisibility());
    }

    /** W35: 1307 opens the toolbox panel; a tap on the page closes it. */
    @Test
    public void toolboxOpensAndAPageTapClosesIt() {
        WebWindow window = start();

        MessageDispatcher.sendMessage(1307);
        ShadowLooper.idleMainLooper();
        Panel toolbox = UiWindow.mPanelManager.getPanel(96);
        assertTrue(toolbox.isShowing());

        // A down event at (10, 10) with equal down and event times and no meta state; the down
        // alone has to close the panel, with no up or move following.
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertFalse(toolbox.isShowing());
    }

    /** W36: no-image on stores quality 0 (first time toast 227, then 226); off restores it (228). */
    @Test
    public void imageModeItemsStoreTheModeAndToast() {
        start();

        // The first switch to no-image shows 227, switching back shows 228, and switching on again
        // shows 226, so the first-time text appears only once.
        tapItem(10017);
        assertTrue(SettingModel.isNoImageMode());
        assertEquals(StringResources.getString(227), toast());
        tapItem(10016);
        assertFalse(SettingModel.isNoImageMode());
        assertEquals(StringResources.getString(228), toast());
        tapItem(10017);
        assertEquals(StringResources.getString(226), toast());
    }

    /** W37: incognito on stores IsNoFootmark and toasts 726; off with every window plain asks (dialog 727). */
    @Test
    public void incognitoItemFlipsTheSetting() {
        start();

        // The first tap turns incognito on and toasts. The second tap turns it off, but with every
        // window in normal mode it asks through a dialog, so only the dialog is checked.
        tapItem(10019);
        assertTrue(SettingModel.getBooleanValueByKey("IsNoFootmark"));
        assertEquals(StringResources.getString(726), toast());

        tapItem(10019);
        assertFalse(SettingModel.getBooleanValueByKey("IsNoFootmark"));
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }

    /** W38: 1058 stores the read, touch-scroll and volume-key settings; 1211 switches the soft-input mode. */
    @Test
    public void readingAndScrollSettingsAreStored() {
        WebWindow window = start();

        // arg1 is 1 and obj is Integer 1; this pair must store IsReadMode "1", TouchScrollMode "0"
        // and VolumeKeyScrollMode "1".
        MessageDispatcher.sendMessage(1058, 1, 0, Integer.valueOf(1));
        ShadowLooper.idleMainLooper();
        assertEquals("1", SettingModel.getValueByKey("IsReadMode"));
        assertEquals("0", SettingModel.getValueByKey("TouchScrollMode"));
        assertEquals("1", SettingModel.getValueByKey("VolumeKeyScrollMode"));

        // The mode is read first so the test holds whichever mode start-up chose. From 32 it
        // expects 16, and from any other value (16, for example) it expects 32.
        int before = window.inputModeState.mode;
        MessageDispatcher.sendMessage(1211);
        ShadowLooper.idleMainLooper();
        assertEquals(before == 32 ? 16 : 32, window.inputModeState.mode);
    }

    /** W39: the quick bar's read mode turns it on for the page; 10044 flips the smart reader (616, then 615). */
    @Test
    public void readModeAndSmartReader() {
        WebWindow window = start();

        // Goes through the quick bar, so reader mode is checked on the window itself and not in a
        // setting.
        tapMainMenu(10005);
        assertTrue(window.isReaderMode);

        // EnableSmartReader is read with a false default, so an unset key counts as off; the first
        // tap turns it on (616) and the second turns it off (615).
        tapItem(10044);
        assertTrue(SettingModel.getBooleanValueByKey("EnableSmartReader", false));
        assertEquals(StringResources.getString(616), toast());
        tapItem(10044);
        assertFalse(SettingModel.getBooleanValueByKey("EnableSmartReader", false));
        assertEquals(StringResources.getString(615), toast());
    }
}
