/*
 * Hosts the home page: a navigation view that is built lazily, and a site data manager. It reacts
 * to dispatcher messages and to a layout-reset event. The constructor registers the handled
 * message ids and the layout event, and makes this window the data manager's listener, so site
 * changes arrive in onSiteUpdated. getPageView builds the view on first use, may load the
 * navigation config from a local data file, and fills the grid and folder bar through
 * refreshViews. User actions coming back from the view become dispatcher messages; URL loads send
 * LoadParams synchronously, then post a home-page notice carrying the URL.
 */
package com.uc.browser.homepage.navigation;

import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.MelvaLor.Public.Interface.IGenenalSyncResult;
import com.MelvaLor.Public.Interface.WebChromeClient;
import com.MelvaLor.model.FirstActionStatistics;
import com.MelvaLor.model.HistoryModel;
import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.StatsModel;
import com.MelvaLor.shellnetwork.URLUtil;
import com.uc.browser.homepage.HomeCardPage;
import com.uc.browser.webwindow.WebWindowEvent;
import com.uc.browser.webwindow.WebPageWindow;
import com.uc.framework.resources.FrameworkService;
import com.uc.framework.resources.StringResources;
import com.uc.framework.UiWindow;
import com.uc.framework.WindowMessage;
import com.uc.framework.WindowEventType;
import com.uc.framework.LoadParams;
import com.uc.util.ModuleLoader;
import com.uc.widget.contextmenu.ContextMenu;
import com.uc.widget.contextmenu.ContextMenuItem;
import com.uc.widget.contextmenu.ContextMenuManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class HomePageWindow extends UiWindow implements HomeCallback, com.uc.browser.homepage.data.SiteListener {
    /**
     * Created in the constructor with this window as its listener; its repository saves,
     * invalidates and fetches sites.
     */
    private com.uc.browser.homepage.data.HomePageDataManager dataManager;
    /**
     * Shared window handed out by getInstance, created on the first call.
     */
    private static HomePageWindow instance;
    /**
     * Stays null until getPageView runs; most handlers below check it and do nothing while it is
     * null.
     */
    private HomepageNavigationView pageView;

    public HomePageWindow() {
        // These ids match the branches in handleMessageSync (1380, 1766, 1773) and handleMessage
        // (1102, 1261).
        registerMessage(1102);
        registerMessage(1261);
        registerMessage(1380);
        registerMessage(1773);
        registerMessage(1766);
        WindowEventType.getInstance();
        // Registering for LAYOUT_RESET routes that event into notify below.
        WindowEventType.register(this, WindowEventType.LAYOUT_RESET);
        dataManager = new com.uc.browser.homepage.data.HomePageDataManager();
        // Without this assignment onSiteUpdated would get no data-loaded or site-updated events.
        dataManager.listener = this;
    }

    @Override
    public final Object handleMessageSync(Message message) {
        if (message.what == 1380) {
            if (pageView != null) {
                pageView.toggleFullPage(false);
            }
        } else if (message.what == 1766) {
            if (pageView != null) {
                HomepageNavigationView view = pageView;
                // Focus is requested only when the input box exists and reports it is ready.
                // Making it focusable in touch mode first lets requestFocusFromTouch take focus
                // while the device is in touch mode.
                if (view.inputBox != null && view.inputBox.isReadyForFocus()) {
                    view.inputBox.setFocusableInTouchMode(true);
                    view.inputBox.requestFocusFromTouch();
                }
            }
        } else if (message.what == 1773 && pageView != null && (message.obj instanceof Boolean)) {
            boolean isFull = ((Boolean) message.obj).booleanValue();
            for (HomeCard card : (List<HomeCard>) pageView.folderBar.cards) {
                // Null cards, cards without a page and pages without a web window are skipped, not
                // treated as errors.
                if (card != null) {
                    HomeCardPage page = card.page;
                    if (page != null) {
                        WebPageWindow webWindow = page.webWindow;
                        if (webWindow != null) {
                            if (isFull) {
                                webWindow.onStateEnabled();
                            } else {
                                webWindow.onStateDisabled();
                            }
                        }
                    }
                }
            }
        }
        return super.handleMessageSync(message);
    }

    @Override
    public final void handleMessage(Message message) {
        if (message.what == 1261) {
            if (pageView != null) {
                FolderBar bar = pageView.folderBar;
                HomeCard currentCard = null;
                // Only the first RecentHistoryCard found is acted on. If it is the selected card
                // it is removed at once; otherwise it is only flagged dirty.
                for (HomeCard card : (List<HomeCard>) bar.cards) {
                    if (card instanceof RecentHistoryCard) {
                        currentCard = card;
                        break;
                    }
                }
                if (currentCard != null) {
                    if (currentCard == bar.selectedCard) {
                        FolderBar.removeCard(currentCard);
                    } else {
                        currentCard.dirty = true;
                    }
                }
            }
        } else if (message.what == 1102) {
            // obj must be a String. getPageView builds the view if it does not exist yet, so this
            // branch never skips on a null view.
            String url = (String) message.obj;
            getPageView().setSearchText(url);
        }
    }

    @Override
    public final void notify(WindowMessage msg) {
        if (msg.id == WindowEventType.LAYOUT_RESET) {
            ContextMenuManager contextMenuManager = getContextMenuManager();
            if (contextMenuManager != null) {
                contextMenuManager.hide();
            }
            final HomepageNavigationView view = pageView;
            if (view != null) {
                WebPageWindow webWindow = view.currentItem();
                if (webWindow != null) {
                    webWindow.setExpanded(false);
                }
                view.toggleFullPage(false);
                view.updateLayout();
                FolderBar bar = view.folderBar;
                for (HomeCard card : (List<HomeCard>) bar.cards) {
                    if (card != null) {
                        bar.bindPage(card.page);
                    }
                }
            }
        }
    }

    @Override
    public final void onSiteUpdated(int type, String siteId) {
        if (type == com.uc.browser.homepage.data.SiteEvent.DATA_LOADED) {
            if (pageView != null) {
                pageView.post(new SiteRefreshTask(this));
            }
        } else if (type == com.uc.browser.homepage.data.SiteEvent.SITE_UPDATED && pageView != null) {
            com.uc.browser.homepage.data.HomePageDataManager manager = dataManager;
            com.uc.browser.homepage.data.NavigationSite site = null;
            // Only the first config site whose id equals siteId is used. A non-empty url saves it
            // and an empty url invalidates it; for example id "a" with url "" is invalidated, yet
            // it is still used below to refresh its card.
            if (!TextUtils.isEmpty(siteId)) {
                Iterator it = com.uc.browser.homepage.data.NavigationConfig.getInstance().sites.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    com.uc.browser.homepage.data.NavigationSite siteInList = (com.uc.browser.homepage.data.NavigationSite) it.next();
                    if (siteId.equals(siteInList.id)) {
                        if (!TextUtils.isEmpty(siteInList.url)) {
                            manager.repository.save(siteInList);
                        } else {
                            manager.repository.invalidate(siteInList);
                        }
                        site = siteInList;
                        break;
                    }
                }
            }
            if (site != null) {
                HomepageNavigationView view = pageView;
                if (site != null) {
                    String id = site.id;
                    // Only type 1 sites with an id update a card: the first card whose site id
                    // matches receives the new site object and is refreshed.
                    if (site.type == 1 && !TextUtils.isEmpty(id)) {
                        FolderBar bar = view.folderBar;
                        if (site != null && !TextUtils.isEmpty(site.id)) {
                            String updatedId = site.id;
                            Iterator cardIterator = bar.cards.iterator();
                            while (true) {
                                if (!cardIterator.hasNext()) {
                                    break;
                                }
                                HomeCard card = (HomeCard) cardIterator.next();
                                if (card != null && card.site != null && updatedId.equals(card.site.id)) {
                                    card.site = site;
                                    bar.refreshCard(card);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 跟新数据视图
     */
    final void refreshViews() {
        // Does nothing until the view exists and the config reports loaded. A null banner or site
        // list leaves the grid or folder bar as it was.
        if (pageView != null) {
            if (com.uc.browser.homepage.data.NavigationConfig.getInstance().loaded) {
                HomepageNavigationView view = pageView;
                ArrayList list = com.uc.browser.homepage.data.NavigationConfig.getInstance().banners;
                if (list != null) {
                    view.siteGrid.setSites(list);
                }
                FolderBar folderBar = pageView.folderBar;
                ArrayList siteList = com.uc.browser.homepage.data.NavigationConfig.getInstance().sites;
                if (siteList != null) {
                    folderBar.setSites(siteList);
                }
            }
        }
    }

    public static HomePageWindow getInstance() {
        // Lazy creation with no locking, so the instance is created on whichever thread calls
        // first.
        if (instance == null) {
            instance = new HomePageWindow();
        }
        return instance;
    }

    public final HomepageNavigationView getPageView() {
        // On first use the config is read from the "lp_navi" data only when it is not yet loaded
        // and the setting flag is on. If no bytes come back the config stays unloaded and
        // refreshViews leaves the new view empty.
        if (pageView == null) {
            pageView = new HomepageNavigationView(mContext, this);
            boolean flag = SettingFlags.getFlag("6B5952CE1D3338AE1CF832C8FDFDEA75");
            if (!com.uc.browser.homepage.data.NavigationConfig.getInstance().loaded && flag) {
                com.uc.browser.homepage.data.NavigationConfig config = com.uc.browser.homepage.data.NavigationConfig.getInstance();
                if (!config.loaded) {
                    // The module is loaded before its data file is read and parsed.
                    ModuleLoader.load("HomePage");
                    byte[] data = com.uc.base.data.DataFileReader.readBytes("lp_navi");
                    if (data != null) {
                        config.parse(data);
                        config.init();
                    }
                }
            }
            // Runs whether or not the config loaded; refreshViews itself checks the loaded state.
            refreshViews();
        }
        return pageView;
    }

    @Override
    public final ContextMenuManager obtainContextMenuManager() {
        // Hands the inherited context menu manager to callers of this callback.
        return super.getContextMenuManager();
    }

    @Override
    public final void notifyPageEvent(WebWindowEvent event, String[] args) {
        // Both page notices go out under 1289/1291: arg 2 carries the event together with its
        // arguments in an Object array, while arg 1 below carries the event alone.
        mDispatcher.sendMessage(1289, 1291, 2, new Object[]{event, args});
    }

    @Override
    public final void notifyWebWindow(WebWindowEvent event) {
        mDispatcher.sendMessage(1289, 1291, 1, event);
    }

    @Override
    public final void sendCursorMoveResult(WebChromeClient.MoveCursorToTextInputResult result) {
        // Posts the cursor-move result with no delay instead of sending it synchronously.
        Message message = new Message();
        message.what = 1066;
        message.obj = result;
        mDispatcher.sendMessage(message, 0L);
    }

    @Override
    public final void requestReload() {
        Message message = new Message();
        message.what = 1097;
        message.arg1 = 1102;
        mDispatcher.sendMessage(message, 0L);
    }

    @Override
    public final void loadUrlInNewWindow(String url) {
        LoadParams params = new LoadParams();
        params.newWindow = true;
        params.inBackground = false;
        params.url = url;
        params.source = 3;
        params.fromHomePage = true;
        Message message = new Message();
        message.what = 1146;
        message.obj = params;
        mDispatcher.sendMessageSync(message);
        sendHomePageNotice(url);
    }

    private static void sendHomePageNotice(String url) {
        // The notice array keeps an empty first slot and the URL in the second.
        String[] notice = {"", url};
        mDispatcher.sendMessage(1043, 3, 0, notice);
    }

    @Override
    public final void loadUrlInCurrentWindow(String url) {
        LoadParams params = new LoadParams();
        params.newWindow = false;
        params.url = url;
        params.source = 3;
        Message message = new Message();
        message.what = 1145;
        message.obj = params;
        mDispatcher.sendMessageSync(message);
        sendHomePageNotice(url);
    }

    @Override
    public final void refreshNavigation() {
        mDispatcher.sendMessage(1247, 0L);
    }

    @Override
    public final void addNavigationSite(com.uc.browser.homepage.data.NavigationSite site) {
        if (site != null) {
            com.uc.browser.homepage.data.HomePageDataManager manager = dataManager;
            if (site != null && !TextUtils.isEmpty(site.id) && !TextUtils.isEmpty(site.url)) {
                manager.repository.save(site);
            }
        }
    }

    @Override
    public final void onSiteClicked(com.uc.browser.homepage.data.NavigationSite site, int pos) {
        sendMessage(1764);
        com.uc.browser.homepage.data.HomePageDataManager manager = dataManager;
        if (site != null && !TextUtils.isEmpty(site.id) && !TextUtils.isEmpty(site.url)) {
            com.uc.browser.homepage.data.SiteRepository repository = manager.repository;
            if (site != null) {
                String key = site.id;
                com.uc.browser.homepage.data.SiteCache cache = repository.cache;
                String url = site.url;
                String etag = site.etag;
                ArrayList params = site.extras;
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(url) && params != null && com.uc.util.system.NetworkUtil.isNetworkAvailable()) {
                    com.uc.browser.homepage.data.SiteFetchRecord record = null;
                    boolean needFetch = false;
                    if (cache.fetchRecords != null && cache.fetchRecords.containsKey(key)) {
                        record = (com.uc.browser.homepage.data.SiteFetchRecord) cache.fetchRecords.get(key);
                        if (record != null) {
                            needFetch = System.currentTimeMillis() - record.timestamp >= cache.intervalMillis;
                        } else {
                            record = new com.uc.browser.homepage.data.SiteFetchRecord(cache, (byte) 0);
                            cache.fetchRecords.put(key, record);
                            needFetch = true;
                        }
                    } else {
                        if (cache.fetchRecords == null) {
                            cache.fetchRecords = new HashMap<>();
                        }
                        record = new com.uc.browser.homepage.data.SiteFetchRecord(cache, (byte) 0);
                        cache.fetchRecords.put(key, record);
                        needFetch = true;
                    }
                    if (needFetch) {
                        // The timestamp is set before the fetch starts, so repeat clicks inside
                        // the interval are skipped even if this fetch fails.
                        record.key = key;
                        record.timestamp = System.currentTimeMillis();
                        boolean hasQuery = com.uc.util.url.UrlHelper.containsQuery(url);
                        // A non-empty etag is URI-encoded before it is added as a parameter; an
                        // empty one is passed as is.
                        String requestUrl = URLUtil.addParamsToUrl(url, "etag", !TextUtils.isEmpty(etag) ? Uri.encode(etag) : etag);
                        // hasQuery tells the builder whether the URL already has a query; the
                        // resulting query is stored on the record and sent as the fetch content.
                        String query = com.uc.util.url.UrlHelper.buildQuery("", params, hasQuery);
                        record.url = requestUrl;
                        record.content = query;
                        cache.fetch(requestUrl, key, query);
                    }
                }
            }
        }
        // Type 2 sites count under one stat. Other sites count per position, e.g. pos 3 gives
        // "zdlclick_3"; pos 0 or below records none. The first-action entry is added on every
        // click.
        if (site != null && site.type == 2) {
            StatsModel.addCustomStats("sy_4");
        } else if (pos > 0) {
            StatsModel.addCustomStats("zdlclick_" + String.valueOf(pos));
        }
        FirstActionStatistics.addAction("r09");
    }

    @Override
    public final void resetSiteState(com.uc.browser.homepage.data.NavigationSite site) {
        sendMessage(1765);
        com.uc.browser.homepage.data.HomePageDataManager manager = dataManager;
        if (site != null && !TextUtils.isEmpty(site.id)) {
            com.uc.browser.homepage.data.SiteRepository repository = manager.repository;
            if (site != null) {
                String key = site.id;
                com.uc.browser.homepage.data.SiteCache cache = repository.cache;
                if (cache.fetchRecords != null && cache.fetchRecords.containsKey(key)) {
                    com.uc.browser.homepage.data.SiteFetchRecord record = (com.uc.browser.homepage.data.SiteFetchRecord) cache.fetchRecords.get(key);
                    if (record != null) {
                        record.loading = false;
                    }
                }
            }
        }
    }

    @Override
    public final void loadUrlWithReferrer(String url, String referrer) {
        LoadParams params = new LoadParams();
        params.url = url;
        params.source = 4;
        // Referrer and fromHomePage are set only when referrer is non-empty, is not an external URI
        // and passes the basic validity check. Otherwise the load goes out without them.
        if (!(TextUtils.isEmpty(referrer) || URLUtil.isExtURI(referrer) || !URLUtil.isBasicallyValidURI(referrer))) {
            params.fromHomePage = true;
            params.referrer = referrer;
        }
        // Loads in the current window with source 4, synchronously, before the keyboard is hidden.
        Message message = new Message();
        message.obj = params;
        message.what = 1145;
        mDispatcher.sendMessageSync(message);
        // The keyboard is hidden only when a current item with a content view exists. The content
        // view is checked first; the input box is tried only if the content view is not the active
        // input target.
        if (pageView != null) {
            HomepageNavigationView view = pageView;
            view.ensureInputBox();
            WebPageWindow currentItem = view.currentItem();
            if (currentItem != null) {
                View contentView = currentItem.getContentView();
                if (contentView != null) {
                    InputMethodManager instance = InputMethodManager.peekInstance();
                    if (instance != null && instance.isActive(contentView)) {
                        instance.hideSoftInputFromWindow(contentView.getWindowToken(), 0);
                    } else if (instance != null && view.inputBox != null && instance.isActive(view.inputBox)) {
                        instance.hideSoftInputFromWindow(view.inputBox.getWindowToken(), 0);
                    }
                }
            }
        }
        sendHomePageNotice(url);
        // The click is recorded with the fixed values -2 and 1.
        StatsModel.addHomePageClick(-2, 1);
    }

    @Override
    public final void onSyncResult(IGenenalSyncResult result) {
        // Forwards the sync result on message 1341 without handling it here.
        mDispatcher.sendMessage(1341, 0, 0, result);
    }

    @Override
    public final void showSiteContextMenu(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
        ContextMenu menu = getContextMenuManager().menu;
        menu.clear();
        menu.anchorView = view;
        FrameworkService.getInstance().getTheme();
        menu.addItem(StringResources.getString(1168), 20059, null);
        menu.addItem(StringResources.getString(1170), 20061, null);
        menu.addItem(StringResources.getString(1171), 20062, null);
        menu.addItem(StringResources.getString(1172), 20063, null);
        getContextMenuManager().show(this);
    }

    @Override
    public final void onContextMenuItemClick(ContextMenuItem menuItem, Object userData) {
        String pageTitle = null;
        String pageUrl = null;
        if (userData instanceof RecentHistoryItem) {
            RecentHistoryItem item = (RecentHistoryItem) userData;
            pageUrl = item.url;
            pageTitle = item.titleView.getText().toString();
        }
        Message msg = Message.obtain();
        switch (menuItem.getItemId()) {
            case 20059:
                loadUrlInNewWindow(pageUrl);
                return;
            case 20061:
                msg.what = 1348;
                Bundle data = new Bundle();
                data.putString("title", pageTitle);
                data.putString("url", pageUrl);
                data.putInt("id", -1);
                msg.obj = data;
                mDispatcher.sendMessage(msg, 0L);
                return;
            case 20062:
                Bundle shortcutData = new Bundle();
                shortcutData.putString("title", pageTitle);
                shortcutData.putString("url", pageUrl);
                shortcutData.putBoolean("isWebAppShortCut", false);
                msg.what = 1045;
                msg.obj = shortcutData;
                mDispatcher.sendMessage(msg, 0L);
                return;
            case 20063:
                HistoryModel.getInstance().delHistoryData(pageTitle, pageUrl, 3);
                return;
            default:
                return;
        }
    }

    @Override
    public final View getHomeView() {
        // Returns whatever the synchronous 1610 request yields, cast to View.
        return (View) mDispatcher.sendMessageSync(1610);
    }

    @Override
    public final void onContextMenuShow() {
    }

    @Override
    public final void onContextMenuHide() {
    }

    @Override
    public final View getBannerView() {
        // No banner view is supplied.
        return null;
    }

    @Override
    public final void openInNewWindow(String url) {
        loadUrlInNewWindow(url);
    }

    @Override
    public final void onEditMenuAction() {
        // Opens text input with an empty string, building the view first if needed.
        HomepageNavigationView.showInputText(getPageView(), "");
    }

    @Override
    public final void openUrl(String url, String referrer) {
        // Delegates to loadUrlInCurrentWindow, so no referrer goes with the load.
        loadUrlInCurrentWindow(url);
    }
}
