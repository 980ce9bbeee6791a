package com.uc.browser.webwindow;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import com.MelvaLor.model.AccessControlMgr;
import com.MelvaLor.model.ClipboardModel;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.StatsModel;
import com.MelvaLor.shellnetwork.URLUtil;
import com.uc.browser.AppInfo;
import com.uc.browser.download.DownloadRequest;
import com.uc.browser.share.ShareTypes;
import com.uc.browser.webwindow.cardstack.MultiWindowPanel;
import com.uc.framework.AbstractPanel;
import com.uc.framework.LoadParams;
import com.uc.framework.OptionsPanel;
import com.uc.framework.ToolBarView;
import com.uc.framework.WindowHolderBase;
import com.uc.framework.resources.FrameworkService;
import com.uc.framework.resources.StringResources;
import com.uc.util.text.StringUtils;
import com.uc.util.system.SystemUtil;
import com.uc.widget.contextmenu.ContextMenuItem;
import com.uc.widget.gesture.TwoFingerGestureListener;
import com.uc.widget.gesture.TwoFingerGestureView;
import com.uc.widget.gesture.WindowIndicator;
import com.uc.widget.multiwindowlist.MultiWindowListPanel;
import com.uc.widget.toast.ToastManager;
import java.net.URLEncoder;
import java.util.HashMap;

public final class WebWindowController extends WindowHolderBase implements WindowCallback, WindowEventListener, TwoFingerGestureListener {
    public static final int DEFAULT_FLAG_A = com.uc.util.misc.UiConfig.nextId();
    private FlyAnimation addressBar;

    private final int windowId;

    private final String homeUrl;
    private boolean active;                 //设成false，双指手势无效。

    private boolean closing = false;
    private boolean mEnabled = true;

    PageHelper listener = null;
    private boolean hasGestureSupport;

    private boolean gestureInProgress;           // 两指手势有没有启动

    private TwoFingerGestureView twoFingerView;                      //双指手势的view
    private com.uc.browser.launcher.LauncherPanel bookmarkPanel;

    private boolean isNavigating = false;
    private boolean hasPendingLoad = false;

    private MultiWindowPanel mMediaPlayerHolder;

    private WebWindowDelegate windowDelegate;
    final com.uc.addon.adapter.AddonManager addonAdapter = new com.uc.addon.adapter.AddonManager();
    com.uc.addon.adapter.AddonContext adapter2;
    private boolean isFullscreen = false;
    String currentUrl;

    @Override
    public final void onResume() {
        WebWindow window  = getCurrentWindow2();
        if (window != null){
            window.titleBar.toolbarShown = true;
            if (window.titleBar.toolbarShown)
                window.titleBar.relayout(null);
        }
    }

    @Override
    public final void onPause() {
        closing = true;
        getWindowAtCurrent(false);
        StatsModel.addCustomStats("a08");
        com.uc.util.log.LogUploader.flush();
        mDispatcher.sendEmptyMessage(1257, 0L);
        listener.update();
    }

    @Override
    public final void onWindowSwitched(int index) {
        // The index is captured before switchWindow, so event 1597 carries both the source and the
        // target index.
        int current = mWindowMgr.getCurrentIndex();
        switchWindow(index);
        mDispatcher.sendEmptyMessage(1256, 0L);
        mDispatcher.sendEmptyMessage(1257, 0L);
        mDispatcher.sendEmptyMessage(1366, 0L);
        HashMap hashmap = new HashMap();
        hashmap.put("currentIndex", current);
        hashmap.put("targetIndex", index);
        WebWindow window  = getCurrentWindow2();
        // With no current window, url and title are sent as empty strings rather than null.
        if (window == null){
            hashmap.put("url","");
            hashmap.put("title","");
        } else {
            hashmap.put("url",window.getUrl());
            hashmap.put("title",window.getTitle());
        }
        sendMessage(1597, 0, 0, hashmap);
        listener.update();
    }

    @Override
    public final void onWindowAdded(int index) {
        // lastWindow is read before closeWindow changes the count. When that window was the only
        // one, an open mode-0 panel is closed instead of refreshed.
        boolean lastWindow = false;
        // The index is taken before closing, so the event reports the index that was current
        // before the close.
        int current = mWindowMgr.getCurrentIndex();
        if(mWindowMgr.getWindowCount() == 1) {
            lastWindow = true;
        }
        closeWindow(index);
        mDispatcher.sendEmptyMessage(1256, 0L);
        mDispatcher.sendEmptyMessage(1257, 0L);
        notifyWindowChanged(current, index);
        listener.update();
        if(mMediaPlayerHolder != null && mMediaPlayerHolder.getPanelMode() == 0 && mMediaPlayerHolder.isPanelOpen()) {
            if(lastWindow) {
                mMediaPlayerHolder.togglePanel(false);
            } else
            if(mMediaPlayerHolder instanceof MultiWindowListPanel) {
                ((MultiWindowListPanel)mMediaPlayerHolder).refresh();
            }
        }
    }

    public final void refreshWindows() {
        mDispatcher.sendEmptyMessage(1256, 0L);
        mDispatcher.sendEmptyMessage(1257, 0L);
        listener.update();
        int count = mWindowMgr.getWindowCount();
        // The loop runs once per window counted before it starts. It re-reads the current index on
        // each pass because closeWindow can change it.
        for (int i = 0; i < count; i++) {
            int current = mWindowMgr.getCurrentIndex();
            closeWindow(current);
            notifyWindowChanged(current, current);
        }

        if (mMediaPlayerHolder != null) {
            mMediaPlayerHolder.onPanelActivated();
        }
    }

    /**
     * This builds event 1598. The url and title come from whichever window is current after the
     * change, and are empty when there is none.
     */
    private void notifyWindowChanged(int currentIndex, int deletedIndex) {
        HashMap hashmap = new HashMap();
        hashmap.put("currentIndex", currentIndex);
        hashmap.put("deletedIndex", deletedIndex);
        WebWindow window  = getCurrentWindow2();
        if (window == null){
            hashmap.put("url", "");
            hashmap.put("title", "");
        } else {
            hashmap.put("url",window.getUrl());
            hashmap.put("title",window.getTitle());
        }
        sendMessage(1598, 0, 0, hashmap);
    }

    @Override
    public final void onWindowChanged(AbstractPanel panel, boolean visible) {
        // The current content's priority is lowered and the window is told which panel opened
        // before all windows are paused. Panels other than the list and options panels only
        // trigger the pause.
        WebWindow window  = getCurrentWindow2();
        if(window != null) {
            if(window.getContentView() != null){
                window.getContentView().setPriority("LOW");
            }
            if(panel instanceof MultiWindowListPanel) {
                window.onMultiWindowListShown(true);
            } else
            if(panel instanceof OptionsPanel) {
                window.onOptionsPanelShown(true);
            }
            pauseOtherWindows();
        }
    }
    @Override
    public final void onWindowActivated(AbstractPanel panel) {
        // The new-tip hint is hidden only when the activated panel is the menu controller's own
        // panel while the menu is showing.
        if(getMenuController().isShowing() && panel.equals(getMenuController().getPanel()))
            NewTipHelper.hide();
    }

    /**
     * Every other web window is paused with false. The current one is paused last, with the second
     * argument true only on high-end devices.
     */
    private static void pauseOtherWindows() {
        WebWindow current = getCurrentWindow2();
        if(current == null)
            return;
        int count = mWindowMgr.getWindowCount();
        for(int i = 0; i < count; i++) {
            ToolBarView other = mWindowMgr.getWindowAt(i);
            if((other instanceof WebWindow) && other != current)
                ((WebWindow)other).setPaused(true, false);
        }

        current.setPaused(true, SystemUtil.isHighEndDevice());
    }

    /**
     * This mirrors pauseOtherWindows, except that the current window always resumes with true.
     */
    private static void resumeOtherWindows() {
        WebWindow current = getCurrentWindow2();
        if(current == null)
            return;
        int count = mWindowMgr.getWindowCount();
        for(int i = 0; i < count; i++) {
            ToolBarView other = mWindowMgr.getWindowAt(i);
            if((other instanceof WebWindow) && other != current)
                ((WebWindow)other).setPaused(false, false);
        }

        current.setPaused(false, true);
    }

    @Override
    public final void setFullScreen(boolean enabled) {
        // The enabled flag is stored in active, which gates onTwoFingerTouch.
        active = enabled;
    }

    @Override
    public final boolean onTwoFingerTouch(MotionEvent event) {
        boolean handled=false;
        // 检查双指缩放开关
        if(!SettingModel.getBooleanValueByKey("TwoFingerGestureSwitch")) {
            return false;
        }
        WebWindow window = getCurrentWindow2();
        if (!active || (window != null && window.gestureBlocked)) {
            return false;
        }
        // 双指移动的时候判断
        if (event.getAction() == MotionEvent.ACTION_MOVE && event.getPointerCount() > 1) {
            if (window != null) {
                if (!window.isNativePage() && window.webView != null) {
                    handled = !window.webView.isEditing();
                } else {
                    handled = true;
                }
            } else {
                handled = true;
            }
            if (!handled) {
                return false;
            }
        }
        // DOWN and UP end the previous gesture, so the next gesture that is handled hides the
        // floating views again.
        if (event.getAction() == MotionEvent.ACTION_DOWN
                || event.getAction() == MotionEvent.ACTION_UP) {
            gestureInProgress = false;
        }
        // The gesture view is created lazily on the first multi-pointer event. It is added hidden,
        // so single-finger touches never create it.
        if (twoFingerView == null && event.getPointerCount() > 1) {
            twoFingerView = new TwoFingerGestureView(mContext, this);
            mWindowMgr.addGestureView(twoFingerView);
            twoFingerView.setVisibility(View.GONE);
        }
        if (twoFingerView != null) {
            handled = twoFingerView.onTouchEvent(event);
            // 双指手势第一次启动
            if (handled && !gestureInProgress) {
                if (window != null && window.webView != null) {
                    window.webView.hideFloatingViews();
                }
                gestureInProgress = true;
            }
        }
        return handled;
    }

    public final void loadUrl(String url, boolean silent, boolean newWindow, boolean inBackground, boolean restored){
        // Window-count stats skip empty urls, the home page and restored loads. Only counts from 1
        // to 10 are recorded; with 3 windows the key is "simein_3", and 0 or more than 10 records
        // nothing.
        if (url != null && url.length() != 0
                && !"ext:lp:home".equalsIgnoreCase(url)
                && !restored) {
            int count = mWindowMgr.getWindowCount();
            if (count > 0 && count <= 10) {
                StatsModel.addCustomStats("simein_" + count);
            }
        }
        // The smart-reader setting is read on the calling thread and handed to the task. The
        // posted load therefore uses the value as it was at call time.
        boolean smartReaderEnabled = SettingModel.getBooleanValueByKey("EnableSmartReader", false);

        com.uc.util.async.ThreadManager.post(new LoadUrlTask(this, url, silent, newWindow, inBackground, restored, smartReaderEnabled));
        // Speed stats skip silent loads and the home page. equalsIgnoreCase(null) is false, so a
        // non-silent null url still reaches this call.
        if (!silent && !"ext:lp:home".equalsIgnoreCase(url)) {
            StatsModel.addCustomCloudSpeedStats(url, SettingModel.getBooleanValueByKey("NetworkCanConnectFoxy", false),
                    com.uc.util.system.NetworkUtil.getNetworkType(), SettingModel.getBooleanValueByKey("UCProxyMobileNetwork", false),
                    SettingModel.getBooleanValueByKey("UCProxyWifi", false),
                    AccessControlMgr.getAccessible("ResWebAcList", url),
                    AccessControlMgr.getAccessible("ResDirectWap", url));
        }
    }

    public static void onStart() {
    }

    @Override
    public final void onGestureEnd() {
        mPanelManager.hideAllPanels(false);
        mWindowMgr.enterGestureMode();
        TwoFingerGestureView gestureView = twoFingerView;
        int count = mWindowMgr.getWindowCount();
        int current = mWindowMgr.getCurrentIndex();
        // The indicator gets the current window count before update(), so it draws the live number
        // of windows.
        WindowIndicator indicator = gestureView.indicator;
        indicator.count = count;
        indicator.update();
        gestureView.currentIndex = current;
        StatsModel.addFunStateStats("ges_0");
    }

    @Override
    public final void onWindowRemoved(int index) {
        mWindowMgr.exitGestureMode();
        switchWindow(index);
    }
    @Override
    public final void onWindowSelected(int index) {
        openWindow(false, index);
    }
    @Override
    public final void onWindowClosed(int index) {
        closeWindow(index);
    }
    @Override
    public final int getWindowCount() {
        return mWindowMgr.getCurrentIndex();
    }

    @Override
    public final void setThumbnail(int index, Bitmap bitmap) {
        if (mWindowMgr.getWindowAt(index) instanceof WebWindow) {
            WebWindow window  = (WebWindow) mWindowMgr.getWindowAt(index);
            // The non-short-circuit & still evaluates both booleans. The ternary reads
            // getScrollOffset only when both are true, so the offset is 0 unless scrollState is
            // nonzero and a webView exists.
            int length = window.scrollState != 0 & (window.webView != null) ? window.webView.getScrollOffset() :  0;
            window.titleBar.setOffset(length);
            window.setThumbnail(bitmap);
        }
    }

    @Override
    public final void drawThumbnail(int index, Canvas canvas) {
        ToolBarView view = mWindowMgr.getWindowAt(index);
        if (view instanceof WebWindow) {
            ((WebWindow) view).drawThumbnail(canvas);
        }
    }

    @Override
    public final void captureThumbnail(Bitmap bitmap) {
        if (bitmap != null) {
            // The snapshot is captured first, then the window is prepared and its content drawn.
            // The overlay is drawn on top only when simpleSnapshot is off.
            getCurrentWindow2().captureSnapshot(bitmap, false,false);
            Canvas canvas = new Canvas(bitmap);
            getCurrentWindow2().prepareSnapshot();
            getCurrentWindow2().drawContent(canvas);
            if(!com.uc.util.misc.UiConfig.simpleSnapshot) {
                getCurrentWindow2().drawOverlay(canvas);
            }
        }
    }

    @Override
    public final void onScreenOff() {
        SystemUtil.scheduleMemoryCleanup(0L);
    }

    @Override
    public final void onWindowPreview(int index) {
    }

    @Override
    public final void onSwitchMode(boolean enabled) {
        switchMode(enabled);
    }

    @Override
    public final void onLoadFinished() {
        // The navigation flag is cleared only here, when a load finishes.
        isNavigating = false;
    }

    /**
     * Returns "" when there is no window. The copy item skips empty urls, and the download item
     * passes the value to getValidUrl.
     */
    private static String getCurrentUrl() {
        WebWindow window =  getCurrentWindow2();
        if(window == null)
            return "";
        else
            return window.getHitUrl();
    }

    public static String buildShareUrl(String title, String urlPage) {
        // A null title or page, or a page that getValidUrl rejects, gives null. The caller at the
        // share menu item checks TextUtils.isEmpty, so no load is sent in that case.
        if (title == null || urlPage == null) return null;
        String encodePage = URLUtil.getValidUrl(urlPage);
        if (encodePage == null) return null;
        String shortTitle;
        // Titles over 15 characters become their first 12 characters plus "...", so the result is
        // never longer than 15. A 20-character title becomes 12 + 3 = 15 characters. A title of
        // exactly 15 is kept as it is.
        if (title.length() > 15) {
            shortTitle = title.substring(0, 12) + "...";
        } else {
            shortTitle = title;
        }
        // The single-argument URLEncoder.encode uses the platform default charset. The validated
        // page goes in twice, as b and as b2, and the shortened title goes in as c.
        String t = "http://f.10086.cn/dxbdtr/toTr.do?b=" + URLEncoder.encode(encodePage);
        String b = t + "&b2=" + URLEncoder.encode(encodePage);
        String tmpTitle = b + "&c=" + URLEncoder.encode(shortTitle);
        String tp = tmpTitle + "&tp=wap.ucweb2&nb=1";
        return "ext:as:lp_navi_awap-652*0*0-U79794:" + tp;
    }

    @Override
    public final void onContextMenuItemClick(ContextMenuItem item, Object data) {
        HitTestInfo hitInfo = (HitTestInfo) data;
        switch (item.getItemId()) {
            case 20002:
                String linkUrl = hitInfo.getLinkUrl();
                String pageUrl = getCurrentWindow2().getUrl();
                // 普通页面中不打开扩展协议或本地文件链接
                if(linkUrl != null && !getCurrentWindow2().isNativePage() && (URLUtil.isExtURI(linkUrl) && !URLUtil.isLocalFileURI(pageUrl) && !URLUtil.isUrlHasPrefix(pageUrl, "file:///android_asset/") && !AccessControlMgr.isHostInUCInternalDomain(URLUtil.getHostFromUrl(pageUrl)) || URLUtil.isFileUrl(linkUrl) && !URLUtil.isFileUrl(pageUrl))) {
                    break;
                }
                if(linkUrl != null) {
                    LoadParams LoadParams = new LoadParams();
                    LoadParams.newWindow = true;
                    LoadParams.inBackground = true;
                    LoadParams.fromContextMenu = true;
                    LoadParams.url = (linkUrl);
                    Message msg = new Message();
                    msg.what = 1146;
                    msg.obj = LoadParams;
                    // This item opens the link in the background and dispatches synchronously. The
                    // next item opens it in the foreground through a zero-delay post.
                    mDispatcher.sendMessageSync(msg);
                }
                StatsModel.addMenuStats("c10");
                break;
            case 20003:
                String linkUrl2 = hitInfo.getLinkUrl();
                String pageUrl2 = getCurrentWindow2().getUrl();
                // Same filter as the background-open item. Keep the two conditions identical so
                // both menu paths block the same links.
                if(linkUrl2 != null && !getCurrentWindow2().isNativePage() && (URLUtil.isExtURI(linkUrl2) && !URLUtil.isLocalFileURI(pageUrl2) && !URLUtil.isUrlHasPrefix(pageUrl2, "file:///android_asset/") && !AccessControlMgr.isHostInUCInternalDomain(URLUtil.getHostFromUrl(pageUrl2)) || URLUtil.isFileUrl(linkUrl2) && !URLUtil.isFileUrl(pageUrl2))) {
                    break;
                }
                if(linkUrl2 != null) {
                    LoadParams LoadParams1 = new LoadParams();
                    LoadParams1.newWindow = true;
                    LoadParams1.url = linkUrl2;
                    LoadParams1.fromContextMenu = true;
                    Message msg1 = new Message();
                    msg1.what = 1146;
                    msg1.obj = LoadParams1;
                    mDispatcher.sendMessageDelayed(msg1, 0L);
                }

                StatsModel.addMenuStats("c09");
                break;
            case 20004:
                String imageUrl = hitInfo.getImageUrl();
                WebWindow imageWindow = getCurrentWindow2();
                if(imageWindow.webView != null) {
                    imageWindow.webView.reloadImage(imageUrl);
                }
                if(SettingModel.isImageMode()) {
                    StatsModel.addCustomStats("pic_reload");
                }
                break;
            case 20005:
                mDispatcher.obtainAndSend(1234, 0, 0, "pic_enter2");
                break;
            case 20006:
                downloadImage(null);
                StatsModel.addMenuStats("c29");
                break;
            case 20007:
                String savePath = com.uc.util.system.StoragePaths.getSavePath();
                // Resources are loaded again before each string lookup, matching the pattern used
                // across this class.
                FrameworkService.getInstance().loadResources();
                String saveFile = savePath + StringResources.getString(1055);
                FrameworkService.getInstance().loadResources();
                String saveTitle = StringResources.getString(1056);
                getCurrentWindow2().savePage(saveFile, saveTitle, 3);
                StatsModel.addMenuStats("c165");
                break;
            case 20008:
                postPageInfo(hitInfo.getHitType());
                switch(hitInfo.getHitType()) {
                    case 1:
                    case 7:
                        StatsModel.addCustomStats("moon_06");
                        break;
                    case 6:
                    case 8:
                        StatsModel.addCustomStats("moon_07");
                        break;
                    case 20:
                        StatsModel.addCustomStats("moon_09");
                        break;
                    case 5:
                        StatsModel.addCustomStats("moon_08");
                        break;
                }
                StatsModel.addMenuStats("c24");
                break;
            case 20009:
                saveImage(hitInfo.getImageUrl());
                break;
            case 20011:
                String downloadUrl = URLUtil.checkUrlFromSpecialProtocol(URLUtil.getValidUrl(getCurrentUrl()));
                DownloadRequest request = new DownloadRequest(downloadUrl);
                float[] touchPoint = getCurrentWindow2().touchPoint;
                // Touch coordinates are floats and are truncated to whole pixels.
                request.startPoint = (new Point((int) touchPoint[0], (int) touchPoint[1]));
                // Only the Android package mime type marks the request as an apk and records the
                // source window.
                if(com.uc.util.misc.MimeTypeHelper.getInstance().getMimeType(downloadUrl).equalsIgnoreCase("application/vnd.android.package-archive")) {
                    request.sourceWindow = (getCurrentWindow2());
                    request.isApk = (true);
                }
                setDownloadReferer(getCurrentWindow2().getUrl(), request);
                sendDownloadMessage(request);
                StatsModel.addCustomStats("moon_03");
                break;
            // No break here on purpose. c20 is counted and then control falls into the
            // text-selection code shared with 20021.
            case 20012:
                StatsModel.addMenuStats("c20");
            case 20021:

                WebWindow selectionWindow = getCurrentWindow2();
                if(selectionWindow.webView != null) {
                    selectionWindow.webView.startTextSelection();
                }
                break;
            case 20013:
                ShareTypes sharetype = new ShareTypes();
                FrameworkService.getInstance().loadResources();
                WebWindow shareWindow = getCurrentWindow2();
                String selectedText;
                if (shareWindow != null && shareWindow.webView != null) {
                    selectedText = shareWindow.webView.getSelectedText();
                } else {
                    selectedText = "";
                }
                sharetype.text = selectedText;
                String content;
                // With no selection, the placeholder is removed and the text field is replaced by
                // the resulting content. Otherwise the selection fills the placeholder.
                if(StringUtils.isEmpty(selectedText)) {
                    content = StringResources.getString(2247).replace("#link_text#", "");
                    sharetype.text = content;
                } else {
                    content = StringResources.getString(2247).replace("#link_text#", selectedText);
                }
                sharetype.content = content;
                sharetype.mimeType = "text/plain";
                sharetype.url = getCurrentUrl();
                sharetype.sourceType = 1;
                sharetype.dialogTitle = StringResources.getString(1596);
                AppInfo.init();
                // The logo is attached only when saving it to a temp file returned a path.
                String imagePath = SystemUtil.saveToTempFile(AppInfo.getLogo());
                if(imagePath != null) {
                    sharetype.imagePath = imagePath;
                }
                Message msg2 = Message.obtain();
                msg2.what = 1131;
                msg2.obj = sharetype.build();
                mDispatcher.sendMessageDelayed(msg2, 0L);
                StatsModel.addMenuStats("c25");
                StatsModel.addCustomStats("lfz_004");
                break;
            case 20015:
                mDispatcher.sendEmptyMessage(1155, 0L);
                StatsModel.addCustomStats("moon_04");
                break;
            case 20016:
                openUrlInNewWindow();
                StatsModel.addCustomStats("moon_05");
                break;
            case 20017:
                StatsModel.addCustomStats("lfz_008");
                shareLink();
                break;
            case 20019:
                getCurrentWindow2().paste(ClipboardModel.getInstance().getFirstClipboardData());
                StatsModel.addMenuStats("a71");
                break;
            case 20020:
                Message msg3 = new Message();
                msg3.what = 1097;
                msg3.arg1 = 1100;
                mDispatcher.sendMessageDelayed(msg3, 0L);
                StatsModel.addCustomStats("c22");
                break;
            case 20022:
                WebWindow topWindow  = getCurrentWindow2();
                if(topWindow.webView != null) {
                    topWindow.webView.scrollToTop();
                }
                StatsModel.addCustomStats("moon_01");
                break;
            case 20023:
                WebWindow bottomWindow =  getCurrentWindow2();
                if(bottomWindow.webView != null) {
                    bottomWindow.webView.scrollToBottom();
                }
                StatsModel.addCustomStats("moon_02");
                break;
            case 20081:
                WebWindow selectAllWindow  = getCurrentWindow2();
                if(selectAllWindow.webView != null) {
                    selectAllWindow.webView.selectAll();
                }
                break;
            case 20082:
                final WebWindow qrWindow = getCurrentWindow2();
                // The erwm_13 stat is counted whenever a window exists, even if it has no qr url
                // to open.
                if (qrWindow != null) {
                    String qrUrl = null;
                    if (qrWindow.qrCodeUrl != null) {
                        qrUrl = qrWindow.qrCodeUrl;
                    }
                    if (qrUrl != null) {
                        LoadParams LoadParams3 = new LoadParams();
                        LoadParams3.newWindow = true;
                        LoadParams3.url = qrUrl;
                        LoadParams3.fromContextMenu = true;
                        Message msg5 = new Message();
                        msg5.what = 1146;
                        msg5.obj = LoadParams3;
                        mDispatcher.sendMessageDelayed(msg5, 0L);
                    }
                    StatsModel.addCustomStats("erwm_13");
                }
                break;
            case 20084:
                String copyUrl = getCurrentUrl();
                // The clipboard, the clipboard history and the toast are all skipped for an empty
                // url, but the stat is still counted.
                if(!StringUtils.isEmpty(copyUrl)) {
                    SystemUtil.copyToClipboard(copyUrl);
                    ClipboardModel.getInstance().addClipboardData(copyUrl);
                    ToastManager toast = ToastManager.getInstance();
                    FrameworkService.getInstance().loadResources();
                    toast.show((byte) 0, StringResources.getString(938), 0);
                }
                StatsModel.addCustomStats("url_lp_cp");
                break;
            case 20085:
                openTextEditor();
                StatsModel.addCustomStats("te_lp_ft");
                break;
            case 20086:
                mDispatcher.sendEmptyMessage(1457, 0L);
                StatsModel.addCustomStats("te_lp_tls");
                break;
            case com.MelvaLor.Line.R.string.webview_context_fetion_share:
                WebWindow fetionWindow = getCurrentWindow2();
                if (fetionWindow != null) {
                    String title = "";
                    String url = "";
                    if (fetionWindow != null) {
                        title = fetionWindow.getTitle();
                        url = fetionWindow.getUrl();
                    }
                    String shareUrl = buildShareUrl(title, url);
                    if (!TextUtils.isEmpty(shareUrl)) {
                        LoadParams LoadParams2 = new LoadParams();
                        LoadParams2.url = shareUrl;
                        Message msg4 = new Message();
                        msg4.what = 1145;
                        msg4.obj = LoadParams2;
                        mDispatcher.sendMessageSync(msg4);
                    }
                }
                StatsModel.addCustomStats("feixinshare_1");
                break;
        }
    }
    private static void showCopySuccessToast() {
        ToastManager toast = ToastManager.getInstance();
        FrameworkService.getInstance().loadResources();
        toast.show((byte) 0, StringResources.getString(1582), 1);
    }

    private static void openTextEditor() {
        new com.uc.browser.tools.text.TextToolDialog(mContext, mDispatcher).show();
    }
}
