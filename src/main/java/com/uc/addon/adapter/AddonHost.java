/*
 * Carries out add-on requests on the browser side. Each static handler takes the host, a Bundle of
 * arguments and, for queries, an IValueCallback. It then acts on the window controller, the
 * current web window, the download task manager or the message dispatcher. Tab ids are window
 * indexes that tab turns into windows, and handlers using tab do nothing when it finds none.
 * Replies go through reply, which wraps one value under one key. The host keeps the state the
 * handlers share: event and download registrations, which disconnect clears per add-on, float
 * views by id, and the dialog flag.
 */
package com.uc.addon.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.Toast;

import com.MelvaLor.Public.Interface.CoreWebView;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.StatsModel;
import com.uc.addon.sdk.remote.protocol.IValueCallback;
import com.uc.addon.sdk.remote.protocol.LoadJavaScriptArg;
import com.uc.addon.sdk.remote.protocol.RemoteFloatView;
import com.uc.addon.sdk.remote.protocol.TabSimpleArg;
import com.uc.browser.download.DownloadController;
import com.uc.browser.download.DownloadTask;
import com.uc.browser.webwindow.WebWindow;
import com.uc.browser.webwindow.WebWindowController;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.ToolBarView;
import com.uc.framework.UiWindow;
import com.uc.framework.WindowRegistry;
import com.uc.util.id.IdGenerator;
import com.uc.widget.banner.BannerBuilder;
import com.uc.widget.c.AlertDialogBuilder;

import java.util.HashMap;
import java.util.HashSet;

/** The browser side that add-ons act on: it keeps the views they float over the page. */
public class AddonHost {
    /**
     * Handlers cast this to WebWindowController, so a host built on any other UiWindow makes tab,
     * createTab, removeTab and getAllTabs throw ClassCastException.
     */
    public final UiWindow controller;
    /** The add-ons' float views by id; callers lock it while they walk it. */
    public final HashMap<String, RemoteFloatView> floatViews = new HashMap<String, RemoteFloatView>();

    /** The browser's context (the activity), for the dialogs and launches of add-on requests. */
    public final Context context;
    /** The browser parts add-on requests act on. */
    public final AddonManagers managers = new AddonManagers(this);
    /** "addonId/event" pairs of the add-ons that asked to be told of an event. */
    public final HashSet<String> eventReceivers = new HashSet<String>();
    /** The add-ons that asked to be told of download status changes. */
    public final HashSet<String> downloadStatusListeners = new HashSet<String>();
    /** Whether an add-on dialog is showing, as the add-on last set it. */
    public boolean dialogShowing;

    public AddonHost(UiWindow controller) {
        this.controller = controller;
        // Read once from the static UiWindow.mContext when the host is built; a later change to
        // that field is not seen.
        this.context = UiWindow.mContext;
    }

    /** Takes the view off the screen; it stays registered in floatViews. */
    public void removeFloatView(RemoteFloatView view) {
        // A null view, or one not attached under a ViewGroup, is left alone, so dismissing an
        // unknown id does nothing.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /** The tab (window) with this index, or null when there is no such web window. */
    static WebWindow tab(AddonHost host, int tabId) {
        // The index goes straight to getWindowAt; a window that is not a WebWindow yields null,
        // which every caller checks before acting.
        ToolBarView w = ((WebWindowController) host.controller).getWindowAt(tabId);
        return w instanceof WebWindow ? (WebWindow) w : null;
    }

    static TabSimpleArg parseTabArg(Bundle args) {
        // A fresh TabSimpleArg is filled from the Bundle on every call; nothing is cached between
        // requests.
        TabSimpleArg arg = new TabSimpleArg();
        arg.fromBundle(args);
        return arg;
    }

    private static void reply(IValueCallback callback, String key, Object value) {
        // Without a callback the value is dropped and no Bundle is built.
        if (callback != null) {
            Bundle b = new Bundle();
            // The Bundle type follows the value's runtime type. reply(cb, "tabId", 2) stores an
            // int, while a Long 5 or any other object arrives as the string "5" via
            // String.valueOf, and null stays a null string.
            if (value instanceof Bundle) {
                b.putBundle(key, (Bundle) value);
            } else if (value instanceof Boolean) {
                b.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                b.putInt(key, (Integer) value);
            } else if (value instanceof Bitmap) {
                b.putParcelable(key, (Bitmap) value);
            } else {
                b.putString(key, value == null ? null : String.valueOf(value));
            }
            callback.onReceiveValue(b);
        }
    }

    /** Opens args' "url" in a new window (in the background when "background" is set) and replies its index. */
    static void createTab(AddonHost host, Bundle args, IValueCallback callback) {
        WebWindowController c = (WebWindowController) host.controller;
        com.uc.framework.LoadParams params = new com.uc.framework.LoadParams();
        params.url = args.getString("url");
        // Always a new window; a missing "background" key reads as false, so inBackground is
        // false.
        params.newWindow = true;
        params.inBackground = args.getBoolean("background");
        params.fromAddon = true;
        Message m = Message.obtain();
        // Same message code as WindowManager.openPage, but handed to the controller directly
        // rather than through MessageDispatcher, and handled before the count below is read.
        m.what = 1146;
        m.obj = params;
        c.handleMessage(m);
        // The reply is the last index once the message is handled: with 3 windows before and one
        // added, the count is 4 and tabId is 3.
        reply(callback, "tabId", c.getWindowCount() - 1);
    }

    static void getSelectionText(AddonHost host, final IValueCallback callback) {
        WebWindow w = WebWindowController.getCurrentWebWindow();
        if (w != null && w.getWebView() != null) {
            // Runs asynchronously, so the reply comes later through the callback; with no current
            // window or web view, no reply is ever sent.
            w.getWebView().evaluateJavascript("window.getSelection().toString()", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    reply(callback, "value", value);
                }
            });
        }
    }

    /**
     * Closes by window index as given; unlike the handlers below, it does not go through tab.
     */
    static void removeTab(AddonHost host, Bundle args) {
        ((WebWindowController) host.controller).closeWindow(parseTabArg(args).tabId);
    }

    /** Loads args' "url" in the tab. */
    static void updateTab(AddonHost host, Bundle args) {
        WebWindow w = tab(host, parseTabArg(args).tabId);
        if (w != null) {
            w.openUrl(args.getString("url"));
        }
    }

    /** Replies the tab's "url" and "title". */
    static void getTabProperty(AddonHost host, Bundle args, IValueCallback callback) {
        WebWindow w = tab(host, parseTabArg(args).tabId);
        if (w != null && callback != null) {
            Bundle b = new Bundle();
            b.putString("url", w.getUrl());
            b.putString("title", w.getTitle());
            callback.onReceiveValue(b);
        }
    }

    static void pageUp(AddonHost host, Bundle args) {
        WebWindow w = tab(host, parseTabArg(args).tabId);
        if (w != null) {
            w.scrollUp(false);
        }
    }

    static void pageDown(AddonHost host, Bundle args) {
        WebWindow w = tab(host, parseTabArg(args).tabId);
        if (w != null) {
            w.scrollDown(false);
        }
    }

    /**
     * True only for a non-null Bundle with a non-null "js" string; loadJavaScript does not call it
     * itself.
     */
    static boolean canLoadJs(Bundle args) {
        return args != null && args.getString("js") != null;
    }

    static void loadJavaScript(AddonHost host, LoadJavaScriptArg arg) {
        WebWindow w = tab(host, arg.tabId);
        if (w != null && w.getWebView() != null) {
            // No result callback is given, so the script's return value is discarded and nothing
            // is replied.
            w.getWebView().evaluateJavascript(arg.js, null);
        }
    }

    static void setDialogState(AddonHost host, Bundle args) {
        // Only records the flag; a missing "value" key reads as false.
        host.dialogShowing = args.getBoolean("value");
    }

    static void showToast(AddonHost host, Bundle args) {
        Toast.makeText(host.context, args.getString("value"), Toast.LENGTH_SHORT).show();
    }

    /** Shows args' "title" and "message" in a dialog. */
    static void showDialog(AddonHost host, Bundle args) {
        AlertDialogBuilder builder = AlertDialogBuilder.create(host.context);
        builder.setTitle(args.getString("title"));
        builder.setMessage(args.getString("message"));
        builder.show();
    }

    /** Replies a picture of the current page. */
    static void getBrowserScreenshot(AddonHost host, IValueCallback callback) {
        WebWindow w = WebWindowController.getCurrentWebWindow();
        View v = w == null ? null : w.getPageView();
        // Zero-sized views are skipped, since Bitmap.createBitmap rejects a zero width or height.
        // At ARGB_8888 a 1080x1920 page costs 1080x1920x4 = 8,294,400 bytes.
        if (v != null && v.getWidth() > 0 && v.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
            v.draw(new Canvas(bitmap));
            // Sent as a Parcelable under "value"; without a page view there is no reply.
            reply(callback, "value", bitmap);
        }
    }

    /** Offers args' "value" text to the apps that share. */
    static void share(AddonHost host, Bundle args) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, args.getString("value"));
        // FLAG_ACTIVITY_NEW_TASK lets the start succeed even when the context is not an Activity;
        // the chooser has no title.
        host.context.startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    static void registerEventReceiver(AddonHost host, Bundle args) {
        // Keys join id and event: addonId "a1" with value "load" gives "a1/load". The set ignores
        // repeats, and a missing id becomes "null/..." through string concatenation.
        host.eventReceivers.add(args.getString("addonId") + "/" + args.getString("value"));
    }

    static void unregisterEventReceiver(AddonHost host, Bundle args) {
        host.eventReceivers.remove(args.getString("addonId") + "/" + args.getString("value"));
    }

    /** Downloads args' "url" through the download controller (1163). */
    static void addDownloadTask(AddonHost host, Bundle args) {
        DownloadTask task = new DownloadTask(args.getString("url"));
        task.fileName = args.getString("name");
        task.savePath = args.getString("path");
        task.referer = args.getString("referer");
        // arg1 and arg2 are 0; the task travels as obj.
        MessageDispatcher.sendMessage(1163, 0, 0, task);
    }

    static void stat(AddonHost host, Bundle args) {
        StatsModel.addCustomStats(args.getString("value"));
    }

    /** Forgets what the add-on args' "addonId" registered. */
    static void disconnect(AddonHost host, Bundle args) {
        String id = args.getString("addonId");
        // Iterates a copy so removing from the live set cannot throw
        // ConcurrentModificationException; the trailing slash keeps "a1" from matching "a10/load".
        for (String key : new HashSet<String>(host.eventReceivers)) {
            if (key.startsWith(id + "/")) {
                host.eventReceivers.remove(key);
            }
        }
        // Float views made by the add-on are not touched here.
        host.downloadStatusListeners.remove(id);
    }

    /** Shows args' "title" and "message" in a closable banner over the current page. */
    static void showBanner(AddonHost host, Bundle args) {
        WebWindow w = WebWindowController.getCurrentWebWindow();
        if (w != null) {
            // A fresh id per call, so repeated calls give separate banners.
            BannerBuilder builder = w.createBannerBuilder(IdGenerator.generateId());
            builder.title = args.getString("title");
            builder.message = args.getString("message");
            builder.closable = true;
            w.showBanner(builder.build());
        }
    }

    private static com.uc.browser.download.service.DownloadTaskManager downloads() {
        // Looked up anew from the window registry on every call; the result must be a
        // DownloadController or the cast throws.
        return ((DownloadController) WindowRegistry.obtain(9)).taskManager;
    }

    static void pauseDownloadTask(AddonHost host, Bundle args) {
        // Pause and restart both call setTaskPaused, with true and false respectively; only start
        // uses startTask.
        downloads().setTaskPaused(args.getInt("value"), true);
    }

    static void cancelDownloadTask(AddonHost host, Bundle args) {
        // Cancel instead sends message 1008 to the download service connector, with the task id as
        // arg1.
        downloads().serviceConnector.sendMessage(Message.obtain(null, 1008, args.getInt("value"), 0), true);
    }

    static void startDownloadTask(AddonHost host, Bundle args) {
        downloads().startTask(args.getInt("value"), true);
    }

    static void restartDownloadTask(AddonHost host, Bundle args) {
        downloads().setTaskPaused(args.getInt("value"), false);
    }

    /** Replies the task's "download_taskurl" and "download_state". */
    static void queryDownloadTask(AddonHost host, Bundle args, IValueCallback callback) {
        // An unknown id or a null callback gives no reply.
        DownloadTask task = downloads().findTask(args.getInt("value"));
        if (task != null && callback != null) {
            Bundle b = new Bundle();
            b.putString("download_taskurl", task.getString("download_taskurl"));
            b.putInt("download_state", task.getInt("download_state"));
            callback.onReceiveValue(b);
        }
    }

    /** Sends the browser message args' "value". */
    static void executeCommand(AddonHost host, Bundle args) {
        // Any int is forwarded; a missing "value" sends 0.
        MessageDispatcher.sendMessage(args.getInt("value"));
    }

    /** Puts args' "floatViewId" float view over the page. */
    static void showFloatView(AddonHost host, Bundle args) {
        String id = args.getString("floatViewId");
        RemoteFloatView view;
        // The lock covers only the lookup and insert. The view is made on first show, then kept
        // and reused.
        synchronized (host.floatViews) {
            view = host.floatViews.get(id);
            if (view == null) {
                view = new RemoteFloatView(host.context, id);
                host.floatViews.put(id, view);
            }
        }
        WebWindow w = WebWindowController.getCurrentWebWindow();
        // Attached only when it has no parent, so a second show neither adds it twice nor moves it
        // to a newer window.
        if (view.getParent() == null && w != null) {
            w.addView(view);
        }
    }

    static void updateFloatView(AddonHost host, Bundle args) {
        RemoteFloatView view;
        synchronized (host.floatViews) {
            view = host.floatViews.get(args.getString("floatViewId"));
        }
        if (view != null) {
            // Only asks for a new layout; an unknown id is ignored.
            view.requestLayout();
        }
    }

    static void dismissFloatView(AddonHost host, Bundle args) {
        RemoteFloatView view;
        synchronized (host.floatViews) {
            view = host.floatViews.get(args.getString("floatViewId"));
        }
        // The map entry stays, so a later show reuses this same view.
        host.removeFloatView(view);
    }

    static void isFloatViewShowing(AddonHost host, Bundle args, IValueCallback callback) {
        RemoteFloatView view;
        synchronized (host.floatViews) {
            view = host.floatViews.get(args.getString("floatViewId"));
        }
        // Showing means attached to a parent, not necessarily visible on screen.
        reply(callback, "value", view != null && view.getParent() != null);
    }

    static void registerDownloadStatusListener(AddonHost host, Bundle args) {
        // Stored by add-on id alone; disconnect removes it.
        host.downloadStatusListeners.add(args.getString("addonId"));
    }

    /** Replies the device id the server gave this browser. */
    static void getDn(IValueCallback callback) {
        reply(callback, "value", SettingModel.getValueByKey("UBIDn"));
    }
}
