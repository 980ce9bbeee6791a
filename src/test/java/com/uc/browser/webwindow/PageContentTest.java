/*
 * Tests what a loaded page offers: long-press menus, text selection and copy, sharing, saving
 * pages and images, file upload, downloads, video sniffing and script messages. Most tests start
 * through startOnPage, which launches InnerUCMobile, loads PAGE and idles the main looper so
 * posted work settles before the test acts. Page engine behaviour is faked through ShadowWebView
 * (hit-test results, evaluated-script callbacks, the chrome client and the download listener).
 * Outcomes are read from Robolectric shadows (dialogs, toasts, clipboard, started activities) and
 * from static app state such as the window manager and the download controller. Tests that write
 * files use the StoragePaths directories and delete or create files first, so the chosen file
 * names can be predicted.
 */
package com.uc.browser.webwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.os.SystemClock;
import android.view.MotionEvent;
import com.MelvaLor.model.SettingModel;
import com.sun.net.httpserver.HttpServer;
import com.uc.browser.download.service.DownloadService;
import com.uc.browser.download.service.DownloadTaskManagerTest;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowStatFs;
import java.util.concurrent.TimeUnit;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.MelvaLor.Line.R;
import com.MelvaLor.webkit.WebSettings;
import com.uc.browser.InnerUCMobile;
import com.uc.browser.download.DownloadController;
import com.uc.browser.mediaplayer.VideoPlayInfo;
import com.uc.browser.picview.PictureInfo;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.UiWindow;
import com.uc.framework.WindowRegistry;
import com.uc.framework.resources.StringResources;
import com.uc.util.system.StoragePaths;
import com.uc.widget.c.ContentDialog;
import com.uc.widget.contextmenu.ContextMenu;
import com.uc.widget.contextmenu.ContextMenuItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PageContentTest {

    /**
     * The trailing slash lets tests build sibling URLs by appending a name, as in PAGE + "a".
     */
    private static final String PAGE = "http://example.com/";

    /** Starts the app and opens PAGE in the current window. */
    private static WebWindowController startOnPage() {
        Robolectric.buildActivity(InnerUCMobile.class).setup();
        WebWindow window = WebWindowController.getCurrentWebWindow();
        window.loadUrl(PAGE, null);
        ShadowLooper.idleMainLooper();
        return (WebWindowController) window.controller;
    }

    /**
     * Builds a type-1 menu info that carries only a link URL, for calling onContextMenuItemClick
     * directly without a long press.
     */
    private static ContextMenuInfo linkHit(String link) {
        ContextMenuInfo info = new ContextMenuInfo();
        info.type = 1;
        info.linkUrl = link;
        return info;
    }

    /** W24: a long press on a link shows its menu: open in background, download, select, info and share; an invalid hit gets none. */
    @Test
    public void longPressOnLinkShowsItsMenu() {
        WebWindowController controller = startOnPage();
        WebWindow window = WebWindowController.getCurrentWebWindow();
        // The long click reads this anchor hit, so the menu is built for PAGE + "a".
        Shadows.shadowOf(window.webView).setHitTestResult(
                ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, PAGE + "a"));

        window.webView.performLongClick();

        ContextMenu menu = controller.getContextMenuManager().menu;
        // The five link items are counted, and the menu's tag holds the menu info it was built
        // from.
        assertEquals(5, menu.getCount());
        assertEquals(PAGE + "a", ((ContextMenuInfo) menu.tag).getLinkUrl());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(window.menuShowing);

        // A default menu info has no link, so buildContextMenu adds no items.
        ContextMenu none = new ContextMenu();
        controller.buildContextMenu(new ContextMenuInfo(), none, PAGE);
        assertEquals(0, none.getCount());
    }

    /** W26: long-press the page, pick "select"; once the page reports its selection, the bar's "Copy" copies it (toast 696). */
    @Test
    public void selectTextAndCopyIt() {
        startOnPage();
        WebWindow window = WebWindowController.getCurrentWebWindow();

        window.webView.performLongClick();
        // Clicks the dialog item whose label is string 627. That click starts a script, whose
        // callback is answered on the next line.
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), StringResources.getString(627)).performClick();
        // The reply is a JSON string with a non-breaking space. The clipboard check below expects
        // a plain space, so the copy path must turn one into the other.
        Shadows.shadowOf(window.webView).getLastEvaluatedJavascriptCallback().onReceiveValue("\"hello\u00a0page\"");
        findText(window.webView, "Copy").performClick();

        ClipboardManager clipboard = (ClipboardManager) UiWindow.mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("hello page", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(StringResources.getString(696), ShadowToast.getTextOfLatestToast());
        // After the copy, the selection bar is gone from the view tree.
        assertEquals(null, findText(window.webView, "Copy"));
    }

    /** W25: "open in background" opens the link in a new window behind the current one (1146); "copy" puts the pressed link on the clipboard. */
    @Test
    public void longPressItemsOpenInBackgroundAndCopy() {
        WebWindowController controller = startOnPage();
        WebWindow current = WebWindowController.getCurrentWebWindow();

        // The looper is idled so the new window is made. Two windows exist while the current one
        // is unchanged, which shows the link opened behind.
        controller.onContextMenuItemClick(new ContextMenuItem("", 20002, null), linkHit(PAGE + "b"));
        ShadowLooper.idleMainLooper();
        assertEquals(2, UiWindow.mWindowMgr.getWindowCount());
        assertSame(current, WebWindowController.getCurrentWebWindow());

        // The same link is set as the view's hit result as well as in the menu info, so the copy
        // yields PAGE + "b" from either source.
        Shadows.shadowOf(current.webView).setHitTestResult(
                ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, PAGE + "b"));
        controller.onContextMenuItemClick(new ContextMenuItem("", 20084, null), linkHit(PAGE + "b"));
        ClipboardManager clipboard = (ClipboardManager) UiWindow.mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(PAGE + "b", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** W27: sharing the page sends its Intent as 1131 to LocalShareHandler, which offers the targets (none here: toast 1581). */
    @Test
    public void sharePageReachesLocalShareHandler() {
        WebWindowController controller = startOnPage();

        controller.onContextMenuItemClick(new ContextMenuItem("", 20017, null), linkHit(PAGE + "c"));
        ShadowLooper.idleMainLooper();

        assertEquals(StringResources.getString(1581), ShadowToast.getTextOfLatestToast());
    }

    /**
     * W28: saving with no page (home page shown) toasts 1971; a page saved with no path is written
     * to the download dir as title.mht (the title's "/" kept out of the name), then as "(1)".
     */
    @Test
    public void savePageToastsWithoutPageAndSavesUnderDownloadDir() throws Exception {
        Robolectric.buildActivity(InnerUCMobile.class).setup();
        // Sent before any page is loaded, so only the toast can result.
        MessageDispatcher.sendEmptyMessage(1061, 0L);
        ShadowLooper.idleMainLooper();
        assertEquals(StringResources.getString(1971), ShadowToast.getTextOfLatestToast());

        WebWindow window = WebWindowController.getCurrentWebWindow();
        window.loadUrl(PAGE, null);
        ShadowLooper.idleMainLooper();
        File dir = new File(StoragePaths.getDownloadDirectory());
        // Deleting an earlier copy makes this save take the unnumbered name. The expected name has
        // spaces where the title's separator characters were.
        new File(dir, "http   example.com.mht").delete();
        File saved = new File(savePage());
        assertEquals(new File(dir, "http   example.com.mht"), saved);
        // The saved file holds the page's address in a Content-Location header.
        assertTrue(new String(Files.readAllBytes(saved.toPath()), "UTF-8").contains("Content-Location: " + PAGE));

        // The first file now exists, so the second save of the same page gets the "(1)" suffix.
        assertEquals(new File(dir, "http   example.com(1).mht").getPath(), savePage());
    }

    /** Sends 1059 with a save request (type 3) and no path; returns the path it was given. */
    private static String savePage() {
        // Type 3 with no path set. The handler writes the chosen path back into this request
        // object, which is read after idling, and stays null if nothing handled it.
        SavePageRequest request = new SavePageRequest();
        request.type = 3;
        Message msg = Message.obtain();
        msg.what = 1059;
        msg.obj = request;
        // The message is queued with no delay and runs during the idle that follows.
        MessageDispatcher.sendMessageDelayed(msg, 0L);
        ShadowLooper.idleMainLooper();
        return request.path;
    }

    /** W29: saving an image whose name is taken offers "name(1).jpg" in the save dialog. */
    @Test
    public void saveImageDialogOffersAUniqueName() throws Exception {
        startOnPage();
        File dir = new File(StoragePaths.getPictureDir());
        // mkdirs makes the folder exist, so createNewFile can take the name "cat.jpg" before the
        // dialog picks one.
        dir.mkdirs();
        new File(dir, "cat.jpg").createNewFile();

        Message msg = Message.obtain();
        msg.what = 1240;
        // The picture URL ends in cat.jpg, which collides with the file made above.
        msg.obj = new PictureInfo(PAGE + "cat.jpg", 0f, null);
        MessageDispatcher.sendMessageDelayed(msg, 0L);
        ShadowLooper.idleMainLooper();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("cat(1).jpg", findEditText(dialog.getWindow().getDecorView()).getText().toString());
    }

    /** W49: a page's file input sends 1070 to group 21, which shows the upload dialog; Cancel tells the page no file was chosen, OK hands the picked file to it. */
    @Test
    public void fileInputShowsTheUploadDialog() {
        startOnPage();
        WebWindow window = WebWindowController.getCurrentWebWindow();
        // The holder starts non-null, so the null assertion proves that Cancel delivered null.
        final Uri[][] chosen = {new Uri[0]};

        assertTrue(Shadows.shadowOf(window.webView).getWebChromeClient()
                .onShowFileChooser(window.webView, value -> chosen[0] = value, null));
        ShadowLooper.idleMainLooper();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(findText(dialog.getWindow().getDecorView(), UiWindow.mContext.getString(R.string.upload_choose_file)) != null);
        // Cancel must hand null back to the page callback.
        dialog.findViewById(ContentDialog.CANCEL_BUTTON_ID).performClick();
        assertEquals(null, chosen[0]);

        Shadows.shadowOf(window.webView).getWebChromeClient()
                .onShowFileChooser(window.webView, value -> chosen[0] = value, null);
        ShadowLooper.idleMainLooper();
        // OK starts an activity for a result. The test answers that request with RESULT_OK and a
        // content Uri, which must reach the callback as its only element.
        ShadowDialog.getLatestDialog().findViewById(ContentDialog.OK_BUTTON_ID).performClick();
        ShadowActivity activity = Shadows.shadowOf((Activity) UiWindow.mContext);
        Uri file = Uri.parse("content://files/cat.jpg");
        activity.receiveResult(activity.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(file));
        assertEquals(file, chosen[0][0]);
    }

    /** W30: a file a page starts downloading is handed (1163) to the download controller. */
    @Test
    public void pageDownloadReachesTheDownloadController() {
        startOnPage();
        WebWindow window = WebWindowController.getCurrentWebWindow();
        // The request count is taken before the download starts, so the check counts only the
        // request this test adds.
        DownloadController downloads = (DownloadController) WindowRegistry.obtain(9);
        int before = downloads.taskManager.requestIds.size();

        Shadows.shadowOf(window.webView).getDownloadListener().onDownloadStart(PAGE + "report.pdf", null,
                null, "application/pdf", 1000L);
        // flush runs the queued hand-off to the download controller before the count is read.
        MessageDispatcher.flush();

        assertEquals(before + 1, downloads.taskManager.requestIds.size());
    }

    /** W45: a video found on the page: sniffer data (1601) attached to the page, playback start (1540) noted, and once it plays a Runnable (1568) runs on its player. */
    @Test
    public void videoFoundOnThePageIsAttachedAndRunsOnItsPlayer() {
        startOnPage();
        WebWindow window = WebWindowController.getCurrentWebWindow();
        SnifferData video = new SnifferData();
        video.url = PAGE + "clip.mp4";

        // Both messages are synchronous, so the page's attached object and video mode can be
        // checked straight away.
        MessageDispatcher.sendMessageSync(1601, 0, 0, video);
        MessageDispatcher.sendMessageSync(1540);
        assertSame(video, window.webPage.getAttachedObject("sniffer"));
        assertTrue(window.isVideoMode());

        // Turns the video switch on and registers media info (2000 ms duration, no preparation
        // delay) for the URL, so the shadow player can prepare it.
        WebSettings.getInstance().setIntValue("VideoSwitch", 1);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.url), new ShadowMediaPlayer.MediaInfo(2000, 0));
        VideoPlayInfo info = new VideoPlayInfo();
        info.addUri(video.url);
        // The message payload is an array of two: null, then the play info holding the clip's URI.
        MessageDispatcher.sendObjectMessage(1566, 0, 0, new Object[]{null, info});
        ShadowLooper.idleMainLooper();
        final boolean[] ran = {false};
        // The Runnable only sets a flag. The idle that follows must let it run on the player.
        MessageDispatcher.sendMessageSync(1568, 0, 0, (Runnable) () -> ran[0] = true);
        ShadowLooper.idleMainLooper();
        assertTrue(ran[0]);
    }

    /** W46: 1509 runs a script in the current window; 1599 runs it in the window with the given id. */
    @Test
    public void scriptMessagesRunInTheWindow() {
        startOnPage();
        WebWindow window = WebWindowController.getCurrentWebWindow();

        Message msg = Message.obtain();
        msg.what = 1509;
        msg.arg1 = 1;
        msg.obj = "a()";
        MessageDispatcher.sendMessageDelayed(msg, 0L);
        ShadowLooper.idleMainLooper();
        assertEquals("a()", Shadows.shadowOf(window.webView).getLastEvaluatedJavascript());

        // 1599 names its target window by URL and window id in a map, together with the script
        // under "js".
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("js", "b()");
        params.put("url", window.getUrl());
        params.put("windowID", window.getWebWindowId());
        Message msg2 = Message.obtain();
        msg2.what = 1599;
        msg2.obj = params;
        MessageDispatcher.sendMessageDelayed(msg2, 0L);
        ShadowLooper.idleMainLooper();
        assertEquals("b()", Shadows.shadowOf(window.webView).getLastEvaluatedJavascript());
    }

    /** Long-presses the current page where the finger touches down at (x, y) of the page, over the given hit. */
    private static void longPressAt(int x, int y, int hitType, String extra) {
        WebWindow window = WebWindowController.getCurrentWebWindow();
        Shadows.shadowOf(window.webView).setHitTestResult(ShadowWebView.createHitTestResult(hitType, extra));
        // The view's offset in the window turns the page point into activity coordinates. The view
        // itself gets the page-local (x, y).
        int[] at = new int[2];
        window.webView.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        Activity activity = (Activity) UiWindow.mContext;
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0] + x, at[1] + y, 0));
        // The shadowed engine view keeps no frame, so the finger reaches it by hand.
        window.webView.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.webView.performLongClick();
        // Cancel ends the gesture, so no tap follows the long press.
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, at[0] + x, at[1] + y, 0));
    }

    /**
     * Registers the binder of a created DownloadService for its bind intent, so the app's bind
     * call connects in-process.
     */
    private static void bindDownloadService() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent().setClassName(app, DownloadService.class.getName());
        Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app,
                DownloadService.class.getName()), Robolectric.buildService(DownloadService.class).create().get().onBind(intent));
    }

    private static void tapMenuItem(int stringId) {
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), StringResources.getString(stringId)).performClick();
        // flush runs the messages the menu click posts before the caller checks anything.
        MessageDispatcher.flush();
    }

    /**
     * W25 + W31 + W32: long-press a link, "Download link": the download reaches the download
     * controller, and its icon flies from where the finger touched (landscape, animations on).
     */
    @Test
    @Config(qualifiers = "land")
    public void downloadLinkStartsFromTheTouch() {
        startOnPage();
        bindDownloadService();
        DownloadController downloads = (DownloadController) WindowRegistry.obtain(9);
        int before = downloads.taskManager.requestIds.size();
        // Animations are switched on so the flight starts. The setting goes back to "0" and five
        // seconds are idled, so no flight work is left pending.
        SettingModel.setValueByKey("AnimationIsOpen", "1");

        longPressAt(100, 200, WebView.HitTestResult.SRC_ANCHOR_TYPE, PAGE + "f.zip");
        tapMenuItem(626);

        assertEquals(before + 1, downloads.taskManager.requestIds.size());
        // The flight starts at x = 100, the touch x passed to longPressAt.
        assertEquals(100, FloatDownloadButton.getInstance().originPoint.x);
        SettingModel.setValueByKey("AnimationIsOpen", "0");
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
    }

    /** W29: long-press an image, "Save image": its bytes arrive in the picture folder under the image's name. */
    @Test
    public void saveImageWritesItsBytes() throws Exception {
        startOnPage();
        bindDownloadService();
        File saved = new File(StoragePaths.getPictureDir(), "dog.png");
        saved.delete();
        // Registers a StatFs for the picture folder with 100000 blocks, 50000 free and 50000
        // available, so a space check sees room.
        ShadowStatFs.registerStats(saved.getParent(), 100000, 50000, 50000);
        // A local HTTP server serves the nine bytes of "png bytes" at /dog.png.
        HttpServer server = DownloadTaskManagerTest.servingBytes("/dog.png", "png bytes".getBytes("UTF-8"));
        try {
            longPressAt(10, 10, WebView.HitTestResult.IMAGE_TYPE,
                    "http://127.0.0.1:" + server.getAddress().getPort() + "/dog.png");
            tapMenuItem(625);
            // Polls up to 100 times with 50 ms sleeps, about 5 s, until the file holds all 9 bytes
            // written by the download thread.
            for (int i = 0; i < 100 && saved.length() < 9; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(50);
            }
            assertEquals("png bytes", new String(Files.readAllBytes(saved.toPath()), "UTF-8"));
        } finally {
            // The server is stopped even when the assertion fails, so the port is released.
            server.stop(0);
        }
    }

    /** W24: a long-pressed linked image keeps its link, which the page gives for the touched node: "open in background" is offered. */
    @Test
    public void linkedImageKeepsItsLink() {
        WebWindowController controller = startOnPage();
        WebWindow window = WebWindowController.getCurrentWebWindow();

        longPressAt(40, 60, WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE, PAGE + "cat.jpg");
        // The probe script carries the touch point as floats, 40.0 and 60.0.
        assertTrue(Shadows.shadowOf(window.webView).getLastEvaluatedJavascript().contains("elementFromPoint(40.0,60.0)"));
        // The page answers with the JSON-quoted link of the touched node. That link then replaces
        // the image URL as the menu's link.
        Shadows.shadowOf(window.webView).getLastEvaluatedJavascriptCallback().onReceiveValue("\"" + PAGE + "a\"");
        ShadowLooper.idleMainLooper();

        ContextMenu menu = controller.getContextMenuManager().menu;
        assertEquals(PAGE + "a", ((ContextMenuInfo) menu.tag).getLinkUrl());
        assertEquals(PAGE + "cat.jpg", ((ContextMenuInfo) menu.tag).getImageUrl());
        // Clicks the string-618 item. The window count reaching two shows the linked page opened.
        tapMenuItem(618);
        ShadowLooper.idleMainLooper();
        assertEquals(2, UiWindow.mWindowMgr.getWindowCount());
    }

    /**
     * Searches depth first and returns the first TextView whose text equals the given text
     * exactly, or null when none matches.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Searches depth first and returns the first EditText, or null when the tree has none.
     */
    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = findEditText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
