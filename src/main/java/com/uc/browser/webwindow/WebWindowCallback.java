/*
 * Declares the calls a web window, its bars and its panels make back into their controller. These
 * cover URL and search box input, status bar, full screen and system UI changes, window add,
 * switch, activate and release notices, and lifecycle steps such as resume, pause, foreground and
 * background. They also cover download and page content hand-offs, and queries of page, toolbar,
 * panel and media state. It extends WindowCallback, so an implementer answers both interfaces. The
 * interface keeps no state of its own, and the implementing controller sets the order in which
 * these calls arrive.
 */
package com.uc.browser.webwindow;

import com.uc.browser.launcher.ui.LauncherController;
import com.uc.framework.Panel;
import com.uc.framework.WindowCallback;
import com.uc.framework.WindowEventObserver;

/**
 * What a web window, its bars and its panels call on their controller (WebWindowController).
 */
public interface WebWindowCallback extends WindowCallback {

    /** Closes the window at index. */
    void closeWindow(int index);

    void updateActiveWindow();

    /**
     * The caller passes in a menu object that already exists, together with the url it belongs to.
     */
    void buildContextMenu(ContextMenuInfo menuInfo, com.uc.widget.contextmenu.ContextMenu contextMenu, String url);

    void onUrlBoxClick();

    void onSearchBoxClick();

    void onUrlInputEvent(int param, boolean force);

    void onSearchInputEvent(int param, boolean force);

    void onRefreshButtonClicked();

    void showBookmarkMenu();

    void onFindResult(int param);

    void onShowStatusBar();

    void applyStatusBarSetting();

    void onHideStatusBar();

    void refreshStatusBar();

    void onResume();

    void onPause();

    void onWindowSwitched(int index);

    void onWindowAdded(int index);

    void onWindowChanged(Panel panel, boolean visible);

    void onWindowActivated(Panel panel);

    void setFullScreen(boolean enabled);

    void onScreenOff();

    void onUrlEntered(String url);

    void onUrlBarReady();

    void onUrlLaunch(String url);

    void onMenuButtonClick();

    void onUrlBarFocusChanged(boolean focused);

    void onHidePanels();

    void onTextSelectionMenuItem(int pItem);

    void onMultiWindowClick();

    void onFullscreenToggle();

    void onPageUrlChanged(WebPageWindow window, String url);

    boolean onReceivedPageContent(WebPageWindow webWindow, String contents);

    void requestRefresh();

    LauncherController getLauncherController();

    /**
     * The final modifier on an interface parameter binds nothing, so implementations may declare
     * the parameter either way.
     */
    void applyScreenSensorMode(final int requestedOrientation);

    void setCurrentWindowFlag(boolean showToolbar);

    void postWindowEvent(int arg1, int arg2);

    void onAppStart();

    void onPostResume();

    /**
     * size is a long, so byte counts above Integer.MAX_VALUE fit.
     */
    void startDownload(String url, String referer, String contentType, String filename, long size, boolean isResumed, boolean isSilent, String savePath, WebWindow window);

    void openAppealPage(WebWindow window, int errorCode);

    void onWindowReleased(WebWindow webWindow);

    boolean isLoadingNovel();

    boolean isPageReady();

    boolean isBottomBarVisible();

    boolean isToolbarShown();

    void onMenuDismissed();

    void onWebWindowClosed(WebWindow window);

    int getWindowCount2();

    void postEvent1384();

    void postEvent1373();

    boolean handleBackKey();

    void onDeviceStateChanged();

    void closeIfNoPanelVisible();

    void postEvent1401();

    void postEvent1410();

    void updateWindowVisibility();

    void openCloudSyncWindow();

    void onWindowShown();

    void onWindowHidden();

    void onIconCheck();

    void onResumeCurrent();

    int countVisibleWindows();

    void onMediaVisibility(boolean visible);

    void onShareDelay();

    /**
     * Observers are registered under a string key. Whether a repeated key replaces or adds an
     * observer is up to the implementer.
     */
    void addListener(String key, WindowEventObserver observer);

    void sendWindowMessage(WebWindow window);

    void onSendMessage();

    void onFlagChanged(int type);

    void hideSystemUi();

    void setSystemUiVisible(boolean visible);

    void syncPanels();

    void onPageLoaded();

    java.lang.String handleExtractedNovel(com.uc.browser.webwindow.WebWindow currentWebWindow, java.lang.String category, java.lang.String intent, java.lang.String[] projection, java.lang.String extra);

    boolean isMediaPlaying();

    boolean isSidePanelOpen();

    void onShare();

    void onBack();

    void onMenu();

    void onExitPrompt(int window_id);

    void onForeground();

    void onBackground();
}
