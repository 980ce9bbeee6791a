package com.uc.browser.webwindow;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Message;
import android.text.TextUtils;

import com.MelvaLor.Public.Interface.CoreFactory;
import com.MelvaLor.model.ClipboardModel;
import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.SmartUriModel;
import com.MelvaLor.model.StatsModel;
import com.MelvaLor.shellnetwork.URLUtil;
import com.uc.addon.engine.AddonInfo2;
import com.uc.browser.ConfigDb;
import com.uc.browser.request.LoadRequest;
import com.uc.browser.webwindow.cardstack.MultiWindowPanel;
import com.uc.config.BuildConfig;
import com.uc.framework.LoadParams;
import com.uc.framework.WindowHolderBase;
import com.uc.util.system.SystemHelper;
import com.uc.util.system.SystemUtil;
import java.util.HashMap;
import java.util.Objects;

public final class WebWindowController extends WindowHolderBase implements WindowCallback, WindowEventListener, com.uc.widget.host.WidgetHost {
    public static final int DEFAULT_FLAG_A = com.uc.util.ui.UiConfig.generateId();
    private static final int FLAG_A_UPPER = com.uc.util.ui.UiConfig.generateId();
    private com.uc.addon.adapter.AddonWindowObserver addonPanelAdapter;
    private MultiWindowPanel mMediaPlayerHolder;
    private WindowList mPanelHolder;
    static int lastWindowIndex;
    private WebWindowDelegate delegate;
    private LoadState loadState = null;
    private boolean isNavigating = false;
    private boolean hasPendingLoad = false;
    private boolean active;
    final com.uc.addon.adapter.AddonAdapter addonAdapter = new com.uc.addon.adapter.AddonAdapter();
    private LoadRequest mPageInfo = null;
    
    /**
     * Debug "ucd:" URLs are handled first. When one is handled, calledByURLScheme is set and
     * normal loading is skipped. Unknown "ucd:" URLs, and the two switch-guarded ones while their
     * switch is on, stay unhandled and are resolved and loaded like typed text.
     */
    private void handleLoadRequest(LoadParams params) {
        boolean calledByURLScheme = false;
        com.uc.util.trace.LoadTrace.mark();

        // Counted only while the off-net download switch is open: once per launch in the
        // background or on the lock screen, otherwise once per time OFFNET_ON was set.
        if (SettingModel.isCdOffNetSwitchOpen()) {
            //应用在后台or锁屏时，开启下载开关，总的启动次数
            boolean isInBackgroud = SystemHelper.isRunnningInBackgroundOrScreenLock();
            if (isInBackgroud) {
                StatsModel.addCustomStats("h_156");
            } else if (FlagStore.getInstance().getFlag("OFFNET_ON")) {
                // The flag is cleared before counting, so h_157 is recorded at most once for each
                // time the flag is set.
                FlagStore.getInstance().setFlag("OFFNET_ON", false);
                StatsModel.addCustomStats("h_157");
            } 
        }

        if (params != null && params.url != null) {
            // Trimmed first, so a URL of only whitespace skips every debug check.
            String url = params.url.trim();
            if (url.length() != 0) {
                com.MelvaLor.debug.DebugContext debugExtContext = com.MelvaLor.debug.DebugManager.getInstance().getContext();
                if (url != null && url.startsWith("ucd:")) {
                    if (url.equals("ucd:ver")) {
                        com.uc.widget.dialog.DialogBuilder dialogBuilder = com.uc.widget.dialog.DialogBuilder.create(debugExtContext.context);
                        dialogBuilder.setTitle("Version Info");
                        dialogBuilder.addLine("Branch: /tags/10.0.0-intl/PATCH1_201411031735");
                        dialogBuilder.addLine("");
                        dialogBuilder.addLine("Version: 10.0.0.488 (inrelease2)");
                        dialogBuilder.addLine("Seq No: 20141104121330");
                        dialogBuilder.addLine("Region: inter");
                        dialogBuilder.addLine("Level: " + BuildConfig.RELEASE_TAG);
                        dialogBuilder.addLine("Pid: 145");
                        dialogBuilder.addLine("Bid: 352");
                        dialogBuilder.getButtonBar().addOkButton();
                        dialogBuilder.config.highlightButtonId = com.uc.widget.dialog.DialogButtons.OK_BUTTON_ID;
                        dialogBuilder.show();
                        calledByURLScheme = true;
                    } else if (url.equals("ucd:123456789")) {
                        if (!com.MelvaLor.debug.DebugContext.isSwitchOn(ConfigDb.getValue("custom_debug_disable_switch"))) {
                            if (!debugExtContext.running) {
                                debugExtContext.start(com.MelvaLor.debug.DebugMode.CUSTOM);
                            }
                            calledByURLScheme = true;
                        }
                    } else if (url.equals("ucd:cxll")) {
                        if (debugExtContext.handler != null) {
                            com.uc.browser.traffic.TrafficMonitor trafficMonitor = com.uc.browser.traffic.TrafficMonitor.getInstance();
                            Context context = debugExtContext.context;
                            trafficMonitor.update(com.uc.browser.traffic.TrafficKind.QUERY);
                            String report = com.uc.browser.traffic.TrafficMonitor.getInstance().getReport();
                            Message message = Message.obtain();
                            message.what = 1;
                            message.obj = new Object[]{report, "traffic query"};
                            debugExtContext.handler.dispatch(message);
                        }
                        calledByURLScheme = true;
                    } else if (url.equals("ucd:trace")) {
                        if (!com.MelvaLor.debug.DebugContext.isSwitchOn(ConfigDb.getValue("custom_debug_disable_switch"))) {
                            if (!debugExtContext.running) {
                                debugExtContext.start(com.MelvaLor.debug.DebugMode.TRACE);
                            }
                            calledByURLScheme = true;
                        }
                    } else if (url.equals("ucd:ucpush")) {
                        Message message = Message.obtain();
                        message.what = 2;
                        debugExtContext.handler.dispatch(message);
                        calledByURLScheme = true;
                    } else if (url.equals("ucd:sysdata")) {
                        if (debugExtContext.handler != null) {
                            String systemData = debugExtContext.collectSystemData();
                            Message message = Message.obtain();
                            message.what = 1;
                            message.obj = new Object[]{systemData, "ext:lp:sysdatadebugpage"};
                            debugExtContext.handler.dispatch(message);
                        }
                        calledByURLScheme = true;
                    }
                }
            }
        }
        // resolveUrl returns null for null params, a blank URL, or a URL the entry presenter
        // consumed, so params is non-null whenever loadUrl is non-empty.
        if (!calledByURLScheme) {           
            String loadUrl = resolveUrl(params);
            if (!TextUtils.isEmpty(loadUrl)) {
                if (params.needTag && TextUtils.isEmpty(params.tag)) {
                    params.tag = getDefaultTag();
                }
                WebWindow webWindow = prepareWindow(params);
                if (webWindow != null) {
                    // The current window is told about the load before the target window, which
                    // prepareWindow may have just created, starts it.
                    WebWindow window = getCurrentWindow2();
                    if (window != null) {
                        window.prepareLoad(loadUrl);
                    }
                    webWindow.loadUrl(loadUrl, params);
                    if (loadUrl.toLowerCase().contains("vk.com")
                            && SettingModel.getValueByKey("custom_language").equals("ru")) {
                        com.MelvaLor.desktopwidget.DesktopWidgetPrompt.show(1, mDispatcher);
                    }
                }
            }
        }
    }

    /*
     * Turns the typed text into the URL to load; text that is no valid URL
     * is turned into a search URL.
     */
    private static String resolveUrl(LoadParams loadParams) {
        // Returns null when there is nothing to load or the entry presenter has already acted on
        // the URL.
        if (loadParams == null || loadParams.url == null) {
            return null;
        }
        String loadUrl = loadParams.url.trim();
        if (loadUrl.length() == 0) {
            return null;
        }

        boolean bSearch = false;
        
        com.uc.browser.urlentry.UrlEntryPresenter urlEntryPresenter = new com.uc.browser.urlentry.UrlEntryPresenter(loadParams);
        // Source 12 is always turned into a search, with no URL validity check.
        if (loadParams.source == 12) {
            StatsModel.addCustomStats("ym_urlbox_10");

            loadUrl = SmartUriModel.getDefaultSearchUrl(loadUrl);
            com.MelvaLor.search.SearchRecorder.record(3, loadUrl);
            urlEntryPresenter.handleUrl(null, loadUrl, mContext, 0);
            bSearch = true;
        } else {
            // A true result means the presenter consumed the URL and nothing is loaded. Mode 2 is
            // used only for source 29.
            if (urlEntryPresenter.handleUrl(null, loadUrl, mContext, loadParams.source == 29 ? 2 : 0)) {
                return null;
            }
            com.uc.framework.res.UrlCodec urlEncoding = new com.uc.framework.res.UrlCodec(loadUrl);
            String sOfflineUrl = null;
            try {
                // A failed offline lookup is logged and treated as having no offline copy.
                sOfflineUrl = com.uc.browser.offline.OfflinePageManager.getInstance().getOfflineUrl(loadUrl);
            } catch (Exception e) {
                com.uc.util.log.ErrorLog.record();
            }
            if (urlEncoding.getEncoding() == 4098 || sOfflineUrl != null) {
                loadUrl = com.uc.framework.res.UrlCodec.encode(loadUrl);
            }
            // Internal URLs skip parsing and are never turned into searches.
            if (!com.uc.browser.urlentry.UrlEntryPresenter.isInternalUrl(loadUrl)) {
                com.uc.net.url.ParsedUrl urlWrapper = null;
                try {
                    urlWrapper = new com.uc.net.url.ParsedUrl(loadUrl);
                } catch (Exception e) {
                    com.uc.util.log.ErrorLog.record();
                }
                
                // "ext:" text, matched case-insensitively, is always searched. A parse exception
                // leaves urlWrapper null, which also leads to a search.
                if (com.uc.util.text.StringUtil.startsWithIgnoreCase(loadUrl, "ext:") || 
                   urlWrapper == null || !urlWrapper.isValid()) {
                    StatsModel.addCustomStats("ym_urlbox_10");
                    loadUrl = SmartUriModel.getDefaultSearchUrl(loadUrl);
                    urlEntryPresenter.handleUrl(null, loadUrl, mContext, loadParams.source == 29 ? 2 : 0);
                    bSearch = true;
                }
            }
        }
        // Source 11 is counted only when the text stayed a URL.
        if (loadParams.source == 11 && !bSearch) {
            StatsModel.addCustomStats("ym_urlbox_9");
        }
        return loadUrl;
    }
    
    /**
     * Does nothing for a null result or a target that is not a WebWindow. The cast assumes the
     * result is a LoadParams.
     */
    private static void onLoadResult(Object result) {
        if (result != null) {
            LoadParams loadParams = (LoadParams) result;
            String url = loadParams.url;
            WebWindow webWindow = null;
            if (loadParams.target instanceof WebWindow) {
                webWindow = (WebWindow) loadParams.target;
            }
            if (webWindow != null) {
                webWindow.loadUrl(url, loadParams);
            }
        }
    }
    
    /**
     * Loads inline data instead of a URL. Nothing happens when there is no current window.
     */
    private void loadInWindow(LoadParams loadParams) {
        WebWindow webWindow = prepareWindow(loadParams);
        if (webWindow != null) {
            webWindow.loadData(loadParams.url, loadParams.data, loadParams.mimeType, loadParams.encoding, loadParams.tag);
        }
    }
    
    /**
     * Returns the window the load should go into, or null when there is no current window or a new
     * window could not be opened because the list is full.
     */
    private WebWindow prepareWindow(LoadParams loadParams) {
        boolean showAnimation = true;
        boolean needAnimation = false;
        WebWindow webWindow = getCurrentWindow2();
        if (webWindow == null) {
            return null;
        }

        if (loadParams.openInNewWindow) {
            // A background open is handled here only when the current window is also the top
            // window. The new window goes right after the current one or at the end, depending on
            // the system setting.
            if (loadParams.inBackground && getCurrentWindow() == webWindow) {
                int windowType;
                if (SystemUtil.isNewWindowNextToCurrent()) {
                	windowType = mWindowMgr.getCurrentIndex() + 1;
                } else {
                	windowType = mWindowMgr.getWindowCount();
                }
                webWindow = showWindow(loadParams.inBackground, windowType, false, true, true);
                
                if (webWindow != null) {
                	// With animation the count is shown one lower. For example, 4 windows after
                	// the add show 3 until the animation reaches the count button.
                	if (loadParams.animateOpen) {
                		// the animation below adds the new window to the count
                		getCurrentWindow2().setWindowCount(mWindowMgr.getWindowCount() - 1, false);
                	} else {
                        getCurrentWindow2().setWindowCount(mWindowMgr.getWindowCount(), false);
                        showAnimation = false;
                	}
                    getCurrentWindow2().viewState.update();
                } else {
                	// showWindow returned null because the list is full, so there is no animation
                	// and the caller gets null and loads nothing.
                	showAnimation = false;
                }
                needAnimation = showAnimation;
            } else if (loadParams.reuseBlankWindow && (webWindow != null) && webWindow.isBlank()) {
                if (webWindow != getCurrentWindow()) {
                    mWindowMgr.popToCurrentWindow();
                }
            } else if (loadParams.newWindowUnlessFull) {
                // When the list is full, the load falls back to the current window brought to the
                // top.
                if (!mWindowMgr.isFull()) {
                	webWindow = getWindowAtCurrent(loadParams.inBackground);
                } else {
                    mWindowMgr.popToCurrentWindow();
                }
            } else {
            	webWindow = getWindowAtCurrent(loadParams.inBackground);
                getCurrentWindow2().viewState.update();
            }
        } else if (webWindow != getCurrentWindow() && 52 != loadParams.source) {
            mWindowMgr.popToCurrentWindow();
        }

        if (needAnimation) {
            WebWindow currentWebWindow = getCurrentWindow2();
            if ( currentWebWindow != null) {               
                com.uc.framework.AnimationLayer animLayer = mWindowMgr.getLayerHost().getAnimationLayer();
                 if ( animLayer != null ) {
                     try {
                         com.uc.widget.toolbar.Toolbar toolbar = currentWebWindow.getToolbar();
                         com.uc.widget.toolbar.ToolbarItemView winNumView = (com.uc.util.ui.UiConfig.useTopToolbar ? 
                                 currentWebWindow.titleBar.toolbar : toolbar).itemGroup.findItem(30039);
                         
                         boolean isAlpha = SettingModel.getBooleanValueByKey("AnimationIsOpen",false);
                         // With the animation setting off, the count button is bumped directly and
                         // a toast is shown instead of the flying animation.
                         if (!isAlpha) {
                           //not show the alpha animation
                             currentWebWindow.setWindowCount(((winNumView.number) + 1), true);
                             com.uc.widget.toast.ToastManager toast = com.uc.widget.toast.ToastManager.getInstance();
                             com.uc.framework.res.ThemeResService themeResService = com.uc.framework.res.ThemeResService.getInstance();
                             themeResService.getTheme(); 
                             toast.show((byte) 0,
                            		 com.uc.framework.res.ResStrings.getString(1194), 0);
                         } else {
                           //the point in contextMunu Buttton
                             Point fromPoint = getContextMenuManager().menuView.touchPoint;
                           //get the point of the window number button in the toolbar
                             Rect targetRect = new Rect();
                             winNumView.getGlobalVisibleRect(targetRect);
                             Point targetPoint = new Point(targetRect.centerX(), targetRect.centerY());
                             // A single LoadState is created lazily and reused for every
                             // open-in-background animation.
                             if ( loadState == null ) {
                                     loadState = new LoadState();
                             }
                             com.uc.util.trace.AnimationTrace.mark();
                             LoadState animation = loadState;
                             animation.fromPoint.set(fromPoint.x, fromPoint.y);
                             animation.toPoint.set(targetPoint.x, targetPoint.y);
                             if (animation.fromPoint == null || animation.toPoint == null) {
                                 throw new IllegalStateException("Please invoke from() and to() first before start open in background animation!");
                             }
                             if (currentWebWindow == null) {
                                 throw new IllegalArgumentException("webWindow can't be null");
                             }
                             if (animLayer == null) {
                                 throw new IllegalArgumentException("animLayer can't be null");
                             }
                             animation.webWindow = currentWebWindow;
                             // A snapshot is taken only for a non-blank page that can be captured.
                             if (!animation.webWindow.isBlank() && animation.webWindow.canCapture()) {
                                 currentWebWindow.capture(true);
                             }
                             animLayer.startAnimation(animation);
                         }
                    } catch (Exception exception) {
                         // Any failure while animating is logged only. The window chosen above is
                         // still returned and loaded.
                         com.uc.util.log.ErrorLog.record();
                    }
                }
            }
        }
        return webWindow;
    }
    
    /**
     * Reuses a blank window if one is current, otherwise opens a new one. Going through
     * handleLoadRequest resolves the help URL like typed text.
     */
    final void showHelpPage() {
        WebWindow webWindow = getCurrentWindow2();
        if (webWindow != null) {
        	webWindow.titleBar.setState(10);
        }
        LoadParams loadParams = new LoadParams();
        loadParams.url = URLUtil.getCurHelpPageUrl();
        loadParams.mimeType = "text/html";
        loadParams.encoding = "utf-8";
        loadParams.openInNewWindow = true;
        loadParams.reuseBlankWindow = true;
        handleLoadRequest(loadParams);
    }

    /**
     * Posts immediately with what 1271 and arg1 1, the same as sendWindowFlag. Receivers tell the
     * two apart only by the type of obj: a HashMap here, a boxed Boolean there.
     */
    public static void sendWindowEvent(HashMap value) {
        Message message = new Message();
        message.what = 1271;
        message.obj = value;
        message.arg1 = 1;
        com.uc.framework.MessageDispatcher.sendMessage(message, 0L);
    }
    
    public static void sendWindowFlag(boolean arg) {
    	Message message = new Message();
    	message.what = 1271;
    	message.obj = arg;
    	message.arg1 = 1;
        com.uc.framework.MessageDispatcher.sendMessage(message, 0L);
    }
    
    private WebWindow getWindowAtCurrent(boolean isForeground) {
    	// Appends at the end. The flag is passed into showWindow's inBackground position, so true
    	// opens the window in the background.
    	return openWindow(isForeground, mWindowMgr.getWindowCount());
    }
    
    private WebWindow openWindow(boolean isForeground, int windowType) {
        return showWindow(isForeground, windowType, true, true, true);
    }
    
    final WebWindow showWindow(boolean inBackground, int windowType, boolean switchWebWindow, boolean restoreView, boolean addWindowList) {
        // When full, a toast is shown and null is returned before anything is created.
        if (mWindowMgr.isFull()) {
            com.uc.widget.toast.ToastManager toast = com.uc.widget.toast.ToastManager.getInstance();
            com.uc.framework.res.ThemeResService themeResService = com.uc.framework.res.ThemeResService.getInstance();
            themeResService.getTheme();
            toast.show((byte) 0,
                    String.format(com.uc.framework.res.ResStrings.getString(10)),
                    0);
            return null;
        }
        // windowType is the insert position in both the window manager and the panel list, so it
        // must lie between 0 and the current count.
        WebWindow newWindow = createWebWindow(windowType, restoreView, addWindowList);
        if (inBackground) {
            mWindowMgr.addBackgroundWindow(newWindow, windowType);
        } else {
            // Only a foreground window resets lastWindowIndex and dismisses open popups.
            lastWindowIndex = -1;

            if (newWindow.popupView != null) {
                com.uc.widget.popup.PopupManager.getInstance().dismissAll();
            }
            mWindowMgr.addForegroundWindow(newWindow, windowType);
        }
        newWindow.windowItem.activated = !inBackground;
        // The count change is animated only when asked for and the media panel is not in state 1.
        getCurrentWindow2().setWindowCount(mWindowMgr.getWindowCount(), switchWebWindow && (mMediaPlayerHolder == null || mMediaPlayerHolder.getState() != 1));
        addonPanelAdapter.onWindowCreated(newWindow.windowItem.id, inBackground ? false : true);
        
        CoreFactory.getStateChangeDispatcher().onStateChanged(6, null);
        return newWindow;
    }

    private WebWindow createWebWindow(int windowType, boolean restoreView, boolean addToList) {
        WebWindow webWindow = null;
        CallbackPresenter callbackPresenter;
        StatePresenter statePresenter;
        GeometryPresenter geometryPresenter;
        // The presenters are built before the window because its constructor takes them. Their
        // owner is filled in once the window exists.
        callbackPresenter = new CallbackPresenter(this);
        statePresenter = new StatePresenter(this);
        geometryPresenter = new GeometryPresenter(this);

        webWindow = new WebWindow(mContext, this, callbackPresenter, statePresenter, geometryPresenter);
            NewTipHelper.refresh();
            if (SettingFlags.getFlag("flag_webwindow_toolbar_need_show_new_tip"))
                webWindow.showToolbarNewTip();
            else
                webWindow.hideToolbarNewTip();

        callbackPresenter.owner = webWindow;
        statePresenter.owner = webWindow;
        geometryPresenter.owner = webWindow;
        
    	webWindow.init(restoreView, addToList);
        
        // Throws NullPointerException if the panel holder has not been set before the first window
        // is created.
        WindowItem windowItem = new WindowItem(Objects.requireNonNull(mPanelHolder));
        windowItem.id = webWindow.hashCode();
        windowItem.title = webWindow.getTitle();
        windowItem.url = webWindow.getUrl();
        // This generated id is the one kept. It is sent with message 1417 on close and passed to
        // the addon observer.
        windowItem.id = com.uc.util.ui.UiConfig.generateId();
        WindowList windowList = mPanelHolder;
        // The item is inserted at the same index as the window, which keeps panel list indexes
        // aligned with window manager indexes. Kind 0 is paired with an add here, kind 1 with a
        // remove in closeWindow.
        windowList.items.add(windowType, windowItem);
        windowList.notifyChanged(0, windowType, windowItem);
        webWindow.windowItem = windowItem;
        return webWindow;
    }
    
    @Override
    public final void updateActiveWindow() {
        WebWindow current = getCurrentWindow2();
        current.setWindowCount(mWindowMgr.getWindowCount(), false);
    }
    
    public final void closeWindow(int windowType) {
        // Repeats only after opening a fresh foreground window, when removal failed while the
        // panel held one item and the current window had content. It then tries the removal again.
        while (true) {
            WebWindow activeWebWindow = getCurrentWindow2();
            if (activeWebWindow == null) {
                return;
            }
            WebWindow destroyWindow = (WebWindow) mWindowMgr.getWindowAt(windowType);
            if (destroyWindow != null) {
                WindowItem item = destroyWindow.windowItem;
                Message message = new Message();
                // Posted before the removal is attempted, so it is sent on every pass that finds a
                // window at that index.
                message.what = 1417;
                message.arg1 = item.id;
                com.uc.framework.MessageDispatcher.sendMessage(message, 0L);
            }
            if (mWindowMgr.removeWindowAt(windowType)) {
                WindowList windowList = mPanelHolder;
                // Removing the panel item at the same index keeps both lists aligned.
                windowList.items.remove(windowType);
                windowList.notifyChanged(1, windowType, null);
                activeWebWindow.setWindowCount(mWindowMgr.getWindowCount(), false);
                com.uc.addon.adapter.AddonWindowObserver observer = addonPanelAdapter;
                int windowId = destroyWindow.windowItem.id;
                destroyWindow.getUrl();
                observer.onWindowClosed(windowId);
                sendMessage(1636, 0, 0, destroyWindow.getUrl());
                return;
            } else if (mPanelHolder.items.size() == 1 && activeWebWindow.contentState != 0) {
                showWindow(false, mWindowMgr.getWindowCount(), false, true, true);
            } else {
                return;
            }
        }
    }
    
    private void switchWindow(int windowType) {
    	// Runs even when the target is already current.
    	onDeviceStateChanged();
        if (mWindowMgr.getCurrentIndex() == windowType) {
            return;
        }
        com.uc.framework.AbstractWindow newTopWindow = mWindowMgr.getWindowAt(windowType);

        // Activation and popup dismissal apply only to a WebWindow. switchTo is still called for
        // any other window type.
        if ((newTopWindow != null) && (newTopWindow instanceof WebWindow)) {
            WebWindow window = (WebWindow) newTopWindow;
            window.windowItem.activated = true;
            if (window.popupView != null) {
                com.uc.widget.popup.PopupManager.getInstance().dismissAll();
            }
            lastWindowIndex = -1;
        }
        mWindowMgr.switchTo(windowType);
        postEvent1410();
    }
    
    private WebWindow ensureWindow(boolean restoreView) {
        WebWindow currentWebWindow = getCurrentWindow2();
        // A single window showing the home page is reused instead of opening another.
        boolean onlyHomeWindow = currentWebWindow != null && currentWebWindow.isHomePage() && 1 == mWindowMgr.getWindowCount();
        if (!onlyHomeWindow) {
            // When full, the last window is closed first so that showWindow can succeed.
            // restoreView is passed in the inBackground position, and the window is created with
            // addWindowList false.
            if (mWindowMgr.isFull()) {
                closeWindow(mWindowMgr.getWindowCount() - 1);
                com.uc.framework.MessageDispatcher.sendEmptyMessage(1256, 0L);
                com.uc.framework.MessageDispatcher.sendEmptyMessage(1257, 0L);
            }
            currentWebWindow = showWindow(restoreView, mWindowMgr.getWindowCount(), false, true, false);
        }
        return currentWebWindow;
    }
    
    private void closeCurrentWindow() {
        closeWindow(mWindowMgr.getCurrentIndex());
    }

    private static void addMediaMenuItems(ContextMenuInfo menuInfo, com.uc.widget.contextmenu.ContextMenu contextMenu) {
        // Adds nothing unless the hit has media.
        if (menuInfo.hasMedia()) {
            if (menuInfo.hasVideo()) {
                com.uc.framework.res.ThemeResService.getInstance().getTheme();
                contextMenu.addItem(com.uc.framework.res.ResStrings.getString(622), 20006, null);
            }
            if (menuInfo.hasImage()) {
                com.uc.framework.res.ThemeResService.getInstance().getTheme();
                contextMenu.addItem(com.uc.framework.res.ResStrings.getString(625), 20009, null);
            }
        }
    }
    
    @Override
    public final void buildContextMenu(ContextMenuInfo menuInfo, com.uc.widget.contextmenu.ContextMenu contextMenu, String url) {
        // Checks the page url argument, not the link under the finger.
        boolean isJavaScript = startsWithScheme(url, "javascript");
        // The system clipboard is merged in before counting, so the paste item reflects it.
        ClipboardModel.getInstance().addSystemClipboardDataToUcClipboard();
        int clipboardItemNumbers = ClipboardModel.getInstance().getItemCount();

        int contentType = menuInfo.getType();
        // Invalid hits get no stats and no items. Items appear in the order they are added.
        if (menuInfo.isValid()) {
            switch (contentType) {
                case 1:
                case 7:
                    StatsModel.addCustomStats("menu_lp_url");
                    break;
                case 5:
                    StatsModel.addCustomStats("menu_lp_p");
                    break;
                case 6:
                case 8:
                    StatsModel.addCustomStats("menu_lp_purl");
                    break;
                case 20:
                    StatsModel.addCustomStats("menu_lp_te");
                    break;
                default:
                    break;
            }
            switch (contentType) {
            case 1:
            case 7: {
                if (menuInfo.canOpenImage()) {
                    com.uc.framework.res.ThemeResService.getInstance().getTheme();
                    contextMenu.addItem(com.uc.framework.res.ResStrings.getString(621), 20005, null);
                }
                com.uc.framework.res.ThemeResService.getInstance().getTheme();
                contextMenu.addItem(com.uc.framework.res.ResStrings.getString(618), 20002, null);
                com.uc.framework.res.ThemeResService.getInstance().getTheme();
                contextMenu.addItem(com.uc.framework.res.ResStrings.getString(626), 20011, null);
                com.uc.framework.res.ThemeResService.getInstance().getTheme();
                contextMenu.addItem(com.uc.framework.res.ResStrings.getString(627), 20012, null);
                com.uc.framework.res.ThemeResService.getInstance().getTheme();
                contextMenu.addItem(com.uc.framework.res.ResStrings.getString(624), 20008, null);
                String currentUrl = getCurrentUrl();
                // Omitted when the current URL is null or starts with "ext:" in any case.
                if (currentUrl != null && !currentUrl.toLowerCase().startsWith("ext:")) {
                    com.uc.framework.res.ThemeResService.getInstance().getTheme();
                    contextMenu.addItem(com.uc.framework.res.ResStrings.getString(628), 20013, null);
                }
                addMediaMenuItems(menuInfo, contextMenu);
                break;
            }
            case 5:
            case 6:
            case 8: {
                // Hidden when the page URL is a javascript: URL, even if the link itself is not.
                if (menuInfo.getLinkUrl() != null && !isJavaScript) {
                    com.uc.framework.res.ThemeResService.getInstance().getTheme();
                    contextMenu.addItem(com.uc.framework.res.ResStrings.getString(618), 20002, null);
                }
                if (menuInfo.hasImage()) {
                    if (menuInfo.canOpenImage()) {
                        com.uc.framework.res.ThemeResService.getInstance().getTheme();
                        contextMenu.addItem(com.uc.framework.res.ResStrings.getString(621), 20005, null);
                    }
                } else {
                    com.uc.framework.res.ThemeResService.getInstance().getTheme();
                    contextMenu.addItem(com.uc.framework.res.ResStrings.getString(620), 20004, null);
                }
                if (menuInfo.hasVideo()) {
                    com.uc.framework.res.ThemeResService.getInstance().getTheme();
                    contextMenu.addItem(com.uc.framework.res.ResStrings.getString(622), 20006, null);
                }
                if (menuInfo.hasImage()) {
                    AddonInfo2 addonInfo = com.uc.framework.AddonManager.getInstance().findAddon("scsht");
                    // Shown only when the "scsht" addon is installed and enabled.
                    if (addonInfo != null && addonInfo.isEnabled()) {
                        com.uc.framework.res.ThemeResService.getInstance().getTheme();
                        contextMenu.addItem(com.uc.framework.res.ResStrings.getString(623), 20007, null);
                    }
                }
                com.uc.framework.res.ThemeResService.getInstance().getTheme();
                contextMenu.addItem(com.uc.framework.res.ResStrings.getString(624), 20008, null);
                if (menuInfo.hasImage()) {
                    com.uc.framework.res.ThemeResService.getInstance().getTheme();
                    contextMenu.addItem(com.uc.framework.res.ResStrings.getString(625), 20009, null);
                }
                break;
            }
            case 9: {
                if (clipboardItemNumbers > 0) {
                    com.uc.framework.res.ThemeResService.getInstance().getTheme();
                    contextMenu.addItem(com.uc.framework.res.ResStrings.getString(632), 20019, null);
                }
                if (SettingFlags.getFlag("flag_addon_clipboard_enabled")) {
                    com.uc.framework.res.ThemeResService.getInstance().getTheme();
                    contextMenu.addItem(com.uc.framework.res.ResStrings.getString(633), 20020, null);
                }
                String selectedText = menuInfo.getSelectedText();
                if (selectedText != null && selectedText.length() > 0) {
                    com.uc.framework.res.ThemeResService.getInstance().getTheme();
                    contextMenu.addItem(com.uc.framework.res.ResStrings.getString(634), 20021, null);
                    com.uc.framework.res.ThemeResService.getInstance().getTheme();
                    contextMenu.addItem(com.uc.framework.res.ResStrings.getString(635), 20081, null);
                }
                com.uc.framework.res.ThemeResService.getInstance().getTheme();
                contextMenu.addItem(com.uc.framework.res.ResStrings.getString(636), 20022, null);
                com.uc.framework.res.ThemeResService.getInstance().getTheme();
                contextMenu.addItem(com.uc.framework.res.ResStrings.getString(637), 20023, null);
                break;
            }
            case 20: {
                if (menuInfo.hasImage() && menuInfo.canOpenImage()) {
                    com.uc.framework.res.ThemeResService.getInstance().getTheme();
                    contextMenu.addItem(com.uc.framework.res.ResStrings.getString(621), 20005, null);
                }
                com.uc.framework.res.ThemeResService.getInstance().getTheme();
                contextMenu.addItem(com.uc.framework.res.ResStrings.getString(629), 20015, null);
                com.uc.framework.res.ThemeResService.getInstance().getTheme();
                contextMenu.addItem(com.uc.framework.res.ResStrings.getString(627), 20012, null);

                // Both new-window items are hidden for "ext:lp:" pages and file: URLs.
                boolean needDisableOpenNewWindowOption = url != null && (url.startsWith("ext:lp:") || startsWithScheme(url, "file"));
                if (!needDisableOpenNewWindowOption) {
                    com.uc.framework.res.ThemeResService.getInstance().getTheme();
                    contextMenu.addItem(com.uc.framework.res.ResStrings.getString(630), 20016, null);
                }
                
                com.uc.framework.res.ThemeResService.getInstance().getTheme();
                contextMenu.addItem(com.uc.framework.res.ResStrings.getString(624), 20008, null);
                if (!needDisableOpenNewWindowOption) {
                    com.uc.framework.res.ThemeResService.getInstance().getTheme();
                    contextMenu.addItem(com.uc.framework.res.ResStrings.getString(631), 20017, null);
                }
                addMediaMenuItems(menuInfo, contextMenu);
                break;
            }
            default:
                break;
            }
        }
    }
}
