/*
 * Drives the web window's dialogs, prompts, bubbles, web-app detection, overlays and server posts,
 * mostly through dispatcher messages and synthetic menu items. start() sets up a new activity and
 * keeps its current window's controller. send() posts a message carrying an object and then runs
 * the looper. config() writes keys into the configuration properties file and asks ConfigDb to
 * reload, and every test asks for another reload when it ends. find() and showsText() search a
 * view tree depth first, by view type or by exact text, because popups and bubbles here are views
 * placed inside the web container rather than Android dialogs.
 */
package com.uc.browser.webwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.SettingModel;
import com.uc.browser.ConfigDb;
import com.uc.browser.InnerUCMobile;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.UiWindow;
import com.uc.framework.resources.StringResources;
import com.uc.widget.bubble.Bubble;
import com.uc.widget.c.ContentDialog;
import com.uc.widget.dialog.PopupDialog;
import com.uc.widget.menu.panel.MenuItem;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Dialogs, prompts, bubbles, web-app detection, overlays and server reports of the web window. */
@RunWith(RobolectricTestRunner.class)
public class PagePromptsTest {

    /**
     * Used by the quit and start-up prompt tests to check whether the activity is finishing.
     */
    private InnerUCMobile activity;
    private WebWindowController controller;

    /**
     * Builds and sets up a fresh activity on each call, so a test that calls it twice sees a
     * second start of the app.
     */
    private WebWindow start() {
        activity = Robolectric.buildActivity(InnerUCMobile.class).setup().get();
        WebWindow window = WebWindowController.getCurrentWebWindow();
        controller = (WebWindowController) window.controller;
        return window;
    }

    /**
     * Hands the controller an item that carries only its id, so only the id can steer the click,
     * then runs what the click posted.
     */
    private void tapItem(int id) {
        controller.onMenuItemClick(new MenuItem(UiWindow.mContext, id, null, null, ""));
        ShadowLooper.idleMainLooper();
    }

    /**
     * arg1 and arg2 are always 0 here; only what and the object reach the handler.
     */
    private static void send(int what, Object obj) {
        MessageDispatcher.sendMessage(what, 0, 0, obj);
        ShadowLooper.idleMainLooper();
    }

    /**
     * FileWriter truncates the file, so each call replaces any keys an earlier call wrote. The
     * onNotify call afterwards is how ConfigDb is made to pick up the new keys.
     */
    private static void config(String lines) throws IOException {
        FileWriter w = new FileWriter(new File(UiWindow.mContext.getFilesDir(), "configdb.properties"));
        w.write(lines);
        w.close();
        ConfigDb.getInstance().onNotify(0, 0, null);
    }

    /**
     * Asks ConfigDb to reload after every test, the same call config() makes after writing.
     */
    @After
    public void forgetConfig() {
        ConfigDb.getInstance().onNotify(0, 0, null);
    }

    /**
     * Searches depth first and returns the first match in child order, checking a child before its
     * own children; the group passed in is never tested itself, and null means there is no match
     * anywhere below it.
     */
    private static <T extends View> T find(ViewGroup group, Class<T> type) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (type.isInstance(child)) {
                return type.cast(child);
            }
            if (child instanceof ViewGroup) {
                T found = find((ViewGroup) child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Needs an exact match on the whole text. Because && binds tighter than ||, a child counts
     * either as a TextView with that text or as a group containing one.
     */
    private static boolean showsText(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && text.equals(((TextView) child).getText().toString())
                    || child instanceof ViewGroup && showsText((ViewGroup) child, text)) {
                return true;
            }
        }
        return false;
    }

    /** W40: 1287 shows its text over the page with OK (677), which closes it; 1405 offers to clear data. */
    @Test
    public void messageAndClearDataDialogs() {
        WebWindow window = start();

        send(1287, "Saved.");
        // The popup is looked for among the views under webContainer, not among Android dialogs.
        PopupDialog dialog = find(window.webContainer, PopupDialog.class);
        assertTrue(showsText(dialog, "Saved."));
        assertTrue(showsText(dialog, StringResources.getString(677)));
        // find() returns the first Button in tree order, which is taken to be the 677 OK button.
        find(dialog, android.widget.Button.class).performClick();
        // After the click the popup must be gone from the tree, not just hidden.
        assertNull(find(window.webContainer, PopupDialog.class));

        send(1405, null);
        // The clear-data offer is recognised by its 1916 text.
        assertTrue(showsText(find(window.webContainer, PopupDialog.class), StringResources.getString(1916)));
    }

    /** W40: 1503 opens the Wi-Fi / mobile-data dialog. */
    @Test
    public void wifiDialogOpens() {
        start();

        send(1503, null);

        Dialog dialog = ShadowDialog.getLatestDialog();
        // Unlike 1287, this dialog is a real ContentDialog window, so it is found through
        // ShadowDialog.
        assertTrue(dialog instanceof ContentDialog && dialog.isShowing());
    }

    /** W41 + W13: a week after the first start, the window menu's quit first offers the desktop shortcut (2314); either answer quits. */
    @Test
    public void firstQuitOffersTheDesktopShortcutThenQuits() {
        start();
        // Marks the first start as 8 × 86,400,000 ms (eight days) ago, one day past the week the
        // prompt waits for.
        SettingFlags.setLongValue("4a5957bc62c1fd91400321689f192ddb", System.currentTimeMillis() - 8 * 86400000L);

        tapItem(10010);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertFalse(activity.isFinishing());
        // The quit is held back: the activity is not finishing while the 2314 prompt is up.
        assertTrue(showsText((ViewGroup) prompt.getWindow().getDecorView(), StringResources.getString(2314)));

        // OK both records the choice as "1" and goes on to quit.
        prompt.findViewById(ContentDialog.OK_BUTTON_ID).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("1", SettingModel.getValueByKey("intl_exit_has_selected_send_to_desktop"));
        assertTrue(activity.isFinishing());
    }

    /** W41: the desktop prompt shows a second time 10 days after the first once the app has started more than 20 times, then never again. */
    @Test
    public void secondQuitPromptAfterTenDaysAndTwentyStarts() {
        start();
        // Puts the first prompt 11 days back, beyond the 10 days required.
        SettingModel.setValueByKey("intl_ingore_menu_exit_time", String.valueOf(System.currentTimeMillis() - 11 * 86400000L));
        // A count of exactly 20 is not more than 20, so this quit goes through with no prompt.
        SettingModel.setValueByKey("StartAppCount_inter", "20");
        tapItem(10010);
        assertTrue(activity.isFinishing()); // 20 starts: no prompt, the app quits

        // The next start brings the count to 21, so the prompt now shows. It then sets the stored
        // time to "-1", which keeps it from showing again.
        start(); // the 21st
        tapItem(10010);
        assertFalse(activity.isFinishing());
        assertTrue(showsText((ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView(), StringResources.getString(2314)));
        assertEquals("-1", SettingModel.getValueByKey("intl_ingore_menu_exit_time"));
    }

    /** W41: 2 s after the start the recommend prompt (1639) shows; a start within the week shows none. */
    @Test
    public void recommendPromptAtMostOnceAWeek() {
        start();
        // Three seconds of looper time covers the 2-second delay before the prompt is posted.
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(showsText((ViewGroup) first.getWindow().getDecorView(), StringResources.getString(1639)));
        first.dismiss();

        start();
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        // The latest dialog is still the dismissed first one, so the second start, inside the same
        // week, created no new dialog.
        assertSame(first, ShadowDialog.getLatestDialog());
    }

    /** W41: each start counts itself; with enable_apprate=1 a start 3 days after the first reads the count (2, no prompt yet). */
    @Test
    public void appRateStartReadsTheStartCount() throws IOException {
        start();
        // The switch is written after the first start, so only the second start runs with
        // enable_apprate=1.
        config("enable_apprate=1\n");
        // Three days back puts this start past the check, and the count it reads is 2 because each
        // start counts itself once.
        SettingFlags.setLongValue("4a5957bc62c1fd91400321689f192ddb", System.currentTimeMillis() - 3 * 86400000L);

        start();

        assertEquals("2", SettingModel.getValueByKey("StartAppCount"));
    }

    /** W42: 1774 in portrait shows the bubble (2294) at the bottom toolbar's home item 30040; 1402 shows the download result's bubble. */
    @Test
    public void homeButtonBubble() {
        WebWindow window = start();

        // Sent synchronously, so the bubble is already present when the tree is searched.
        MessageDispatcher.sendMessageSync(1774);

        Bubble bubble = find(window.webContainer, Bubble.class);
        assertTrue(showsText(bubble, StringResources.getString(2294)));

        // The result is read only through these three keys; a success flag of true makes the file
        // name appear in the shown bubble.
        Bundle result = new Bundle();
        result.putBoolean("bundle_key_is_success", true);
        result.putString("bundle_key_filename_text", "notes.txt");
        result.putString("bundle_key_file_path", "/sdcard/notes.txt");
        send(1402, result);
        assertTrue(showsText(window.webContainer, "notes.txt"));
    }

    /** W43: 1586 keeps an installable web app while the app-center switch is on; off, nothing is kept. */
    @Test
    public void webAppDetection() throws IOException {
        start();
        Bundle app = new Bundle();
        app.putString("url", "http://app.example.com/");
        app.putString("icon", "http://app.example.com/i.png");
        app.putString("appid", "42");
        app.putString("appname", "Notes");

        // With the app-center switch missing from the configuration, the request leaves appStatus
        // at 0 and nothing is stored.
        send(1586, app);
        assertEquals(0, controller.appStatus);

        // Once webapp_sdclick=1 is in the configuration, the same bundle is kept, with its name
        // and URL copied onto the controller.
        config("webapp_sdclick=1\n");
        send(1586, app);
        assertEquals(1, controller.appStatus);
        assertEquals("Notes", controller.appName);
        assertEquals("http://app.example.com/", controller.appUrl);
    }

    /** W44: 1613 lays an overlay over the page and runs its callback; 1614 removes it; 1245 removes all. */
    @Test
    public void overlaysShowAndHide() {
        WebWindow window = start();
        View overlay = new View(activity);
        // A one-element array, because the lambda can only write to a variable that is effectively
        // final.
        final boolean[] shown = {false};
        Map<String, Object> request = new HashMap<String, Object>();
        request.put("CONTENT_VIEW", overlay);
        request.put("LAYOUT_PARAMS", new FrameLayout.LayoutParams(10, 10));
        request.put("ACCESS_KEY", new OverlayAccessKey());
        request.put("ANIMATED", Boolean.FALSE);
        // The cast gives the lambda Runnable as its target type, which a map of Object values
        // cannot supply.
        request.put("CALLBACK", (Runnable) () -> shown[0] = true);

        send(1613, request);
        assertSame(window.webContainer, overlay.getParent());
        assertTrue(shown[0]);
        // The same map, holding the same access key, is sent to remove the overlay, and afterwards
        // the overlay has no parent.
        send(1614, request);
        assertNull(overlay.getParent());

        send(1613, request);
        // 1245 removes overlays without naming one, so it must clear an overlay that was never
        // removed with 1614.
        send(1245, null);
        assertNull(overlay.getParent());
    }

    /** W48: "report this site" posts the page's URL and title to the configured report address. */
    @Test
    public void reportSitePostsThePage() throws IOException {
        WebWindow window = start();
        // The report address is configured before the page loads and before the menu item is
        // tapped.
        config("urlsafe_server_report_addr=http://report.example.com/r\n");
        window.loadUrl("http://example.com/bad", null);

        tapItem(10028);

        // The report goes out through the window's own WebView, whose last loaded URL must be the
        // configured address.
        assertEquals("http://report.example.com/r", Shadows.shadowOf(window.webView).getLastLoadedUrl());
    }

    /** W31 + W4: 1197 posts the file's url to the scan address, encoded once, in a new window. */
    @Test
    public void scanRequestPostsTheUrlEncodedOnce() throws IOException {
        start();
        config("downsafe_server_post_scan_addr=http://scan.example.com/s\n");
        Bundle file = new Bundle();
        // The space in the URL shows how many times it is encoded.
        file.putString("bundle_download_safe_url", "http://example.com/a b");
        file.putString("bundle_download_safe_file_path", "/sdcard/a b");
        file.putString("bundle_download_safe_file_md5", "0a");

        send(1197, file);

        // The post is read from whatever window is current after the message, because the scan
        // opens in a new window.
        String body = new String(WebWindowController.getCurrentWebWindow().webView.lastPostData, "UTF-8");
        // Encoding once turns ':' into %3A, '/' into %2F and the space into '+'. Encoding twice
        // would turn each '%' into %25, and the '&' on both sides shows the value is a middle
        // parameter.
        assertTrue(body, body.contains("&resource_name=http%3A%2F%2Fexample.com%2Fa+b&"));
    }

    /** W48: the advice item opens the configured advice page, with the page's data, in a new window. */
    @Test
    public void adviceOpensInANewWindow() throws IOException {
        WebWindow first = start();
        config("advise_menu=http://advice.example.com/a\n");
        first.loadUrl("http://example.com/p", null);

        // The advice page opens in a new window, so the current window must differ from the first
        // one.
        tapItem(10026);

        WebWindow current = WebWindowController.getCurrentWebWindow();
        assertNotSame(first, current);
        assertTrue(current.getUrl().startsWith("http://advice.example.com/a"));
        // The advice URL must carry the page's data, which includes a CRC1= parameter.
        assertTrue(current.getUrl().contains("CRC1="));
    }
}
