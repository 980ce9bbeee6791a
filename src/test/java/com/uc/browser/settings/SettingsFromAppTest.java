/*
 * Robolectric tests that start the browser's main activity and reach settings two ways: as a user
 * would, with the MENU key and the menu panel's Settings row, or by sending message numbers to
 * MessageDispatcher. A row is found by searching the current window for a TextView with the wanted
 * title whose parent carries a SettingItem tag. Every tap or message is followed by idle so
 * dispatcher messages and looper work settle. A MessageRecorder captures the messages a test
 * registers, and the upgrade test runs a loopback HTTP server and polls until its answer shows as
 * a dialog or toast.
 */
package com.uc.browser.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.role.RoleManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Message;
import android.provider.DocumentsContract;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.MelvaLor.Line.R;

import com.MelvaLor.model.SettingModel;
import com.MelvaLor.service.UpgradeServer;
import com.uc.browser.InnerUCMobile;
import com.uc.browser.account.AccountCenterWindow;
import com.uc.browser.account.LoginWindow;
import com.uc.browser.account.SettingItem;
import com.uc.browser.account.data.LoginService;
import com.uc.browser.settings.view.ReaderWindow;
import com.uc.browser.settings.view.SavePathWindow;
import com.uc.browser.settings.view.SettingsMainWindow;
import com.uc.browser.webwindow.WebWindow;
import com.uc.browser.webwindow.WebWindowController;
import com.uc.config.BuildConfig;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.MessageRecorder;
import com.uc.framework.UiWindow;
import com.uc.framework.WindowRegistry;
import com.uc.framework.resources.FrameworkService;
import com.uc.framework.resources.StringResources;
import com.uc.widget.c.ContentDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.FileWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.List;

/** Settings jobs driven through the started app. */
@RunWith(RobolectricTestRunner.class)
public class SettingsFromAppTest {
    private InnerUCMobile activity;
    /**
     * Captures only messages passed to registerMessage; sent lists them in the order they were
     * sent, and releaseRecorder frees the recorder after each test.
     */
    private final MessageRecorder recorder = new MessageRecorder();
    private final List<Message> sent = recorder.sent;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(InnerUCMobile.class).setup().get();
    }

    private void send(int what) {
        MessageDispatcher.sendMessage(what);
        idle();
    }

    /** MENU, then a tap on the menu's Settings row (10011). */
    private void openSettings() {
        // Sends MENU as a down and up pair and idles before looking up panel 100, so its view
        // 10011 can be clicked.
        activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        activity.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        idle();
        UiWindow.mPanelManager.getPanel(100).findViewById(10011).performClick();
        idle();
    }

    /** The row of the current settings window whose title is the string titleRes. */
    private View row(int titleRes) {
        return rowTitled(UiWindow.mWindowMgr.getCurrentWindow(), activity.getString(titleRes));
    }

    private static View rowTitled(View view, String title) {
        // Depth-first search that returns the first match in child order. A match is a TextView
        // whose text equals title, inside a parent tagged with a SettingItem; the parent is
        // returned as the row, or null when nothing matches.
        if (view instanceof TextView && title.contentEquals(((TextView) view).getText())
                && ((View) view.getParent()).getTag() instanceof SettingItem) {
            return (View) view.getParent();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View row = rowTitled(((ViewGroup) view).getChildAt(i), title);
            if (row != null) {
                return row;
            }
        }
        return null;
    }

    private void tap(int... titles) {
        for (int title : titles) {
            // A title missing from the current window gives null here, and the test fails with a
            // NullPointerException. Idling after each tap lets a window opened by one tap be
            // searched by the next.
            row(title).performClick();
            idle();
        }
    }

    @After
    public void releaseRecorder() throws Exception {
        recorder.release();
    }

    /** T13, T14, C6: each action of the settings controller is a row; Account opens the login when signed out. */
    @Test
    public void everySettingsActionIsReachedFromARow() {
        // Signs out first, since the final Account tap is expected to show the login window.
        WindowRegistry.obtain(33);
        LoginService.logout();
        // Both the order and the count of recorded messages are checked below, so the taps must
        // send exactly these numbers in this sequence.
        int[] forwarded = {1674, 1487, 1397, 1494, 1280, 1615, 1264, 1248, 1314, 1057, 1095};
        for (int what : forwarded) {
            recorder.registerMessage(what);
        }
        openSettings();
        tap(R.string.setting_saved_files, R.string.setting_read_mode, R.string.setting_bottom_bar,
                R.string.setting_share, R.string.setting_system, R.string.setting_overlay,
                R.string.setting_more, R.string.setting_help);
        // Save path opens a window where the next two titles are found; popWindow(false) returns
        // to the main window before Advanced is tapped.
        tap(R.string.setting_save_path, R.string.setting_save_options, R.string.setting_saved_files);
        UiWindow.mWindowMgr.popWindow(false);
        tap(R.string.setting_advanced, R.string.setting_proxy_settings);
        UiWindow.mWindowMgr.popWindow(false);
        // Preload opens a window that holds the Reader row, and that row must open ReaderWindow;
        // the two pops below undo both before Account.
        tap(R.string.setting_preload, R.string.setting_reader);
        assertTrue(UiWindow.mWindowMgr.getCurrentWindow() instanceof ReaderWindow);
        for (int i = 0; i < forwarded.length; i++) {
            assertEquals(forwarded[i], sent.get(i).what);
        }
        assertEquals(forwarded.length, sent.size());

        UiWindow.mWindowMgr.popWindow(false);
        UiWindow.mWindowMgr.popWindow(false);
        tap(R.string.setting_account);
        assertTrue(UiWindow.mWindowMgr.getCurrentWindow() instanceof LoginWindow);
    }

    /** T13: the cache window's "Cached pages" row shows the stored count, and a tap stores the next one. */
    @Test
    public void cachedPagesRowShowsAndChangesItsValue() {
        FrameworkService.getInstance().ensureInit();
        // ensureInit comes first so StringResources can resolve 821; the stored value starts as
        // string 821, and one tap must advance it to string 822.
        SettingModel.setValueByKey("CachePageNumber", StringResources.getString(821));
        openSettings();
        tap(R.string.setting_cache);

        // The value label is the row's second child, index 1; the same TextView is read after the
        // tap, so it must be updated in place.
        TextView value = (TextView) ((ViewGroup) row(R.string.setting_cache_pages)).getChildAt(1);
        assertEquals(StringResources.getString(821), value.getText().toString());
        tap(R.string.setting_cache_pages);
        assertEquals(StringResources.getString(822), value.getText().toString());
    }

    /** T11, T13: on a fresh install, and again after "Restore default settings", each setting row shows a value. */
    @Test
    public void settingRowsShowValuesFreshAndAfterRestore() {
        openSettings();
        assertWindowsShowValues();
        tap(R.string.setting_restore);
        // Confirming the restore dialog with OK and then idling applies the defaults before every
        // window is checked again.
        ShadowDialog.getLatestDialog().findViewById(ContentDialog.OK_BUTTON_ID).performClick();
        idle();
        assertWindowsShowValues();
    }

    /** The main window and the windows its rows open: every row with a key shows a value. */
    private void assertWindowsShowValues() {
        assertRowsShowValues(UiWindow.mWindowMgr.getCurrentWindow());
        // Each title opens a window from the main one; popping it before the next tap keeps the
        // search in the main window.
        int[] windows = {R.string.setting_font, R.string.setting_preload, R.string.setting_save_path,
                R.string.setting_cache, R.string.setting_gesture, R.string.setting_advanced};
        for (int title : windows) {
            tap(title);
            assertRowsShowValues(UiWindow.mWindowMgr.getCurrentWindow());
            UiWindow.mWindowMgr.popWindow(false);
        }
    }

    private static void assertRowsShowValues(View view) {
        // Rows without a key are skipped, and a failing row reports its title as the assertion
        // message.
        if (view.getTag() instanceof SettingItem && ((SettingItem) view.getTag()).key != null) {
            SettingItem item = (SettingItem) view.getTag();
            assertTrue(item.title, item.valueView.getText().length() > 0);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            assertRowsShowValues(((ViewGroup) view).getChildAt(i));
        }
    }

    /** C12: a login from the Account row pops the login window, which is then hidden (isLoginPanelShowing). */
    @Test
    public void loginWindowIsHiddenOnceALoginPopsIt() throws Exception {
        // Writes one name=password line; the same pair is typed into the login fields below.
        FileWriter accounts = new FileWriter(LoginService.getAccountFile());
        accounts.write("alice=secret\n");
        accounts.close();
        WindowRegistry.obtain(33);
        LoginService.logout();
        openSettings();
        tap(R.string.setting_account);
        // Kept so its visibility can still be read after the login pops it and AccountCenterWindow
        // is current.
        View login = UiWindow.mWindowMgr.getCurrentWindow();
        ((EditText) login.findViewById(46)).setText("alice");
        ((EditText) login.findViewById(47)).setText("secret");
        login.findViewById(R.id.ucaccount_login_button).performClick();
        idle();

        assertTrue(UiWindow.mWindowMgr.getCurrentWindow() instanceof AccountCenterWindow);
        assertEquals(View.INVISIBLE, login.getVisibility());
        // Signs out again so later tests start signed out.
        LoginService.logout();
    }

    private static void idle() {
        // Three rounds, each a dispatcher flush then a looper idle, because work handled in one
        // round can queue messages or looper tasks for the next.
        for (int i = 0; i < 3; i++) {
            MessageDispatcher.flush();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** T3: the save-path window's chooser row opens the folder picker; the pick becomes SavePath. */
    @Test
    public void t3ChosenFolderBecomesTheSavePath() {
        // SavePath is saved here and written back at the end, so the chosen folder does not stay
        // set for later tests.
        String before = SettingModel.getValueByKey("SavePath");
        send(1728);
        SavePathWindow window = (SavePathWindow) UiWindow.mWindowMgr.getCurrentWindow();
        View pathRow = window.findItem("SavePath").view;
        ViewGroup list = (ViewGroup) pathRow.getParent();
        // The folder chooser is the row right after the SavePath row in the same parent.
        list.getChildAt(list.indexOfChild(pathRow) + 1).performClick();
        idle();

        ShadowActivity shadow = shadowOf(activity);
        Intent picker = shadow.peekNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.getAction());
        // A tree URI for primary:Movies/Saved on the external storage provider is expected to turn
        // into the external storage directory plus /Movies/Saved.
        Uri tree = DocumentsContract.buildTreeDocumentUri("com.android.externalstorage.documents",
                "primary:Movies/Saved");
        shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().setData(tree));
        idle();

        String expected = Environment.getExternalStorageDirectory().getPath() + "/Movies/Saved";
        assertEquals(expected, SettingModel.getValueByKey("SavePath"));
        assertEquals(expected, window.findItem("SavePath").value);
        SettingModel.setValueByKey("SavePath", before);
    }

    /** T4: 1335 asks the system to make the app the default browser; 1337 shows the new value. */
    @Test
    public void t4DefaultBrowserRequestAndRefresh() {
        send(1050);
        send(1335);
        Intent asked = shadowOf(activity).getNextStartedActivity();
        // Either the role request or the default-apps settings screen is accepted.
        assertTrue(RoleManager.ACTION_REQUEST_ROLE.equals(asked.getAction())
                || Settings.ACTION_MANAGE_DEFAULT_APPS_SETTINGS.equals(asked.getAction()));

        // the user made the app the default for web links
        ComponentName self = new ComponentName(activity, InnerUCMobile.class);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        // Registers the activity for ACTION_VIEW with the http scheme in the shadow package
        // manager; after 1337, the main window's KEY_DEFAULTBROWSER must read 1.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(self);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(self, web);
        send(1337);

        SettingsMainWindow main = (SettingsMainWindow) UiWindow.mWindowMgr.getCurrentWindow();
        assertEquals("1", main.findItem("KEY_DEFAULTBROWSER").value);
    }

    /** T5: the Version row (1339) shows the checking dialog for 2 s and asks the upgrade server (a loopback one); a version that doesn't parse can't be checked. */
    @Test
    public void t5UpgradeCheckAsksTheServer() throws Exception {
        // A one-element array, so the anonymous handler serves whatever manifest the test set
        // last.
        final String[] manifest = {"version=501\nurl=http://downloads.test/app.apk\n"};
        // the server answers only once the checking dialog has been looked at
        final java.util.concurrent.CountDownLatch answer = new java.util.concurrent.CountDownLatch(1);
        // Port 0 lets the system pick a free loopback port, which is then put into
        // UpgradeServer.baseUrl.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/upgrade", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws java.io.IOException {
                try {
                    // Holds each request until the latch reaches zero; after countDown, later
                    // requests are answered at once.
                    answer.await();
                } catch (InterruptedException e) {
                    throw new java.io.IOException(e);
                }
                byte[] body = manifest[0].getBytes("UTF-8");
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            }
        });
        server.start();
        UpgradeServer.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            openSettings();
            tap(R.string.setting_version);
            Dialog checking = ShadowDialog.getLatestDialog();
            assertTrue(checking.isShowing());
            // ensureInit comes before string 1200 is read; the dialog is still showing because the
            // latch keeps the server from answering.
            FrameworkService.getInstance().ensureInit();
            assertTrue(dialogText(checking).contains(StringResources.getString(1200)));
            answer.countDown();
            // awaitDialog polls up to 100 times, 20 ms apart with idling in between (about 2 s),
            // until a dialog newer than checking is the latest.
            Dialog offer = awaitDialog(checking);
            assertTrue(dialogText(offer).contains(activity.getString(R.string.upgrade_available, "501")));
            // Advancing the looper clock by 2 s must close the checking dialog.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertFalse(checking.isShowing());

            // A manifest version equal to this build's number must give the up-to-date toast; the
            // loop waits until any toast exists.
            manifest[0] = "version=" + BuildConfig.BUILD_NUMBER + "\n";
            send(1339);
            for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
                Thread.sleep(20);
                idle();
            }
            assertEquals(activity.getString(R.string.upgrade_up_to_date), ShadowToast.getTextOfLatestToast());

            // A version that does not parse; the loop waits for a second toast so the first one is
            // not read again.
            manifest[0] = "version=5.1 beta\n";
            send(1339);
            for (int i = 0; i < 100 && ShadowToast.shownToastCount() < 2; i++) {
                Thread.sleep(20);
                idle();
            }
            assertEquals(activity.getString(R.string.upgrade_check_failed), ShadowToast.getTextOfLatestToast());
        } finally {
            // Stops the server and clears baseUrl even when an assertion fails, so later tests
            // never reach this server.
            server.stop(0);
            UpgradeServer.baseUrl = null;
        }
    }

    /** W36: the smart no-image switch, once turned on, reads On and the open page stops loading images. */
    @Test
    public void smartNoImageSwitchReadsOnAndThePageFollows() {
        WebWindow page = WebWindowController.getCurrentWebWindow();
        page.loadUrl("http://example.com/", null);
        send(1050);
        SettingsMainWindow main = (SettingsMainWindow) UiWindow.mWindowMgr.getCurrentWindow();

        // The first click turns the switch on, and the open page must then block network images;
        // the second click turns it off again.
        main.findItem("KEY_SMART_NOPIC").view.performClick();
        idle();
        assertEquals("1", main.findItem("KEY_SMART_NOPIC").value);
        assertTrue(page.webView.getSettings().getBlockNetworkImage());

        main.findItem("KEY_SMART_NOPIC").view.performClick();
        idle();
        assertFalse(page.webView.getSettings().getBlockNetworkImage());
    }

    /** T2 (1722): the confirm dialog shows, and its buttons close it. */
    @Test
    public void confirmDialogOf1722ClosesOnOk() {
        send(1722);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.findViewById(ContentDialog.OK_BUTTON_ID).performClick();

        assertFalse(dialog.isShowing());
    }

    /** T12: Screen rotation → Landscape, then Portrait, holds the screen so; Automatic lets it follow the device. */
    @Test
    public void screenRotationRowSetsTheOrientation() {
        openSettings();

        // Each tap moves one step: landscape, then portrait, then unspecified.
        tap(R.string.setting_rotate);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        tap(R.string.setting_rotate);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        tap(R.string.setting_rotate);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());

        // Two more taps leave the screen at portrait, so the restore below must be what resets it
        // to unspecified.
        tap(R.string.setting_rotate);
        tap(R.string.setting_rotate);
        tap(R.string.setting_restore);
        ShadowDialog.getLatestDialog().findViewById(ContentDialog.OK_BUTTON_ID).performClick();
        idle();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());
    }

    private static Dialog awaitDialog(Dialog before) throws InterruptedException {
        // After at most 100 rounds, returns the latest dialog even if none newer appeared, so the
        // caller's assertion fails.
        for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() == before; i++) {
            Thread.sleep(20);
            idle();
        }
        return ShadowDialog.getLatestDialog();
    }

    private static String dialogText(Dialog dialog) {
        StringBuilder text = new StringBuilder();
        // Starts at the decor view, so the text of every TextView in the dialog, including
        // subclasses such as buttons, is joined one per line.
        collectText(dialog.getWindow().getDecorView(), text);
        return text.toString();
    }

    private static void collectText(View view, StringBuilder text) {
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectText(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
