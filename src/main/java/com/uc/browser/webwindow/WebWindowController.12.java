package com.uc.browser.webwindow;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.widget.TextView;

import com.MelvaLor.Public.Interface.CoreFactory;
import com.MelvaLor.Public.Interface.IUserAgent;
import com.MelvaLor.model.AccessControlMgr;
import com.MelvaLor.model.BookmarkModel;
import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.StatsModel;
import com.MelvaLor.model.UrlSafeModel;
import com.MelvaLor.shellnetwork.URLUtil;
import com.uc.browser.ContentTypeParser;
import com.uc.browser.InnerUCMobile;
import com.uc.browser.download.DownloadTask;
import com.uc.browser.guide.BubbleGuideInfo;
import com.uc.browser.guide.BubbleGuidePanel;
import com.uc.browser.history.HistoryRecorder;
import com.uc.browser.mediaplayer.VideoDialogListener;
import com.uc.browser.mediaplayer.VideoPlayManager;
import com.uc.browser.traffic.TrafficManager;
import com.uc.browser.traffic.TrafficStats;
import com.uc.framework.AbstractPanel;
import com.uc.framework.LoadParams;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.WindowHolderBase;
import com.uc.framework.resources.FrameworkService;
import com.uc.framework.resources.StringResources;
import com.uc.util.base.FileTypeHelper;
import com.uc.util.base.IdGenerator;
import com.uc.util.base.ShellCommandHandler;
import com.uc.util.system.NetworkUtil;
import com.uc.util.system.SystemHelper;
import com.uc.util.text.StringUtil;
import com.uc.widget.banner.Banner;
import com.uc.widget.banner.BannerBuilder;
import com.uc.widget.c.AlertDialogBuilder;
import com.uc.widget.dialog.DialogButtonGroup;
import com.uc.widget.touch.TouchInterceptor;
import java.util.Map;

public final class WebWindowController extends WindowHolderBase implements WebWindowCallback, WindowEventListener, TouchInterceptor {
    public static final int DEFAULT_FLAG = IdGenerator.next();
    private static final int TRAFFIC_BUBBLE_ID = IdGenerator.next();
    static final int SHARED_FLAG = IdGenerator.next();
    private static final int REQUEST_MESSAGE = IdGenerator.next();
    private static final int PRIVACY_GUIDE_ID = IdGenerator.next();
    private static final int EXTRA_MESSAGE = IdGenerator.next();
    private WebWindowDelegate delegate;
    private int mIndex = 0;
    private boolean hasPendingLoad = false;
    private final int mId;
    String appId;
    private final String cancelTimeKey;
    private boolean active;

    @Override
    public final void startDownload(String url, String referer, String contentType, String filename, long size, boolean isResumed, boolean isSilent, String savePath, WebWindow window) {
        if (url != null) {
            DownloadTask request = new DownloadTask(url);
            request.resumed = isResumed;
            request.silent = isSilent;
            request.savePath = savePath;
            request.mimeType = ContentTypeParser.parse(contentType);
            request.contentLength = size;
            request.fileName = filename;
            request.webWindow = window;
            request.pageTitle = window.getTitle();
            setDownloadReferer(referer, request);
            request.fromWebPage = true;
            if (StringUtil.isEmpty(request.fileName)) {
                String extension = FileTypeHelper.getExtension(request.mimeType);
                request.fileName = FileTypeHelper.getInstance().buildFileName(extension);
            }
            request.callback = new DownloadCallback(this);
            if (FileTypeHelper.isMediaFile(mContext, request.fileName, url)) {
                VideoPlayManager.getInstance().init(mDispatcher, mContext);
                VideoPlayManager playManager = VideoPlayManager.getInstance();
                StatsModel.addCustomStats("wkspft_22");
                Context playerContext = playManager.context;
                if (FileTypeHelper.canPlayDirectly(request.fileName, request.url)) {
                    playManager.play(request);
                } else {
                    // Ask whether to play or download the media file
                    FrameworkService.getInstance().loadTheme();
                    StringResources.getString(272);
                    if (VideoPlayManager.sPlayButtonId == 0) {
                        VideoPlayManager.sPlayButtonId = IdGenerator.next();
                    }
                    if (VideoPlayManager.sDownloadButtonId == 0) {
                        VideoPlayManager.sDownloadButtonId = IdGenerator.next();
                    }
                    Context context = VideoPlayManager.getContext();
                    FrameworkService.getInstance().loadTheme();
                    AlertDialogBuilder builder = AlertDialogBuilder.create(context, StringResources.getString(461));
                    FrameworkService.getInstance().loadTheme();
                    DialogButtonGroup buttons = builder.addPositiveButton(StringResources.getString(383), VideoPlayManager.sPlayButtonId);
                    FrameworkService.getInstance().loadTheme();
                    buttons.addNegativeButton(StringResources.getString(384), VideoPlayManager.sDownloadButtonId);
                    builder.params.defaultButtonId = -1;
                    builder.params.defaultButtonId = -1;
                    builder.setListener(new VideoDialogListener(playManager, request, builder));
                    builder.show();
                }
            } else {
                sendDownloadMessage(request);
            }
        }
    }

    private static void setDownloadReferer(String referer, DownloadTask request) {
        if (AccessControlMgr.isHostInHUCDomain(referer)) {
            IUserAgent userAgent = CoreFactory.getUserAgent();
            String hucReferer = userAgent.getHUCStringValue("RefererList");
            if (!StringUtil.isEmpty(hucReferer)) {
                request.referer = hucReferer;
            }
            if (!StringUtil.isEmpty(userAgent.getUserAgent(referer))) {
                request.userAgent = userAgent.getUserAgent(referer);
            }
        } else {
            request.referer = referer;
        }
    }

    public static void recordLoadStat(String requestedUrl, String referer, LoadParams params) {
        if (params != null) {
            switch (params.source) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 11:
                    HistoryRecorder.getInstance();
                    HistoryRecorder.addRecord(referer, requestedUrl);
                    break;
                default:
                    break;
            }
        }
    }

    public static void handleFavoRec(String key, String value) {
        if (key.equalsIgnoreCase("favorec")) {
            BookmarkModel.dealFavoRec(value);
        }
    }

    public static void addHttpsSafeType(String url, int type) {
        if (url != null && url.length() != 0 && url.toLowerCase().startsWith("https://")) {
            UrlSafeModel.addHttpsUrlSafeType(url, type);
        }
    }

    @Override
    public final void openAppealPage(WebWindow window, int errorCode) {
        if (window != null) {
            String appealUrl = UrlSafeModel.getAppealUrl(window.getUrl(), errorCode);
            LoadParams loadParams = new LoadParams();
            loadParams.url = appealUrl;
            handleLoadRequest(loadParams);
        }
    }

    @Override
    public final void onWindowReleased(WebWindow webWindow) {
        if (mWindowMgr.getCurrentWindow() instanceof WebWindow && mWindowMgr.getCurrentWindow() == webWindow) {
            boolean paused = getCurrentWindow2().paused;
        }
    }

    private void showGuideBubble(BubbleGuideInfo info) {
        if (info != null) {
            AbstractPanel panel = mPanelManager.getPanel(13);
            if (panel == null) {
                panel = new BubbleGuidePanel(WebWindowController.mContext, info.anchorType);
                mPanelManager.addPanel(13, panel);
            }
            BubbleGuidePanel bubblePanel = (BubbleGuidePanel) panel;
            bubblePanel.setAnchorType(info.anchorType);
            bubblePanel.offsetX = info.offsetX;
            bubblePanel.offsetY = info.offsetY;
            bubblePanel.duration = info.duration;
            bubblePanel.setAnchorRect(info.anchorRect);
            TextView textView = new TextView(WebWindowController.mContext);
            textView.setPadding(0, 0, 0, 0);
            textView.setText(info.text);
            textView.setTextSize(0,
                    (int) WebWindowController.mContext.getResources()
                    .getDimension(com.MelvaLor.Line.R.dimen.bubble_guide_text_content_size));
            FrameworkService.getInstance().loadTheme();
            textView.setTextColor(StringResources.getColor("bubble_text"));
            Context context = WebWindowController.mContext;
            bubblePanel.setContentView(textView, info.layoutParams);
            bubblePanel.listener = this;
            bubblePanel.layoutContent();
            boolean animated = info.animated;
            boolean animate = !SettingModel.getBooleanValueByKey("AnimationIsOpen", false) ? false : animated;
            mPanelManager.showPanel(13, animate);
        }
    }

    public static void postStringMessage(String message) {
        MessageDispatcher dispatcher = WebWindowController.mDispatcher;
        MessageDispatcher.postMessage(1062, 0, 0, message);
    }

    @Override
    public final boolean handleTouchEvent(MotionEvent event) {
        boolean handled = false;
        boolean consumed = true;
        if (event.getAction() != 3) {
            WebWindow window = getCurrentWindow2();
            if (window != null && !window.touchHelper.isDragging && window.shouldConsumeTouch()) {
                handled = true;
            }
            if (event.getAction() == 0 && mPanelManager.hideAllPanels(true)) {
                handled = true;
            }
            if (window != null && window.menuShowing && !window.menuHiding) {
                window.hideMenu(true);
            }
            handled = window == null || !window.consumeTouch ? handled : consumed;
        }
        return handled;
    }

    // Builds a readable network error report and hands it to the current window
    private static void reportNetError(String errorInfo) {
        int code = 0;
        if (errorInfo.trim().length() > 23) {
            boolean isNetConnected = NetworkUtil.isWifiConnected();
            boolean isRetrunError = false;
            String ret = "ErrorCode=";
            int nIndex = errorInfo.indexOf(ret);
            if (nIndex > 0) {
                int nIndexEnd = errorInfo.indexOf(";", nIndex + ret.length());
                if (nIndexEnd > 0) {
                    int nIndexBegin = nIndex + ret.length();
                    String nRet = errorInfo.substring(nIndexBegin, nIndexEnd);
                    try {
                        code = Integer.valueOf(nRet).intValue();
                    } catch (Exception e) {
                    }
                    if (code < -22 || code > -17) {
                        isRetrunError = false;
                    } else {
                        isRetrunError = true;
                    }
                }
            }
            StringBuffer strb = new StringBuffer("ext:lp:lp_netErrorInfo:");
            Map<String, String> map;
            if (isRetrunError) {
                strb.append("WifiState=");
                FrameworkService.getInstance().loadTheme();
                strb.append(StringResources.getString(1057)).append(" : ");
                if (isNetConnected) {
                    FrameworkService.getInstance().loadTheme();
                    strb.append(StringResources.getString(1072));
                } else {
                    FrameworkService.getInstance().loadTheme();
                    strb.append(StringResources.getString(1073));
                }
                strb.append(";DefProxy=");
                FrameworkService.getInstance().loadTheme();
                strb.append(StringResources.getString(1059)).append(" : ");
                FrameworkService.getInstance().loadTheme();
                strb.append(StringResources.getString(1074));
                strb.append(";APN=");
                FrameworkService.getInstance().loadTheme();
                strb.append(StringResources.getString(1058)).append(" : ");
                if ("".equals(SystemHelper.getInstance().getCurrentIAPName())) {
                    FrameworkService.getInstance().loadTheme();
                    strb.append(StringResources.getString(1074));
                } else {
                    strb.append(SystemHelper.getInstance().getCurrentIAPName());
                }
                strb.append(";UsedProxy=");
                FrameworkService.getInstance().loadTheme();
                strb.append(StringResources.getString(1060)).append(" : ");
                FrameworkService.getInstance().loadTheme();
                strb.append(StringResources.getString(1074));
                strb.append(";IP=");
                FrameworkService.getInstance().loadTheme();
                strb.append(StringResources.getString(1061)).append(" : ");
                FrameworkService.getInstance().loadTheme();
                strb.append(StringResources.getString(1074));
                strb.append(";IPNum=");
                FrameworkService.getInstance().loadTheme();
                strb.append(StringResources.getString(1062)).append(" : 0");
                strb.append(";FailReason=");
                FrameworkService.getInstance().loadTheme();
                strb.append(StringResources.getString(1063)).append(" : ");
                FrameworkService.getInstance().loadTheme();
                strb.append(StringResources.getString(1069));
                map = null;
            } else {
                map = parseKeyValues(errorInfo.substring(23), ";", "=");
                strb.append("WifiState=");
                FrameworkService.getInstance().loadTheme();
                strb.append(StringResources.getString(1057)).append(" : ");
                if (map == null || !map.containsKey("WifiState") || !"true".equals(((String) map.get("WifiState")).toLowerCase())) {
                    if (isNetConnected) {
                        FrameworkService.getInstance().loadTheme();
                        strb.append(StringResources.getString(1072));
                    } else {
                        FrameworkService.getInstance().loadTheme();
                        strb.append(StringResources.getString(1073));
                    }
                } else {
                    FrameworkService.getInstance().loadTheme();
                    strb.append(StringResources.getString(1072));
                }
                strb.append(";DefProxy=");
                FrameworkService.getInstance().loadTheme();
                strb.append(StringResources.getString(1059)).append(" : ");
                if (map == null || !map.containsKey("DefProxy") || "null".equals(((String) map.get("DefProxy")).toLowerCase())) {
                    FrameworkService.getInstance().loadTheme();
                    strb.append(StringResources.getString(1074));
                } else {
                    strb.append((String) map.get("DefProxy"));
                }
                strb.append(";APN=");
                FrameworkService.getInstance().loadTheme();
                strb.append(StringResources.getString(1058)).append(" : ");
                if (map == null || !map.containsKey("APN") || "unknown".equals(((String) map.get("APN")).toLowerCase())) {
                    FrameworkService.getInstance().loadTheme();
                    strb.append(StringResources.getString(1074));
                } else {
                    strb.append((String) map.get("APN"));
                }
                strb.append(";UsedProxy=");
                FrameworkService.getInstance().loadTheme();
                strb.append(StringResources.getString(1060)).append(" : ");
                if (map == null || !map.containsKey("UsedProxy") || "null".equals(((String) map.get("UsedProxy")).toLowerCase())) {
                    FrameworkService.getInstance().loadTheme();
                    strb.append(StringResources.getString(1074));
                } else {
                    strb.append((String) map.get("UsedProxy"));
                }
                strb.append(";IP=");
                FrameworkService.getInstance().loadTheme();
                strb.append(StringResources.getString(1061)).append(" : ");
                if (map == null || !map.containsKey("IP") || "null".equals(((String) map.get("IP")).toLowerCase())) {
                    FrameworkService.getInstance().loadTheme();
                    strb.append(StringResources.getString(1074));
                } else {
                    strb.append((String) map.get("IP"));
                }
                strb.append(";IPNum=");
                FrameworkService.getInstance().loadTheme();
                strb.append(StringResources.getString(1062)).append(" : ");
                strb.append(map != null && map.containsKey("IPNum") ? (String) map.get("IPNum") : "0");
                strb.append(";FailReason=");
                FrameworkService.getInstance().loadTheme();
                strb.append(StringResources.getString(1063)).append(" : ");
                if (map == null || !map.containsKey("FailReason")) {
                    FrameworkService.getInstance().loadTheme();
                    strb.append(StringResources.getString(1066));
                } else if ("unknown".equals(((String) map.get("FailReason")).toLowerCase())) {
                    FrameworkService.getInstance().loadTheme();
                    strb.append(StringResources.getString(1066));
                } else if (((String) map.get("FailReason")).toLowerCase().contains("openconnection")) {
                    FrameworkService.getInstance().loadTheme();
                    strb.append(StringResources.getString(1067));
                } else if (((String) map.get("FailReason")).toLowerCase().contains("sendrequest")) {
                    FrameworkService.getInstance().loadTheme();
                    strb.append(StringResources.getString(1068));
                } else if (((String) map.get("FailReason")).toLowerCase().contains("readresponse")) {
                    FrameworkService.getInstance().loadTheme();
                    strb.append(StringResources.getString(1070));
                } else if (((String) map.get("FailReason")).toLowerCase().contains("cannotshow")) {
                    FrameworkService.getInstance().loadTheme();
                    strb.append(StringResources.getString(1071));
                }
            }
            strb.append(";ErrorCode=").append(code);
            strb.append(";Cloud_On=");
            FrameworkService.getInstance().loadTheme();
            strb.append(StringResources.getString(1064)).append(" : ");
            if (map != null && map.containsKey("UseFoxyServer") && "1".equals(map.get("UseFoxyServer"))) {
                FrameworkService.getInstance().loadTheme();
                strb.append(StringResources.getString(1072));
            } else {
                FrameworkService.getInstance().loadTheme();
                strb.append(StringResources.getString(1073));
            }
            strb.append(";Cloud_FoxyAddr=");
            FrameworkService.getInstance().loadTheme();
            strb.append(StringResources.getString(1065)).append(" : ");
            strb.append(SettingModel.getInstance().getSysInfoValue("FoxyServerAddr"));
            WebWindow window = getCurrentWindow2();
            String report = strb.toString();
            if (window.browserView != null) {
                window.browserView.sendCommand(report);
            }
        }
    }

    public static void postWebWindowEvent(WebWindowEvent event) {
        MessageDispatcher dispatcher = WebWindowController.mDispatcher;
        MessageDispatcher.postMessage(1289, 1291, 1, event);
        StatsModel.addFunStateStats("gov_7");
    }

    public static void postWebWindowEventWithArgs(WebWindowEvent event, String[] arg) {
        MessageDispatcher dispatcher = WebWindowController.mDispatcher;
        MessageDispatcher.postMessage(1289, 1291, 2, new Object[]{event, arg});
        StatsModel.addFunStateStats("gov_7");
    }

    public static String filterShellCommand(String cmd, String urlinfo, String[] arg) {
        return !"shell.isFullscreen".equals(cmd) && !"shell.setURLAndTitle".equals(cmd)
                && !"shell.set_uc_param".equals(cmd) && !"shell.videoBox".equals(cmd) && !"shell.page_share".equals(cmd)
                && !"shell.pp.imageloadstart".equals(cmd) && !"shell.pp.imageloadfinished".equals(cmd)
                && !"shell.pp.check".equals(cmd) && !"shell.debugcmd.sysdata".equals(cmd)
                && !"shell.picview.set_previous_and_next_page_title_and_url".equals(cmd)
                && !AccessControlMgr.isHostInUCInternalDomain(URLUtil.getHostFromUrl(urlinfo))
                && !"shell.ac_type_tips_text".equals(cmd) ? "" : ShellCommandHandler.getInstance().handle(cmd, arg, urlinfo, getCurrentWindow2().getWindowId());
    }

    @Override
    public final boolean isLoadingNovel() {
        return getCurrentWindow2().isLoadingNovel();
    }

    @Override
    public final boolean isPageReady() {
        return getCurrentWindow2().isPageReady();
    }

    @Override
    public final boolean isBottomBarVisible() {
        WebWindow currentWindow = getCurrentWindow2();
        return currentWindow.browserView != null ? currentWindow.browserView.isBottomBarVisible() : false;
    }

    @Override
    public final boolean isToolbarShown() {
        WebWindow currentWindow = getCurrentWindow2();
        return currentWindow.browserView != null ? currentWindow.browserView.isToolbarShown() : false;
    }

    @Override
    public final void onMenuDismissed() {
        mDispatcher.sendMessage(1380);
    }

    public static void showNotification(int cmd) {
        if (mContext != null) {
            NotificationManager manager = (NotificationManager) mContext.getSystemService("notification");
            if (manager != null) {
                if (cmd == 1) {
                    FrameworkService.getInstance().loadTheme();
                    String ticker = StringResources.getString(1115);
                    FrameworkService.getInstance().loadTheme();
                    String title = StringResources.getString(1116);
                    FrameworkService.getInstance().loadTheme();
                    String content = StringResources.getString(1117);
                    Intent intent = new Intent(mContext, InnerUCMobile.class);
                    intent.addFlags(536870912);
                    PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, intent, 0);
                    Notification notification = new Notification(com.MelvaLor.Line.R.drawable.devnotification_icon, ticker,
                            System.currentTimeMillis());
                    notification.defaults |= 1;
                    notification.defaults |= 2;
                    notification.flags |= 0x20;
                    notification.setLatestEventInfo(mContext, title, content, pendingIntent);
                    manager.notify(65025, notification);
                } else {
                    manager.cancel(65025);
                }
            }
        }
    }

    public static void resetState() {
    }

    static int getFlagValue() {
        int value = (int) SettingFlags.getLongValue("878e6e042490028f2665ced53e45c0de");
        return value < 0 ? 0 : value;
    }

    private void showPrivacyGuide() {
        WebWindow window = getCurrentWindow2();
        if (window != null) {
            BannerBuilder item = getCurrentWindow2().createBanner(PRIVACY_GUIDE_ID);
            FrameworkService.getInstance().loadTheme();
            item.message = StringResources.getString(732);
            FrameworkService.getInstance().loadTheme();
            item.confirmText = StringResources.getString(734);
            FrameworkService.getInstance().loadTheme();
            item.cancelText = StringResources.getString(733);
            item.listener = new PrivacyGuideListener(this);
            Banner banner = item.build();
            if (banner != null) {
                window.showBanner(banner);
            }
            SettingFlags.setFlag("1ca9410c9b6c14859cfe3e68ae5b1f82", true);
            window.refreshBanners();
        }
    }

    private void showTrafficStatBubble() {
        FrameworkService.getInstance().loadTheme();
        String text = StringResources.getString(745);
        TrafficStats stats = TrafficManager.getStats();
        long currentTime = TrafficManager.currentTimeMillis();
        long fluxTimeBegin = stats.resetTime;
        if (fluxTimeBegin == 0) {
            fluxTimeBegin = stats.installTime;
        }
        long passDays = (currentTime - fluxTimeBegin) / 86400000;
        if (passDays <= 0) {
            passDays = 1;
        }
        text = text.replaceAll("#%d#", String.valueOf(passDays));
        stats = TrafficManager.getStats();
        double fluxByte = (double) (stats.totalBytes - stats.baseBytes);
        double fluxK = fluxByte / 1024.0d;
        double fluxM = fluxK / 1024.0d;
        String fluxSize = String.format("%.1f", new Object[]{Double.valueOf(fluxK)}) + "K";
        if (fluxK > 999.0d) {
            fluxSize = String.format("%.1f", new Object[]{Double.valueOf(fluxM)}) + "M";
        }
        String trafficTime = StringResources.getString(746);
        String trafficConfig = StringResources.getString(751);
        BannerBuilder trafficBubble = getCurrentWindow2().createBanner(TRAFFIC_BUBBLE_ID);
        trafficBubble.style = 2;
        trafficBubble.message = text + fluxSize;
        trafficBubble.confirmText = trafficConfig;
        trafficBubble.cancelText = trafficTime;
        trafficBubble.listener = new TrafficBubbleListener(this);
        Banner banner = trafficBubble.build();
        if (banner != null) {
            getCurrentWindow2().showBanner(banner);
        }
    }
}
