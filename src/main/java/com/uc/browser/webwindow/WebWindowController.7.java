package com.uc.browser.webwindow;

import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import com.MelvaLor.model.BookmarkModel;
import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.StatsModel;
import com.MelvaLor.shellnetwork.URLUtil;
import com.uc.addon.adapter.AddonBridge;
import com.uc.addon.adapter.AddonEventAdapter;
import com.uc.addon.adapter.AddonRegistry;
import com.uc.browser.mediaplayer.MediaPlayerView;
import com.uc.browser.upload.UploadDialog;
import com.uc.browser.webwindow.cardstack.MultiWindowPanel;
import com.uc.framework.BookmarkMenuPanel;
import com.uc.framework.ContextPanel;
import com.uc.framework.Panel;
import com.uc.framework.ToolBarView;
import com.uc.framework.WindowHolderBase;
import com.uc.framework.resources.ResourceHelper;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.base.KeyEventHelper;
import com.uc.util.common.Env;
import com.uc.util.common.ShortcutHelper;
import com.uc.util.lifecycle.ExitTracker;
import com.uc.util.system.SystemUtil;
import com.uc.util.task.DelayedRunner;
import com.uc.widget.menu.panel.MenuItem;
import com.uc.widget.menu.panel.MenuPanel;
import com.uc.widget.multiwindowlist.MultiWindowListPanel;
import com.uc.widget.scroll.ScrollListener;
import com.uc.widget.scroll.ScrollWidget;
import com.uc.widget.titlebar.TitleBar;
import com.uc.widget.toast.ToastManager;
import java.lang.ref.WeakReference;
import java.util.List;

public final class WebWindowController extends WindowHolderBase implements WindowCallback, WindowEventListener, ScrollListener {

    public static final int UNIQUE_ID_PUBLIC = Env.nextId();
    private static final int UNIQUE_ID_PRIVATE = Env.nextId();
    static final int UNIQUE_ID_PACKAGE = Env.nextId();
    private static final int UNIQUE_ID_EXTRA = Env.nextId();

    private boolean closing = false;

    int mCounter = 0;
    boolean mShowEnabled = true;

    private boolean mEnabled = true;

    /**
     * Whether a volume-key scroll is running.
     */
    private boolean isNavigating = false;

    private int mScrollSteps = 0;
    private int mWindowStage = 0;

    /**
     * Listeners notified of window state changes.
     */
    List mListeners = null;

    private boolean hasPendingLoad = false;

    private boolean mPendingFlag = false;

    final AddonRegistry addonAdapter = new AddonRegistry();

    private boolean imageModeSet = false;

    private boolean isFullscreen = false;

    private ScrollWidget frame;

    private boolean hasGestureSupport;
    private MultiWindowPanel mMediaPlayerHolder;
    private WebWindowHelper windowHelper;
    private Runnable pendingTask;

    private final int mConfigId;
    String appId;
    String lastUrl;
    private final String homeUrl;
    private final String cancelTimeKey;
    private final long weekMillis;

    private boolean mSizeChanged;
    boolean autoHideEnabled;
    private DelayedRunner mAnimator;
    private int lastMenuId;
    private DelayedRunner mSecondAnimator;
    private boolean active;
    AddonBridge bridgeAdapter;

    /**
     * Minimum scroll distance that closes the open panels.
     */
    private int loadStatus;
    AddonEventAdapter adapter;


    @Override
    public final void onUrlInputEvent(int param, boolean force) {
        if (param == 0) {
            Message msg = new Message();
            msg.what = 1030;
            String url = getCurrentUrl();
            // extension and local pages are not put into the input box
            if (URLUtil.isExtURI(url) || URLUtil.isLocalFileURI(url) || URLUtil.isUrlHasPrefix(url, "file:///android_asset/")) {
                url = "";
            }
            WebWindow webWindow = getCurrentWebWindow();
            if (webWindow != null) {
                "ext:lp:home".equals(webWindow.getUrl());
            }
            msg.obj = url;
            // Only a forced request carries arg1 = 1001.
            if (force) {
                msg.arg1 = 1001;
            }
            mDispatcher.sendMessage(msg, 0L);
            StatsModel.addCustomStats("input_box");
        } else if (param == 1) {
            mDispatcher.sendSyncMessage(1624);
            mDeviceMgr.hideSoftKeyboard();
            if (param == 1) {
                getCurrentWebWindow().titleBar.resetState();
            }
            if (this.imageModeSet) {
                refreshPendingState();
                this.imageModeSet = false;
            }
        }
    }

    /**
     * Never returns null. A missing or blank window, or a window without a URL, gives "".
     */
    static String getCurrentUrl() {
        WebWindow wnd = getCurrentWebWindow();
        String url = null;
        if (wnd != null && !wnd.isBlank()) {
            url = wnd.getUrl();
            if (url == null) {
                url = "";
            }
        }
        if (url == null) {
            url = "";
        }
        return url;
    }

    @Override
    public final void onSearchInputEvent(int param, boolean force) {
        // Param 2 opens search input. Every other value closes it, but only 3 also resets the
        // title bar.
        if (param == 2) {
            Message msg = new Message();
            msg.what = 1032;
            if (!force) {
                msg.arg2 = 4098;
            }
            mDispatcher.sendMessage(msg, 0L);
        } else {
            mDispatcher.sendSyncMessage(1623);
            mDeviceMgr.hideSoftKeyboard();
            if (param == 3) {
                getCurrentWebWindow().titleBar.resetState();
            }
            if (this.isFullscreen) {
                refreshPendingState();
                this.isFullscreen = false;
            }
        }
    }

    @Override
    public final void onRefreshButtonClicked() {
        WebWindow webWindow = getCurrentWebWindow();
        if (webWindow != null) {
            // A pending refresh takes precedence over a normal reload. A blank page without a
            // pending refresh is not reloaded, yet afterRefreshAction still runs.
            if (webWindow.refreshPending) {
                reload();
                StatsModel.addCustomStats("lr_025");
            } else {
                if (!webWindow.isBlank()) {
                    webWindow.reloadPage();
                    StatsModel.addCustomStats("lr_027");
                }
            }
        }
        afterRefreshAction();
    }

    private void openMenuPanel(boolean force) {
        mDeviceMgr.hideSoftKeyboard();
        if (mPanelManager.isPanelShown(2)) {
            mPanelManager.hidePanel(2, false);
        }
        if (mPanelManager.isPanelShown(5)) {
            mPanelManager.hidePanel(5, false);
            mDispatcher.sendSyncMessage(1295);
        }
        if (mPanelManager.isPanelShown(12)) {
            mPanelManager.hidePanel(12, false);
            mDispatcher.sendSyncMessage(1089);
        }
        // Render priority is lowered only while the menu is being shown and set back to NORMAL
        // right after, on both paths.
        if (!getMenuController().isShowing()) {
            WebWindow wnd = getCurrentWebWindow();
            if (wnd != null && wnd.getWebView() != null) {
                wnd.getWebView().setRenderPriority("LOW");
            }
            getMenuController().show();
            if (wnd != null && wnd.getWebView() != null) {
                wnd.getWebView().setRenderPriority("NORMAL");
            }
        }
        mPanelManager.hidePanel(6, false);
        // If panel 10 is open, this call only closes it. The toolbar, title bar and message 1767
        // are left for a call made while it is closed.
        if (mPanelManager.isPanelShown(10)) {
            mPanelManager.hidePanel(10, true);
        } else {
            WebWindow wnd = getCurrentWebWindow();
            if (mPanelManager.getPanel(100) == null && wnd != null && wnd.getWebView() != null) {
                wnd.getWebView().setRenderPriority("LOW");
            }
            if (wnd != null && wnd.isTitleBarShown() && !wnd.isBlank()) {
                if (mPanelManager.isPanelShown(100)) {
                    if (force) {
                        getCurrentWebWindow().hideToolbar(true);
                    }
                } else {
                    getCurrentWebWindow().showToolbar(true);
                }
            }
            sendMessageSync(1767);
            if (mPanelManager.isPanelShown(100)) {
                getCurrentWebWindow().showTitleBar(200L);
            }
            if (wnd != null && wnd.getWebView() != null) {
                wnd.getWebView().setRenderPriority("NORMAL");
            }
        }
    }

    /**
     * Shows the menu panel with the bookmark item matching the current page.
     */
    @Override
    public final void showBookmarkMenu() {
        // Nothing is shown unless the page gives at least a title and a URL. Index 1 is used as
        // the URL.
        boolean hasSame = false;
        MenuPanel panel = (BookmarkMenuPanel) mPanelManager.getPanel(1);
        if (panel == null) {
            panel = (BookmarkMenuPanel) mPanelManager.createPanel(1, this);
        }
        String[] titleUrl = getCurrentPageTitleAndUrl();
        if (titleUrl != null && titleUrl.length >= 2) {
            if (titleUrl != null) {
                hasSame = BookmarkModel.checkHasSameBookmarkUrl(0, titleUrl[1]);
            }
            if (hasSame) {
                // The item's id is switched between 10039 and 10038 along with its text and icon.
                // The next call then finds it under the id that matches its current state.
                MenuItem menuItem = panel.menuItems.findById(10039);
                if (menuItem != null) {
                    menuItem.id = 10038;
                    ThemeManager.getInstance().getTheme();
                    menuItem.setText(ResourceHelper.getString(190));
                    menuItem.iconName = "menu_removebookmark";
                    menuItem.refresh();
                }
            } else {
                MenuItem menuItem = panel.menuItems.findById(10038);
                if (menuItem != null) {
                    menuItem.id = 10039;
                    ThemeManager.getInstance().getTheme();
                    menuItem.setText(ResourceHelper.getString(189));
                    menuItem.iconName = "menu_addtobookmark";
                    menuItem.refresh();
                }
            }
            StatsModel.addMenuStats("bmode_m");
            mPanelManager.showPanel(1, true);
        }
    }

    @Override
    public final void onFindResult(int param) {
        // Zero or negative results show a toast and leave find mode.
        if (param <= 0) {
            ToastManager toast = ToastManager.getInstance();
            ThemeManager.getInstance().getTheme();
            toast.show((byte) 0, ResourceHelper.getString(944), 0);
            getCurrentWebWindow().exitFindMode();
        } else {
            getCurrentWebWindow().showFindResults();
        }
    }

    /**
     * With ignoreCache true, arg1 0 is sent only when night mode is on. With false, arg1 1 is sent
     * only when it is off. In every other case nothing is sent.
     */
    private static void syncNightMode(boolean ignoreCache) {
        boolean isNightMode = SettingModel.getBooleanValueByKey("IsNightMode");
        if (ignoreCache) {
            if (isNightMode) {
                mDispatcher.sendMessage(1084, 0, 0, null);
            }
        } else {
            if (!isNightMode) {
                mDispatcher.sendMessage(1084, 1, 0, null);
            }
        }
    }


    @Override
    public final void onShowStatusBar() {
        mDeviceMgr.showStatusBar();
    }

    /**
     * Applies the "show status bar in full screen" setting.
     */
    @Override
    public final void applyStatusBarSetting() {
        boolean isShowStatusbar = SettingModel.getBooleanValueByKey("ShowStatusBarOnFullScreen");
        boolean isStatusBarVisible = mDeviceMgr.isStatusBarVisible();
        // The bar is hidden unconditionally but shown only when not already visible.
        if (!isShowStatusbar) {
            mDeviceMgr.hideStatusBar();
        } else {
            if (!isStatusBarVisible) {
                mDeviceMgr.showStatusBar();
            }
        }
    }

    @Override
    public final void onHideStatusBar() {
        mDeviceMgr.hideStatusBar();
    }

    @Override
    public final void refreshStatusBar() {
        boolean isFullscreen = SettingModel.isFullScreenMode();
        boolean shouldFillScreen = true;
        // When another window is on top of the current web window, the status bar is left
        // unchanged. With no current web window, the setting is applied anyway.
        if (getCurrentWebWindow() != null) {
            if (mWindowMgr.getTopWindow() == null || getCurrentWebWindow() == mWindowMgr.getTopWindow()) {
                shouldFillScreen = true;
            } else {
                shouldFillScreen = false;
            }
        }
        if (shouldFillScreen) {
            if (!isFullscreen) {
                mDeviceMgr.showStatusBar();
            } else {
                applyStatusBarSetting();
            }
        }
    }

    /**
     * A true first argument selects screen mode 1 and applies the full-screen status bar setting;
     * false selects mode 0 and always shows the bar. The second argument decides whether the
     * choice is also stored in the "FullScreen" setting.
     */
    private void setFullScreen(boolean reString, boolean off) {
        if (reString) {
            getCurrentWebWindow().setScreenMode((byte) 1);
            applyStatusBarSetting();
        } else {
            getCurrentWebWindow().setScreenMode((byte) 0x00);
            mDeviceMgr.showStatusBar();
        }
        if (off) {
            SettingModel.setBooleanValueByKey("FullScreen", reString);
        }
        getCurrentWebWindow().titleBar.invalidate();
        getCurrentWebWindow().getContentView().invalidate();
    }

    /**
     * The runner is created once and reused, so each call only reschedules the same task to 500
     * ms.
     */
    private void scheduleAutoHide() {
        if (this.autoHideEnabled) {
            if (this.mAnimator == null) {
                this.mAnimator = new DelayedRunner(new AutoHideTask(this));
            }
            this.mAnimator.schedule(500L);
        }
    }

    @Override
    public final void onWindowStateChange(byte scene) {
        super.onWindowStateChange(scene);
        switch (scene) {
            case 0: {
                WebWindow wnd = getCurrentWebWindow();
                // Stage 1 moves to 2 only once the page has loaded.
                if (wnd != null && mWindowStage == 1 && wnd.loaded) {
                    mWindowStage = 2;
                }
                break;
            }
            case 1: {
                // The gesture is restored at most once per time the flag is set.
                if (this.hasGestureSupport) {
                    ToolBarView view = mWindowMgr.getTopWindow();
                    if (view != null && view instanceof WebWindow) {
                        this.hasGestureSupport = false;
                        ((WebWindow) view).restoreGesture();
                    }
                }
                showAdBlockBubble();
                WebWindow wnd = getCurrentWebWindow();
                // The callback is one-shot: it is cleared right after it runs.
                if (wnd.pendingCallback != null) {
                    wnd.pendingCallback.onCallback(0, 0);
                    wnd.pendingCallback = null;
                }
                getCurrentWebWindow().setBackgrounded(false);
                getCurrentWebWindow().invalidate();
                this.scheduleAutoHide();
                break;
            }
            case 2:
                getCurrentWebWindow().updateLayout(true);
                showAdBlockBubble();
                this.scheduleAutoHide();
                break;
            case 8: {
                WebWindow wnd = getCurrentWebWindow();
                if (wnd != null) {
                    // While the media panel is in mode 1, the window is restored as not closing
                    // regardless of the closing flag. The flag is reset below after every restore.
                    wnd.restoreState(mWindowMgr.getActiveStack(), (mMediaPlayerHolder != null && mMediaPlayerHolder.getPanelMode() == 0x01) ? false : this.closing);
                    wnd.onActivated();

                    Object hasExtractedNovel = getCurrentWebWindow().getExtra("extracted_novel_available", 0);
                    if (hasExtractedNovel instanceof Boolean) {
                        if (true == (Boolean) hasExtractedNovel) {
                            Object ewvBackground = wnd.getExtra("extracted_novel_background", 0);
                            if (ewvBackground instanceof Boolean) {
                                if (true == (Boolean) ewvBackground) {
                                    Bundle params = new Bundle();
                                    params.putBoolean("extracted_webview_switch_in", true);
                                    // The background flag is cleared before message 1524 is sent,
                                    // so switching back in sends it only once.
                                    wnd.putExtra("extracted_novel_background", false);
                                    Message msg = Message.obtain();
                                    msg.setData(params);
                                    msg.what = 1524;
                                    mDispatcher.sendMessage(msg, 0L);
                                }
                            }
                            sendExtractedNovelState();
                        }
                    }
                }
                this.closing = false;
                showAdBlockBubble();
                if (getCurrentWebWindow().needsDelayedShow) {
                    // 0x32 is a 50 ms delay.
                    getCurrentWebWindow().postDelayed(new DelayedShowTask(this), 0x32L);
                }
                break;
            }
            case 5:
            case 3:
                // Auto-hide is cancelled only when enabled. The media panel is collapsed only when
                // not busy.
                hidePanels(false);
                if (this.mAnimator != null) {
                    if (this.autoHideEnabled) {
                        this.mAnimator.cancel();
                    }
                }
                if (mMediaPlayerHolder != null && mMediaPlayerHolder.getPanelMode() == 0x01 && mMediaPlayerHolder.isPanelOpen()) {
                    if (!mMediaPlayerHolder.isPanelBusy()) {
                        mMediaPlayerHolder.togglePanel(false);
                    }
                }
                break;
            case 14:
                {
                    WebWindow wnd = getCurrentWebWindow();
                    if (wnd != null) {
                        // During startup only a custom view is hidden. Afterwards only video full
                        // screen is exited.
                        boolean isStartStage = SystemUtil.isInStartup();
                        if (!isStartStage) {
                            if (wnd.isVideoFullScreen) {
                                KeyEventHelper.resetState();
                                wnd.exitVideoFullScreen();
                            }
                        } else {
                            if (wnd.isCustomViewShown) {
                                wnd.hideCustomView();
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
        // Listeners hear every scene, including the ones not handled above, and only after this
        // window has reacted.
        if (mListeners != null) {
            getCurrentWebWindow();
            for (WindowStateListener listener : (List<WindowStateListener>) mListeners) {
                listener.onStateChange(scene);
            }
        }
    }

    /**
     * Both sync messages go out before the panels are hidden. The result is hideAllPanels' return
     * value.
     */
    private static boolean hidePanels(boolean force) {
        mDispatcher.sendSyncMessage(1295);
        mDispatcher.sendSyncMessage(1089);
        return mPanelManager.hideAllPanels(force);
    }

    private static void showTitleBarBriefly() {
        WebWindow wnd = getCurrentWebWindow();
        if (wnd != null && !wnd.isBlank()) {
            // Skipped while the title bar is already shown or locked. Otherwise the bar is shown
            // and its hide is scheduled 3200 ms later.
            if (!wnd.isTitleBarShown() && !wnd.isTitleBarLocked()) {
                wnd.showTitleBar(200L);
                wnd.scheduleTitleBarHide(true, 3200L);
            }
        }
    }

    @Override
    public final void onScrollChanged(View view, int oldtop, int newtop) {
        // An unchanged top needs no title bar update and closes no panel.
        if (oldtop == newtop) {
            return;
        }
        WebWindow wnd = getCurrentWebWindow();
        if (wnd == null) {
            return;
        }
        WebPageWindow pageWindow = wnd.pageWindow;
        if (pageWindow == null) {
            return;
        }
        View documentView = pageWindow.getDocumentView();
        // Only scrolls of the current page's own document view move the title bar; scrolls from
        // any other view are ignored.
        if (documentView == null || documentView != view) {
            return;
        }
        final TitleBar titlebar = wnd.titleBar;
        if (titlebar == null) {
            return;
        }
        int es = titlebar.getBarHeight();
        // Clamps newtop into [-barHeight, 0]. With a 48 px bar, -70 becomes -48 and 12 becomes 0,
        // so the bar never moves further than fully hidden or fully shown.
        newtop = Math.max(newtop, -es);
        newtop = Math.min(newtop, 0);

        // Touch scrolling always closes these panels. Any other scroll closes them only when the
        // jump is at least loadStatus. The jump uses the clamped newtop against the unclamped
        // oldtop.
        if (Env.isTouchScrolling || Math.abs(oldtop - newtop) >= this.loadStatus) {
            if (mPanelManager.isPanelShown(5)) {
                mPanelManager.hidePanel(5, true);
                mDispatcher.sendSyncMessage(1295);
            }
            if (mPanelManager.isPanelShown(12)) {
                mPanelManager.hidePanel(12, true);
                mDispatcher.sendSyncMessage(1089);
            }
            if (mPanelManager.isPanelShown(6)) {
                mPanelManager.hidePanel(6, true);
            }
            if (mPanelManager.isPanelShown(10)) {
                mPanelManager.hidePanel(10, true);
            }

            // Panels 2 and 100 are closed only by touch scrolling, never by a large programmatic
            // jump.
            if (Env.isTouchScrolling) {
                if (mPanelManager.isPanelShown(2)) {
                    mPanelManager.hidePanel(2, true);
                }
                if (mPanelManager.isPanelShown(100)) {
                    mPanelManager.hidePanel(100, true);
                }
            }
        }

        if (wnd.pageExtension != null) {
            wnd.pageExtension.properties.put("WebHorizonScroller", Integer.valueOf(newtop));
        }

        // While the title bar animates, the offset is stored in pendingOffset instead of applied,
        // and hasPendingOffset marks that it is waiting.
        if (!wnd.scrollLocked) {
            if (wnd.titleBar.isAnimating()) {
                wnd.hasPendingOffset = true;
                wnd.pendingOffset = newtop;
            } else {
                wnd.hasPendingOffset = false;
                int itop = wnd.titleBar.getTop();
                // only follow the scroll when the title bar is not already past the new position
                boolean ibit = itop > newtop;
                boolean nobit = newtop > oldtop;
                if (!ibit || !nobit) {
                    ibit = itop < newtop;
                    nobit = newtop < oldtop;
                    if (!ibit || !nobit) {
                        wnd.titleBarAnimating = false;
                        wnd.titleBar.setOffset(newtop);
                        // The shadow sits at the bar's bottom edge. A 48 px bar at offset -20 puts
                        // the shadow at 28.
                        if (wnd.titleBarShadow != null) {
                            wnd.titleBarShadow.setOffset(wnd.titleBar.getBarHeight() + newtop);
                        }
                        wnd.titleBarDirty = false;
                    }
                }
            }
        }
        if (wnd.needsLayout()) {
            wnd.updateLayout(true);
        }
        // Runs even when the offset was stored as pending above, as long as autoAdjust is set and
        // the bar's offset differs from newtop.
        if (titlebar.autoAdjust && titlebar.offset != newtop) {
            titlebar.adjust();
        }
    }

    /**
     * Sends an upload request to the framework.
     *
     * @return always true
     */
    public static boolean requestUpload(WebWindowEvent param, int upload_type, boolean jumpGallery) {
        Message msg = new Message();
        Bundle ext = new Bundle();
        msg.what = 1070;
        msg.obj = param;
        // upload_type is cut to a byte, so values above 127 wrap; for example 200 is stored as
        // -56. jumpGallery is stored as 1 or 0.
        ext.putByte("upload_type", (byte) upload_type);
        ext.putByte("upload_exta_type", (byte) (jumpGallery ? 1 : 0));
        msg.setData(ext);
        mDispatcher.sendMessage(msg, 0L);
        return true;
    }

    public static void showUploadDialog(UploadTarget target, int upload_type) {
        UploadDialog dialog = new UploadDialog(mContext, target, upload_type);
        dialog.show();
    }

    @Override
    public final boolean onWindowKeyEvent(int keycode, KeyEvent event) {
        boolean handled = true;
        // While the media panel is open in mode 1, every key is consumed. Only a BACK release
        // closes the panel.
        if (mMediaPlayerHolder != null && mMediaPlayerHolder.getPanelMode() == 0x01 && mMediaPlayerHolder.isPanelOpen()) {
            KeyEventHelper.resetState();
            if (event.getAction() == KeyEvent.ACTION_UP && keycode == KeyEvent.KEYCODE_BACK) {
                mMediaPlayerHolder.togglePanel(true);
                StatsModel.addCustomStats("kly1_2");
            }
        } else {
            WebWindow wnd = getCurrentWebWindow();
            if (wnd != null) {
                if (wnd.isVideoFullScreen) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        KeyEventHelper.resetState();
                        switch (keycode) {
                            case KeyEvent.KEYCODE_BACK:
                                if (!this.dispatchKeyToMediaPlayer(KeyEvent.KEYCODE_BACK)) {
                                    wnd.exitVideoFullScreen();
                                }
                                return handled;
                            case KeyEvent.KEYCODE_MENU:
                                if (this.dispatchKeyToMediaPlayer(KeyEvent.KEYCODE_MENU)) {
                                    return handled;
                                }
                                break;
                            default:
                                break;
                        }
                    } else if (keycode == KeyEvent.KEYCODE_VOLUME_DOWN || keycode == KeyEvent.KEYCODE_VOLUME_UP) {
                        MediaPlayerView panel = findActiveMediaPlayer();
                        if (panel != null) {
                            panel.handleKey(keycode);
                        }
                        return handled;
                    }
                } else if (wnd.isCustomViewShown) {
                    // With a custom view shown, volume keys are reported unhandled when no player
                    // is active, unlike the video full-screen case.
                    if (keycode == KeyEvent.KEYCODE_VOLUME_DOWN || keycode == KeyEvent.KEYCODE_VOLUME_UP) {
                        MediaPlayerView panel = findActiveMediaPlayer();
                        if (panel != null) {
                            panel.handleKey(keycode);
                            return handled;
                        }
                        return false;
                    }
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        KeyEventHelper.resetState();
                        switch (keycode) {
                            case KeyEvent.KEYCODE_BACK:
                                wnd.hideCustomView();
                                return handled;
                            default:
                                break;
                        }
                    }
                } else if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keycode) {
                        case KeyEvent.KEYCODE_BACK:
                            // Counts BACK presses, including auto-repeats. A release then acts on
                            // the page only for a single press or a non-repeating key. The count
                            // returns to 0 whenever the release is not consumed.
                            ++this.lastMenuId;
                            break;
                        case KeyEvent.KEYCODE_VOLUME_UP:
                        case KeyEvent.KEYCODE_VOLUME_DOWN:
                            // The scroll starts only when the page is the current window,
                            // hasPendingLoad is set and the setting is on. isNavigating keeps
                            // auto-repeated presses from restarting a run.
                            if (wnd == getCurrentWindow()
                                    && this.hasPendingLoad
                                    && SettingModel.getBooleanValueByKey("VolumeKeyScrollMode")) {
                                StatsModel.addCustomStats("wei_7");
                                if (!this.isNavigating) {
                                    startVolumeScroll(keycode == KeyEvent.KEYCODE_VOLUME_UP);
                                }
                                return handled;
                            }
                            break;
                        default:
                            break;
                    }
                } else if (event.getAction() == KeyEvent.ACTION_UP) {
                    switch (keycode) {
                        case KeyEvent.KEYCODE_BACK:
                        {
                            if (this.lastMenuId == 1 || !KeyEventHelper.isRepeating()) {
                                KeyEventHelper.resetState();
                                WebWindow current = getCurrentWebWindow();
                                boolean consumed;
                                // When handlesBackInWindow is off, the release is consumed here
                                // without any action.
                                if (Env.handlesBackInWindow) {
                                    if (current.inFindMode) {
                                        current.exitFindMode();
                                        consumed = true;
                                    } else if (current.hasOverlayPage()) {
                                        current.closeOverlayPage();
                                        StatsModel.addCustomStats("kn_3");
                                        consumed = true;
                                    } else if (!current.isBlank() && current.canGoBack()) {
                                        current.goBack();
                                        this.mCounter = 0;
                                        consumed = true;
                                    } else if (mMediaPlayerHolder != null && mMediaPlayerHolder.getPanelMode() == 0x01 && mMediaPlayerHolder.isPanelOpen()) {
                                        mMediaPlayerHolder.togglePanel(true);
                                        consumed = true;
                                    } else {
                                        consumed = false;
                                    }
                                } else {
                                    consumed = true;
                                }
                                if (consumed) {
                                    return handled;
                                }
                            }
                            this.lastMenuId = 0;
                            StatsModel.addCustomStats("bl_80");
                            break;
                        }
                        case KeyEvent.KEYCODE_VOLUME_DOWN:
                        case KeyEvent.KEYCODE_VOLUME_UP:
                            // The release is consumed whenever the setting is on, even if no
                            // scroll was started. Clearing isNavigating stops a running scroll.
                            if (wnd == getCurrentWindow()
                                    && SettingModel.getBooleanValueByKey("VolumeKeyScrollMode")) {
                                this.isNavigating = false;
                                return handled;
                            }
                            break;
                        case KeyEvent.KEYCODE_MENU:
                            KeyEventHelper.resetState();
                            if (!wnd.inFindMode && this.mEnabled) {
                                if (wnd.hasOwnMenu) {
                                    wnd.toggleOwnMenu(true);
                                } else {
                                    openMenuPanel(true);
                                }
                            }
                            StatsModel.addCustomStats("bl_81");
                            return handled;
                        case KeyEvent.KEYCODE_SEARCH:
                        {
                            KeyEventHelper.resetState();
                            if (!getCurrentWebWindow().hasOwnMenu) {
                                Object ret = mDispatcher.sendSyncMessage(1383);
                                if (ret == null || !((Boolean) ret).booleanValue()) {
                                    Message msg = new Message();
                                    msg.what = 1032;
                                    msg.arg1 = 4097;
                                    mDispatcher.sendMessage(msg, 0L);
                                    wnd.titleBar.getToolbar().setItemState(2, false);
                                    // Leaving the switch here reports the key as unhandled, even
                                    // though the search message was sent.
                                    break;
                                }
                            }
                            return handled;
                        }
                        default:
                            break;
                    }
                }
                // Reached for every key the window does not consume. With no current web window,
                // handled stays true and the key is swallowed.
                handled = false;
            }
        }
        return handled;
    }

    /**
     * Returns the first media player whose reference is still alive and active, or null. Cleared
     * references and inactive players are skipped, and the reset to null keeps an inactive last
     * entry from being returned.
     */
    final MediaPlayerView findActiveMediaPlayer() {
        MediaPlayerView panel = null;
        for (WeakReference subRef : (List<WeakReference>) getExtraWindows()) {
            panel = (MediaPlayerView) subRef.get();
            if (panel != null) {
                if (panel.isActive()) {
                    break;
                }
                panel = null;
            } else {
                panel = null;
            }
        }
        return panel;
    }

    private boolean dispatchKeyToMediaPlayer(int keycode) {
        MediaPlayerView panel;
        panel = findActiveMediaPlayer();
        if (panel == null) {
            return false;
        }
        return panel.handleKey(keycode);
    }

    private void startVolumeScroll(boolean down) {
        isNavigating = true;
        mScrollSteps = 0;
        continueVolumeScroll(down);
    }

    /**
     * Each call scrolls once and posts the next step. The wait after the first step is 300 ms, and
     * 120 ms after later ones. Releasing the volume key clears isNavigating, which turns the next
     * call into a no-op.
     */
    private void continueVolumeScroll(final boolean down) {
        if (isNavigating) {
            int delayMs = 120;
            if (mScrollSteps <= 0) {
                delayMs = 300;
            }
            boolean last = false;
            // After steps 0 to 10, the call made at step 11 scrolls with last = true and stops the
            // run. That caps one press at 12 scrolls, the last one about 300 + 10 × 120 = 1500 ms
            // after the first.
            if (mScrollSteps > 10) {
                last = true;
                isNavigating = false;
            }
            if (down) {
                getCurrentWebWindow().scrollDown(last);
            } else {
                getCurrentWebWindow().scrollUp(last);
            }
            getCurrentWebWindow().postDelayed(new VolumeScrollTask(this, down), delayMs);
            ++this.mScrollSteps;
        }
    }


    final void quit() {
        ExitTracker.onExit();
        this.mCounter = 2;

        // mSecondAnimator must already exist. Cancelling first lets a repeated quit restart the
        // 2000 ms wait instead of adding a second run.
        this.mSecondAnimator.cancel();
        this.mSecondAnimator.schedule(2000L);

        mDispatcher.sendMessage(1259, 0L);
    }

    public static void quitWithOptions(boolean cleanData, boolean notNeedClean, boolean neverAskAgain, boolean needSentToDesktop) {
        ExitTracker.onExit();
        if (cleanData) {
            StatsModel.addMenuStats("a158");
            // When notNeedClean is set, user data is kept and only IsNoFootmark is reset.
            // Otherwise all user data is cleared.
            if (notNeedClean) {
                SettingModel.setValueByKey("IsNoFootmark", "0");
            } else {
                SettingModel.clearUserData();
            }
        }

        if (neverAskAgain) {
            SettingFlags.setFlag("FC84950AF9F213EB6AAC1AEF7756AAFC", true);
        }

        if (needSentToDesktop) {
            ShortcutHelper.addToDesktop(mContext);
            SettingModel.setValueByKey("intl_exit_has_selected_send_to_desktop", "1");
            StatsModel.addCustomStats("lyn_4");
        }

        // Both quit paths end with the same message 1259.
        mDispatcher.sendMessage(1259, 0L);
    }

    @Override
    public final void onPanelHidden(Panel panel, boolean backToShow) {
        if (panel instanceof MultiWindowListPanel) {
            if (getCurrentWebWindow() != null) {
                getCurrentWebWindow().setStatusBarShown(false);
            }
        } else if (panel instanceof ContextPanel) {
            WebWindow wnd = getCurrentWebWindow();
            if (wnd != null) {
                wnd.setToolbarShown(false);
                wnd.updateLayout(false);
            }
        }
        // Runs for every hidden panel, not only the two types handled above.
        this.resumeOtherWindows();
    }

    @Override
    public final void onPanelWillHide(Panel panel) {
        WebWindow wnd = getCurrentWebWindow();
        if (wnd != null && wnd.getWebView() != null) {
            wnd.getWebView().setRenderPriority("NORMAL");
        }
    }

    @Override
    public final boolean onPanelKeyEvent(int i, KeyEvent keyevent) {
        boolean flag1 = true;
        boolean flag = false;
        // Action 1 is ACTION_UP and key code 4 is KEYCODE_BACK. Back closes all panels by force,
        // and Menu reopens the menu panel. All other keys go to the base class.
        if (keyevent.getAction() == 1 && keyevent.getKeyCode() == 4) {
            hidePanels(flag1);
            flag = flag1;
        } else if (keyevent.getKeyCode() == KeyEvent.KEYCODE_MENU && keyevent.getAction() == 1) {
            openMenuPanel(flag1);
            flag = flag1;
        }
        if (!flag) {
            flag = super.onPanelKeyEvent(i, keyevent);
        }
        return flag;
    }

    @Override
    public final void onPanelDismissed() {
        // Dismiss and cancel behave the same: all panels are closed and the title bar collapses.
        hidePanels(true);
        WebWindow wnd = getCurrentWebWindow();
        if (wnd != null) {
            wnd.titleBar.collapse();
        }
    }

    @Override
    public final void onPanelCancelled() {
        hidePanels(true);
        WebWindow wnd = getCurrentWebWindow();
        if (wnd != null) {
            wnd.titleBar.collapse();
        }
    }
}
