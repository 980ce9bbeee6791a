package com.uc.browser.webwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.uc.browser.InnerUCMobile;
import com.uc.browser.picview.PictureInfo;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.UiWindow;
import com.uc.framework.resources.StringResources;
import com.uc.util.system.StoragePaths;
import com.uc.widget.contextmenu.ContextMenu;
import com.uc.widget.contextmenu.ContextMenuItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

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

    /** W24: a long-pressed link gets open-in-background, download, select, info and share; an invalid hit gets none. */
    @Test
    public void longPressMenuHasItemsByHitType() {
        WebWindowController controller = startOnPage();
        ContextMenu menu = new ContextMenu();

        controller.buildContextMenu(linkHit(PAGE + "a"), menu, PAGE);
        assertEquals(5, menu.getCount());

        menu.clear();
        controller.buildContextMenu(new ContextMenuInfo(), menu, PAGE);
        assertEquals(0, menu.getCount());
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
    public void savePageToastsWithoutPageAndSavesUnderDownloadDir() {
        Robolectric.buildActivity(InnerUCMobile.class).setup();
        MessageDispatcher.sendEmptyMessage(1061, 0L);
        ShadowLooper.idleMainLooper();
        assertEquals(StringResources.getString(1971), ShadowToast.getTextOfLatestToast());

        WebWindow window = WebWindowController.getCurrentWebWindow();
        window.loadUrl(PAGE, null);
        ShadowLooper.idleMainLooper();
        SavePageRequest request = new SavePageRequest();
        request.type = 3;
        Message msg = Message.obtain();
        msg.what = 1059;
        msg.obj = request;
        MessageDispatcher.sendMessageDelayed(msg, 0L);
        ShadowLooper.idleMainLooper();
        assertEquals(StoragePaths.getDownloadDirectory() + File.separator + window.getPageTitle() + ".mht", request.path);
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
