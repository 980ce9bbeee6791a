package com.uc.browser.webwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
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
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PageContentTest {

    private static final String PAGE = "http://example.com/";

    /** Starts the app and opens PAGE in the current window. */
    private static WebWindowController startOnPage() {
        Robolectric.buildActivity(InnerUCMobile.class).setup();
        WebWindow window = WebWindowController.getCurrentWebWindow();
        window.loadUrl(PAGE, null);
        ShadowLooper.idleMainLooper();
        return (WebWindowController) window.controller;
    }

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
        Shadows.shadowOf(window.webView).setHitTestResult(
                ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, PAGE + "a"));

        window.webView.performLongClick();

        ContextMenu menu = controller.getContextMenuManager().menu;
        assertEquals(5, menu.getCount());
        assertEquals(PAGE + "a", ((ContextMenuInfo) menu.tag).getLinkUrl());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(window.menuShowing);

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
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), StringResources.getString(627)).performClick();
        Shadows.shadowOf(window.webView).getLastEvaluatedJavascriptCallback().onReceiveValue("\"hello\u00a0page\"");
        findText(window.webView, "Copy").performClick();

        ClipboardManager clipboard = (ClipboardManager) UiWindow.mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("hello page", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(StringResources.getString(696), ShadowToast.getTextOfLatestToast());
        assertEquals(null, findText(window.webView, "Copy"));
    }

    /** W25: "open in background" opens the link in a new window behind the current one (1146); "copy" puts the pressed link on the clipboard. */
    @Test
    public void longPressItemsOpenInBackgroundAndCopy() {
        WebWindowController controller = startOnPage();
        WebWindow current = WebWindowController.getCurrentWebWindow();

        controller.onContextMenuItemClick(new ContextMenuItem("", 20002, null), linkHit(PAGE + "b"));
        ShadowLooper.idleMainLooper();
        assertEquals(2, UiWindow.mWindowMgr.getWindowCount());
        assertSame(current, WebWindowController.getCurrentWebWindow());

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

    /** W28: saving with no page (home page shown) toasts 1971; a page saved with no path goes to the download dir as title.mht. */
    @Test
    public void savePageToastsWithoutPageAndSavesUnderDownloadDir() throws Exception {
        Robolectric.buildActivity(InnerUCMobile.class).setup();
        MessageDispatcher.sendEmptyMessage(1061, 0L);
        ShadowLooper.idleMainLooper();
        assertEquals(StringResources.getString(1971), ShadowToast.getTextOfLatestToast());

        WebWindow window = WebWindowController.getCurrentWebWindow();
        window.loadUrl(PAGE, null);
        ShadowLooper.idleMainLooper();
        String path = savePage();
        assertEquals(StoragePaths.getDownloadDirectory() + File.separator + window.getPageTitle() + ".mht", path);

        // Saved again while that file exists: a unique "(1)" name.
        new File(path).getParentFile().mkdirs();
        new File(path).createNewFile();
        assertEquals(StoragePaths.getDownloadDirectory() + File.separator + window.getPageTitle() + "(1).mht", savePage());
    }

    /** Sends 1059 with a save request (type 3) and no path; returns the path it was given. */
    private static String savePage() {
        SavePageRequest request = new SavePageRequest();
        request.type = 3;
        Message msg = Message.obtain();
        msg.what = 1059;
        msg.obj = request;
        MessageDispatcher.sendMessageDelayed(msg, 0L);
        ShadowLooper.idleMainLooper();
        return request.path;
    }

    /** W29: saving an image whose name is taken offers "name(1).jpg" in the save dialog. */
    @Test
    public void saveImageDialogOffersAUniqueName() throws Exception {
        startOnPage();
        File dir = new File(StoragePaths.getPictureDir());
        dir.mkdirs();
        new File(dir, "cat.jpg").createNewFile();

        Message msg = Message.obtain();
        msg.what = 1240;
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
        final Uri[][] chosen = {new Uri[0]};

        assertTrue(Shadows.shadowOf(window.webView).getWebChromeClient()
                .onShowFileChooser(window.webView, value -> chosen[0] = value, null));
        ShadowLooper.idleMainLooper();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(findText(dialog.getWindow().getDecorView(), UiWindow.mContext.getString(R.string.upload_choose_file)) != null);
        dialog.findViewById(ContentDialog.CANCEL_BUTTON_ID).performClick();
        assertEquals(null, chosen[0]);

        Shadows.shadowOf(window.webView).getWebChromeClient()
                .onShowFileChooser(window.webView, value -> chosen[0] = value, null);
        ShadowLooper.idleMainLooper();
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
        DownloadController downloads = (DownloadController) WindowRegistry.obtain(9);
        int before = downloads.taskManager.taskIdSet.size();

        Shadows.shadowOf(window.webView).getDownloadListener().onDownloadStart(PAGE + "report.pdf", null,
                null, "application/pdf", 1000L);
        MessageDispatcher.flush();

        assertEquals(before + 1, downloads.taskManager.taskIdSet.size());
    }

    /** W45: a video found on the page: sniffer data (1601) attached to the page, playback start (1540) noted, and once it plays a Runnable (1568) runs on its player. */
    @Test
    public void videoFoundOnThePageIsAttachedAndRunsOnItsPlayer() {
        startOnPage();
        WebWindow window = WebWindowController.getCurrentWebWindow();
        SnifferData video = new SnifferData();
        video.url = PAGE + "clip.mp4";

        MessageDispatcher.sendMessageSync(1601, 0, 0, video);
        MessageDispatcher.sendMessageSync(1540);
        assertSame(video, window.webPage.getAttachedObject("sniffer"));
        assertTrue(window.isVideoMode());

        WebSettings.getInstance().setIntValue("VideoSwitch", 1);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.url), new ShadowMediaPlayer.MediaInfo(2000, 0));
        VideoPlayInfo info = new VideoPlayInfo();
        info.addUri(video.url);
        MessageDispatcher.sendObjectMessage(1566, 0, 0, new Object[]{null, info});
        ShadowLooper.idleMainLooper();
        final boolean[] ran = {false};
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
