/*
 * Groups the add-on request handlers into five managers, each made once per host and returned by
 * the same getter every time. WindowManager, BrowserManager and FileManager keep the host for its
 * controller and context. ToolBarManager and HistoryManager use only shared browser state such as
 * NavigationConfig and HistoryRecorder. Tab ids are window indexes resolved through AddonHost.tab,
 * and replies are Bundles whose main value sits under "value". Unlike AddonHost.reply, the reply
 * paths here call the callback without a null check, so callers must pass one.
 */
package com.uc.addon.adapter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;

import com.MelvaLor.model.HistoryModel;
import com.uc.addon.sdk.remote.protocol.IValueCallback;
import com.uc.browser.history.HistoryRecorder;
import com.uc.browser.homepage.data.NavigationConfig;
import com.uc.browser.homepage.data.NavigationSite;
import com.uc.browser.webwindow.WebWindow;
import com.uc.browser.webwindow.WebWindowController;
import com.uc.framework.LoadParams;
import com.uc.framework.MessageDispatcher;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

/** The browser parts an add-on request can act on, one object per part. */
public final class AddonManagers {

    private final WindowManager windowMgr;
    private final BrowserManager browserMgr;
    /**
     * The toolbar and history managers are built inline because they need no host.
     */
    private final ToolBarManager toolBarMgr = new ToolBarManager();
    private final FileManager fileMgr;
    private final HistoryManager historyMgr = new HistoryManager();

    /**
     * Each host gets its own three host-bound managers, made once here.
     */
    public AddonManagers(AddonHost host) {
        windowMgr = new WindowManager(host);
        browserMgr = new BrowserManager(host);
        fileMgr = new FileManager(host);
    }

    public WindowManager windowMgr() {
        return windowMgr;
    }

    public BrowserManager browserMgr() {
        return browserMgr;
    }

    public ToolBarManager toolBarMgr() {
        return toolBarMgr;
    }

    public FileManager fileMgr() {
        return fileMgr;
    }

    public HistoryManager historyMgr() {
        return historyMgr;
    }

    /** The browser windows (tabs) as add-ons see them; a tab id is the window's index. */
    public static final class WindowManager {
        private final AddonHost host;

        WindowManager(AddonHost host) {
            this.host = host;
        }

        /** Loads the page through the window controller (message 1146), in a new foreground window if asked. */
        public void openPage(String url, boolean newWindow, String referrer) {
            LoadParams params = new LoadParams();
            params.url = url;
            params.newWindow = newWindow;
            params.referrer = referrer;
            params.fromAddon = true;
            Message m = Message.obtain();
            m.what = 1146;
            m.obj = params;
            MessageDispatcher.sendMessage(m);
        }

        public void zoomIn(int tabId) {
            WebWindow w = AddonHost.tab(host, tabId);
            // A bad id, or a window without a web view, does nothing, here and in zoomOut and
            // goForward.
            if (w != null && w.getWebView() != null) {
                w.getWebView().zoomIn();
            }
        }

        public void zoomOut(int tabId) {
            WebWindow w = AddonHost.tab(host, tabId);
            if (w != null && w.getWebView() != null) {
                w.getWebView().zoomOut();
            }
        }

        public void goForward(int tabId) {
            WebWindow w = AddonHost.tab(host, tabId);
            if (w != null && w.getWebView() != null) {
                w.getWebView().goForward();
            }
        }

        public void goBackward(int tabId) {
            WebWindow w = AddonHost.tab(host, tabId);
            // Going back asks the window, not its web view, and does nothing when it cannot go
            // back.
            if (w != null && w.canGoBack()) {
                w.goBack();
            }
        }

        /** Replies the tab ids ("value") with their "urls" and "titles". */
        public void getAllTabs(IValueCallback callback) {
            // Windows are counted once up front, so a window opened during the loop is not listed.
            int count = ((WebWindowController) host.controller).getWindowCount();
            ArrayList<Integer> ids = new ArrayList<Integer>();
            ArrayList<String> urls = new ArrayList<String>();
            ArrayList<String> titles = new ArrayList<String>();
            // Non-web windows are skipped, so the three lists stay parallel but the ids may have
            // gaps. Windows [web, other, web] give value [0, 2] with two urls and two titles.
            for (int i = 0; i < count; i++) {
                WebWindow w = AddonHost.tab(host, i);
                if (w != null) {
                    ids.add(i);
                    urls.add(w.getUrl());
                    titles.add(w.getTitle());
                }
            }
            Bundle b = new Bundle();
            b.putIntegerArrayList("value", ids);
            b.putStringArrayList("urls", urls);
            b.putStringArrayList("titles", titles);
            // Always replies, even with empty lists when no web window exists.
            callback.onReceiveValue(b);
        }
    }

    /** What add-ons ask of the browser as a whole. */
    public static final class BrowserManager {
        private final AddonHost host;

        BrowserManager(AddonHost host) {
            this.host = host;
        }

        /** Replies the tab's ("tabId") page icon. */
        public void getFavicon(Bundle args, IValueCallback callback) {
            WebWindow w = AddonHost.tab(host, AddonHost.parseTabArg(args).tabId);
            // No reply when the tab or its web view is missing.
            if (w != null && w.getWebView() != null) {
                Bundle b = new Bundle();
                b.putParcelable("value", w.getWebView().getFavicon());
                callback.onReceiveValue(b);
            }
        }

        public void getLanguage(IValueCallback callback) {
            Bundle b = new Bundle();
            // In Locale.toString form, e.g. "en_US" for English in the United States.
            b.putString("value", Locale.getDefault().toString());
            callback.onReceiveValue(b);
        }

        /** Saves the current page as a web archive at args' "path" and replies the file saved. */
        public void saveCurrentPage(Bundle args, final IValueCallback callback) {
            WebWindow w = WebWindowController.getCurrentWebWindow();
            if (w != null && w.getWebView() != null) {
                // The saved name arrives later through the web view's callback, not on return;
                // with no current web view nothing is replied.
                w.getWebView().saveWebArchive(args.getString("path"), false, new android.webkit.ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String path) {
                        Bundle b = new Bundle();
                        b.putString("value", path);
                        callback.onReceiveValue(b);
                    }
                });
            }
        }

        /** Starts the activity of args' "value" intent. */
        public void startActivity(Bundle args) {
            // A Bundle with no "value" intent leaves this null, and addFlags then throws
            // NullPointerException; NEW_TASK lets a non-Activity context start the activity.
            Intent intent = args.getParcelable("value");
            host.context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /** The home page's navigation sites that add-ons add. */
    public static final class ToolBarManager {

        /** Adds a site of args' "title" and "url". */
        public void addNavigationItem(Bundle args) {
            NavigationSite site = new NavigationSite();
            site.title = args.getString("title");
            site.url = args.getString("url");
            // Appended to the shared list with no duplicate check, so adding one url twice gives
            // two entries.
            NavigationConfig.getInstance().sites.add(site);
        }

        public void isNavigationItemExist(Bundle args, IValueCallback callback) {
            reply(callback, find(args.getString("url"), false) != null);
        }

        /** Adds an app entry: its package is args' "packageName". */
        public void addNavigationAppItem(Bundle args) {
            NavigationSite site = new NavigationSite();
            // The package name is stored in the site's id, which find matches when byId is true.
            site.id = args.getString("packageName");
            site.title = args.getString("title");
            NavigationConfig.getInstance().sites.add(site);
        }

        public void isNavigationAppItemExist(Bundle args, IValueCallback callback) {
            reply(callback, find(args.getString("packageName"), true) != null);
        }

        /**
         * Linear scan that returns the first match; byId compares site.id, otherwise site.url, and
         * a null key never matches. For example, after addNavigationAppItem with packageName
         * "com.x", find("com.x", true) returns that site.
         */
        private static NavigationSite find(String key, boolean byId) {
            for (Object o : NavigationConfig.getInstance().sites) {
                NavigationSite site = (NavigationSite) o;
                if (key != null && key.equals(byId ? site.id : site.url)) {
                    return site;
                }
            }
            return null;
        }

        private static void reply(IValueCallback callback, boolean exists) {
            Bundle b = new Bundle();
            // Always replies under "value", true or false.
            b.putBoolean("value", exists);
            callback.onReceiveValue(b);
        }
    }

    /** Folders on the device. */
    public static final class FileManager {
        private final AddonHost host;

        FileManager(AddonHost host) {
            this.host = host;
        }

        /** Shows the folder args' "path" in a file app. */
        public void openDirectory(Bundle args) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Asks for any app handling the "resource/folder" type; if none is installed,
            // startActivity throws ActivityNotFoundException.
            intent.setDataAndType(Uri.fromFile(new File(args.getString("path"))), "resource/folder");
            host.context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }

        /** Replies args' "path" when it is a folder there, else null. */
        public void selectDirectory(Bundle args, IValueCallback callback) {
            String path = args.getString("path");
            Bundle b = new Bundle();
            // Shows no picker and only checks the path: an existing folder path comes back
            // unchanged, while a file, a missing path or no "path" gives null.
            b.putString("value", path != null && new File(path).isDirectory() ? path : null);
            callback.onReceiveValue(b);
        }
    }

    /** The browsing history. */
    public static final class HistoryManager {

        /** Replies the visited urls (newest first) that contain args' "value". */
        public void searchHistory(Bundle args, IValueCallback callback) {
            String text = args.getString("value");
            ArrayList<String> found = new ArrayList<String>();
            // Integer.MAX_VALUE asks the recorder for every url it has. A null "value" keeps them
            // all, and matching is case-sensitive, so "Example" misses "example.com".
            for (String url : HistoryRecorder.getRecentUrls(Integer.MAX_VALUE)) {
                if (text == null || url.contains(text)) {
                    found.add(url);
                }
            }
            Bundle b = new Bundle();
            b.putStringArrayList("value", found);
            callback.onReceiveValue(b);
        }

        /** Deletes the visits to args' "url". */
        public void deleteHistory(Bundle args) {
            HistoryModel.getInstance().delHistoryData(null, args.getString("url"), 0);
        }
    }
}
