package com.uc.browser.webwindow;

import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import com.MelvaLor.app.AppContext;
import com.MelvaLor.main.UCMobile;
import com.MelvaLor.model.AccessControlMgr;
import com.MelvaLor.model.FirstActionStatistics;
import com.MelvaLor.model.PluginModel;
import com.MelvaLor.model.ServiceModel;
import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.StatsModel;
import com.MelvaLor.pagestats.PageStats;
import com.MelvaLor.pagestats.PageStatsRecorder;
import com.MelvaLor.shellnetwork.URLUtil;
import com.uc.addon.adapter.AddonAdapter;
import com.uc.androidaddon.sdk.EpisodeDescribeID;
import com.uc.browser.StartupManager;
import com.uc.browser.download.DownloadRequest;
import com.uc.browser.download.DownloadWindow;
import com.uc.browser.launch.LoadRequest;
import com.uc.browser.mediaplayer.PlayMode;
import com.uc.browser.mediaplayer.VideoPlayInfo;
import com.uc.browser.mediaplayer.VideoSource;
import com.uc.browser.popup.PopupManager;
import com.uc.business.config.RemoteConfig;
import com.uc.debug.DebugConfig;
import com.uc.framework.AbstractHandler;
import com.uc.framework.AbstractWindow;
import com.uc.framework.LoadParams;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.WindowHolderBase;
import com.uc.framework.resources.FrameworkService;
import com.uc.framework.resources.ResourceListManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.base.LogUtil;
import com.uc.util.base.ThreadManager;
import com.uc.util.file.FileUtils;
import com.uc.util.id.IdGenerator;
import com.uc.util.perf.PerfTracker;
import com.uc.util.text.StringUtils;
import com.uc.util.trace.TraceUtil;
import com.uc.widget.confirmbar.ConfirmBarBuilder;
import com.uc.widget.c.AlertDialogBuilder;
import com.uc.widget.c.ContentDialog;
import com.uc.widget.dialog.PromptDialog;
import com.uc.widget.panel.Panel;
import com.uc.widget.panel.PanelListener;
import com.uc.widget.titlebar.AddressBarView;
import com.uc.widget.titlebar.SearchInputWindow;
import com.uc.widget.titlebar.UrlInputWindow;

import java.io.File;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public final class WebWindowController extends WindowHolderBase implements WindowCallback, WindowEventListener, PanelListener {
    public static final int GENERATED_ID = IdGenerator.generateId();
    private static final int PRIVATE_GENERATED_ID = IdGenerator.generateId();
    private Panel panel;
    private Runnable pendingTask;
    private Handler handler;
    private boolean closing = false;
    private LoadRequest mPageInfo = null;
    PageHelper listener = null;
    private boolean hasPendingLoad = false;
    final AddonAdapter addonAdapter = new AddonAdapter();
    String appIcon;
    String currentUrl;
    private boolean active;
    private WindowList windowList;

    final void restoreWindows(Bundle bundle) {
        boolean hasVisibleWindow = false;
        if (bundle != null) {
            try {
                WebWindow webWindow = null;
                long[] longArray = bundle.getLongArray("positions");
                int length;
                if (longArray == null) {
                    length = 0;
                } else {
                    length = longArray.length;
                }
                for (int i = 0; i < length; i++) {
                    Bundle windowState = bundle.getBundle(Long.toString(longArray[i]));
                    if (windowState != null && !windowState.isEmpty()) {
                        boolean invisible = windowState.getBoolean("invisible");
                        if (i == 0) {
                            webWindow = ensureWindow(invisible);
                        } else {
                            if (this.mWindowMgr.isFull()) {
                                break;
                            }
                            webWindow = getWindowAtCurrent(invisible);
                        }
                        if (!invisible) {
                            hasVisibleWindow = true;
                        }
                        int index = this.mWindowMgr.indexOf(webWindow);
                        WindowItem windowItem = this.windowList.getItem(index);
                        String string = windowState.getString("title");
                        String string2 = windowState.getString("url");
                        if (windowItem != null && string != null && string2 != null) {
                            windowItem.title = string;
                            windowItem.url = string2;
                            windowItem.commit();
                            PageStats pageStats = webWindow.pageStats;
                            if (pageStats != null) {
                                pageStats.reset();
                                pageStats.markStart();
                                pageStats.setUrl(string2);
                                pageStats.setEntry("ext:lp:lp_navi");
                                PageStatsRecorder.record(8, string2);
                            }
                        }
                        if (!windowState.getBoolean("inHomePage")) {
                            webWindow.skipHomePage = true;
                            webWindow.setDisplayMode(1, false);
                            if (webWindow.webView != null && webWindow.webViewReady) {
                                if (windowState.getBoolean("invisible")) {
                                    webWindow.pendingState = windowState;
                                } else {
                                    PageHelper.prepareState(windowState);
                                    webWindow.webView.restoreState(windowState);
                                }
                            } else {
                                webWindow.createWebView();
                                webWindow.pendingState = windowState;
                            }
                        }
                        webWindow.restored = true;
                    }
                }
                boolean useDefaultWindow = bundle.getBoolean("isUseDefaultWindow");
                if (!hasVisibleWindow && webWindow != null && !useDefaultWindow) {
                    switchWindow(this.mWindowMgr.indexOf(webWindow));
                }
            } catch (Exception e) {
                LogUtil.logException();
            }
        }
    }

    public static void uploadCdParams(HashMap hashMap) {
        ServiceModel.setUploadCDParamData(hashMap);
    }

    public static void saveFoxyParams(Vector vector) {
        ServiceModel.saveParamFromFoxyServer(vector);
    }

    public static void postStringPair(String str, String str2) {
        Message message = new Message();
        message.what = 1043;
        message.obj = new String[]{str, str2};
        MessageDispatcher.sendMessage(message, 0L);
    }

    static void injectBaiduVideoJs(WebPageWindow webPageWindow, String str) {
        if (webPageWindow != null && !webPageWindow.isDestroyed()
                && AccessControlMgr.getAccessible("ResBaiduVideoList", URLUtil.getHostFromUrl(str)) == 0) {
            String baiduVideoJS = PluginModel.getBaiduVideoJS(str);
            if (baiduVideoJS != null && baiduVideoJS.trim().length() > 0) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("javascript:" + baiduVideoJS);
                webPageWindow.loadUrl(stringBuilder.toString());
            }
        }
    }

    public static void postRecordTriple(String str, String str2, String str3) {
        Message message = new Message();
        message.what = 1042;
        message.obj = new String[]{str, str2, str3};
        MessageDispatcher.sendMessage(message, 0L);
    }

    public static void postRecordTripleAlt(String str, String str2, String str3) {
        Message message = new Message();
        message.what = 1043;
        message.obj = new String[]{str, str2, str3};
        MessageDispatcher.sendMessage(message, 0L);
    }

    @Override
    public final void setCurrentWindowFlag(boolean z) {
        WebWindow currentWebWindow = getCurrentWebWindow();
        if (currentWebWindow != null) {
            if (z) {
                currentWebWindow.showToolbar(false);
            } else {
                currentWebWindow.hideToolbar(false);
            }
        }
    }

    @Override
    public final void postWindowEvent(int i, int i2) {
        MessageDispatcher.sendArgsMessage(1063, i, i2, 0L);
    }

    @Override
    public final void onAppStart() {
        boolean hasPageInfo = this.mPageInfo != null;
        boolean hasPendingRequest = this.listener != null && this.listener.pendingRequest != null;
        boolean booleanValueByKey = SettingModel.getBooleanValueByKey("StartupOpenPage");
        boolean opensPage = hasPageInfo || hasPendingRequest || booleanValueByKey;
        if (opensPage) {
            TraceUtil.toggleTracing();
        }
        PerfTracker.stopStartupTiming();
        if (opensPage) {
            StartupManager.getInstance().runStartupTasks();
        } else {
            getHandler().post(new DeferredStartupTask(this));
        }
        if (DebugConfig.testMode) {
            boolean noPageInfo = this.mPageInfo == null;
            ResourceListManager.init();
            if (noPageInfo) {
                String launchMode = UCMobile.isNewInstall(AppContext.context) ? "newinstall"
                        : (int) SettingFlags.getLongValue("D166E13E990B464831A70CD0ADC1F47C") == 0 ? "navigation"
                        : "launcher";
                ResourceListManager resourceListManager = ResourceListManager.getInstance();
                resourceListManager.setLaunchMode(launchMode);
                new StringBuilder("default resource list:").append(resourceListManager.getDefaultList());
                new StringBuilder("current resource list:").append(resourceListManager.getCurrentList());
                new StringBuilder("more resource list:").append(resourceListManager.getMoreList());
                new StringBuilder("less resource list:").append(resourceListManager.getLessList());
                if (resourceListManager.getDefaultList() != null && resourceListManager.getDefaultList().size() != 0) {
                    List moreList = resourceListManager.getMoreList();
                    if (moreList.size() > 0) {
                        long changeCount = resourceListManager.getDataChangeCount();
                        ContentDialog create = ContentDialog.create(AppContext.context);
                        FrameworkService.getInstance().getResourceLoader();
                        create.setTitle((CharSequence) ResourceStrings.getString(1626));
                        if (changeCount != 0L) {
                            create.content().addText((CharSequence) (ResourceStrings.getString(1627) + changeCount));
                        }
                        if (moreList.size() != 0) {
                            create.content().addText((CharSequence) (ResourceStrings.getString(1628) + moreList));
                        }
                        create.content().addText((CharSequence) ResourceStrings.getString(1630));
                        create.content().complete();
                        create.show();
                    }
                    resourceListManager.save();
                }
            }
        }
        FirstActionStatistics.markTimeStampOfFirstFrame();
        this.mDispatcher.sendMessageSync(1480);
        ThreadManager.post(2, new FirstFrameTask(this));
        if (opensPage) {
            TraceUtil.toggleTracing();
        }
    }

    final Handler getHandler() {
        if (this.handler == null) {
            this.handler = new AbstractHandler(getClass().getName() + "7102");
        }
        return this.handler;
    }

    @Override
    public final void onPostResume() {
        this.mDispatcher.sendMessageSync(1482);
    }

    private WebWindow resolveWindow(LoadRequest loadRequest) {
        WebWindow externalWindow = null;
        WebWindow webWindow;
        if (loadRequest.type == 0) {
            if (loadRequest.hasFlag(2)) {
                String windowName = loadRequest.data;
                int count = this.mWindowMgr.getWindowCount();
                webWindow = null;
                for (int i = 0; i < count; i++) {
                    webWindow = (WebWindow) this.mWindowMgr.getWindowAt(i);
                    if (webWindow != null) {
                        if (windowName.equalsIgnoreCase(webWindow.getWindowName())) {
                            break;
                        }
                        webWindow = null;
                    }
                }
            } else if (loadRequest.hasFlag(32)) {
                webWindow = getCurrentWebWindow();
            } else {
                webWindow = null;
            }
        } else {
            webWindow = null;
        }
        if (webWindow == null) {
            if (!loadRequest.hasFlag(4) && loadRequest.hasFlag(1)) {
                webWindow = ensureWindow(false);
            } else {
                webWindow = getCurrentWebWindow();
                int count = this.mWindowMgr.getWindowCount();
                if (webWindow == null || count != 1 || !webWindow.isReusable()) {
                    for (int i = 0; i < count; i++) {
                        WebWindow candidate = (WebWindow) this.mWindowMgr.getWindowAt(i);
                        if (candidate != null && candidate.openedExternally) {
                            externalWindow = candidate;
                            break;
                        }
                    }
                    if (externalWindow == null) {
                        webWindow = ensureWindow(false);
                    } else {
                        boolean hasOtherWindows = this.mWindowMgr.getWindowCount() > 1;
                        int index = this.mWindowMgr.indexOf(externalWindow);
                        closeWindow(index);
                        if (hasOtherWindows) {
                            webWindow = showWindow(false, index, false, true, false);
                        } else {
                            webWindow = getCurrentWebWindow();
                        }
                    }
                }
            }
        }
        if (webWindow != getCurrentWebWindow()) {
            int index = this.mWindowMgr.indexOf(webWindow);
            this.mWindowMgr.switchToWindow(index);
        }
        if (!loadRequest.hasFlag(8)) {
            webWindow.setLoadFlag(1);
            webWindow.externalLoad = true;
        }
        webWindow.openedExternally = true;
        return webWindow;
    }

    private void dispatchAction(LoadRequest loadRequest) {
        if (loadRequest.type == 7) {
            AbstractWindow topWindow = this.mWindowMgr.getTopWindow();
            if (topWindow != null && topWindow instanceof DownloadWindow) {
                return;
            }
        }
        if (loadRequest.type != 4 && loadRequest.type != 5) {
            this.mWindowMgr.popToRoot();
            if (this.mDeviceMgr != null) {
                int intValueByKey = SettingModel.getIntValueByKey("ScreenSensorMode", -1);
                this.mDeviceMgr.setOrientation(intValueByKey);
            }
        }
        PopupManager.dismissAll();
        this.mPanelManager.hideAll(false);
        WebWindow loadedWindow;
        switch (loadRequest.type) {
        case 0:
            if (loadRequest.data != null && loadRequest.data.length() > 0) {
                LoadParams loadParams = new LoadParams();
                loadParams.url = loadRequest.data;
                switch (loadRequest.openMode) {
                case 1:
                    loadParams.loadType = 11;
                    loadParams.fromThirdParty = true;
                    break;
                case 2:
                    loadParams.loadType = 11;
                    break;
                default:
                    break;
                }
                String resolveUrl = resolveUrl(loadParams);
                boolean openedAsFile = false;
                if (StringUtils.startsWithIgnoreCase(resolveUrl, "file://")
                        || StringUtils.startsWithIgnoreCase(resolveUrl, "file%3a%2f%2f")) {
                    String substring;
                    if (StringUtils.startsWithIgnoreCase(resolveUrl, "file://")) {
                        substring = resolveUrl.substring(7);
                    } else if (StringUtils.startsWithIgnoreCase(resolveUrl, "file%3a%2f%2f")) {
                        substring = resolveUrl.substring(13);
                    } else {
                        substring = null;
                    }
                    if (substring != null) {
                        StatsModel.addCustomStats("call_lc");
                        if (new File(substring).exists()) {
                            MessageDispatcher.sendObjectMessage(1278, 0, 0, resolveUrl);
                            openedAsFile = true;
                        }
                    }
                }
                if (!TextUtils.isEmpty(resolveUrl) && !openedAsFile) {
                    WebWindow targetWindow = resolveWindow(loadRequest);
                    if (targetWindow != null) {
                        StatsModel.addCustomStats("call_url");
                        targetWindow.setPendingUrl(resolveUrl);
                        targetWindow.loadUrl(resolveUrl, loadParams);
                    }
                }
            }
            loadedWindow = null;
            break;
        case 1:
            if (loadRequest.data != null && loadRequest.data.length() > 0) {
                openSearchResult(loadRequest);
            }
            loadedWindow = null;
            break;
        case 2: {
            String shareUrl = RemoteConfig.getInstance().getValue("share_url");
            if (StringUtils.isNotEmpty(shareUrl) && shareUrl.indexOf("uc_param_str=") < 0) {
                shareUrl = URLUtil.addParamsToUrl(shareUrl, "uc_param_str", "dnvefrpfbicpla");
            }
            if (shareUrl != null && shareUrl.length() > 0) {
                loadedWindow = resolveWindow(loadRequest);
                loadedWindow.loadUrlWithExtras(shareUrl, "UTF-8", new Vector(loadRequest.extraNames), new Vector(loadRequest.extraValues));
                break;
            }
            loadedWindow = null;
            break;
        }
        case 3:
            if (loadRequest.data != null && loadRequest.data.length() > 0) {
                loadedWindow = resolveWindow(loadRequest);
                loadedWindow.loadDataWithBaseURL("", loadRequest.data, "text/html", "utf-8", "");
                break;
            }
            loadedWindow = null;
            break;
        case 5: {
            String windowType = (String) loadRequest.params.get("windowType");
            if (windowType == null) {
                windowType = "input_url";
            }
            AbstractWindow topWindow = this.mWindowMgr.getTopWindow();
            if (topWindow != null) {
                if (windowType.equals("input_url")) {
                    if (!(topWindow instanceof UrlInputWindow)) {
                        this.mWindowMgr.popToRoot();
                        WebWindow currentWebWindow = getCurrentWebWindow();
                        if (currentWebWindow != null) {
                            AddressBarView addressBar = currentWebWindow.titleBar.getAddressBar();
                            addressBar.prepare();
                            addressBar.showInput(0, false);
                        }
                    }
                    StatsModel.addCustomStats("bl_4");
                    loadedWindow = null;
                    break;
                }
                if (windowType.equals("search")) {
                    if (!(topWindow instanceof SearchInputWindow)) {
                        this.mWindowMgr.popToRoot();
                        WebWindow currentWebWindow = getCurrentWebWindow();
                        if (currentWebWindow != null) {
                            AddressBarView addressBar = currentWebWindow.titleBar.getAddressBar();
                            addressBar.prepare();
                            addressBar.showInput(2, false);
                        }
                    }
                    StatsModel.addCustomStats("bl_5");
                    loadedWindow = null;
                    break;
                }
            }
            loadedWindow = null;
            break;
        }
        case 6:
            MessageDispatcher.sendEmptyMessage(1550, 0L);
            loadedWindow = null;
            break;
        case 7:
            MessageDispatcher.sendEmptyMessage(1117, 0L);
            loadedWindow = null;
            break;
        case 8: {
            FrameworkService.getInstance().getResourceLoader();
            String e = ResourceStrings.getString(1640);
            FrameworkService.getInstance().getResourceLoader();
            String e2 = ResourceStrings.getString(1641);
            FrameworkService.getInstance().getResourceLoader();
            String e3 = ResourceStrings.getString(1642);
            FrameworkService.getInstance().getResourceLoader();
            String e4 = ResourceStrings.getString(261);
            PromptDialog promptDialog = AlertDialogBuilder.create(this.mContext, e2);
            promptDialog.setDescription(e);
            promptDialog.setButtons(e3, e4);
            promptDialog.dialog.defaultButtonId = ContentDialog.OK_BUTTON_ID;
            promptDialog.setListener(new PromptDialogListener(this));
            promptDialog.show();
            loadedWindow = null;
            break;
        }
        case 9: {
            WebWindow currentWebWindow = getCurrentWebWindow();
            if (currentWebWindow != null && !currentWebWindow.isBusy()) {
                getWindowAtCurrent(false);
            }
            loadedWindow = null;
            break;
        }
        case 10: {
            HashMap hashMap = loadRequest.params;
            String str3 = (String) hashMap.get("title");
            String str4 = (String) hashMap.get("video_id");
            String str5 = (String) hashMap.get("page_url");
            String str6 = (String) hashMap.get("index");
            String str7 = (String) hashMap.get("src");
            VideoPlayInfo playInfo = new VideoPlayInfo();
            playInfo.fromThirdParty = true;
            HashMap map = loadRequest.extras;
            if (map != null) {
                List list = (List) map.get("uri_list");
                if (list != null && !list.isEmpty()) {
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        String uri = (String) it.next();
                        if (!StringUtils.isEmpty(uri)) {
                            playInfo.addUri(uri);
                        }
                    }
                }
            }
            playInfo.title = str3;
            if (!StringUtils.isEmpty(str5)) {
                playInfo.pageUrl = str5;
            }
            int i;
            try {
                i = Integer.parseInt(str4);
                playInfo.videoId = i;
            } catch (NumberFormatException e5) {
                i = 0;
            }
            int i2;
            try {
                i2 = Integer.parseInt(str6);
                playInfo.index = i2;
            } catch (NumberFormatException e6) {
                i2 = 0;
            }
            try {
                int parseInt = Integer.parseInt(str7);
                EpisodeDescribeID episodeDescribeID = new EpisodeDescribeID();
                episodeDescribeID.index = i2;
                episodeDescribeID.sourceId = parseInt;
                episodeDescribeID.videoId = i;
                playInfo.episode = episodeDescribeID;
                playInfo.source = VideoSource.thirdparty;
            } catch (NumberFormatException e7) {
            }
            MessageDispatcher.sendObjectMessage(1566, 0, 0, new Object[]{null, playInfo});
            loadedWindow = null;
            break;
        }
        case 11:
            loadedWindow = null;
            break;
        case 12: {
            String path = loadRequest.data;
            if (!StringUtils.isEmpty(path)) {
                VideoPlayInfo playInfo = new VideoPlayInfo();
                String decode = URLDecoder.decode(path);
                String fileName = FileUtils.getFileName(decode);
                playInfo.addUri(decode);
                playInfo.title = fileName;
                playInfo.pageUrl = "local:" + decode;
                playInfo.playMode = PlayMode.LOCAL;
                playInfo.source = VideoSource.thirdparty;
                MessageDispatcher.sendObjectMessage(1566, 0, 0, new Object[]{null, playInfo});
            }
            loadedWindow = null;
            break;
        }
        case 13: {
            HashMap hashMap2 = loadRequest.params;
            String str10 = (String) hashMap2.get("canceltext");
            String str11 = (String) hashMap2.get("cancelinfo");
            String str12 = (String) hashMap2.get("yestext");
            String str13 = (String) hashMap2.get("yesinfo");
            String str14 = (String) hashMap2.get("content");
            AbstractWindow currentWindow = getCurrentWindow();
            if (currentWindow != null) {
                WebWindow webWindow;
                ConfirmBarBuilder confirmBar;
                if (currentWindow instanceof WebWindow) {
                    webWindow = (WebWindow) currentWindow;
                    confirmBar = webWindow.createConfirmBar(IdGenerator.generateId());
                } else {
                    webWindow = null;
                    confirmBar = null;
                }
                if (webWindow != null) {
                    confirmBar.content = str14;
                    confirmBar.positiveText = str12;
                    confirmBar.negativeText = str10;
                    confirmBar.listener = new ConfirmBarListener(this, str13, str11);
                    webWindow.showConfirmBar(confirmBar.build());
                }
            }
            loadedWindow = null;
            break;
        }
        case 14: {
            String filePath = FileUtils.getFilePath(loadRequest.data);
            if (!StringUtils.isEmpty(filePath)) {
                try {
                    filePath = URLDecoder.decode(filePath, "UTF-8");
                } catch (Throwable th) {
                    LogUtil.logException();
                }
                MessageDispatcher.sendObjectMessage(1754, 0, 0, filePath);
            }
            loadedWindow = null;
            break;
        }
        default:
            loadedWindow = null;
            break;
        }
        if (loadedWindow != null && !this.hasPendingLoad) {
            loadedWindow.setDisplayMode(1, true);
        }
        WebWindow currentWebWindow = (WebWindow) this.mWindowMgr.getCurrent();
        if (loadedWindow != null && currentWebWindow != loadedWindow) {
            int index = this.mWindowMgr.indexOf(loadedWindow);
            this.mWindowMgr.switchToWindow(index);
        }
        this.listener.setHandled(true);
    }

    public static void sendDownloadMessage(DownloadRequest downloadRequest) {
        if (downloadRequest != null) {
            Message obtain = Message.obtain();
            obtain.what = 1163;
            if (downloadRequest.sourceWindow != null && downloadRequest.sourceWindow == getCurrentWebWindow()) {
                float[] touch = downloadRequest.sourceWindow.lastTouch;
                if (touch != null) {
                    downloadRequest.touchPoint = new Point((int) touch[0], (int) touch[1]);
                }
            }
            obtain.obj = downloadRequest;
            MessageDispatcher.sendMessage(obtain, 0L);
            WebWindow webWindow = downloadRequest.sourceWindow;
            if (webWindow != null && webWindow == getCurrentWebWindow()) {
                webWindow.downloadSourceId = webWindow.pageId;
            }
        }
    }
}
