/*
 * Builds one browser window and keeps its page state. init lays out the title bar above a weighted
 * content area whose web container stacks the engine holder, the shared home view and overlays in
 * the order they are added; it must run before any load. createWebView makes the engine view once
 * and wires clients that feed loads, progress, long presses, downloads, find results and scrolls
 * back into this window and its controller. Every load goes through prepareLoad, which hides the
 * home view and switches to page mode; showHomePage and leaving home by a history move switch
 * between the two.
 */
package com.uc.browser.webwindow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.MelvaLor.Public.Interface.CoreFactory;
import com.MelvaLor.Public.Interface.CoreWebView;
import com.MelvaLor.Public.Interface.IGenenalSyncResult;
import com.MelvaLor.pagestats.PageStats;
import com.uc.browser.homepage.HomePageHolder;
import com.uc.framework.BaseWindow;
import com.uc.framework.LoadParams;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.UiWindow;
import com.uc.widget.banner.Banner;
import com.uc.widget.banner.BannerBuilder;
import com.uc.widget.bubble.Bubble;
import com.uc.widget.bubble.BubbleBuilder;
import com.uc.widget.confirmbar.ConfirmBar;
import com.uc.widget.confirmbar.ConfirmBarBuilder;
import com.uc.widget.dialog.DialogBuilder;
import com.uc.widget.dialog.PopupDialog;
import com.uc.widget.input.InputModeState;
import com.uc.widget.notice.Notice;
import com.uc.widget.notice.NoticeBuilder;
import com.uc.widget.theme.PageColorTheme;
import com.uc.widget.tipbar.TipBar;
import com.uc.widget.titlebar.AddressBarView;
import com.uc.widget.titlebar.TitleBarView;
import com.uc.widget.toolbar.ForwardItem;
import com.uc.widget.toolbar.ToolbarItem;
import com.uc.widget.toolbar.ToolbarItemList;
import com.uc.widget.toolbar.ToolbarMenuItem;
import com.uc.widget.toolbar.ToolbarView;
import com.uc.widget.toolbar.WindowCountItem;
import com.uc.widget.gesture.TwoFingerGestureListener;
import com.uc.widget.touch.TouchInterceptor;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

/**
 * One browser window: the title bar on top, the page (an engine view inside the web container) in
 * the middle, the toolbar at the bottom, and overlays (banners, bars, dialogs) above the page.
 * Its controller is told of its events through the presenters it is built with.
 */
public class WebWindow extends BaseWindow {

    /** Display modes: 0 the home page shows, 1 a web page shows. */
    public static final int DISPLAY_HOME = 0;
    public static final int DISPLAY_PAGE = 1;

    /**
     * One flag for all windows, since it is static; each window's isWebApp field is separate from
     * it.
     */
    private static boolean sWebAppModeEnabled;

    /** The controller (WebWindowController) the window reports to. */
    final WebWindowCallback controller;

    final CallbackPresenter callbackPresenter;

    final StatePresenter statePresenter;

    final GeometryPresenter geometryPresenter;

    // ---- parts of the window ----

    public TitleBarView titleBar;

    /**
     * Taken from the title bar in init; its listener forwards to the controller, and
     * setAddressText writes through it.
     */
    public AddressBarView addressBar;

    /**
     * The page area. Its first child holds the engine view, and the home view, overlays, banners,
     * bubbles, notices and dialogs are added after it, so they draw above the page.
     */
    public WebContainer webContainer;

    /**
     * Null until createWebView runs. The methods that touch it check for null first, except the
     * loads, which create it through prepareLoad.
     */
    public CoreWebView webView;

    /**
     * Set once createWebView has wired the view; onReady recomputes it from whether a view exists,
     * and isPageReady also needs isLoaded.
     */
    public boolean webViewReady;

    /**
     * Wraps the same toolbar view that the base window provides, so hiding it hides the bottom
     * toolbar.
     */
    public BottomBar bottomBarView;

    public BrowserView browserView;

    public View contentView;

    /**
     * Sits under the title bar in the bar column with height 0 and weight 1, so it takes the rest
     * of the height.
     */
    public SequenceView contentLayout;

    /**
     * The same object as webContainer, kept under a general type.
     */
    public Object pageContainer;

    public PageView pageView;

    public WebPageWindow webPage;

    /**
     * Its id is the window's id; with no item, the window id is 0.
     */
    public WindowItem windowItem;

    /**
     * These holders start as fresh objects for each window.
     */
    public WindowConfig windowConfig = new WindowConfig();

    public LayerState layerState = new LayerState();

    public PageInfo pageInfo = new PageInfo();

    public PageController pageController;

    public PageExtension pageExtension;

    public PageStats pageStats = new PageStats();

    public PageColorTheme pageTheme;

    public HomePageHolder homePage;

    public InputModeState inputModeState;

    public TipBar tipBar;

    public ToolbarTipController toolbarTip;

    public ViewState viewState = new ViewState();

    public TouchHelper touchHelper = new TouchHelper();

    public NoImageHelper noImageHelper;

    public StatusHolder statusHolder = new StatusHolder();

    public SyncHandler syncHandler;

    public PendingCallback pendingCallback;

    public TitleBarObserver titleBarObserver;

    public TitleBarShadow titleBarShadow;

    public Runnable titleBarRunnable;

    public View moreMenu;

    /** The home navigation view shown while the window has no page. */
    View homeView;

    /**
     * Only the last dialog shown through showDialog is remembered, so dismissPopups closes that
     * one alone.
     */
    public View popupView;

    public Object bottomPanel;

    public View bottomPanelView;

    public Animation.AnimationListener bottomPanelAnimListener;

    /**
     * Keys read here: "window_name", as a String, for getWindowName, and
     * "extracted_novel_background" for isLoadingNovel, which is true only when that key maps to
     * Boolean.TRUE.
     */
    public Map<String, Object> extras = new HashMap<String, Object>();

    /**
     * Replaced by every loadUrl, with null from openUrl; PageClient reads its referrer when a page
     * finishes.
     */
    public LoadParams loadParams;

    public Bundle savedState;

    /**
     * A saved page for a window restored in the background; onVisibilityChanged applies it once
     * and then clears it.
     */
    public Bundle pendingState;

    // ---- plain state ----

    public int state;

    public int animationState;

    public int contentState;

    /**
     * DISPLAY_PAGE after prepareLoad and back to DISPLAY_HOME from showHomePage; prepareLoad and
     * setDisplayMode also copy it into contentState.
     */
    public int displayMode = DISPLAY_HOME;

    public int viewMode;

    public int pauseState;

    public int scrollState;

    public int scrollDistance;

    public int pendingOffset;

    public int pageId;

    public int downloadSourceId;

    /**
     * Set on every finger-down as {x, y} in this window's coordinates; null until the first touch.
     */
    public float[] touchPoint;

    /**
     * The url of the latest prepareLoad; markAsNewWindow clears it, and getCustomTitle compares it
     * with the current url.
     */
    public String lastUrl;

    /**
     * Handed as it is, possibly null, to content requests and returned by getCachedPage.
     */
    public String pageContent;

    /**
     * Shown as the title only while the window is still on lastUrl; see getCustomTitle.
     */
    public String replaceTitle;

    public String replaceUrl;

    public String shareSourceUrl;

    public String shareTitle;

    public String shareUrl;

    public String qrCodeUrl;

    public boolean hasOwnMenu;

    public boolean hasPendingOffset;

    public boolean inFindMode;

    public boolean incognito;

    public boolean isBottomPanelHiding;

    public boolean isBottomPanelShown;

    /**
     * Also read by the page facade's isClosed and by isBusy.
     */
    public boolean isClosing;

    public boolean isContentRequestActive;

    public boolean isCustomViewShown;

    public boolean isPictureRequestPending;

    public boolean isReaderMode;

    public boolean isInReaderMode;

    public boolean isSwitching;

    public boolean isTemporary;

    public boolean isVideoFullScreen;

    public boolean isPlayingVideo;

    public boolean isInputShowing;

    public boolean isInBackground;

    /**
     * isLoaded and loaded are both set by prepareLoad, and onContentLoaded sets isLoaded again
     * when the page finishes.
     */
    public boolean isLoaded;

    public boolean loaded;

    public boolean isWebApp;

    public boolean mxyShown;

    public boolean needsDelayedShow;

    public boolean needsOverlayHide;

    public boolean needsRelayout;

    public boolean pendingHomeLoad;

    public boolean refreshPending;

    public boolean scrollLocked;

    public boolean titleBarAnimating;

    public boolean titleBarDirty;

    /**
     * Starts true because init lays the title bar out visible.
     */
    public boolean titleBarShown = true;

    public boolean toolbarLocked;

    public boolean canDragTitleBar;

    public boolean isDraggingTitleBar;

    public boolean consumeTouch;

    public boolean externalLoad;

    public boolean openedExternally;

    public boolean gestureBlocked;

    public boolean menuHiding;

    public boolean menuShowing;

    public boolean paused;

    public boolean restored;

    public boolean skipHomePage;

    private boolean fullScreen;

    /**
     * The last mode given to setScreenMode; 1 is full screen and any other value is not.
     */
    private byte screenMode;

    /**
     * The wanted toolbar state. The bottom toolbar's real visibility also depends on
     * UiConfig.useTopToolbar, and isToolbarVisible checks both.
     */
    private boolean toolbarShown = true;

    private boolean statusBarShown = true;

    private boolean frozen;

    private boolean animating;

    private boolean animationEnabled = true;

    private boolean backgrounded;

    private boolean lazyLoadBlocked;

    private boolean markMode;

    private boolean newTip;

    private boolean toolbarNewTip;

    private boolean readModePreload;

    private boolean orientationLocked;

    private boolean autoHideEnabled;

    private int loadMode;

    private int loadFlag;

    private int toolbarState;

    private int urlSafeType;

    /**
     * The count last given to setWindowCount, reapplied to the toolbar items on an orientation
     * change.
     */
    private int windowCount;

    private String pendingUrl;

    /**
     * Set by capture or setThumbnail; when present, drawThumbnail draws it in place of the live
     * window.
     */
    private Bitmap thumbnail;

    /**
     * A single slot: setPendingAction replaces any earlier action, and runPendingAction empties
     * it.
     */
    private Runnable pendingAction;

    com.uc.framework.TabHolder restoredStack;

    /**
     * Stored by saveImage(url, callback) for whatever handles the save later.
     */
    String pendingImageUrl;

    ImageSaveListener pendingImageCallback;

    private ContentRequest contentRequest;

    private PictureRequest pictureRequest;

    private View customView;

    /**
     * One mode per domain; adding a rule for a known domain replaces its mode.
     */
    private final Map<String, SiteRuleMode> siteRules = new HashMap<String, SiteRuleMode>();

    /**
     * At most one view per key, because showOverlay removes the old view under a key before adding
     * the new one.
     */
    private final Map<OverlayAccessKey, View> overlays = new HashMap<OverlayAccessKey, View>();

    /**
     * One bridge per tag; registering another with the same tag replaces it.
     */
    private final Map<String, ScriptBridge> bridges = new HashMap<String, ScriptBridge>();

    /**
     * Cleared only by restoreGesture; canPerform refuses any action listed here.
     */
    private final Set<GestureAction> blockedGestures = new HashSet<GestureAction>();

    /**
     * Only stores its collaborators; the views come from init, which must run before any other
     * method touches them.
     */
    public WebWindow(Context context, WebWindowCallback controller, CallbackPresenter callbackPresenter,
            StatePresenter statePresenter, GeometryPresenter geometryPresenter) {
        super(context, UiWindow.mWindowMgr);
        this.controller = controller;
        this.callbackPresenter = callbackPresenter;
        this.statePresenter = statePresenter;
        this.geometryPresenter = geometryPresenter;
    }

    /**
     * Builds the window's views: the title bar and the page container in the bar column. With
     * restoreView the engine view is created at once; addToList is kept for the controller.
     */
    public void init(boolean restoreView, boolean addToList) {
        Context context = getContext();
        titleBar = new TitleBarView(context);
        titleBar.currentWindow = this;
        // barLayout is the base window's bar column, and the title bar goes into it first, at the
        // top.
        barLayout.addView(titleBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        contentLayout = new SequenceView(context);
        // Height 0 with weight 1 gives the content area all of the column's height that the title
        // bar leaves.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        lp.weight = 1;
        barLayout.addView(contentLayout, lp);
        // The container receives the base window's bottom toolbar and stores it in its field named
        // titleBar.
        webContainer = new WebContainer(context, getToolBar());
        contentLayout.addView(webContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        pageContainer = webContainer;
        contentView = contentLayout;
        webPage = new WebPageWindow(this);
        addressBar = titleBar.getAddressBar();
        // Taps on the address bar and on the toolbar both reach the controller through these
        // handlers.
        addressBar.listener = new AddressBarHandler(controller);
        titleBar.presenter = new TitleBarToolbarHandler(controller);
        // The screen width picks the title bar's mode, which may build the title bar's own toolbar
        // items that findToolbarItems looks up, so this runs before the toolbar work below.
        titleBar.applyBarMode(com.uc.util.device.DeviceInfo.screenWidth);
        getToolBar().setItems(createToolbarItems(context));
        // The same handler object serves the bottom toolbar, so its taps take the same path as the
        // title bar's.
        getToolBar().setListener(titleBar.presenter.getToolbarListener());
        // Applies the starting state (shown) while respecting the top-toolbar setting.
        setToolbarShown(toolbarShown);
        // No engine view exists yet unless one is created below, so back and forward start
        // disabled; canGoBack and canGoForward are false without a view.
        updateNavigationItems();
        browserView = new BrowserView(this);
        bottomBarView = new BottomBar(getToolBar());
        inputModeState = new InputModeState(context, 16);
        homePage = new HomePageHolder();
        // Must exist before createWebView below, whose applySettings writes to it.
        noImageHelper = new NoImageHelper();
        pageController = new PageController(this);
        // A fresh window has neither an engine url nor pageInfo.url, so the home view is shown; it
        // is added after the engine holder and therefore draws over the page.
        if (getUrl() == null) {
            showHomeView();
        }
        // Without restoreView, the engine view waits for the first load.
        if (restoreView) {
            createWebView();
        }
    }

    /** The portrait toolbar: the landscape title bar's items less the address and refresh items. */
    private static ToolbarItemList createToolbarItems(Context context) {
        // The background drawable depends on the device's resolution.
        String background = com.uc.util.device.DeviceInfo.isHighResolution()
                ? "toolbar_2_patchdrawable_landscape.720p.xml" : "toolbar_2_patchdrawable_landscape.xml";
        // Read once, when the items are built: the window item's icon and incognito flag follow
        // the no-footmark setting as it stands at that moment.
        boolean incognito = com.MelvaLor.model.SettingModel.getBooleanValueByKey("IsNoFootmark");
        ToolbarItemList items = new ToolbarItemList();
        items.add(new ToolbarItem(context, 30035, "controlbar_backward", background, null));
        items.add(new ForwardItem(context, "controlbar_forward", background));
        items.add(new ToolbarItem(context, 30040, "controlbar_homepage", background, null));
        WindowCountItem windows = new WindowCountItem(context,
                incognito ? "toolbaritem_ext_incognito_on_multiwin_normal" : "controlbar_window", background);
        windows.incognito = incognito;
        windows.setTextColorSelector("toolbaritem_winnum_color_selector_ls.xml");
        items.add(windows);
        items.add(new ToolbarMenuItem(context, 30029, "controlbar_menu", background));
        return items;
    }

    /** The item with the given id in the bottom toolbar and in the title bar's (landscape) toolbar; null where missing. */
    private ToolbarItem[] findToolbarItems(int id) {
        // Always two entries, bottom toolbar first, either of which may be null; callers skip the
        // nulls.
        return new ToolbarItem[] {getToolBar().findItem(id),
                titleBar.toolbarItems == null ? null : titleBar.toolbarItems.findItem(id)};
    }

    /** Back and forward are enabled only while the page's history allows them. */
    void updateNavigationItems() {
        // Both the bottom item and its landscape copy get the same enabled state.
        for (ToolbarItem item : findToolbarItems(30035)) {
            if (item != null) {
                item.setEnabled(canGoBack());
            }
        }
        for (ToolbarItem item : findToolbarItems(ForwardItem.ID)) {
            if (item != null) {
                item.setEnabled(canGoForward());
            }
        }
    }

    /** Shows the home page in this window again, over its page. */
    public void showHomePage() {
        showHomeView();
        displayMode = DISPLAY_HOME;
    }

    /**
     * Puts the home navigation view (sync 1610, the home page controller's view) over the page
     * area; nothing when no controller answers.
     */
    private void showHomeView() {
        // An answer of any other type is ignored, leaving homeView as it was.
        Object answer = MessageDispatcher.sendMessageSync(1610);
        if (answer instanceof View) {
            homeView = (View) answer;
            // Windows share one home view, and a view may have only one parent, so it is detached
            // from the window that had it before being added here.
            if (homeView.getParent() instanceof ViewGroup) {
                ((ViewGroup) homeView.getParent()).removeView(homeView);
            }
            // Added last, it sits above the engine holder and any earlier overlays.
            webContainer.addView(homeView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
            // The one home view was hidden by a page load in the window that had it.
            homeView.setVisibility(View.VISIBLE);
        }
    }

    /** Creates the engine view once and puts it into the web container. */
    public void createWebView() {
        // Later calls return at once, so every load may call this.
        if (webView != null) {
            return;
        }
        webView = CoreFactory.createWebView(getContext());
        // Page loads, progress, find results and scrolls each get their own client, bound to this
        // window or to its controller.
        webView.setWebViewClient(new PageClient(this));
        webView.setWebChromeClient(new ProgressClient(this));
        webView.setFindListener(new FindResultListener(controller));
        // The controller is cast to ScrollListener here and in EngineClient, so it must implement
        // that interface.
        webView.setOnScrollChangeListener(new PageScrollListener((com.uc.widget.scroll.ScrollListener) controller));
        // One engine client object serves both the engine callbacks and downloads.
        EngineClient engineClient = new EngineClient(this);
        webView.setClient(engineClient);
        webView.setDownloadListener(engineClient);
        // Goes into the holder, the web container's first child, so the home view and overlays
        // stay above it.
        webContainer.viewContainer.addView(webView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Settings apply before any page loads, so the no-image choice already holds for the first
        // request.
        applySettings();
        // Marked ready only after the view is wired and its settings are applied.
        webViewReady = true;
    }

    // ---- loading ----

    public void loadUrl(String url, LoadParams params) {
        // Replaced even with null, so a plain openUrl drops the previous load's params.
        loadParams = params;
        // prepareLoad creates the engine view if needed, so the load below always has one; init
        // must have run first.
        prepareLoad(url);
        webView.loadUrl(url);
    }

    public void openUrl(String url) {
        loadUrl(url, null);
    }

    /** Makes the engine view ready and records url as the page being shown. */
    public void prepareLoad(String url) {
        createWebView();
        // homeView may point to the shared view now sitting in another window; it is hidden there
        // too, and the window that shows home makes it visible again.
        if (homeView != null) {
            homeView.setVisibility(View.GONE);
        }
        // The url is kept before the engine reports one, so getUrl answers at once.
        pageInfo.url = url;
        lastUrl = url;
        // Both fields get DISPLAY_PAGE, so isHomePage is false from here on.
        displayMode = contentState = DISPLAY_PAGE;
        isLoaded = true;
        loaded = true;
    }

    public void loadData(String url, Object data, String mimeType, String encoding, String tag) {
        prepareLoad(url);
        // The url serves as both base and history url; null data loads an empty document, and any
        // other object loads its toString().
        webView.loadDataWithBaseURL(url, data == null ? "" : data.toString(), mimeType, encoding, url);
    }

    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding,
            String historyUrl) {
        prepareLoad(baseUrl);
        // The same bookkeeping as the other loads, under the base url.
        webView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    /** Loads url with extra request headers given as parallel name and value lists. */
    public void loadUrlWithExtras(String url, String referer, Vector names, Vector values) {
        Map<String, String> headers = new HashMap<String, String>();
        if (referer != null) {
            headers.put("Referer", referer);
        }
        if (names != null && values != null) {
            // Pairs are taken up to the shorter list, so 3 names with 2 values give 2 headers. A
            // later duplicate name replaces an earlier one, and a name "Referer" in the lists
            // replaces the referer argument, since it is put afterwards.
            for (int i = 0; i < names.size() && i < values.size(); i++) {
                // Both sides pass through String.valueOf, so a null entry becomes the text "null".
                headers.put(String.valueOf(names.get(i)), String.valueOf(values.get(i)));
            }
        }
        prepareLoad(url);
        webView.loadUrl(url, headers);
    }

    /**
     * Posts a form: names and values become an application/x-www-form-urlencoded body in charset
     * (UTF-8 when null); the values come encoded by the caller.
     */
    public void postForm(String url, String charset, Vector names, Vector values) {
        String cs = charset == null ? "UTF-8" : charset;
        StringBuilder body = new StringBuilder();
        try {
            // Null lists give an empty body, and pairs stop at the shorter list.
            for (int i = 0; names != null && values != null && i < names.size() && i < values.size(); i++) {
                if (body.length() > 0) {
                    body.append('&');
                }
                // Only names are encoded here: names [a b, n] with values [x%20y, 1] give the body
                // a+b=x%20y&n=1.
                body.append(java.net.URLEncoder.encode(String.valueOf(names.get(i)), cs)).append('=')
                        .append(values.get(i));
            }
            // prepareLoad sits inside the try, after the body is built, so an unknown charset
            // leaves the window untouched.
            prepareLoad(url);
            webView.postUrl(url, body.toString().getBytes(cs));
        } catch (java.io.UnsupportedEncodingException e) {
            // An unsupported charset reaches the caller as an unchecked exception.
            throw new IllegalArgumentException(e);
        }
    }

    public void reloadPage() {
        // Without an engine view there is nothing to reload, and the call does nothing.
        if (webView != null) {
            webView.reload();
        }
    }

    public void refreshPage() {
        reloadPage();
    }

    public void resumeLoading() {
        if (webView != null) {
            webView.onResume();
        }
    }

    /** Also true for the home page shown over a page, which going back shows again. */
    public boolean canGoBack() {
        // Read as canGoBack() || (isHomePage() && url != null): on the home page shown over a
        // loaded page, back is on even with an empty history.
        return webView != null && (webView.canGoBack() || isHomePage() && webView.getUrl() != null);
    }

    public void goBack() {
        // The home view is left first, and the engine moves through its history only when that did
        // nothing.
        if (webView != null && !leaveHomePage()) {
            webView.goBack();
        }
    }

    public boolean canGoForward() {
        return webView != null && webView.canGoForward();
    }

    public void goForward() {
        if (webView != null && !leaveHomePage()) {
            webView.goForward();
        }
    }

    /** A move through the history from the home page shown over a page only shows the page again. */
    private boolean leaveHomePage() {
        // Acts only while home shows and the shared view is in this window's container; if another
        // window has taken it, the engine moves instead and displayMode stays home.
        if (isHomePage() && homeView != null && homeView.getParent() == webContainer) {
            homeView.setVisibility(View.GONE);
            displayMode = DISPLAY_PAGE;
            return true;
        }
        return false;
    }

    public void setPendingUrl(String url) {
        pendingUrl = url;
    }

    public void setLoadMode(int mode) {
        loadMode = mode;
    }

    public void setLoadFlag(int flag) {
        loadFlag = flag;
    }

    public void markAsNewWindow() {
        // Clearing lastUrl also turns off any custom title until the next load.
        isTemporary = false;
        lastUrl = null;
    }

    public void onContentLoaded() {
        isLoaded = true;
    }

    public void onReady() {
        // True exactly when an engine view exists.
        webViewReady = webView != null;
    }

    // ---- title, url, ids ----

    public String getUrl() {
        // The engine's url wins once it has one; before that, or when it reports null, the url
        // kept by prepareLoad or by the last finished load answers.
        if (webView != null && webView.getUrl() != null) {
            return webView.getUrl();
        }
        return pageInfo.url;
    }

    public String getCurrentUrl() {
        return getUrl();
    }

    public String getContentUrl() {
        return getUrl();
    }

    public String getTitle() {
        // A null or empty engine title falls back to the url, which may itself be null.
        if (webView != null && webView.getTitle() != null && webView.getTitle().length() > 0) {
            return webView.getTitle();
        }
        return getUrl();
    }

    public String getPageTitle() {
        return getTitle();
    }

    public String getCurrentTitle() {
        return getTitle();
    }

    public String getDisplayTitle() {
        String custom = getCustomTitle();
        return custom != null ? custom : getTitle();
    }

    public String getCustomTitle() {
        // Example: with replaceTitle "Offers" set after loading page A, the title is "Offers"
        // while page A shows; once a link leads to page B, whose url differs from lastUrl, null is
        // returned and the page's own title shows.
        if (replaceTitle != null && replaceTitle.length() > 0 && lastUrl != null && lastUrl.equals(getUrl())) {
            return replaceTitle;
        }
        return null;
    }

    public String getWindowName() {
        return (String) extras.get("window_name");
    }

    public int getWebWindowId() {
        return windowItem != null ? windowItem.id : 0;
    }

    /** The id a WindowData names this window by: its list item's id. */
    public int getBindingId() {
        return getWebWindowId();
    }

    public String getHitTestUrl() {
        if (webView == null) {
            return null;
        }
        // The engine's hit test describes the last touched element; its extra is the link or image
        // url, or null.
        WebView.HitTestResult hit = webView.getHitTestResult();
        return hit == null ? null : hit.getExtra();
    }

    public String getFocusedLinkUrl() {
        return getHitTestUrl();
    }

    public String getFocusedImageUrl() {
        ImageHitInfo info = getImageHitInfo();
        return info == null ? null : info.getImageUrl();
    }

    public ImageHitInfo getImageHitInfo() {
        if (webView == null) {
            return null;
        }
        WebView.HitTestResult hit = webView.getHitTestResult();
        // Only a plain image or an image inside a link with a src counts; any other hit, the
        // image-anchor type included, gives null.
        if (hit == null || (hit.getType() != WebView.HitTestResult.IMAGE_TYPE
                && hit.getType() != WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE)) {
            return null;
        }
        return new ImageHitInfo(hit.getExtra());
    }

    public String getSelectedText() {
        return webView == null ? null : webView.getSelectedText();
    }

    public void exitSelection() {
        if (webView != null) {
            webView.clearSelection();
        }
    }

    /** Inserts text at the page's input focus. */
    public void paste(String text) {
        if (webView != null && text != null) {
            // Uses the same escaping as WebPageWindow.insertText, so JSONObject.quote makes the
            // text one script string literal; a null text does nothing.
            webView.evaluateJavascript("document.execCommand('insertText',false,"
                    + org.json.JSONObject.quote(text) + ")", null);
        }
    }

    public void setMarkMode(boolean mark) {
        markMode = mark;
        if (webView != null) {
            // The engine's selection mode follows the flag whenever a view exists.
            webView.setSelectionMode(mark);
        }
    }

    /** The page object attached to this window's page under name (see WebPageWindow.attachObject); kind is not used. */
    public Object findPage(String name, int kind) {
        return webPage == null ? null : webPage.getAttachedObject(name);
    }

    public void showFindResults() {
        inFindMode = true;
    }

    public void exitFindMode() {
        inFindMode = false;
        // Leaving find mode also clears the highlighted matches.
        if (webView != null) {
            webView.clearMatches();
        }
    }

    public void scrollUp(boolean toEnd) {
        if (webView != null) {
            webView.pageUp(toEnd);
        }
    }

    public void scrollDown(boolean toEnd) {
        if (webView != null) {
            webView.pageDown(toEnd);
        }
    }

    // ---- views ----

    public CoreWebView getWebView() {
        return webView;
    }

    public CoreWebView getRenderer() {
        return webView;
    }

    public CoreWebView getContentView() {
        return webView;
    }

    public View getView() {
        return webView;
    }

    public View getPageView() {
        return webContainer;
    }

    public View getContentLayer() {
        return webContainer;
    }

    public TitleBarView getTitleBar() {
        return titleBar;
    }

    public ToolbarView getToolbar() {
        return getToolBar();
    }

    public BottomBar getBottomBar() {
        return bottomBarView;
    }

    public int getTopOffset() {
        // 0 before init; otherwise the title bar's top within its parent.
        return titleBar == null ? 0 : titleBar.getTop();
    }

    public int getTitleBarBottom() {
        return titleBar == null ? 0 : titleBar.getBottom();
    }

    public Object getCachedPage() {
        return pageContent;
    }

    // ---- overlays over the page ----

    public void addOverlayView(View view, int index) {
        // The index is clamped to the range 0 to the child count, since addView rejects an index
        // out of range: with 2 children, -3 inserts first and 10 appends.
        overlayLayout.addView(view, Math.min(Math.max(index, 0), overlayLayout.getChildCount()));
    }

    public void showOverlay(View view, FrameLayout.LayoutParams params, OverlayAccessKey key, boolean animated,
            Runnable onShown) {
        // Removing the old view under the key first keeps one view per key, even when the same
        // view is shown again.
        hideOverlay(key);
        overlays.put(key, view);
        // Overlays go into the web container, above the page, and onShown runs right after, on the
        // caller's thread.
        webContainer.addView(view, params);
        if (onShown != null) {
            onShown.run();
        }
    }

    public void hideOverlay(OverlayAccessKey key) {
        View view = overlays.remove(key);
        if (view != null) {
            webContainer.removeView(view);
        }
    }

    public void hideOverlays() {
        // removeView does not touch the map, and the map is cleared only after the loop.
        for (View view : overlays.values()) {
            webContainer.removeView(view);
        }
        overlays.clear();
    }

    public boolean hasOverlayPage() {
        // Counts only views shown through showOverlay; banners and dialogs are not tracked here.
        return !overlays.isEmpty();
    }

    public void closeOverlayPage() {
        hideOverlays();
    }

    public BannerBuilder createBannerBuilder(int id) {
        return new BannerBuilder(getContext(), id);
    }

    public void showBanner(Banner banner) {
        // Any banner already in the container with this id is dismissed first, so one banner per
        // id shows.
        dismissBanner(banner.getId());
        banner.show(webContainer);
    }

    public void dismissBanner(int id) {
        // findViewById searches the whole container, the engine holder included; a match that is
        // not a Banner is left alone.
        View view = webContainer.findViewById(id);
        if (view instanceof Banner) {
            ((Banner) view).dismiss();
        }
    }

    public void refreshBanners() {
        webContainer.requestLayout();
    }

    public BubbleBuilder createBubbleBuilder(int id) {
        return new BubbleBuilder(getContext(), id);
    }

    public void showBubble(Bubble bubble) {
        bubble.show(webContainer);
    }

    public ConfirmBarBuilder createConfirmBar(int id) {
        return new ConfirmBarBuilder(getContext(), id);
    }

    public void showConfirmBar(ConfirmBar bar) {
        bar.show(webContainer);
    }

    public NoticeBuilder createNoticeBuilder(int id) {
        return new NoticeBuilder(getContext(), id);
    }

    public void showNotice(Notice notice) {
        notice.show(webContainer);
    }

    /** A builder for a dialog shown inside this window (see showDialog). */
    public DialogBuilder createDialogBuilder(int id) {
        return new DialogBuilder(getContext(), id);
    }

    public void showDialog(PopupDialog dialog) {
        // Replaces the remembered dialog without closing the previous one.
        popupView = dialog;
        dialog.show(webContainer);
    }

    public void dismissPopups() {
        // The field is cleared even when it held no dialog.
        if (popupView instanceof PopupDialog) {
            ((PopupDialog) popupView).dismiss();
        }
        popupView = null;
    }

    public void hideProgress() {
        if (titleBar != null) {
            // Sets the full value, 1.0, when a title bar exists.
            titleBar.setProgress(1.0F);
        }
    }

    // ---- title bar and toolbar ----

    public boolean isTitleBarShown() {
        return titleBarShown;
    }

    public void showTitleBar(long delay) {
        setTitleBarVisible(true);
    }

    public void hideTitleBar(boolean animated) {
        setTitleBarVisible(false);
    }

    public void hideTitleBar(long delay) {
        setTitleBarVisible(false);
    }

    public void scheduleTitleBarHide(boolean hide, long delay) {
        // Only the latest schedule counts, because an earlier pending change is cancelled.
        // Example: asking to hide in 3000 ms and then to show in 500 ms leaves one change, which
        // shows the bar after 500 ms.
        if (titleBarRunnable != null) {
            removeCallbacks(titleBarRunnable);
        }
        titleBarRunnable = new Runnable() {
            @Override
            public void run() {
                // The field is cleared before acting, so a change that has already run is never
                // cancelled later.
                titleBarRunnable = null;
                setTitleBarVisible(!hide);
            }
        };
        postDelayed(titleBarRunnable, delay);
    }

    public void setTitleBarVisible(boolean visible) {
        titleBarShown = visible;
        if (titleBar != null) {
            // GONE rather than INVISIBLE gives the title bar's height back to the content area.
            titleBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public boolean isTitleBarLocked() {
        return scrollLocked;
    }

    public boolean isToolbarShown() {
        return toolbarShown;
    }

    public boolean isToolbarVisible() {
        // Both the wanted state and the actual view must say shown; while the top toolbar is in
        // use, this stays false.
        return toolbarShown && getToolBar().getVisibility() == View.VISIBLE;
    }

    public boolean isToolbarHidden() {
        return !toolbarShown;
    }

    public void showToolbar(boolean animated) {
        setToolbarShown(true);
    }

    public void hideToolbar(boolean animated) {
        setToolbarShown(false);
    }

    public void updateToolbar(boolean shown) {
        setToolbarShown(shown);
    }

    public void setToolbarShown(boolean shown) {
        // The flag is kept even while the view stays hidden, so onOrientationChanged can reapply
        // it when the toolbar moves.
        toolbarShown = shown;
        // In landscape the title bar holds the toolbar's items.
        getToolBar().setVisibility(shown && !com.uc.util.ui.UiConfig.useTopToolbar ? View.VISIBLE : View.GONE);
    }

    public void setToolbarState(int state) {
        toolbarState = state;
    }

    public void refreshToolbar() {
        getToolBar().invalidate();
    }

    public void setWindowCount(int count, boolean animated) {
        windowCount = count;
        // Both the bottom item and the title bar's landscape copy show the count, and each is
        // restyled after its number changes.
        for (ToolbarItem item : findToolbarItems(WindowCountItem.ID)) {
            if (item != null) {
                item.number = count;
                item.applyStyle();
            }
        }
    }

    public int getWindowCount() {
        return windowCount;
    }

    public void showNewTip() {
        newTip = true;
    }

    public void hideNewTip() {
        newTip = false;
    }

    public void showToolbarNewTip() {
        toolbarNewTip = true;
    }

    public void hideToolbarNewTip() {
        toolbarNewTip = false;
    }

    public void setAddressText(String text) {
        if (addressBar != null) {
            addressBar.setDisplayText(text, false);
        }
    }

    public void setUrlSafeType(int type) {
        urlSafeType = type;
    }

    public void setStatusBarShown(boolean shown) {
        statusBarShown = shown;
    }

    public void toggleOwnMenu(boolean show) {
        hasOwnMenu = show;
    }

    public void hideMenu(boolean animated) {
        menuShowing = false;
    }

    public void prepareMenu() {
        menuHiding = false;
    }

    public boolean hasParentPanel() {
        return bottomPanel != null;
    }

    // ---- screen modes ----

    public boolean isFullScreen() {
        return fullScreen;
    }

    public boolean canToggleFullScreen() {
        // Page full screen cannot be toggled while a video is full screen.
        return !isVideoFullScreen;
    }

    public void enterFullScreen() {
        fullScreen = true;
        // Full screen hides both bars through the usual setters, so their flags change too.
        setTitleBarVisible(false);
        setToolbarShown(false);
    }

    public void exitFullScreen() {
        fullScreen = false;
        // Leaving full screen shows both bars, whatever their state was before entering it.
        setTitleBarVisible(true);
        setToolbarShown(true);
    }

    public void setScreenMode(byte mode) {
        screenMode = mode;
        // Example: mode 1 enters full screen, while 0, 2 or any other value leaves it.
        if (mode == 1) {
            enterFullScreen();
        } else {
            exitFullScreen();
        }
    }

    /** The player shown over the page leaves its full screen and stays on the page. */
    public void exitVideoFullScreen() {
        isVideoFullScreen = false;
        // The toggle event goes only to a media player view whose own full-screen flag is set;
        // with any other custom view, or none, only the window's flag is cleared.
        if (customView instanceof com.uc.browser.mediaplayer.MediaPlayerView
                && ((com.uc.browser.mediaplayer.MediaPlayerView) customView).fullScreen) {
            ((com.uc.browser.mediaplayer.MediaPlayerView) customView).onEvent(com.uc.browser.mediaplayer.PlayerEvent.TOGGLE_FULL_SCREEN, null);
        }
    }

    /** Shows view (the app's video player) over the page; BACK or hideCustomView takes it away. */
    public void showCustomView(View view) {
        customView = view;
        // -1 is MATCH_PARENT for both width and height.
        overlayLayout.addView(view, new android.widget.RelativeLayout.LayoutParams(-1, -1));
        isCustomViewShown = true;
    }

    public void hideCustomView() {
        if (customView != null) {
            // The flag is cleared even when no custom view was shown.
            overlayLayout.removeView(customView);
            customView = null;
        }
        isCustomViewShown = false;
    }

    public boolean isVideoMode() {
        return isPlayingVideo;
    }

    public void handlePlaybackStart() {
        isPlayingVideo = true;
    }

    public void lockOrientation(boolean lock) {
        orientationLocked = lock;
    }

    public void restoreOrientation() {
        orientationLocked = false;
    }

    /** The window manager's state change for this window goes to its controller. */
    @Override
    public void onStateChange(byte state) {
        controller.onWindowStateChange(state);
    }

    public void onOrientationChanged() {
        titleBar.applyBarMode(com.uc.util.device.DeviceInfo.screenWidth);
        // The landscape items may have just been built: they take the count and history state.
        setToolbarShown(toolbarShown);
        setWindowCount(windowCount, false);
        updateNavigationItems();
        requestLayout();
    }

    public void setDisplayMode(int mode, boolean animated) {
        // Both fields take the mode, as prepareLoad does.
        displayMode = contentState = mode;
    }

    public void updateLayout(boolean force) {
        // Clearing the flag before the layout request makes needsLayout false from here on.
        needsRelayout = false;
        requestLayout();
    }

    public void refreshLayout() {
        requestLayout();
    }

    public boolean needsLayout() {
        return needsRelayout;
    }

    // ---- page kind ----

    public boolean isHomePage() {
        // Only displayMode decides, so a window showing home over a loaded page counts as home.
        return displayMode == DISPLAY_HOME;
    }

    public boolean isShowingHomePage() {
        return isHomePage();
    }

    public boolean isInHomePage() {
        return isHomePage();
    }

    public boolean isStartPage() {
        return isHomePage();
    }

    public boolean isBlank() {
        // Blank means there is no url from the engine or from pageInfo.
        return getUrl() == null;
    }

    /** A page served by the app itself (ext: urls) rather than from the web. */
    public boolean isNativePage() {
        String url = getUrl();
        // The prefix check ignores case, so EXT: pages count too.
        return url != null && url.toLowerCase().startsWith("ext:");
    }

    public boolean isNoFootmark() {
        return incognito;
    }

    public boolean isReusable() {
        return isHomePage() || isBlank();
    }

    public boolean isBusy() {
        // Closing, switching windows or animating each makes the window busy.
        return isClosing || isSwitching || animating;
    }

    public boolean isLocked() {
        return toolbarLocked;
    }

    public boolean isPageReady() {
        // Needs both a wired engine view and a load that has started or finished.
        return webViewReady && isLoaded;
    }

    public boolean isLoadingNovel() {
        // Boolean.TRUE.equals gives false for a missing key or for a value of another type.
        return Boolean.TRUE.equals(extras.get("extracted_novel_background"));
    }

    public boolean isInputMode() {
        return isInputShowing;
    }

    public boolean isAutoHideEnabled() {
        return autoHideEnabled;
    }

    public static boolean isWebAppModeEnabled() {
        return sWebAppModeEnabled;
    }

    public static void setWebAppModeEnabled(boolean enabled) {
        sWebAppModeEnabled = enabled;
    }

    /** A page can be shared when the current window shows one. */
    public static boolean canShare() {
        // Static, so it looks at the window manager's current window and not at any one instance;
        // no manager, or a current window that is not a web window, gives false.
        View current = UiWindow.mWindowMgr == null ? null : UiWindow.mWindowMgr.getCurrentWindow();
        WebWindow window = current instanceof WebWindow ? (WebWindow) current : null;
        return window != null && !window.isHomePage() && window.getUrl() != null;
    }

    public static void refreshAllWindows() {
        if (UiWindow.mWindowMgr == null) {
            return;
        }
        // Every web window among the manager's windows reapplies its settings, and other kinds of
        // window are skipped.
        for (int i = 0; i < UiWindow.mWindowMgr.getWindowCount(); i++) {
            View window = UiWindow.mWindowMgr.getWindowAt(i);
            if (window instanceof WebWindow) {
                ((WebWindow) window).refreshSettings();
            }
        }
    }

    // ---- settings ----

    public void refreshSettings() {
        applySettings();
    }

    /** The engine view follows the settings: images are blocked while no-image mode (quality 0) is on. */
    public void applySettings() {
        // The setting is read before the view check, so the helper's flag follows it even without
        // an engine view; noImageHelper must already exist, as init creates it.
        noImageHelper.noImage = com.MelvaLor.model.SmartNoImageModel.getImageQualityValue(0) == 0;
        if (webView != null) {
            // Scripts are always enabled, whatever the settings say.
            webView.getSettings().setJavaScriptEnabled(true);
            // Example: quality 0 sets noImage and network images are blocked, while any other
            // quality lets them load.
            webView.getSettings().setBlockNetworkImage(noImageHelper != null && noImageHelper.noImage);
        }
    }

    public void applyScrollSettings() {
        if (webView != null) {
            // The vertical scroll bar is hidden while the scroll lock is on.
            webView.setVerticalScrollBarEnabled(!scrollLocked);
        }
    }

    public boolean addSiteRule(String domain, SiteRuleMode mode) {
        // A null domain or mode is refused with false; anything else is stored and gives true.
        if (domain == null || mode == null) {
            return false;
        }
        siteRules.put(domain, mode);
        return true;
    }

    public SiteRuleMode getSiteRule(String domain) {
        return siteRules.get(domain);
    }

    /** Registers a script bridge under its tag, replacing an older one; returns it. */
    public ScriptBridge registerBridge(ScriptBridge bridge) {
        // Returns its argument for chaining; a null tag is a valid HashMap key and is stored too.
        bridges.put(bridge.tag, bridge);
        return bridge;
    }

    public ScriptBridge getBridge(String tag) {
        return bridges.get(tag);
    }

    public boolean canPerform(GestureAction action) {
        // A general block overrides the per-action list.
        return !gestureBlocked && !blockedGestures.contains(action);
    }

    /** Takes over the window stack the window was restored into; animated is kept for the bars. */
    public void restoreState(com.uc.framework.TabHolder stack, boolean animated) {
        restored = true;
        restoredStack = stack;
    }

    public void restoreGesture() {
        blockedGestures.clear();
        gestureBlocked = false;
    }

    public boolean shouldConsumeTouch() {
        return consumeTouch;
    }

    public boolean shouldHideContent() {
        return isHomePage();
    }

    public void onUrlBarFocus(boolean focused) {
        isInputShowing = focused;
    }

    public void setReadModePreloadEnabled(boolean enabled) {
        readModePreload = enabled;
    }

    public void checkReadMode() {
        isInReaderMode = isReaderMode;
    }

    public void refreshReaderMode() {
        isInReaderMode = isReaderMode;
    }

    /**
     * A touch goes to the controller first: a two-finger swipe switches windows, a tap closes the
     * open panels and goes no further. Where a touch starts is kept (a long press acts from there).
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // The start point is taken before any handler sees the event, so it is kept even for
            // touches the controller consumes.
            touchPoint = new float[] {ev.getX(), ev.getY()};
        }
        // Order matters: the two-finger check goes first, then the touch interceptor, and the
        // views below get the event only if neither claims it. A controller that implements
        // neither passes everything down.
        return controller instanceof TwoFingerGestureListener && ((TwoFingerGestureListener) controller).onTwoFingerTouch(ev)
                || controller instanceof TouchInterceptor && ((TouchInterceptor) controller).handleTouchEvent(ev)
                || super.dispatchTouchEvent(ev);
    }

    // ---- lifecycle ----

    public void pause() {
        paused = true;
        if (webView != null) {
            webView.onPause();
        }
    }

    public void resume() {
        paused = false;
        if (webView != null) {
            webView.onResume();
        }
    }

    public void setPaused(boolean pause, boolean timers) {
        // Pausing the window and, when timers is set, pausing the engine's timers are two separate
        // steps; onSidePanelChanged pauses only the window.
        if (pause) {
            pause();
        } else {
            resume();
        }
        if (webView != null && timers) {
            if (pause) {
                webView.pauseTimers();
            } else {
                webView.resumeTimers();
            }
        }
    }

    public void onForeground() {
        isInBackground = false;
    }

    public void setBackgrounded(boolean background) {
        backgrounded = background;
        isInBackground = background;
    }

    public void onActivated() {
        // Marks the list item only; a window without one ignores the call.
        if (windowItem != null) {
            windowItem.activated = true;
        }
    }

    /**
     * A window restored in the background takes its saved page (pendingState) once it is shown; a
     * window showing the home page takes back the one home view that a newer window took.
     */
    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // isShown is true only when this view and all its ancestors are visible, so a hidden
        // window takes neither step.
        if (isShown() && isHomePage() && homeView != null && homeView.getParent() != webContainer) {
            showHomeView();
        }
        if (pendingState != null && webView != null && isShown()) {
            // PageHelper prepares the bundle before the engine reads it.
            PageHelper.prepareState(pendingState);
            webView.restoreState(pendingState);
            // Cleared after one restore, so later visibility changes do not reload the saved page.
            pendingState = null;
        }
    }

    public void setFrozen(boolean frozen) {
        this.frozen = frozen;
    }

    public void setAnimating(boolean animating) {
        this.animating = animating;
    }

    public void setAnimationEnabled(boolean enabled) {
        animationEnabled = enabled;
    }

    public void setLazyLoadBlocked(boolean blocked) {
        lazyLoadBlocked = blocked;
    }

    public void onContextMenuShow() {
        menuShowing = true;
    }

    public void onContextMenuHide() {
        menuShowing = false;
    }

    public void onMenuPanelChanged(boolean shown) {
        menuShowing = shown;
    }

    public void onSidePanelChanged(boolean shown) {
        // A side panel pauses the window but leaves the engine's timers alone.
        setPaused(shown, false);
    }

    public void onMultiWindowListShown(boolean shown) {
        isSwitching = shown;
    }

    public void onOptionsPanelShown(boolean shown) {
        menuShowing = shown;
    }

    // ---- pending work ----

    public boolean hasPendingAction() {
        return pendingAction != null;
    }

    public void setPendingAction(Runnable action) {
        pendingAction = action;
    }

    public void runPendingAction() {
        // The slot is emptied before the action runs, so an action that sets a new pending action
        // keeps it.
        Runnable action = pendingAction;
        pendingAction = null;
        if (action != null) {
            action.run();
        }
    }

    public void setContentRequest(ContentRequest request, int arg1, int arg2) {
        contentRequest = request;
        // The request is answered at once with pageContent, which may be null, and the flag stays
        // set until clearContentRequest.
        isContentRequestActive = request != null;
        if (request != null) {
            request.onContent(pageContent);
        }
    }

    public void clearContentRequest() {
        contentRequest = null;
        isContentRequestActive = false;
    }

    public void setPictureRequest(PictureRequest request, int width, int height, int flags) {
        pictureRequest = request;
        isPictureRequestPending = request != null;
        if (request != null) {
            // Each side is at least 1, since a bitmap cannot have a zero side: 0 by 300 becomes 1
            // by 300.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
            if (webView != null) {
                // The engine view draws at its own origin and size into the bitmap; without a
                // view, the freshly created bitmap stays transparent.
                webView.draw(new Canvas(bitmap));
            }
            // The pending flag is cleared before the callback, so the callback sees the request as
            // done.
            isPictureRequestPending = false;
            request.onPicture(bitmap);
        }
    }

    // ---- extras ----

    public Object getExtra(String key, int unused) {
        return extras.get(key);
    }

    public void putExtra(String key, Object value) {
        extras.put(key, value);
    }

    public void setExtra(String key, Object value) {
        extras.put(key, value);
    }

    // ---- snapshots ----

    public boolean canCapture() {
        // A window that is not laid out yet has zero size and cannot be captured.
        return getWidth() > 0 && getHeight() > 0;
    }

    public void capture(boolean full) {
        if (canCapture()) {
            // A full-size copy of the whole window, title bar and toolbar included, replaces the
            // earlier thumbnail.
            thumbnail = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            draw(new Canvas(thumbnail));
        }
    }

    public void prepareSnapshot() {
        if (webView != null) {
            webView.clearFocus();
        }
    }

    public void captureSnapshot(Bitmap bitmap, boolean content, boolean overlay) {
        Canvas canvas = new Canvas(bitmap);
        // The content is drawn first and then the title bar over it, so an overlay-only call gives
        // just the title bar.
        if (content) {
            drawContent(canvas);
        }
        if (overlay) {
            drawOverlay(canvas);
        }
    }

    public void drawContent(Canvas canvas) {
        if (webContainer != null) {
            webContainer.draw(canvas);
        }
    }

    public void drawOverlay(Canvas canvas) {
        // A hidden title bar is left out of the snapshot.
        if (titleBar != null && titleBar.getVisibility() == View.VISIBLE) {
            titleBar.draw(canvas);
        }
    }

    public void drawThumbnail(Canvas canvas) {
        if (thumbnail != null) {
            canvas.drawBitmap(thumbnail, 0, 0, null);
        } else {
            draw(canvas);
        }
    }

    public void setThumbnail(Bitmap bitmap) {
        thumbnail = bitmap;
    }

    // ---- saving ----

    /** Saves the page as a web archive into dir/name (type and request id kept for the caller). */
    public void savePage(String dir, String name, int type) {
        if (webView != null) {
            // Missing directories are created before the archive is written to dir/name.
            new java.io.File(dir).mkdirs();
            webView.saveWebArchive(new java.io.File(dir, name).getPath());
        }
    }

    public void savePage(String dir, String name, int type, int requestId) {
        savePage(dir, name, type);
    }

    /** Saving an image or a resource is the download service's job: it fetches url into dir/name. */
    public void saveImage(String dir, String name, String url, int type) {
        saveResource(dir, name, url, type);
    }

    public void saveImage(String url, ImageSaveListener callback) {
        pendingImageUrl = url;
        pendingImageCallback = callback;
    }

    public void saveResource(String dir, String name, String url, int type) {
        // The download task carries dir, name and the current page url as its referer, and is
        // handed over through the controller's download message.
        com.uc.browser.download.DownloadTask task = new com.uc.browser.download.DownloadTask(url);
        task.savePath = dir;
        task.fileName = name;
        task.referer = getUrl();
        WebWindowController.sendDownloadMessage(task);
    }

    // ---- parts ----

    /** Told when an image the window was asked to save is saved (failed, or its path). */
    public interface ImageSaveListener {
        void onImageSaved(boolean failed, String path);
    }

    /** The window's flags set by the controller. */
    public static class WindowConfig {
        public boolean isMainWindow;
    }

    /** The page being shown. */
    public static class PageInfo {
        public String url;
    }

    /** Extra properties the page reports. */
    public static class PageExtension {
        public final Map<String, Object> properties = new HashMap<String, Object>();
    }

    /**
     * The window's pages as the engine keeps them: their state goes into a bundle on saving. The
     * engine view holds its pages in memory, so there is nothing to write to disk or release.
     */
    public static class PageController {
        private final WebWindow window;
        public boolean foreground = true;
        public int state;

        PageController(WebWindow window) {
            this.window = window;
        }

        public void setForeground(boolean foreground) {
            this.foreground = foreground;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void onOrientationChanged() {
        }

        /** Writes the engine view's page history into out. */
        public void saveState(Bundle out) {
            if (window.webView != null) {
                // Nothing is written without an engine view, and the bundle is left as it was.
                window.webView.saveState(out);
            }
        }

        public void savePagesToDisk() {
        }

        public void releasePages() {
        }
    }

    /** The view state the controller refreshes after a window change. */
    public static class ViewState {
        public int updates;

        public void update() {
            updates++;
        }
    }

    /** The touch state of the title bar drag. */
    public static class TouchHelper {
        public boolean isDragging;
    }

    /** The no-image switch of the page. */
    public static class NoImageHelper {
        public boolean noImage;
        public boolean noFootmark;

        public void setNoFootmark(boolean noFootmark) {
            this.noFootmark = noFootmark;
        }
    }

    /** Whether the window reports its status to the controller. */
    public static class StatusHolder {
        public boolean enabled;

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }
    }

    /** Answers the engine's synchronous questions. */
    public interface SyncHandler {
        void handle(IGenenalSyncResult result);
    }

    /** A one-shot callback run when the window comes back. */
    public interface PendingCallback {
        void onCallback(int arg1, int arg2);
    }

    /** Told how much of the title bar is visible. */
    public interface TitleBarObserver {
        void onVisibleHeightChanged(int height);
    }

    /** The shadow under the title bar, following its offset. */
    public static class TitleBarShadow extends View {
        public TitleBarShadow(Context context) {
            super(context);
        }

        public void setOffset(int offset) {
            // Moves the shadow by offset pixels along y without changing its layout.
            setTranslationY(offset);
        }
    }

    /** The bottom bar: the window's toolbar seen as one bar. */
    public static class BottomBar {
        public final ToolbarView toolbar;

        BottomBar(ToolbarView toolbar) {
            this.toolbar = toolbar;
        }

        public void setShown(boolean shown) {
            // GONE, so hiding the bar frees its height.
            toolbar.setVisibility(shown ? View.VISIBLE : View.GONE);
        }

        public void invalidate() {
            toolbar.invalidate();
        }

        public int getTop() {
            return toolbar.getTop();
        }
    }

    /** The page area: the engine view's container and the window's toolbar. */
    public static class WebContainer extends WebPageContainer {
        public final ViewContainer viewContainer;
        /**
         * Holds the toolbar view passed in, which init gives as the window's bottom toolbar.
         */
        public final ToolbarView titleBar;
        /**
         * Scrolls this container itself, not the engine view.
         */
        private final ScrollController scrollController = new ScrollController(this);

        public WebContainer(Context context, ToolbarView toolbar) {
            super(context);
            this.titleBar = toolbar;
            viewContainer = new ViewContainer(context);
            // Added in the constructor, it is always the first child and draws beneath everything
            // added later.
            addView(viewContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }

        public ScrollController getScrollController() {
            return scrollController;
        }
    }

    /** Holds the engine view. */
    public static class ViewContainer extends FrameLayout {
        public ViewContainer(Context context) {
            super(context);
        }

        public void setCacheEnabled(boolean enabled) {
            setDrawingCacheEnabled(enabled);
        }
    }

    /** Scrolls the page container back. */
    public static class ScrollController {
        private final View view;

        ScrollController(View view) {
            this.view = view;
        }

        public void reset() {
            // Back to the top left: both scroll offsets become 0.
            view.scrollTo(0, 0);
        }
    }

    /** The window as the page sees it. */
    public static class BrowserView {
        private final WebWindow window;

        BrowserView(WebWindow window) {
            this.window = window;
        }

        public boolean isBottomBarVisible() {
            // This reads the view itself, while isToolbarShown reads the wanted state; the two
            // differ when the top toolbar is in use.
            return window.getToolBar().getVisibility() == View.VISIBLE;
        }

        public boolean isToolbarShown() {
            return window.isToolbarShown();
        }

        /** Hands a command text to the page's script. */
        public void sendCommand(String command) {
            if (window.webView != null) {
                // The command becomes a quoted literal inside void(...), which evaluates to
                // undefined: abc is sent as void("abc"), and quotes in it cannot break out of the
                // string.
                window.webView.evaluateJavascript("void(" + org.json.JSONObject.quote(command) + ")", null);
            }
        }
    }

    /**
     * The engine's reports on this window's page: a long press fills and shows the context menu
     * for the hit; a selection-bar tap and a download go to the controller.
     */
    static final class EngineClient implements CoreWebView.Client, android.webkit.DownloadListener {
        private final WebWindow window;

        EngineClient(WebWindow window) {
            this.window = window;
        }

        @Override
        public void onLongPress(int hitType, String extra) {
            // A fresh info object for each press; it becomes the menu's tag and is filled in by
            // the steps below.
            final ContextMenuInfo info = new ContextMenuInfo();
            info.type = hitType;
            // The three image hit types fill imageUrl; every other type, a plain link among them,
            // puts extra in linkUrl.
            if (hitType == WebView.HitTestResult.IMAGE_TYPE || hitType == WebView.HitTestResult.IMAGE_ANCHOR_TYPE
                    || hitType == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                info.imageUrl = extra;
            } else {
                info.linkUrl = extra;
            }
            // The selection is read at the moment of the press.
            info.selectedText = window.webView.getSelectedText();
            // Linked images take the asynchronous path, so their menu opens only once the link has
            // arrived on the main thread; every other hit shows the menu at once.
            if (hitType == WebView.HitTestResult.IMAGE_ANCHOR_TYPE || hitType == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                // A linked image: the engine hands the pressed node's link ("url") to the message's
                // handler, and the menu is built with it.
                window.webView.requestFocusNodeHref(new android.os.Handler(android.os.Looper.getMainLooper(), msg -> {
                    info.linkUrl = msg.getData().getString("url");
                    showMenu(info);
                    // true tells the handler that the message is handled.
                    return true;
                }).obtainMessage());
            } else {
                showMenu(info);
            }
        }

        private void showMenu(ContextMenuInfo info) {
            com.uc.widget.contextmenu.ContextMenuManager manager = ((UiWindow) window.controller).getContextMenuManager();
            // The shared menu is emptied and tagged with this press before the controller fills it
            // for the page url.
            manager.menu.clear();
            manager.menu.tag = info;
            window.controller.buildContextMenu(info, manager.menu, window.getUrl());
            // A controller that adds no item for this hit shows no menu.
            if (manager.menu.getCount() > 0) {
                manager.show(window.controller);
            }
        }

        @Override
        public void onSelectionBarItem(int itemId) {
            window.controller.onTextSelectionMenuItem(itemId);
        }

        /** A touch drag on the page moves the title bar (WebWindowController's scroll callbacks). */
        @Override
        public void onScrollStart() {
            ((com.uc.widget.scroll.ScrollListener) window.controller).onScrollStart();
        }

        @Override
        public void onScrolled(int fromY, int toY) {
            ((com.uc.widget.scroll.ScrollListener) window.controller).onScrolled(fromY, toY);
        }

        @Override
        public void onScrollEnd() {
            ((com.uc.widget.scroll.ScrollListener) window.controller).onScrollEnd();
        }

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType,
                long contentLength) {
            // The file name is guessed from the url, the content disposition and the mime type;
            // the page url is passed as the referer, and this window goes along.
            window.controller.startDownload(url, window.getUrl(), mimeType,
                    android.webkit.URLUtil.guessFileName(url, contentDisposition, mimeType), contentLength, false, false,
                    null, window);
        }
    }

    /** Follows the engine view's page loads into the window's state. */
    static final class PageClient extends WebViewClient {
        private final WebWindow window;

        PageClient(WebWindow window) {
            this.window = window;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // At the start of a load, the address bar takes the new url and the load state is
            // marked as not loaded.
            window.setAddressText(url);
            window.showLoadState(false);
        }

        /**
         * A loaded page is recorded as visited (not in an incognito window), told to the controller
         * and shown in the window list.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            // The finished url replaces the one kept at load time, so redirects end up in
            // pageInfo.
            window.pageInfo.url = url;
            window.onContentLoaded();
            window.showLoadState(true);
            LoadParams params = window.loadParams;
            if (!window.isNoFootmark()) {
                // The referrer comes from the last loadUrl params, and is null when there were
                // none.
                WebWindowController.recordLoadStat(url, params == null ? null : params.referrer, params);
            }
            window.controller.onPageLoaded();
            // Message 1256 is sent after the controller has been told.
            MessageDispatcher.sendEmptyMessage(1256, 0L);
        }
    }

    /** The title bar's item 30028 shows stop while the page loads and refresh once it has loaded. */
    void showLoadState(boolean loaded) {
        // The item exists only in the title bar's own toolbar, which may be absent; then only the
        // icons and the navigation items are refreshed.
        com.uc.widget.toolbar.ToolbarItem item = titleBar.toolbarItems == null ? null
                : titleBar.toolbarItems.findItem(30028);
        if (item instanceof com.uc.widget.toolbar.ToolbarViewItem) {
            com.uc.widget.titlebar.QuickActionButton button = (com.uc.widget.titlebar.QuickActionButton)
                    ((com.uc.widget.toolbar.ToolbarViewItem) item).contentView;
            button.showLoadState = true;
            button.pageLoaded = loaded;
        }
        // The icons are refreshed, and back and forward rechecked, on every load start and finish.
        titleBar.updateButtonIcons();
        updateNavigationItems();
    }

    /** The engine's load progress (0-100) goes to the controller as 1243, which draws it in the title bar; a file input is an upload request. */
    static final class ProgressClient extends android.webkit.WebChromeClient {
        private final WebWindow window;

        ProgressClient(WebWindow window) {
            this.window = window;
        }

        @Override
        public void onProgressChanged(WebView view, int progress) {
            // The window is passed as the message object, with the progress as its first argument.
            MessageDispatcher.sendMessage(1243, progress, 0, window);
        }

        /** A file input: an upload request (1070) whose target hands the chosen files to the page. */
        @Override
        public boolean onShowFileChooser(WebView view, final android.webkit.ValueCallback<android.net.Uri[]> callback,
                FileChooserParams params) {
            // The event carries this window and a target that feeds the engine's callback.
            WebWindowEvent event = new WebWindowEvent(0, window);
            event.uploadTarget = new UploadTarget() {
                @Override
                public void onFilesChosen(android.net.Uri[] files) {
                    // The chosen files go to the engine unchanged, and a null array is passed on
                    // as it is.
                    callback.onReceiveValue(files);
                }
            };
            // The controller's answer is returned: true means the callback will be called, and
            // false that the page gets no chooser.
            return WebWindowController.requestUpload(event, 0, false);
        }
    }

    /** The engine's find result: the match count, once counting is done. */
    static final class FindResultListener implements WebView.FindListener {
        private final WebWindowCallback controller;

        FindResultListener(WebWindowCallback controller) {
            this.controller = controller;
        }

        @Override
        public void onFindResultReceived(int activeMatchOrdinal, int numberOfMatches, boolean isDoneCounting) {
            // Counts reported while counting is still going on are ignored.
            if (isDoneCounting) {
                controller.onFindResult(numberOfMatches);
            }
        }
    }

    /** The page's scroll moves the title bar: its top follows the page top (minus the scroll). */
    static final class PageScrollListener implements View.OnScrollChangeListener {
        private final com.uc.widget.scroll.ScrollListener controller;

        PageScrollListener(com.uc.widget.scroll.ScrollListener controller) {
            this.controller = controller;
        }

        @Override
        public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            // The offsets are negated to match the title bar's top: scrolling from 0 to 120
            // reports 0 and then -120.
            controller.onScrollChanged(view, -oldScrollY, -scrollY);
        }
    }
}
