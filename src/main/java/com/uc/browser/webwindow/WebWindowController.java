package com.uc.browser.webwindow;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.MelvaLor.Line.R;
import com.MelvaLor.Public.Interface.CoreFactory;
import com.MelvaLor.Public.Interface.IGenenalSyncResult;
import com.MelvaLor.Public.Interface.IUserAgent;
import com.MelvaLor.Public.Interface.IWebViewU3;
import com.MelvaLor.Public.Interface.WebChromeClient;
import com.MelvaLor.b.AppContext;
import com.MelvaLor.injection.JavascriptInjection;
import com.MelvaLor.jnibridge.ModelAgent;
import com.MelvaLor.main.UCMobile;
import com.MelvaLor.model.AccessControlMgr;
import com.MelvaLor.model.BookmarkModel;
import com.MelvaLor.model.ClipboardModel;
import com.MelvaLor.model.FirstActionStatistics;
import com.MelvaLor.model.FirstActionStatistics.MainMenuFirstClickStatistics;
import com.MelvaLor.model.IconCache;
import com.MelvaLor.model.PluginModel;
import com.MelvaLor.model.ServiceModel;
import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.SmartNoImageModel;
import com.MelvaLor.model.SmartUriModel;
import com.MelvaLor.model.StatsModel;
import com.MelvaLor.model.SuperSearchModel;
import com.MelvaLor.model.UrlSafeModel;
import com.MelvaLor.pagestats.PageStats;
import com.MelvaLor.pagestats.PageStatsRecorder;
import com.MelvaLor.shellnetwork.URLUtil;
import com.uc.AppState;
import com.uc.GlobalConst;
import com.uc.GlobalFlags;
import com.uc.addon.adapter.AddonHost;
import com.uc.addon.adapter.AddonSelectionAdapter;
import com.uc.addon.adapter.BrowserAdapter;
import com.uc.addon.adapter.BrowserAdapterImpl;
import com.uc.addon.adapter.PanelAdapterImpl;
import com.uc.addon.adapter.ToolbarAdapterImpl;
import com.uc.addon.engine.InstalledAddon;
import com.uc.addon.sdk.remote.protocol.RemoteFloatView;
import com.uc.androidaddon.sdk.EpisodeDescribeID;
import com.uc.util.system.AppInfo;
import com.uc.browser.BrowserCore;
import com.uc.browser.ConfigDb;
import com.uc.browser.ContentTypeParser;
import com.uc.browser.InnerUCMobile;
import com.uc.browser.PluginManager;
import com.uc.browser.StartupManager;
import com.uc.browser.action.ActionRequest;
import com.uc.browser.adblock.BlockedViewRegistry;
import com.uc.browser.addon.context.AddonContext;
import com.uc.browser.addon.model.AddonRequest;
import com.uc.browser.apps.AppItem;
import com.uc.browser.bookmark.BookmarkStore;
import com.uc.browser.bubble.BubbleParams;
import com.uc.browser.cache.CacheStats;
import com.uc.browser.cloudsync.TabSyncManager;
import com.uc.browser.defaultbrowser.DefaultBrowserGuide;
import com.uc.browser.defaultbrowser.DefaultBrowserMgr;
import com.uc.browser.dialog.FileSaveDialog;
import com.uc.browser.dialog.SaveDialog;
import com.uc.browser.dialog.TypedFileSaveDialog;
import com.uc.browser.download.DownloadDialogs;
import com.uc.browser.download.DownloadTask;
import com.uc.browser.download.DownloadWindow;
import com.uc.browser.download.service.DownloadTaskManager;
import com.uc.browser.download.service.FileTypes;
import com.uc.browser.guide.BubbleGuideInfo;
import com.uc.browser.guide.BubbleGuidePanel;
import com.uc.browser.history.HistoryRecorder;
import com.uc.browser.homepage.HomePageHolder;
import com.uc.browser.launch.LoadRequest;
import com.uc.browser.launcher.LauncherManager;
import com.uc.browser.launcher.core.LauncherCore;
import com.uc.browser.launcher.model.appcenter.LauncherAppCenterModel;
import com.uc.browser.launcher.ui.LauncherController;
import com.uc.browser.mediaplayer.MediaPlayerView;
import com.uc.browser.mediaplayer.PlayMode;
import com.uc.browser.mediaplayer.PlayerAction;
import com.uc.browser.mediaplayer.VideoDialogListener;
import com.uc.browser.mediaplayer.VideoPlayInfo;
import com.uc.browser.mediaplayer.VideoPlayManager;
import com.uc.browser.mediaplayer.VideoSource;
import com.uc.browser.picview.PicViewManager;
import com.uc.browser.picview.PicViewStorage;
import com.uc.browser.picview.PictureInfo;
import com.uc.browser.picview.PictureViewParams;
import com.uc.browser.plugin.request.PluginRequest;
import com.uc.browser.prompt.PromptInfo;
import com.uc.browser.search.SearchStatsReporter;
import com.uc.browser.search.history.model.SearchRecord;
import com.uc.browser.search.history.store.SearchHistory;
import com.uc.browser.share.ShareTypes;
import com.uc.browser.skinmgmt.WallpaperLoader;
import com.uc.browser.splashscreen.SplashScreenHelper;
import com.uc.browser.tabs.TabOpener;
import com.uc.browser.traffic.TrafficManager;
import com.uc.browser.traffic.TrafficStats;
import com.uc.browser.upload.UploadDialog;
import com.uc.browser.webwindow.cardstack.MultiWindowPresenter;
import com.uc.browser.webwindow.cardstack.MultiWindowView;
import com.uc.browser.webwindow.cardstack.MultiWindowPanel;
import com.uc.browser.webwindow.cardstack.MultiWindowPanelFactory;
import com.uc.config.BuildConfig;
import com.uc.debug.DebugConfig;
import com.uc.framework.AbstractHandler;
import com.uc.framework.Panel;
import com.uc.framework.AnimationContainer;
import com.uc.framework.BasePanel;
import com.uc.framework.BaseWindow;
import com.uc.framework.BookmarkMenuPanel;
import com.uc.framework.ContextPanel;
import com.uc.framework.DeviceManager;
import com.uc.framework.FrameworkManager;
import com.uc.framework.LoadParams;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.OptionsPanel;
import com.uc.framework.Panel;
import com.uc.framework.TabBarView;
import com.uc.framework.ToolBarView;
import com.uc.framework.UiWindow;
import com.uc.framework.WindowCallback;
import com.uc.framework.WindowEventObserver;
import com.uc.framework.WindowEventType;
import com.uc.framework.WindowHolderBase;
import com.uc.framework.WindowMessage;
import com.uc.framework.resources.FrameworkService;
import com.uc.framework.resources.ResourceListManager;
import com.uc.framework.resources.ResourcePreloader;
import com.uc.framework.resources.StringResources;
import com.uc.stats.EventStats;
import com.uc.util.BitmapUtil;
import com.uc.util.CollectionUtil;
import com.uc.util.anim.AnimationHelper;
import com.uc.util.base.AppEnv;
import com.uc.util.base.FileTypeHelper;
import com.uc.util.base.KeyEventHelper;
import com.uc.util.base.PrefsHolder;
import com.uc.util.base.ShellCommandHandler;
import com.uc.util.base.ThreadManager;
import com.uc.util.common.Env;
import com.uc.util.common.ShortcutHelper;
import com.uc.util.common.ShortcutUtil;
import com.uc.util.trace.AnimationTracker;
import com.uc.util.debug.ThreadChecker;
import com.uc.util.device.DeviceInfo;
import com.uc.util.env.EnvChecker;
import com.uc.util.env.EnvInfo;
import com.uc.util.file.FileUtils;
import com.uc.util.id.IdGenerator;
import com.uc.util.launch.LaunchSupport;
import com.uc.util.lifecycle.ExitTracker;
import com.uc.util.log.LogUtil;
import com.uc.util.perf.PerfTracker;
import com.uc.util.reflect.ReflectUtil;
import com.uc.util.shortcut.ShortcutSupport;
import com.uc.util.system.NetworkUtil;
import com.uc.util.system.StoragePaths;
import com.uc.util.system.SystemHelper;
import com.uc.util.system.SystemUtil;
import com.uc.util.task.DelayedRunner;
import com.uc.util.text.StringUtils;
import com.uc.util.trace.TraceUtil;
import com.uc.widget.ToggleButton;
import com.uc.widget.banner.Banner;
import com.uc.widget.banner.BannerBuilder;
import com.uc.widget.c.AlertDialogBuilder;
import com.uc.widget.c.ContentDialog;
import com.uc.widget.c.ItemType;
import com.uc.widget.confirmbar.ConfirmBarBuilder;
import com.uc.widget.contextmenu.ContextMenuItem;
import com.uc.widget.contextmenu.ContextMenuListener;
import com.uc.widget.dialog.DialogBuilder;
import com.uc.widget.dialog.PopupDialog;
import com.uc.widget.frame.FrameListener;
import com.uc.widget.gesture.TwoFingerGestureListener;
import com.uc.widget.gesture.TwoFingerGestureView;
import com.uc.widget.gesture.WindowIndicator;
import com.uc.widget.input.InputModeState;
import com.uc.widget.listener.WidgetListener;
import com.uc.widget.listview.swipe.adapter.SwipeListAdapter;
import com.uc.widget.menu.panel.MenuItem;
import com.uc.widget.menu.panel.MenuItem;
import com.uc.widget.menu.panel.MenuPanel;
import com.uc.widget.multiwindowlist.MultiWindowItemCallback;
import com.uc.widget.multiwindowlist.MultiWindowListAdapter;
import com.uc.widget.multiwindowlist.MultiWindowListPanel;
import com.uc.widget.notice.Notice;
import com.uc.widget.notice.NoticeBuilder;
import com.uc.widget.notify.NotifyListener;
import com.uc.widget.panel.PanelController;
import com.uc.widget.panel.PanelListener;
import com.uc.widget.popup.PopupMenu;
import com.uc.widget.progress.LoadingListener;
import com.uc.widget.scroll.ScrollListener;
import com.uc.widget.theme.PageColorTheme;
import com.uc.widget.tipbar.TipBar;
import com.uc.widget.titlebar.AddressBarView;
import com.uc.widget.titlebar.SearchInputWindow;
import com.uc.widget.titlebar.TitleBarView;
import com.uc.widget.titlebar.UrlInputWindow;
import com.uc.widget.toast.ToastManager;
import com.uc.widget.toolbar.ToolbarView;
import com.uc.widget.touch.TouchInterceptor;
import java.io.File;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.Vector;

/**
 * 网页窗口控制器
 * Controller for a Web window.
 *
 * A window holder that turns dispatched messages into actions on the current web window, its
 * toolbars, dialogs and downloads.
 */
public final class WebWindowController extends WindowHolderBase implements WindowCallback, WebWindowCallback, WindowEventObserver, LoadingListener, WidgetListener, PanelListener, ScrollListener, TwoFingerGestureListener, ContextMenuListener, NotifyListener, TouchInterceptor, FrameListener, MultiWindowView {
	private static boolean sFlagPending;
	static int lastWindowIndex;
	/**
	 * These ids come from IdGenerator.generateId() at class load. They are not compile-time constants, so
	 * they cannot be used as switch case labels.
	 */
	public final static int DEFAULT_FLAG_A = IdGenerator.generateId();
	public final static int REQ_MSG_B = IdGenerator.generateId();
	private final static int REQ_MSG_Y = IdGenerator.generateId();
	private static final int FLAG_Z = IdGenerator.generateId();
	private static final int FLAG_A_UPPER = IdGenerator.generateId();
	static final int FLAG_B = IdGenerator.generateId();
	private static final int REQ_MSG_C = IdGenerator.generateId();
	private static final int REQ_MSG_D = IdGenerator.generateId();
	private static final int REQ_MSG_E = IdGenerator.generateId();
	public static boolean sDebugFlag = false;
	public static final int APP_DOWNLOAD_BANNER_ID = IdGenerator.generateId();
	/**
	 * Entries are looked up by position, and "html" sits at index 0 and index 2. Reordering
	 * changes which type an index yields.
	 */
	public static final String[] DOWNLOAD_TYPES = { "html", "txt", "html", "mht" };
	private WebWindowDelegate delegate;

    private boolean gestureInProgress;           // 两指手势有没有启动
	private MultiWindowPanel mMultiWindowPanel;
	private FlyAnimation mFlyAnimation;
	private LauncherManager mLauncherManager;
	private Runnable pendingTask;
	VideoHelper mVideoHelper;
	private List mMediaPlayers;
	private MenuController mMenuController;
	private WebWindow mMainWindow;
	private boolean mGestureRestorePending;
	private Handler handler;
	FloatController floatController;
	public AddonHost mAddonHost;
	private boolean closing = false;
	int mExitStep = 0;
	boolean mInForeground = true;
	private boolean mEnabled = true;


	/** 当由其它地方请求加载的时候存储这个请求的引用. */
	private LoadRequest mPendingLoadRequest = null;
	PageHelper pageHelper = null;

    /**
     * Whether a volume-key scroll is running.
     */
    private boolean mVolumeScrolling = false;
	private int mIndexM = 0;
	private int mIndexN = 0;
	private MenuHelper mMenuHelper = null;
	private DefaultBrowserGuide mDefaultBrowserGuide = null;

    /**
     * Listeners notified of window state changes.
     */
    List mListeners = null;
	boolean mFlagF3 = false;
	private boolean mStartupFinished = false;
	private boolean mFlagX = false;
	boolean isDownloadPending = false;
	boolean mFlagH = false;
	HashMap mSavedPageRequests = new HashMap<>();
	int mDelayTime = 3000;
	Map mObserversByKey = new HashMap<>();
	private LoadState mBackgroundOpenAnimation = null;
	private boolean mRefreshAfterSearchInput = false;
	private boolean mRefreshAfterUrlInput = false;
	boolean mDestroyed = false;
	private final int mIdAj;
	private final int mIdAk;
	private final int mIdAl;
	private final int mIdAm;
	String appUrl;
	String appIcon;
	String appId;
	String currentUrl;
	int appStatus;
	final Handler mAppPromptHandler;
	final Runnable mAppPromptTask;
	private final String cancelTimeKey;
	private final String homeUrl;
	private final int homeIndex;
	private final long weekMillis;
	private boolean mFlagAs;
	boolean mFlagT;
    private DelayedRunner mAutoHideRunner;
	private int mBackKeyDownCount;
    private DelayedRunner mExitResetRunner;
    private boolean mTwoFingerGestureEnabled;                 //设成false，双指手势无效。
	AddonSelectionAdapter mToolbarAdapter;
	public boolean mFlagW3;
    private com.uc.addon.adapter.AddonWindowObserver addonPanelAdapter;
	private AddonHost addonHost;
	private BlockedViewRegistry mBlockedViewRegistry;
	private WindowList mWindowList;

    /**
     * Minimum scroll distance that closes the open panels.
     */
    private int mHidePanelThreshold;
	BrowserAdapter adapter;
   static int sWindowState;
   public static final int PUBLIC_ID = IdGenerator.generateId();
   private static final int INTERNAL_ID = IdGenerator.generateId();
   private static final int MESSAGE_DIALOG_ID = IdGenerator.generateId();
   static final int CLEAR_DATA_DIALOG_ID = IdGenerator.generateId();
   private static final int RESERVED_ID = IdGenerator.generateId();
   private static final int DOWNLOAD_DIALOG_ID = IdGenerator.generateId();
   private boolean mToolbarsVisible = true;
   private boolean mUpdatesSuspended = false;
   int delayMs = 3000;
   String appName;
   private boolean mSuspended;
   boolean mInitialized;
   private boolean mAnimating;
    private int currentState;
    private boolean featureEnabled;
    private int pendingCount;


    public static final int UNIQUE_ID_PUBLIC = IdGenerator.generateId();
    private static final int UNIQUE_ID_PRIVATE = IdGenerator.generateId();
    static final int UNIQUE_ID_PACKAGE = IdGenerator.generateId();
    private static final int UNIQUE_ID_EXTRA = IdGenerator.generateId();
    boolean mShowEnabled = true;

    private int mScrollSteps = 0;
    private int mWindowStage = 0;

    private boolean mPendingFlag = false;

    String lastUrl;

    private boolean mSizeChanged;
    boolean autoHideEnabled;

    private TwoFingerGestureView twoFingerView;                      //双指手势的view

    private WebWindowDelegate windowDelegate;

	public static final int UNIQUE_ID = IdGenerator.generateId();

	private ContextMenuListener contextMenuListener;
	int state = 0;
	private boolean started = false;
	private boolean resumed = false;
	boolean visible = false;
	private boolean ag = false;
	private boolean enabled;
	private WebWindowDelegate mWindowDelegate;
	private boolean mExiting = false;

    public static final int GENERATED_ID = IdGenerator.generateId();
    private static final int PRIVATE_GENERATED_ID = IdGenerator.generateId();

    public static final int DEFAULT_FLAG = IdGenerator.generateId();
    private static final int TRAFFIC_BUBBLE_ID = IdGenerator.generateId();
    static final int SHARED_FLAG = IdGenerator.generateId();
    private static final int REQUEST_MESSAGE = IdGenerator.generateId();
    private static final int PRIVACY_GUIDE_ID = IdGenerator.generateId();
    private static final int EXTRA_MESSAGE = IdGenerator.generateId();
    private int mIndex = 0;
	private static final int DOWNLOAD_BUBBLE_ID = IdGenerator.generateId();
	private static final int AD_BLOCK_BUBBLE_ID = IdGenerator.generateId();
	private boolean mStarted = false;
	private boolean isFirstShow;
	private com.uc.util.timer.Timer stateTimer;
	private final com.uc.util.timer.Timer backPressTimer = new com.uc.util.timer.Timer();
	{
		// The exit hint lasts 2 s: then the next root BACK shows it again.
		backPressTimer.listener = new com.uc.util.timer.TimerListener() {
			@Override
			public void onTimeout(com.uc.util.timer.CountdownTimer timer) {
				mExitStep = 0;
			}
		};
	}
	private boolean isExiting;

    private static boolean sNoticeShown;
    private boolean mRestored = false;
    private boolean mLoaded = false;
    String currentKey;
    private int mTaskCount;
    private boolean mTaskRunning;

	/**
	 * A null view falls back to the current window's content view. Views that are not IWebViewU3
	 * are ignored, with no stats entry.
	 */
	static void playPotentialFlashVideo(View view, int index) {
		View targetView;
		if (view == null) {
			targetView = getCurrentWebWindow().getContentView();
		} else {
			targetView = view;
		}
		if (targetView != null && targetView instanceof IWebViewU3) {
			StatsModel.addCustomStats("video_dy18");
			((IWebViewU3) targetView).playPotentialFlashVideoCallback(index, -1);
		}
	}

	/**
	 * Runs at most once per process while GlobalFlags.flashBannerChecked is false. It shows the
	 * banner only while the stored show count is 2 or less.
	 */
	static void showFlashPluginBanner(WebWindowController controller, PageView pageView, String url) {
		long shownCount = 0L;
		if (!GlobalFlags.flashBannerChecked) {
			// The flag is set before the stored count is read, so every later call returns at once
			// while it stays true, even if this call showed no banner.
			GlobalFlags.flashBannerChecked = true;
			long storedCount = SettingFlags.getLongValue("flag_install_flash_plugin_banner_tip");
			// A negative stored count is treated as zero.
			if (storedCount >= 0L) {
				shownCount = storedCount;
			}
			// the banner is offered at most three times
			if (shownCount <= 2L) {
				WebWindow window = getCurrentWebWindow();
				FrameworkService.getInstance().getResourceManager();
				String message = StringResources.getString(2033);
				BannerBuilder builder = window != null ? window.createBannerBuilder(111) : new BannerBuilder(mContext, 111);
				builder.positiveText = StringResources.getString(418);
				builder.negativeText = StringResources.getString(652);
				builder.closable = true;
				builder.message = message;
				builder.listener = new FlashBannerCallback(controller, pageView, url);
				Banner banner = builder.build();
				if (banner != null && window != null) {
					window.showBanner(banner);
					StatsModel.addCustomStats("Fls_bann");
				}
				// The count is raised even when no banner or window was available, so a showing
				// that displayed nothing still uses up one of the chances.
				SettingFlags.setLongValue("flag_install_flash_plugin_banner_tip", shownCount + 1L);
			}
		}
	}

	static void resetCurrentWindowState() {
		WebWindow window = getCurrentWebWindow();
		if (window != null) {
			window.toolbarLocked = false;
			if (window.isToolbarHidden()) {
				window.setToolbarState(4);
			}
		}
	}

	static void showRecommendPrompt(WebWindowController controller) {
		SharedPreferences preferences = mContext.getSharedPreferences("pref_rec_count", 0);
		int cancelCount = preferences.getInt("cancle_count", 0);
		long cancelTime = preferences.getLong("cancle_time", 0L);
		// shown at most twice, and no sooner than a week after the last time
		if (cancelCount < 2 && System.currentTimeMillis() - cancelTime > 604800000L) {
			SharedPreferences.Editor editor = preferences.edit();
			FrameworkService.getInstance().getResourceManager();
			PromptInfo prompt = createPromptInfo();
			prompt.message = StringResources.getString(1639);
			controller.showPrompt(prompt);
			// Time and count are written only after the prompt is requested. The week is 7 × 24 ×
			// 3600 × 1000 = 604800000 ms. With the default time 0 the first call passes the week
			// check at once. Counts go 0 → 1 → 2, and at 2 the prompt stops for good.
			editor.putLong("cancle_time", System.currentTimeMillis());
			cancelCount++;
			editor.putInt("cancle_count", cancelCount);
			editor.apply();
		}
	}

	static void openUrl(WebWindowController controller, String url) {
		controller.handleUrl(url, -1);
	}

	/**
	 * Acts only while the switch is open, the app is in the foreground and unlocked, and the flag
	 * is still set. The flag is cleared here, so the stats entry is logged once per change.
	 */
	static void disableOffNetSwitch() {
		if (SettingModel.isCdOffNetSwitchOpen() && !SystemHelper.isRunningInBackgroundOrScreenLock()
				&& FlagStore.getInstance().getFlag("OFFNET_ON")) {
			FlagStore.getInstance().setFlag("OFFNET_ON", false);
			StatsModel.addCustomStats("h_155");
		}
	}

	static void shareText() {
		FrameworkService.getInstance().getResourceManager();
		String text = StringResources.getString(1583) + StringResources.getString(2240);
		ShareTypes builder = new ShareTypes();
		builder.content = text;
		builder.mimeType = "text/plain";
		builder.sourceType = 3;
		Intent intent = builder.build();
		Message message = Message.obtain();
		message.what = 1131;
		message.obj = intent;
		MessageDispatcher.sendMessageDelayed(message, 0L);
	}

	/**
	 * Returns without loading anything when the configured base url is null or blank, or when
	 * either native encoding returns null.
	 */
	static void startDownloadMode(String url) {
		String baseUrl = ConfigDb.getValue("downloadmodeurl");
		if (baseUrl != null && baseUrl.trim().length() != 0) {
			byte[] encodedUrl = SystemHelper.getInstance().nativeM9Encode(url.getBytes());
			if (encodedUrl != null) {
				// The encoded url is appended directly to the base url with no separator. Language
				// and cp are then added as "&la=" and "&cp=" in that order.
				String requestUrl = baseUrl + URLEncoder.encode(android.util.Base64.encodeToString(encodedUrl, android.util.Base64.NO_WRAP));
				String withLanguage = requestUrl + "&la=" + SettingModel.getValueByKey("UBISiLang");
				byte[] encodedCp = SystemHelper.getInstance()
						.nativeM9Encode(SettingModel.getValueByKey("UBICpParam").getBytes());
				if (encodedCp != null) {
					String fullUrl = withLanguage + "&cp=" + URLEncoder.encode(android.util.Base64.encodeToString(encodedCp, android.util.Base64.NO_WRAP));
					LoadParams params = new LoadParams();
					params.url = fullUrl;
					params.source = 40;
					// 1145 is also one of the ids this controller registers for. The stats entry
					// is recorded after the synchronous send returns.
					mDispatcher.sendMessageSync(1145, 0, 0, params);
					StatsModel.addCustomStats("udm02");
				}
			}
		}
	}

	static void dispatchDefaultUrl(String url) {
		dispatchUrl(url, -1, null);
	}

	static void sendAppDownloadCommand(String appId) {
		if (!TextUtils.isEmpty(appId)) {
			// For appId "42" the command is "ext:app_dl_id:42|" + server url + "|newItem|". Fields
			// are split by '|' and the id is not escaped, so it must not contain one. A null or
			// empty id sends nothing.
			String command = "ext:app_dl_id:" + appId + "|" + ConfigDb.getValue("webapp_server_url") + "|newItem|";
			MessageDispatcher.sendMessage(1262, 0, 0, command);
		}
	}

	/**
	 * Built on first request and reused afterwards.
	 */
	static VideoHelper getVideoHelper(WebWindowController controller) {
		if (controller.mVideoHelper == null) {
			controller.mVideoHelper = new VideoHelper(mContext, controller);
		}
		return controller.mVideoHelper;
	}

	/**
	 * Returns the first player whose reference is still alive, is not released and is playing, or
	 * null when none is. Every live entry is cast to MediaPlayerView.
	 */
	static MediaPlayerView findActiveMediaPlayer(WebWindowController controller) {
		MediaPlayerView player;
		for (WeakReference reference : (List<WeakReference>) controller.getMediaPlayers()) {
			MediaPlayerView candidate = (MediaPlayerView) reference.get();
			if (candidate != null && !candidate.released && candidate.isPlaying()) {
				player = candidate;
				return player;
			}
		}
		player = null;
		return player;
	}

	/**
	 * The prompt limits kept here (both preference keys, the count 2 and 604800000 ms) are never
	 * read by showRecommendPrompt, which repeats them as literals. A change has to be made in both
	 * places.
	 */
	public WebWindowController() {
		mIdAj = 0;
		mIdAk = 1;
		mIdAl = 2;
		mIdAm = 3;
		appUrl = null;
		appIcon = null;
		appId = null;
		currentUrl = null;
		appStatus = 0;
		mAppPromptHandler = new AbstractHandler(getClass().getName() + "1672");
		mAppPromptTask = new DeferredTask(this);
		cancelTimeKey = "cancle_time";
		homeUrl = "cancle_count";
		homeIndex = 2;
		weekMillis = 604800000L;
		mFlagAs = true;
		mFlagT = false;
		mAutoHideRunner = null;
		mBackKeyDownCount = 0;
		mExitResetRunner = new DelayedRunner(new TaskCallback(this));
		mTwoFingerGestureEnabled = true;
		mToolbarAdapter = new ToolbarAdapterImpl();
		mFlagW3 = false;
		addonPanelAdapter = new PanelAdapterImpl();
		addonHost = new AddonHost(this);
		mBlockedViewRegistry = new BlockedViewRegistry();
		registerMessage(1199);
		registerMessage(1672);
		registerMessage(1673);
		registerMessage(1693);
		registerMessage(1741);
		registerMessage(1743);
		registerMessage(1568);
		registerMessage(1613);
		registerMessage(1614);
		registerMessage(1615);
		registerMessage(1027);
		registerMessage(1028);
		registerMessage(1034);
		registerMessage(1035);
		registerMessage(1145);
		registerMessage(1150);
		registerMessage(1200);
		registerMessage(1201);
		registerMessage(1109);
		registerMessage(1211);
		registerMessage(1146);
		registerMessage(1152);
		registerMessage(1155);
		registerMessage(1100);
		registerMessage(1256);
		registerMessage(1257);
		registerMessage(1228);
		registerMessage(1229);
		registerMessage(1230);
		registerMessage(1231);
		registerMessage(1232);
		registerMessage(1233);
		registerMessage(1244);
		registerMessage(1238);
		registerMessage(1239);
		registerMessage(1241);
		registerMessage(1240);
		registerMessage(1245);
		registerMessage(1246);
		registerMessage(1248);
		registerMessage(1249);
		registerMessage(1250);
		registerMessage(1251);
		registerMessage(1458);
		registerMessage(1252);
		registerMessage(1253);
		registerMessage(1254);
		registerMessage(1221);
		registerMessage(1119);
		registerMessage(1121);
		registerMessage(1272);
		registerMessage(1243);
		registerMessage(1260);
		registerMessage(1048);
		registerMessage(1301);
		registerMessage(1055);
		registerMessage(1056);
		registerMessage(1057);
		registerMessage(1058);
		registerMessage(1059);
		registerMessage(1061);
		registerMessage(1063);
		registerMessage(1302);
		registerMessage(1303);
		registerMessage(1304);
		registerMessage(1305);
		registerMessage(1197);
		registerMessage(1198);
		registerMessage(1306);
		registerMessage(1151);
		registerMessage(1153);
		registerMessage(1307);
		registerMessage(1308);
		registerMessage(1314);
		registerMessage(1297);
		registerMessage(1323);
		registerMessage(1324);
		registerMessage(1298);
		registerMessage(1287);
		registerMessage(1299);
		registerMessage(1300);
		registerMessage(1026);
		registerMessage(1325);
		registerMessage(1326);
		registerMessage(1341);
		registerMessage(1342);
		registerMessage(1328);
		registerMessage(1370);
		registerMessage(1371);
		registerMessage(1374);
		registerMessage(1375);
		registerMessage(1376);
		registerMessage(1385);
		registerMessage(1265);
		registerMessage(1390);
		registerMessage(1420);
		registerMessage(1396);
		registerMessage(1402);
		registerMessage(1189);
		registerMessage(1409);
		registerMessage(1463);
		registerMessage(1464);
		registerMessage(1486);
		registerMessage(1429);
		registerMessage(1327);
		registerMessage(1432);
		registerMessage(1503);
		registerMessage(1508);
		registerMessage(1525);
		registerMessage(1087);
		registerMessage(1533);
		registerMessage(1535);
		registerMessage(1540);
		registerMessage(1541);
		registerMessage(1542);
		registerMessage(1545);
		registerMessage(1546);
		registerMessage(1547);
		registerMessage(1573);
		registerMessage(1548);
		registerMessage(1620);
		registerMessage(1549);
		registerMessage(1120);
		registerMessage(1534);
		registerMessage(1562);
		registerMessage(1563);
		registerMessage(1571);
		registerMessage(1555);
		registerMessage(1556);
		registerMessage(1572);
		registerMessage(1578);
		registerMessage(1589);
		registerMessage(1586);
		registerMessage(1603);
		registerMessage(1604);
		registerMessage(1599);
		registerMessage(1601);
		registerMessage(1600);
		registerMessage(1630);
		registerMessage(1353);
		registerMessage(1354);
		registerMessage(1561);
		registerMessage(1509);
		registerMessage(1202);
		registerMessage(1206);
		registerMessage(1209);
		registerMessage(1210);
		registerMessage(1203);
		registerMessage(1204);
		registerMessage(1205);
		registerMessage(1405);
		registerMessage(1627);
		registerMessage(1628);
		registerMessage(1629);
		registerMessage(1668);
		registerMessage(1670);
		registerMessage(1671);
		registerMessage(1642);
		registerMessage(1617);
		registerMessage(1621);
		registerMessage(1618);
		registerMessage(1619);
		registerMessage(1654);
		registerMessage(1616);
		registerMessage(1625);
		registerMessage(1626);
		registerMessage(1590);
		registerMessage(1674);
		registerMessage(1675);
		registerMessage(1682);
		registerMessage(1710);
		registerMessage(1711);
		registerMessage(1430);
		registerMessage(1739);
		registerMessage(1738);
		registerMessage(1188);
		registerMessage(1750);
		registerMessage(1582);
		registerMessage(1760);
		registerMessage(1774);
		registerMessage(1768);
		registerMessage(1769);
		WindowEventType.getInstance();
		WindowEventType.register(this, WindowEventType.FOREGROUND_CHANGED);
		WindowEventType.getInstance();
		WindowEventType.register(this, WindowEventType.ORIENTATION_CHANGED);
		WindowEventType.getInstance();
		WindowEventType.register(this, WindowEventType.NETWORK_CHANGED);
		WindowEventType.getInstance();
		WindowEventType.register(this, WindowEventType.COLLECT_STATS);
		WindowEventType.getInstance();
		WindowEventType.register(this, WindowEventType.SETTING_CHANGED);
		WindowEventType.getInstance();
		WindowEventType.register(this, WindowEventType.DEVICE_ORIENTATION_CHANGED);
		WindowEventType.getInstance();
		WindowEventType.register(this, WindowEventType.DISMISS_POPUPS);
		WindowEventType.getInstance();
		WindowEventType.register(this, WindowEventType.LOAD_PARAMS_CHANGED);
		WindowEventType.getInstance();
		WindowEventType.register(this, WindowEventType.MEMORY_STATE_CHANGED);
		WindowEventType.getInstance();
		WindowEventType.register(this, WindowEventType.NEW_TIP_CHANGED);
		WindowEventType.getInstance();
		WindowEventType.register(this, WindowEventType.STARTUP_FINISHED);
		WindowEventType.getInstance();
		WindowEventType.register(this, WindowEventType.EXIT);
		WindowEventType.getInstance();
		WindowEventType.register(this, WindowEventType.REPORT_MEMORY);
		WindowEventType.getInstance();
		WindowEventType.register(this, WindowEventType.RESOURCES_CHANGED);
		WindowEventType.getInstance();
		WindowEventType.register(this, WindowEventType.SETTINGS_RESTORED);
		WindowEventType.getInstance();
		WindowEventType.register(this, WindowEventType.TAB_SYNC);
		WindowEventType.getInstance();
		WindowEventType.register(this, WindowEventType.TRIM_MEMORY);
		WindowEventType.getInstance();
		WindowEventType.register(this, WindowEventType.TOOLBAR_SYNC);
		WindowEventType.getInstance();
		WindowEventType.register(this, WindowEventType.VIDEO_CODEC_PROMPT);
		WindowEventType.getInstance();
		WindowEventType.register(this, WindowEventType.WINDOW_MODE_CHANGED);
		// Must be assigned before ensureMainWindow runs, which reads pageHelper.pageState.
		pageHelper = PageHelper.create(this);
		mWindowList = new WindowList();
		FrameworkService.getInstance().getResourceManager();
		// The dimension is truncated to an int.
		mHidePanelThreshold = (int) StringResources.getDimension(com.MelvaLor.Line.R.dimen.search_and_url_bar_hidepanel_threshold);
		AddonContext addonContext = new AddonContext();
		// The dispatcher is set on the context before the adapter is built from it.
		addonContext.dispatcher = mDispatcher;
		adapter = new BrowserAdapterImpl(addonContext);
	}

    /**
     * Creates the main window once. Later calls do nothing while mMainWindow is set. pageHelper must
     * already exist, since its page state is reset to the default before the window is built.
     */
    private void ensureMainWindow() {
        if (this.mMainWindow == null) {
            this.pageHelper.pageState = PageHelper.getDefaultState();
            // The window opens in the foreground when no LoadRequest is pending, or when the
            // pending one asks for it.
            this.mMainWindow = createWebWindow(0, true, this.mPendingLoadRequest == null || this.mPendingLoadRequest.isForeground);
            this.mMainWindow.windowConfig.isMainWindow = true;
            // Full screen is applied in a fixed order: window manager first, then the window's own
            // mode, then enterFullScreen.
            if (SettingModel.isFullScreenMode()) {
                this.mWindowMgr.setFullScreen(true);
                this.mMainWindow.setScreenMode((byte) 1);
                enterFullScreen();
            }
        }
    }

	/**
	 * Answers synchronous framework messages keyed by msg.what and returns a result for the ones that
	 * query state; for the rest the result is null.
	 */
	@Override
	public final Object handleMessageSync(Message msg) {
		Object retVal = null;
		if (1672 == msg.what) {
			WebWindow ww = getCurrentWebWindow();
			if (ww != null) {
				retVal = ww.getPageTitle();
			}
		} else if (1693 == msg.what) {
			WebWindow ww = getCurrentWebWindow();
			if (msg.obj instanceof String && ww != null) {
				LoadParams loadParam = new LoadParams();
				loadParam.url = (String) msg.obj;
				ww.loadUrl(loadParam.url, loadParam);
			}

		} else if (msg.what == 1027) {
			AnimationTracker.mark();
			ensureMainWindow();
			AnimationTracker.mark();
		} else if (msg.what == 1028) {
			// The main window is pushed only when the bottom window is not already a WebWindow.
			// The field is then cleared, so the window manager becomes its only holder here.
			if (!(mWindowMgr.getWindowAt(0) instanceof WebWindow)) {
				ensureMainWindow();
				mWindowMgr.pushWindow(mMainWindow);
				mMainWindow.setWindowCount(mWindowMgr.getWindowCount(), false);
				mMainWindow.statusHolder.setEnabled(true);
				mMainWindow = null;
			}
		} else if (msg.what == 1109) {
			LoadRequest pageInfo = (LoadRequest) msg.obj;
			if (pageInfo != null) {
				// Until startup has finished, the request is only stored and replaces any earlier
				// stored one; once it has finished the request is dispatched at once. A null request is
				// ignored.
				if (!mStartupFinished) {
					this.mPendingLoadRequest = pageInfo;
				} else {
					dispatchAction(pageInfo);
				}
			}
		} else if (msg.what == 1297) {
			retVal = getCurrentUrl();
		} else if (1325 == msg.what) {
			if (this.getCurrentWindow() != null) {
				retVal = WebWindow.canShare();
			} else {
				retVal = false;
			}
		} else if (1152 == msg.what) {
			int isPlay = msg.arg1;
			WebWindow wnd = getCurrentWebWindow();
			if (wnd != null && wnd.webPage != null) {
				if (isPlay > 0) {
					wnd.webPage.enableMediaPlayback();
				} else {
					wnd.webPage.disableMediaPlayback();
				}
			}
		} else if (1548 == msg.what) {
			Object[] params = (Object[]) msg.obj;
			String domain = (String) params[0];
			SiteRuleMode mode = (SiteRuleMode) params[1];
			int browserIndex = (Integer) params[2];
			WebWindow ww = getCurrentWebWindow();
			boolean isSucc = false;
			// Falls back to the window with browserIndex when there is no current window or it has
			// no content view; the result stays false if that lookup also fails.
			if (null == ww || null == ww.getContentView()) {
				WebWindow ww2 = findWindowById(browserIndex);
				if (null != ww2) {
					ww2.addSiteRule(domain, mode);
					isSucc = true;
				}
			} else {
				ww.addSiteRule(domain, mode);
				isSucc = true;
			}
			retVal = (Object) isSucc;
		} else if (msg.what == 1620) {
			WebWindow ww = getCurrentWebWindow();
			if (ww != null) {
				retVal = ww.getCachedPage();
			}
		} else if (1034 == msg.what) {
			WebWindow ww = getCurrentWebWindow();
			if (null != ww) {
				ww.webContainer.getScrollController().reset();
			}

		} else if (1385 == msg.what) {
			WebWindow ww = getCurrentWebWindow();
			if (ww != null) {
				retVal = ww.webContainer.isActive();
			} else {
				retVal = false;
			}
		} else if (1463 == msg.what) {
			WebWindow ww = getCurrentWebWindow();
			if (ww != null) {
				ww.webContainer.invalidate();
				ww.getBottomBar().invalidate();
			}
		} else if (1464 == msg.what) {
			WebWindow ww = getCurrentWebWindow();
			if (null != ww) {
				ww.invalidate();
			}
		} else if (1420 == msg.what) {
			toggleSmartReader();
		} else if (1146 == msg.what) {
			handleLoadRequest((LoadParams) msg.obj);
		} else if (1145 == msg.what) {
			handleLoadRequest((LoadParams) msg.obj);
		} else if (1150 == msg.what) {
			onLoadResult(msg.obj);
		} else if (1151 == msg.what) {
			loadInWindow((LoadParams) msg.obj);
		} else if (1540 == msg.what) {
			WebWindow ww = getCurrentWebWindow();
			if (ww != null) {
				ww.handlePlaybackStart();
			}
		} else if (1562 == msg.what) {
			mDeviceMgr.resetOrientation();
		} else if (1563 == msg.what) {
			createChildWindow();
		} else if (1589 == msg.what) {
			WebWindow ww = getCurrentWebWindow();
			if (ww != null) {
				ww.setLazyLoadBlocked(true);
				// Lazy loading stays blocked until the delayed task runs 5000 ms later.
				getHandler().postDelayed(new DelayedRestoreTask(this), 5000);
			}
		} else if (1582 == msg.what) {
			retVal = findActiveMediaPlayer() != null;
		} else if (1603 == msg.what) {
			WebWindow wnd = getCurrentWebWindow();
			if (wnd != null) {
				wnd.webContainer.viewContainer.setCacheEnabled(true);
			}
		} else if (1604 == msg.what) {
			WebWindow wnd = getCurrentWebWindow();
			if (wnd != null) {
				wnd.webContainer.viewContainer.setCacheEnabled(false);
			}
		} else if (1627 == msg.what) {
			hideSystemUi();
		} else if (1628 == msg.what) {
			setSystemUiVisible(false);
		} else if (1629 == msg.what) {
			setSystemUiVisible(true);
		} else if (1601 == msg.what && msg.obj != null) {
			SnifferData sniffer = (SnifferData) msg.obj;
			if (sniffer != null) {
				final WebWindow currentWindow = getCurrentWebWindow();
				if (currentWindow != null) {
					final WebPageWindow page = currentWindow.webPage;
					if (page != null) {
						if (sniffer != null) {
							// The sniffer is recorded in extras only when that map exists, but is
							// attached to the page either way.
							if (currentWindow.extras != null)
								currentWindow.extras.put("sniffer", sniffer);
						}
						page.attachObject(sniffer, "sniffer");
					}
				}
			}
		} else if (msg.what == 1617) {
			pauseOtherWindows();
		} else if (msg.what == 1621) {
			resumeOtherWindows();
		} else if (msg.what == 1618) {
			pauseOtherWindows();
		} else if (msg.what == 1619) {
			resumeOtherWindows();
		} else if (msg.what == 1654) {
			SplashScreenHelper.handle(getCurrentWebWindow(), this);
		} else if (msg.what == 1616) {
			Map<String, Object> params = (Map<String, Object>) msg.obj;
			if (params == null) {
				retVal = false;
			} else {
				boolean canDoAction = false;
				// Any exception while asking the current window, including a missing window,
				// leaves the answer false.
				try {
					canDoAction = getCurrentWebWindow().canPerform((GestureAction) params.get("ACCESS_KEY"));
				} catch (Exception e) {
				}
				retVal = canDoAction;
			}
		} else if (1568 == msg.what) {
			MediaPlayerView controller = findActiveMediaPlayer();
			// The runnable is dropped, not queued, when the controller is missing or not ready.
			if ((controller != null) && controller.isReady) {
				controller.post((Runnable) msg.obj);
			}
		} else if (1673 == msg.what) {
			WebWindow ww = getCurrentWebWindow();
			if (ww != null) {
				retVal = ww.getContentUrl();
			}
		} else if (1561 == msg.what) {
			retVal = addonHost;
		} else if (1739 == msg.what) {
			if (msg.obj instanceof String) {
				String region = (String) msg.obj;
				retVal = captureRegion(region);
			}
		} else if (1741 == msg.what
			|| 1743 == msg.what) {
			WebWindow currentWindow = getCurrentWebWindow();
			if (currentWindow != null) {
				currentWindow.setMarkMode(true);
			}
		} else if (1768 == msg.what) {
			pauseOtherWindows();
			WebWindow ww = getCurrentWebWindow();
			if (ww != null) {
				ww.setAnimationEnabled(true);
			}
		} else if (1769 == msg.what) {
			resumeOtherWindows();
			WebWindow ww = getCurrentWebWindow();
			if (ww != null) {
				ww.setAnimationEnabled(false);
				ww.setAnimating(false);
			}
		} else if (1774 == msg.what) {
			BubbleParams param = new BubbleParams();
			FrameworkService ft = FrameworkService.getInstance();
			ft.getDelegate();
			param.dismissOnTouch = true;
			param.type = 0;
			param.width = (int) StringResources.getDimension(R.dimen.bubble_commond_default_width);
			Rect publishRect = new Rect();
			int top, left;
			// In landscape the bubble hangs below the title bar item; in portrait it sits above
			// the bottom bar, offset by the same gap in the opposite direction.
			if (SystemUtil.getOrientation() == 2) {
				// 横屏
				param.anchorAtTop = true;
				top = (int) (getCurrentWebWindow().getTopOffset() + StringResources
						.getDimension(R.dimen.bubble_commond_topgap));
				getCurrentWebWindow().webContainer.titleBar.findItem(
						30040).getGlobalVisibleRect(publishRect);
				param.arrowDirection = 2;
			} else {
				// 竖屏
				param.anchorAtTop = false;
				param.arrowDirection = 3;
				getCurrentWebWindow().getBottomBar().toolbar.findItem(
						30040).getGlobalVisibleRect(publishRect);
				top = (int) (getCurrentWebWindow().getBottomBar().getTop() - StringResources
						.getDimension(R.dimen.bubble_commond_topgap));
			}
			left = publishRect.left;
			param.position = new Point(left, top);
			// The arrow is placed at 75% of the anchor item's width, as a fraction of the bubble
			// width; an 80 px item under a 240 px bubble gives 60 / 240 = 0.25.
			param.arrowRatio = publishRect.width() * 0.75f
					/ StringResources
							.getDimension(R.dimen.bubble_commond_default_width);
			param.text = StringResources.getString(2294);
			showBubble(param);
		}
		return retVal;
	}

	/**
	 * Expects region as "x,y,width,height" in page coordinates, e.g. "10,20,100,50" at scale 2
	 * copies source rect (10,20,110,70) into a 200x100 bitmap. Returns null when there is no
	 * current window or page, when region is empty, when it does not split into exactly four
	 * parts, or when a part is not an integer.
	 */
	private static Bitmap captureRegion(String region) {
		Bitmap bitmap = null;
		WebWindow currentWindow = getCurrentWebWindow();
		if (currentWindow != null && !TextUtils.isEmpty(region)) {
			WebPageWindow pageWindow = currentWindow.webPage;
			if (pageWindow != null) {
				String[] split = region.split(",");
				if (split != null)
					try {
						if (split.length == 4) {
							int x = Integer.parseInt(split[0]);
							int y = Integer.parseInt(split[1]);
							int width = Integer.parseInt(split[2]);
							int height = Integer.parseInt(split[3]);
							// Rect takes right and bottom edges, so width and height are added to
							// the origin.
							Rect src = new Rect(x, y, x + width, y + height);
							float scale = pageWindow.getScale();
							// The bitmap is sized by the page scale so the capture matches
							// on-screen pixels; RGB_565 drops alpha.
							Rect dst = new Rect(0, 0, (int) (width * scale), (int) (height * scale));
							bitmap = BitmapUtil.createBitmap((int) (width * scale),
									(int) (height * scale),
									Bitmap.Config.RGB_565);
							pageWindow.drawRegion(dst, src, bitmap);
						}
					} catch (NumberFormatException nfe) {
						LogUtil.error();
					} 
			}
		}
		return bitmap;
	}

   @Override
   public final void handleMessage(Message message) {
      if (1199 == message.what) {
         getMenuController();
      } else if (message.what == 1034) {
         getCurrentWebWindow().addressBar.restoreMode();
      } else if (message.what == 1035) {
         openNewWindow(false);
      } else if (message.what == 1146) {
         handleLoadRequest((LoadParams) message.obj);
      } else if (message.what == 1145) {
         handleLoadRequest((LoadParams) message.obj);
      } else if (message.what == 1150) {
         onLoadResult(message.obj);
      } else if (message.what == 1151) {
         loadInWindow((LoadParams) message.obj);
      } else if (message.what == 1153) {
         reload();
         getCurrentWebWindow().setFrozen(false);
      } else if (message.what == 1155) {
         closeCurrentWindow();
      } else if (message.what == 1100) {
         String url = (String) message.obj;
         if (url != null) {
            getCurrentWebWindow().openUrl(url);
         }
      } else if (message.what == 1200) {
         // A null current window counts as not busy. A window that is switching or closing skips
         // both the animation and the relayout.
         boolean busy = getCurrentWebWindow() != null
               && (getCurrentWebWindow().isSwitching || getCurrentWebWindow().isClosing);
         // This only acts when the visible window is the current web window.
         if (mWindowMgr.getVisibleWindow() == getCurrentWebWindow() && !busy) {
            if (SettingModel.getBooleanValueByKey("AnimationIsOpen", false)) {
               Object point = message.obj;
               WebWindow window = getCurrentWebWindow();
               if (window != null) {
                  window.animationState = 0;
               } else {
                  new Throwable();
               }
               // A non-null obj is taken as the Point the animation starts from; otherwise the
               // animation starts from the window itself.
               if (point != null) {
                  AnimationHelper.prepare();
                  startFlyAnimation((Point) point);
               } else {
                  startFlyAnimationFromWindow();
               }
            } else {
               WebWindow window = getCurrentWebWindow();
               if (window != null) {
                  ((WebPageContainer) window.pageContainer).setVisibleNow(true);
                  // The toolbar is reset and a relayout is requested so the page shows at once
                  // without the animation.
                  WebWindow current = getCurrentWebWindow();
                  if (current != null) {
                     current.needsRelayout = true;
                     current.setToolbarState(0);
                  }
               }
               String handlerName = getClass().getName() + "914";
               // Restores the window layout 10000 ms (10 s) later. The restorer is posted even
               // when there is no current window.
               new AbstractHandler(handlerName).postDelayed(new WindowLayoutRestorer(this, window), 10000L);
            }
         }
      } else if (message.what == 1201) {
         getCurrentWebWindow().resumeLoading();
      } else if (message.what == 1202) {
         pauseAllWindows();
      } else if (message.what == 1206) {
         resumeAllWindows();
      } else if (message.what == 1209) {
         postWindowMessage(10045);
      } else if (message.what == 1210) {
         notifyAnimState(10045);
      } else if (message.what == 1203) {
         postWindowMessage(10042);
      } else if (message.what == 1204) {
         notifyAnimState(10042);
      } else if (message.what == 1205) {
         notifyAnimState(10012);
      } else if (message.what == 1211) {
         // Toggles the input mode between 32 and 16. Any value other than 32 becomes 32.
         InputModeState inputModeState = getCurrentWebWindow().inputModeState;
         if (inputModeState.mode == 32) {
            inputModeState.mode = 16;
         } else {
            inputModeState.mode = 32;
         }
         // The new mode takes effect only through applyMode.
         inputModeState.applyMode(inputModeState.mode);
      } else if (message.what == 1229) {
         if (getCurrentWebWindow().canToggleFullScreen() && !getCurrentWebWindow().isFullScreen()) {
            getCurrentWebWindow().enterFullScreen();
            mDeviceMgr.updateScreenState();
         }
      } else if (message.what == 1228) {
         WebWindow window = getCurrentWebWindow();
         if (window != null && window.canToggleFullScreen()) {
            window.exitFullScreen();
            mDeviceMgr.updateScreenState();
         }
      } else if (message.what == 1230) {
         WebWindow window = getCurrentWebWindow();
         if (window != null) {
            window.hideOverlays();
         }
      } else if (message.what == 1231) {
         getCurrentWebWindow().refreshToolbar();
      } else if (message.what == 1232) {
         WebWindow window = getCurrentWebWindow();
         if (window != null && window.hasPendingAction()) {
            window.runPendingAction();
         }
      } else if (message.what == 1233) {
         postPageInfo(20);
      } else if (message.what == 1238) {
         boolean enabled = message.arg1 == 1;
         WebWindow window = getCurrentWebWindow();
         if (window.webView != null) {
            window.webView.setSelectionMode(enabled);
         }
      } else if (message.what == 1239) {
         WebWindow window = getCurrentWebWindow();
         if (window.webView != null) {
            window.webView.clearSelection();
         }
      } else if (message.what == 1119) {
         // Only a Boolean true reply takes the direct-save path. Null or any other type falls
         // through to the save dialog.
         Object result = mDispatcher.sendMessageSync(1719);
         if (result instanceof Boolean && ((Boolean) result).booleanValue()) {
            // The temp path is stored in the bundle so that the getString below reads it. If the
            // query returns null, whatever value the bundle already holds is used.
            Object tmpPath = mDispatcher.sendMessageSync(1720);
            Bundle bundle = (Bundle) message.obj;
            if (tmpPath != null) {
               bundle.putString("bundle_save_picview_image_document_tmp", (String) tmpPath);
            }
            WebWindowDelegate helper = getDialogHelper();
            String tmpFile = bundle.getString("bundle_save_picview_image_document_tmp");
            String directory = WebWindowDelegate.getDirectory(bundle);
            // Both the temp file and the directory must be known, otherwise nothing is saved and
            // no dialog is shown.
            if (tmpFile != null && directory != null) {
               helper.saveFile(tmpFile, directory);
            }
         } else {
            WebWindowDelegate helper = getDialogHelper();
            Bundle bundle = (Bundle) message.obj;
            Context context = helper.context;
            FrameworkService.getInstance().getResources();
            // Resources are ensured loaded before each Theme.getString lookup.
            String title = StringResources.getString(638);
            FileSaveDialog dialog = new FileSaveDialog(context, title)
                  .setFile(WebWindowDelegate.getFileName(bundle), WebWindowDelegate.getDirectory(bundle));
            dialog.listener = helper.getImageSaveListener();
            dialog.show();
         }
      } else if (message.what == 1120) {
         WebWindowDelegate helper = getDialogHelper();
         Bundle bundle = (Bundle) message.obj;
         Context context = helper.context;
         FrameworkService.getInstance().getResources();
         String title = StringResources.getString(1545);
         FrameworkService.getInstance().getResources();
         String subtitle = StringResources.getString(1546);
         FileSaveDialog dialog = new FileSaveDialog(context, title, subtitle);
         dialog.setFile(WebWindowDelegate.getFileName(bundle), WebWindowDelegate.getDirectory(bundle));
         dialog.setListener(helper.getFileSaveListener());
         dialog.show();
      } else if (message.what == 1121) {
         WebWindowDelegate helper = getDialogHelper();
         Bundle bundle = (Bundle) message.obj;
         Context context = helper.context;
         FrameworkService.getInstance().getResources();
         String title = StringResources.getString(639);
         // The file type read from the bundle selects the typed save dialog.
         byte fileType = WebWindowDelegate.getFileType(bundle);
         new TypedFileSaveDialog(context, title, fileType)
               .setFile(WebWindowDelegate.getFileName(bundle), WebWindowDelegate.getDirectory(bundle))
               .setListener(helper.getPageSaveListener()).show();
      } else if (message.what == 1240) {
         PictureInfo picture = (PictureInfo) message.obj;
         downloadImage(picture == null ? null : picture.url);
      } else if (message.what == 1241) {
         PictureInfo picture = (PictureInfo) message.obj;
         SparseArray info = new SparseArray<>();
         WebWindow window = getCurrentWebWindow();
         float size;
         int width;
         int height;
         if (picture != null) {
            size = picture.size;
            if (picture.getBitmap() != null) {
               width = picture.getBitmap().getWidth();
               height = picture.getBitmap().getHeight();
            } else {
               // A picture without a bitmap, or no picture at all, reports "0x0".
               width = 0;
               height = 0;
            }
         } else {
            width = 0;
            size = 0.0F;
            height = 0;
         }
         // Without a picture, the URL comes from the current window's hit test, so a current
         // window is required here.
         info.append(2, picture != null ? picture.url : window.getHitTestUrl());
         // Size is shown in KB with one decimal, so 2560 gives "2.5KB". Zero or negative sizes
         // give an empty string. String.format uses the default locale, so the decimal separator
         // can be a comma.
         info.append(6, size > 0.0F ? String.format("%.1f", Float.valueOf(size / 1024.0F)) + "KB" : "");
         info.append(7, width + "x" + height);
         Message infoMessage = Message.obtain();
         infoMessage.what = 1156;
         infoMessage.obj = info;
         MessageDispatcher.dispatch(infoMessage);
      } else if (message.what == 1244) {
         MessageDispatcher.flush();
      } else if (message.what == 1245) {
         WebWindow window = getCurrentWebWindow();
         window.hideOverlays();
         HomePageHolder homePage = window.homePage;
         // The home pager switches to page 1 only when its content exists.
         if (homePage.content != null) {
            homePage.content.pager.switchTo(1, true);
         }
      } else if (message.what == 1246) {
         ToolBarView currentWindow = getCurrentWindow();
         if (currentWindow instanceof WebWindow) {
            // A web window is closed only when obj is null or is that same window. Any other top
            // window is popped instead.
            if ((WebWindow) currentWindow == message.obj || message.obj == null) {
               closeCurrentWindow();
            }
         } else {
            mWindowMgr.popWindow(false);
         }
      } else if (message.what == 1248) {
         showHelpPage();
      } else if (message.what == 1249) {
         // Intentionally ignored.
      } else if (message.what == 1250) {
         Vector uploadBookmarkData = BookmarkModel.getUploadBookmarkData();
         Vector keys = new Vector<>(2);
         // The upload data must hold at least four elements: indices 0 and 2 are form keys, and
         // indices 1 and 3 are their values.
         keys.add(uploadBookmarkData.get(0));
         keys.add(uploadBookmarkData.get(2));
         Vector values = new Vector<>(2);
         values.add(uploadBookmarkData.get(1));
         values.add(uploadBookmarkData.get(3));
         WebWindow window = getCurrentWebWindow();
         window.setLoadMode(1);
         String uploadBookmarkSynUrl = BookmarkModel.getUploadBookmarkSynUrl();
         if (uploadBookmarkSynUrl != null && !uploadBookmarkSynUrl.startsWith("ext:e:")) {
            if (!uploadBookmarkSynUrl.startsWith("http://")) {
               uploadBookmarkSynUrl = "ext:e:http://" + uploadBookmarkSynUrl;
            } else {
               uploadBookmarkSynUrl = "ext:e:" + uploadBookmarkSynUrl;
            }
         }
         window.postForm(uploadBookmarkSynUrl, "UTF-8", keys, values);
      } else if (message.what == 1251) {
         postPageInfoWithFlag(0);
      } else if (message.what == 1458) {
         openTextEditor();
      } else if (message.what == 1252) {
         postPageInfoWithFlag(1);
      } else if (message.what == 1253) {
         Message forward = new Message();
         forward.what = 1117;
         forward.arg1 = 2;
         MessageDispatcher.dispatch(forward);
      } else if (message.what == 1254) {
         // Intentionally ignored.
      } else if (message.what == 1256) {
         // Update notifications are dropped while updates are suspended.
         if (!mUpdatesSuspended) {
            this.pageHelper.notifyUpdate();
         }
      } else if (message.what == 1257) {
         if (!mUpdatesSuspended) {
            // The update task is posted with zero delay, so it runs on the page helper's handler
            // after this message rather than inline.
            pageHelper.handler.postDelayed(pageHelper.updateTask, 0L);
         }
      } else if (message.what == 1221) {
         // message.obj must be an Object[] of {URL, POST body}. The active window must be a
         // WebWindow for the cast to succeed.
         Object[] params = (Object[]) message.obj;
         String url = (String) params[0];
         byte[] postData = (byte[]) params[1];
         WebWindow window = (WebWindow) mWindowMgr.getActiveWindow();
         if (window != null) {
            // Set before loading so the home page knows a load is pending.
            if (window.isShowingHomePage()) {
               window.pendingHomeLoad = true;
            }
            // The address bar is updated only for a non-blank URL, but the POST load is still
            // attempted whatever the URL.
            if (url != null && url.trim().length() > 0) {
               window.setAddressText(url);
            }
            if (window.webView != null) {
               window.webView.loadWithPostData(url, postData);
            }
         }
      } else if (message.what == 1272) {
         HashMap params = (HashMap) message.obj;
         WebWindow window;
         // Once the window limit is reached, the current window is reused. openNewWindow may also
         // return null, and then the current window is used too. Only a freshly opened window is
         // marked as new.
         if (mWindowMgr.isWindowLimitReached()) {
            window = getCurrentWebWindow();
         } else {
            window = openNewWindow(false);
         }
         if (window == null) {
            window = getCurrentWebWindow();
         } else {
            window.markAsNewWindow();
         }
         window.setLoadMode(1);
         // The map must carry "url", "font_format", "key" and "value". The last two are parallel
         // vectors of form keys and values.
         window.postForm((String) params.get("url"), (String) params.get("font_format"), (Vector) params.get("key"),
               (Vector) params.get("value"));
      } else if (message.what == 1243) {
         // Progress from any window other than the current one is dropped.
         if (message.obj == getCurrentWebWindow()) {
            int progress = message.arg1;
            // A progress of 0 hides the bar. Values above 40 are set as a fraction, so 75 gives
            // 0.75. Values from 1 to 40 leave the bar unchanged.
            if (progress == 0) {
               getCurrentWebWindow().hideProgress();
            }
            if (progress > 40) {
               getCurrentWebWindow().getTitleBar().setProgress(progress / 100.0F);
            }
         }
      } else if (message.what == 1287) {
         String text = (String) message.obj;
         DialogBuilder builder = getCurrentWebWindow().createDialogBuilder(MESSAGE_DIALOG_ID);
         builder.setMessage(text);
         FrameworkService.getInstance().getResources();
         builder.addButton(StringResources.getString(677));
         builder.setListener(new MessageDialogListener(this));
         PopupDialog dialog = builder.create();
         if (dialog != null) {
            WebWindow window = getCurrentWebWindow();
            if (window != null) {
               window.showDialog(dialog);
            }
         }
      } else if (message.what == 1405) {
         DialogBuilder builder = getCurrentWebWindow().createDialogBuilder(CLEAR_DATA_DIALOG_ID);
         builder.style = 0;
         FrameworkService.getInstance().getResources();
         builder.addButton(StringResources.getString(1912));
         builder.title = StringResources.getString(1916);
         builder.setMessage(StringResources.getString(1917));
         builder.setListener(new ClearDataDialogListener(this));
         PopupDialog dialog = builder.create();
         if (dialog != null) {
            getCurrentWebWindow().showDialog(dialog);
         }
      } else if (message.what == 1260) {
         Object obj = message.obj;
         if (obj != null) {
            Object[] params = (Object[]) obj;
            // message.obj must be an Object[] of {WebWindow or null, String URL}; anything else is
            // ignored. A null window means the download carries no referer.
            if (params.length > 1 && (params[0] == null || params[0] instanceof WebWindow) && params[1] instanceof String) {
               WebWindow window = (WebWindow) params[0];
               String url = (String) params[1];
               if (url != null) {
                  DownloadTask task = new DownloadTask(url);
                  task.sourceWindow = window;
                  task.fromWebPage = true;
                  if (window != null) {
                     task.referer = window.getCurrentUrl();
                  }
                  sendDownloadMessage(task);
               }
            }
         }
      } else if (message.what == 1048) {
         LoadParams params = new LoadParams();
         String passportUrl = ConfigDb.getValue("passport");
         // The parameter is appended only when the configured URL is non-empty and does not
         // already contain "uc_param_str=", so it is never added twice. An empty or null value is
         // used as is.
         params.url = StringUtils.isNotEmpty(passportUrl) && passportUrl.indexOf("uc_param_str=") < 0
               ? URLUtil.addParamsToUrl(passportUrl, "uc_param_str", "frpfvesscpmilaprnisieint") : passportUrl;
         params.loadType = 17;
         params.newWindow = true;
         Message loadMessage = new Message();
         loadMessage.what = 1145;
         loadMessage.obj = params;
         // This is re-dispatched as 1145, which reaches handleLoadRequest with a new-window load
         // of type 17.
         mDispatcher.sendMessage(loadMessage);
      } else if (message.what == 1301) {
         handleUrlMessage((String) message.obj);
      } else if (message.what == 1055) {
         if (message.arg1 == 0 && !SettingModel.isZoomMode()
               || message.arg1 == 1 && !SettingModel.isAdaptedScreen() || message.arg1 != 2) {
         }
      } else if (message.what == 1056) {
         // The settings' smart no-image switch: stored and applied, then shown by the settings list.
         SettingModel.setValueByKey("KEY_SMART_NOPIC", message.arg1 != 0 ? "1" : "0");
         setImageMode(message.arg1 != 0);
         WindowEventType.dispatch(new WindowMessage(WindowEventType.REFRESH, null));
      } else if (message.what == 1057) {
         if (message.obj != null && message.obj instanceof Boolean) {
            ((Boolean) message.obj).booleanValue();
         }
         getDialogHelper().openSavedFiles();
      } else if (message.what == 1063) {
         // The settings' screen rotation, stored as ScreenSensorMode.
         applyScreenSensorMode(-1);
      } else if (message.what == 1058) {
         // Only 0 or 1 are stored, as the strings "0" or "1". Other values leave the setting
         // unchanged.
         if (message.arg1 == 0 || message.arg1 == 1) {
            SettingModel.setValueByKey("IsReadMode", "" + message.arg1);
         }
         if (message.arg2 == 0 || message.arg2 == 1) {
            SettingModel.setValueByKey("TouchScrollMode", "" + message.arg2);
         }
         // message.obj must be a non-null Integer.
         if (((Integer) message.obj).intValue() == 0 || ((Integer) message.obj).intValue() == 1) {
            SettingModel.setValueByKey("VolumeKeyScrollMode", ((Integer) message.obj).toString());
         }
         // The window reapplies scroll settings after the values are written.
         getCurrentWebWindow().applyScrollSettings();
      } else if (message.what == 1059) {
         WebWindow window = getCurrentWebWindow();
         if (window != null) {
            if (window.isShowingHomePage()) {
               FrameworkService.getInstance().getResources();
               String text = StringResources.getString(617);
               ToastManager.getInstance().show(text);
            } else if (message.obj instanceof SavePageRequest) {
               // Requests are de-duplicated by hashCode in mSavedPageRequests. A request whose hash is
               // already present is ignored, and this method never removes entries, so each
               // request object is saved at most once.
               if (!mSavedPageRequests.containsKey(message.obj.hashCode())) {
                  SavePageRequest request = (SavePageRequest) message.obj;
                  mSavedPageRequests.put(message.obj.hashCode(), request);
                  String path = request.path;
                  int type = request.type;
                  WebWindow current = getCurrentWebWindow();
                  if (current != null) {
                     if (path == null || path.trim().equalsIgnoreCase("")) {
                        // A blank or whitespace-only path becomes the download directory plus the
                        // page title plus an extension from DOWNLOAD_TYPES, so type must be 0 to
                        // 3. For example, type 3 gives "<dir>/<title>.mht", or "<title>(1).mht" when taken.
                        path = StoragePaths.getDownloadDirectory() + File.separator + uniqueFileName(StoragePaths.getDownloadDirectory(), DownloadTaskManager.sanitizeFileName(current.getPageTitle()) + "."
                              + DOWNLOAD_TYPES[type]);
                     }
                     File file = new File(path);
                     // The path is split back into its parent directory and file name. The request
                     // hash is passed along so it matches the key stored in mSavedPageRequests.
                     current.savePage(file.getParent(), file.getName(), type, request.hashCode());
                  }
                  // The resolved path is written back to the request even when there is no current
                  // window and nothing was saved.
                  request.path = path;
               }
            } else {
               String directory = StoragePaths.getDownloadDirectory();
               String title = DownloadTaskManager.sanitizeFileName(getCurrentWebWindow().getPageTitle()) + "." + DOWNLOAD_TYPES[3];
               WebWindowDelegate helper = getDialogHelper();
               Context context = helper.context;
               FrameworkService.getInstance().getResources();
               String dialogTitle = StringResources.getString(640);
               // Type 1 is passed for a page saved from the current title into the download
               // directory.
               new TypedFileSaveDialog(context, dialogTitle, (byte) 1).setFile(title, directory)
                     .setListener(helper.getPageSaveListener()).show();
            }
         }
      } else if (message.what == 1061) {
         WebWindow window = getCurrentWebWindow();
         if (window != null && !window.isShowingHomePage()) {
            getDialogHelper().saveCurrentPage();
            // The stat is counted only when a page, not the home page, is saved.
            StatsModel.addCustomStats("a23");
         } else {
            ToastManager toastManager = ToastManager.getInstance();
            FrameworkService.getInstance().getResources();
            toastManager.show(StringResources.getString(1971));
         }
      } else if (message.what == 1302) {
         ToolBarView currentWindow = getCurrentWindow();
         if (currentWindow instanceof WebWindow) {
            WebWindow window = (WebWindow) currentWindow;
            if (window == getCurrentWebWindow() && !window.isShowingHomePage() && window.webView != null) {
               // Feeds touch events at the window centre before starting the selection.
               long uptimeMillis = SystemClock.uptimeMillis();
               int centerX = window.getWidth() / 2;
               int centerY = window.getHeight() / 2;
               MotionEvent firstEvent = MotionEvent.obtain(uptimeMillis, uptimeMillis, 0, centerX, centerY, 0);
               MotionEvent secondEvent = MotionEvent.obtain(uptimeMillis, uptimeMillis, 1, centerX, centerY, 0);
               window.dispatchTouchEvent(firstEvent);
               window.dispatchTouchEvent(secondEvent);
               window.webView.beginSelection();
            }
         }
      } else if (message.what == 1303) {
         setReadMode(false);
      } else if (message.what == 1304) {
         setReadMode(true);
      } else if (message.what == 1305) {
         showPageMenu();
      } else if (message.what == 1197) {
         if (message.obj != null && message.obj instanceof Bundle) {
            Bundle bundle = (Bundle) message.obj;
            String url = bundle.getString("bundle_download_safe_url");
            String filePath = bundle.getString("bundle_download_safe_file_path");
            String fileMd5 = bundle.getString("bundle_download_safe_file_md5");
            // Only a newly opened window is flagged temporary. If no window can be opened, the
            // current one is reused as is.
            WebWindow window = openNewWindow(false);
            if (window == null) {
               window = getCurrentWebWindow();
            } else {
               window.isTemporary = true;
            }
            window.setLoadMode(1);
            Vector keys = new Vector<>();
            Vector values = new Vector<>();
            String platform = SettingModel.getValueByKey("UBISiPlatform");
            keys.add("ucparam_fr");
            // Missing settings are sent as empty strings so every key keeps a value at the same
            // index.
            values.add(platform == null ? "" : platform);
            String product = SettingModel.getValueByKey("UBISiPrd");
            keys.add("ucparam_pf");
            values.add(product == null ? "" : product);
            String version = SettingModel.getValueByKey("UBISiVersion");
            keys.add("ucparam_ve");
            values.add(version == null ? "" : version);
            keys.add("caller");
            values.add("ucm-android");
            keys.add("request_id");
            values.add("0");
            keys.add("request_type");
            values.add("2");
            String encodedUrl;
            try {
               // URLEncoder.encode rejects a null string, so the bundle must carry the URL and the
               // file path. If UTF-8 were unsupported, the handler returns without posting.
               encodedUrl = URLEncoder.encode(url, "utf-8");
            } catch (UnsupportedEncodingException e) {
               return;
            }
            keys.add("resource_name");
            values.add(encodedUrl);
            String encodedPath;
            try {
               encodedPath = URLEncoder.encode(filePath, "utf-8");
            } catch (UnsupportedEncodingException e) {
               return;
            }
            keys.add("resource_url");
            values.add(encodedPath);
            keys.add("resource_md5");
            // The MD5 is sent without URL encoding.
            values.add(fileMd5);
            String scanAddress = ConfigDb.getValue("downsafe_server_post_scan_addr");
            // The form is posted only when the configured scan address is non-blank.
            if (scanAddress != null && scanAddress.trim().length() != 0) {
               window.postForm(scanAddress, "utf-8", keys, values);
            }
         }
      } else if (message.what == 1198) {
         if (message.obj != null && message.obj instanceof Bundle) {
            Bundle bundle = (Bundle) message.obj;
            String url = bundle.getString("bundle_download_safe_url");
            String fileName = bundle.getString("bundle_download_safe_file_name");
            WebWindow window = openNewWindow(false);
            if (window == null) {
               window = getCurrentWebWindow();
            } else {
               window.markAsNewWindow();
            }
            window.setLoadMode(1);
            Vector keys = new Vector<>();
            Vector values = new Vector<>();
            String encodedName;
            try {
               encodedName = URLEncoder.encode(fileName, "utf-8");
            } catch (UnsupportedEncodingException e) {
               return;
            }
            keys.add("resource_title");
            values.add(encodedName);
            String encodedUrl;
            try {
               encodedUrl = URLEncoder.encode(url, "utf-8");
            } catch (UnsupportedEncodingException e) {
               return;
            }
            keys.add("resource_url");
            values.add(encodedUrl);
            String encodedBack;
            try {
               encodedBack = URLEncoder.encode("ext:startpage", "utf-8");
            } catch (UnsupportedEncodingException e) {
               return;
            }
            keys.add("x_back");
            values.add(encodedBack);
            String serialNumber = SettingModel.getValueByKey("UBISn");
            keys.add("user_sn");
            // These settings are added without a null fallback, so a missing setting is passed as
            // null.
            values.add(serialNumber);
            String imsi = SettingModel.getValueByKey("UBIMiImsi");
            keys.add("user_imsi");
            values.add(imsi);
            String imei = SettingModel.getValueByKey("UBIMiImei");
            keys.add("user_imei");
            values.add(imei);
            String reportAddress = ConfigDb.getValue("downsafe_server_report_addr");
            // The report is posted only when the configured report address is non-blank.
            if (reportAddress != null && reportAddress.trim().length() != 0) {
               window.postForm(reportAddress, "utf-8", keys, values);
            }
         }
      } else if (message.what == 1306) {
         openSharedText((String) message.obj);
      } else if (message.what == 1307) {
         Panel panel = mPanelManager.getPanel(100);
         if (panel == null || !panel.isShowing()) {
            showToolbox(false);
         }
      } else if (message.what == 1308) {
         showQuickAccess();
      } else if (message.what == 1314) {
         getDialogHelper().openSaveSettings();
      } else if (message.what == 1323) {
         showAddonManager();
      } else if (message.what == 1324) {
         refreshWindowState();
      } else if (message.what == 1298) {
         if (message.arg1 == 201) {
            openUrlInNewWindow();
         } else {
            openUrlInNewWindow();
         }
      } else if (message.what == 1299) {
         setFullScreen(true, true);
      } else if (message.what == 1300) {
         setFullScreen(false, true);
      } else if (message.what == 1026) {
         WebWindow window = getCurrentWebWindow();
         if (window != null) {
            window.getBottomBar().invalidate();
         }
      } else if (message.what == 1326) {
         if (message.obj != null) {
            String text;
            if (PluginManager.getInstance().installAmusePlugin((String) message.obj)) {
               FrameworkService.getInstance().getResources();
               text = StringResources.getString(1016);
            } else {
               FrameworkService.getInstance().getResources();
               text = StringResources.getString(1017);
            }
            ToastManager.getInstance().show(text);
         }
      } else if (message.what == 1341) {
         WebWindow window = getCurrentWebWindow();
         if (window != null) {
            IGenenalSyncResult result = (IGenenalSyncResult) message.obj;
            if (window.syncHandler != null) {
               window.syncHandler.handle(result);
            } else {
               // With no sync handler, the caller is answered with -1 and woken so it does not
               // wait forever.
               result.setIntResult(-1);
               result.wakeUp();
            }
         }
      } else if (message.what == 1342) {
         Bundle bundle = (Bundle) message.obj;
         WebWindow window = getCurrentWebWindow();
         String url = bundle.getString("url");
         String title = bundle.getString("title");
         window.shareUrl = url;
         window.shareTitle = title;
         // The share source is the page URL at the moment the message arrives.
         window.shareSourceUrl = window.getCurrentUrl();
      } else if (message.what == 1328) {
         if (!SettingFlags.getFlag("F7D816C00C05960DDACDDD36F410B4D7")) {
            CacheStats cacheStats = CacheStats.getInstance();
            cacheStats.refresh();
            long currentTimeMillis = System.currentTimeMillis();
            // At most once a week, and only after the cache grew by 10 MB.
            if ((cacheStats.lastPromptTime <= 0L || currentTimeMillis - cacheStats.lastPromptTime >= 604800000L)
                  && cacheStats.currentSize - cacheStats.baseSize >= 10485760L) {
               showCacheCleanupPrompt();
               // This branch returns, so release() runs exactly once on both paths.
               CacheStats.getInstance().release();
               return;
            }
         }
         CacheStats.getInstance().release();
      } else if (message.what == 1370) {
         getCurrentWebWindow().getTitleBar().setShown(false);
         getCurrentWebWindow().getBottomBar().setShown(false);
         onHideStatusBar();
         WebWindowCallback controller = getDialogHelper().controller;
         WebWindow window = getCurrentWebWindow();
         if (window != null && window.isShowingHomePage()) {
            // On the home page, orientation value 1 locks the orientation; any other value
            // restores it.
            if (1 == DeviceInfo.getOrientation()) {
               window.lockOrientation(true);
            } else {
               window.restoreOrientation();
            }
         }
         mToolbarsVisible = false;
      } else if (message.what == 1371) {
         WebWindow window = getCurrentWebWindow();
         if (window != null) {
            window.getTitleBar().setShown(true);
            window.getBottomBar().setShown(true);
            onShowStatusBar();
            if (window.bottomPanel != null && window.bottomPanelView != null && window.isBottomPanelShown) {
               // Type 1 means relative to the view itself, so the panel slides down by its own
               // height over 230 ms. The runnable below is delayed by the same 230 ms so the panel
               // finishes hiding after the slide.
               Animation animation = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1, 0.0F, 1, 1.0F);
               animation.setDuration(230L);
               animation.setAnimationListener(window.bottomPanelAnimListener);
               window.bottomPanelView.startAnimation(animation);
               window.isBottomPanelHiding = true;
               window.postDelayed(new BottomPanelHideRunnable(window), 230L);
            }
            mToolbarsVisible = true;
         }
      } else if (message.what == 1374) {
         getCurrentWebWindow().getTitleBar().setShown(false);
         getCurrentWebWindow().getBottomBar().setShown(false);
         onHideStatusBar();
         mToolbarsVisible = false;
      } else if (message.what == 1375) {
         getCurrentWebWindow().getTitleBar().setShown(true);
         getCurrentWebWindow().getBottomBar().setShown(true);
         onShowStatusBar();
         mToolbarsVisible = true;
      } else if (message.what == 1376) {
         // Any nonzero color, opaque ones (negative ints) too, is applied; 0 clears the background.
         if (message.arg1 != 0) {
            getCurrentWebWindow().getContentLayer().setBackgroundColor(message.arg1);
         } else {
            getCurrentWebWindow().getContentLayer().setBackgroundDrawable(null);
         }
      } else if (message.what == 1265) {
         getCurrentWebWindow().getTitleBar().setState(10, false);
      } else if (message.what == 1390) {
         WebWindow window = getCurrentWebWindow();
         if (window != null && message.obj instanceof View) {
            window.addOverlayView((View) message.obj, message.arg1);
         }
      } else if (message.what == 1396) {
         SystemHelper.trimMemory();
      } else if (message.what == 1409) {
         WebWindow window = getCurrentWebWindow();
         if (window != null) {
            LayerState layerState = getCurrentWebWindow().layerState;
            // The page view is active only when arg1 equals the window's active layer.
            boolean isActiveLayer = message.arg1 == layerState.activeLayer;
            ((WebPageContainer) window.getPageView()).setActive(isActiveLayer);
         }
      } else if (message.what == 1402) {
         // Download bundles are handled only while downloads are enabled and obj is present.
         if (isDownloadEnabled() && message.obj != null) {
            handleDownloadBundle((Bundle) message.obj);
         }
      } else if (message.what == 1189) {
         if (isDownloadEnabled()) {
            PopupDialog dialog = DownloadDialogs.buildRiskDialog(getCurrentWebWindow().createDialogBuilder(DOWNLOAD_DIALOG_ID));
            getCurrentWebWindow().showDialog(dialog);
         }
      } else if (message.what == 1486) {
         WebWindow window = getCurrentWebWindow();
         if (window != null && window.needsOverlayHide) {
            window.hideOverlays();
            window.needsOverlayHide = false;
         }
      } else if (message.what == 1429) {
         // arg1 == 1 opens the URL in a new window. A non-String obj is passed as a null URL.
         boolean newWindow = message.arg1 == 1;
         openUrl(message.obj instanceof String ? (String) message.obj : null, newWindow);
      } else if (message.what == 1430) {
         openUrlWithMode(message.obj instanceof String ? (String) message.obj : null, message.arg1);
      } else if (message.what == 1738) {
         refreshAccountState();
      } else if (message.what == 1327) {
         WebWindow target = (WebWindow) message.obj;
         if (getCurrentWebWindow() == target && target != null) {
            target.refreshPage();
         }
      } else if (message.what == 1432) {
         if (getCurrentWebWindow() != null) {
            WebWindow.refreshAllWindows();
         }
      } else if (message.what == 1353) {
         if (message.obj instanceof ActionRequest) {
            handleActionRequest((ActionRequest) message.obj);
         }
      } else if (message.what == 1354) {
         if (message.obj instanceof Boolean) {
            boolean booleanValue = (Boolean) message.obj;
            // The panel animates only when the global animation setting is on, whatever obj asks
            // for.
            boolean animated = SettingModel.getBooleanValueByKey("AnimationIsOpen", false) ? booleanValue : false;
            mPanelManager.setPanelAnimated(13, animated);
         }
      } else if (message.what == 1509) {
         // JavaScript runs only when arg1 is 1, with window id -1 and no URL.
         if (message.arg1 == 1 && message.obj instanceof String) {
            evaluateJavaScript((String) message.obj, -1, null);
         }
      } else if (message.what == 1503) {
         showWifiNetworkDialog();
      } else if (message.what == 1508) {
         if (mMenuHelper != null) {
            mMenuHelper.dismiss();
         }
      } else if (message.what == 1625) {
         showGuide();
      } else if (message.what == 1626) {
         hideGuide();
      } else if (message.what == 1525) {
         handleFeedback();
      } else if (message.what == 1087) {
         mStartupFinished = true;
         onStartupFinished();
      } else if (message.what == 1533) {
         handleShortcutOpen();
      } else if (message.what == 1534) {
         handleShortcutClose();
      } else if (message.what == 1535) {
         handleShortcutUpdate();
      } else if (message.what == 1541) {
         String url = (String) message.obj;
         if (!TextUtils.isEmpty(url)) {
            saveImage(url);
         }
      } else if (message.what == 1542) {
         String url = (String) message.obj;
         if (!TextUtils.isEmpty(url)) {
            String directory = StoragePaths.getDownloadDirectory();
            FrameworkService.getInstance().getResources();
            String targetDirectory = directory + StringResources.getString(1055);
            FrameworkService.getInstance().getResources();
            String fileName = StringResources.getString(1056);
            getCurrentWebWindow().saveResource(targetDirectory, fileName, url, 3);
         }
      } else if (message.what == 1545) {
         if (message.obj instanceof String) {
            String url = (String) message.obj;
            getCurrentWebWindow().saveImage(url, new ImageSaveCallback(this));
         }
      } else if (message.what == 1546) {
         WebWindow window = getCurrentWebWindow();
         if (window != null) {
            window.setContentRequest((ContentRequest) message.obj, message.arg1, message.arg2);
         }
      } else if (message.what == 1547) {
         WebWindow window = getCurrentWebWindow();
         if (window != null) {
            window.setPictureRequest((PictureRequest) message.obj, message.arg1, message.arg2,
                  message.getData().getInt("minPictureCount"));
         }
      } else if (message.what == 1571) {
         if (message.obj != null && message.obj instanceof DownloadTask) {
            sendDownloadMessage((DownloadTask) message.obj);
         }
      } else if (message.what == 1549) {
         showClipboardPanel();
      } else if (message.what == 1599) {
         if (message.obj != null) {
            Map params = (Map) message.obj;
            // The map must contain "js", "url" and an Integer "windowID", otherwise unboxing
            // fails.
            evaluateJavaScript((String) params.get("js"), ((Integer) params.get("windowID")).intValue(),
                  (String) params.get("url"));
         }
      } else if (message.what == 1600) {
         if (message.obj != null) {
            Map params = (Map) message.obj;
            String js = (String) params.get("js");
            int windowId = (Integer) params.get("windowID");
            evaluateJavaScriptInWindow(js, (String) params.get("url"), windowId);
         }
      } else if (message.what == 1590) {
         if (message.obj != null) {
            String url = (String) message.obj;
            WebWindow window = getCurrentWebWindow();
            if (window != null) {
               IWebViewU3 webView = (IWebViewU3) window.getWebView();
               if (webView != null) {
                  webView.loadUrl(url);
               }
            }
         }
      } else if (message.what == 1555) {
         if (message.obj != null) {
            openSearchResult((LoadRequest) message.obj);
         }
      } else if (message.what == 1556) {
         if (message.obj != null) {
            resolveWindow((LoadRequest) message.obj);
         }
      } else if (message.what == 1578) {
         WebWindow window = getCurrentWebWindow();
         if (window != null) {
            window.isReaderMode = false;
            window.refreshReaderMode();
         }
      } else if (message.what == 1572) {
         WebWindow window = getCurrentWebWindow();
         if (window != null) {
            window.setContentRequest(null, -1, -1);
            window.clearContentRequest();
            window.isContentRequestActive = false;
         }
      } else if (message.what == 1573) {
         WebWindow window = getCurrentWebWindow();
         if (window != null) {
            window.isPictureRequestPending = true;
         }
      } else if (message.what == 1586) {
         Bundle bundle = (Bundle) message.obj;
         String url = bundle.getString("url");
         String icon = bundle.getString("icon");
         String id = bundle.getString("appid");
         String name = bundle.getString("appname");
         // url, appid and appname are required; icon may be empty.
         if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(id) && !TextUtils.isEmpty(name)) {
            // The app is registered whenever the fields are present, but the pending install state
            // is recorded only when isAppCenterSite allows it.
            registerWebApp(url);
            if (isAppCenterSite(url)) {
               appStatus = 1;
               appUrl = url;
               appIcon = icon;
               appId = id;
               appName = name;
            }
         }
      } else if (message.what == 1630) {
         // These flags are only ever set to true in this method, never cleared.
         if (message.arg1 == 1) {
            mRefreshAfterUrlInput = true;
         }
         if (message.arg2 == 1) {
            mRefreshAfterSearchInput = true;
         }
      } else if (1613 == message.what) {
         // The map must hold every key with the right type, and ANIMATED must be a non-null
         // Boolean. Any cast or null failure is swallowed, and the overlay is not shown.
         try {
            WebWindow window = getCurrentWebWindow();
            Map params = (Map) message.obj;
            window.showOverlay((View) params.get("CONTENT_VIEW"), (FrameLayout.LayoutParams) params.get("LAYOUT_PARAMS"),
                  (OverlayAccessKey) params.get("ACCESS_KEY"), ((Boolean) params.get("ANIMATED")).booleanValue(),
                  (Runnable) params.get("CALLBACK"));
         } catch (Exception e) {
            // Malformed overlay requests are ignored.
         }
      } else if (1614 == message.what) {
         try {
            Map params = (Map) message.obj;
            getCurrentWebWindow().hideOverlay((OverlayAccessKey) params.get("ACCESS_KEY"));
         } catch (Exception e) {
            // Malformed overlay requests are ignored.
         }
      } else if (1615 == message.what) {
         handleOverlayRequest();
      } else if (message.what == 1642) {
         // message.obj is a WeakReference, so the page may already be collected. Closed pages are
         // not retried.
         WebPageWindow page = (WebPageWindow) ((WeakReference) message.obj).get();
         if (page != null && !page.isClosed()) {
            StatsModel.addCustomStats("h_237");
            page.retryLoad();
         }
      } else if (message.what == 1668) {
         WebWindow window = getCurrentWebWindow();
         if (window != null) {
            String fileName = (String) message.obj;
            // The full path is the picture-view save directory, a separator, then the file name
            // from obj.
            onImageSaved(PicViewStorage.getSaveDirectory() + File.separator + fileName);
            window.saveResource(PicViewStorage.getSaveDirectory(), fileName, window.getCurrentUrl(), 4);
         }
      } else if (message.what == 1670 || message.what == 1760) {
         String path = (String) message.obj;
         // The first argument is true when the file does not exist.
         handleFileResult(!new File(path).exists(), path);
      } else if (message.what == 1671) {
         String fileName = (String) message.obj;
         getDialogHelper().saveFile(fileName, StoragePaths.getDownloadDirectory());
      } else if (message.what == 1674) {
         getDialogHelper().openSavedFiles();
         StatsModel.addMenuStats("a97");
      } else if (message.what == 1675) {
         getDialogHelper().openDownloads();
      } else if (message.what == 1682) {
         if (getMenuController().isShowing()) {
            mPanelManager.hidePanel(100, false);
            getMenuController().hide();
            // The close listener is attached after hide() is requested.
            getMenuController().setOnClosedListener(new MenuCloseListener(this));
         }
      } else if (message.what == 1710) {
         // A visit is recorded only while the no-footmark setting is off.
         if (!SettingModel.getBooleanValueByKey("IsNoFootmark")) {
            recordVisit();
         }
      } else if (message.what == 1711) {
         // Nothing to refresh: the title bar has no navigation view.
      } else if (message.what == 1188) {
         WebWindow window = getCurrentWebWindow();
         if (window != null) {
            // Each info dialog gets a freshly generated id.
            window.showDialog(DownloadDialogs.buildInfoDialog(window.createDialogBuilder(IdGenerator.generateId())));
         }
      } else if (message.what == 1750) {
         refreshWindowState();
      }
   }

	void postWindowMessage(int what) {
		sendMessage(1770,what,0);
	}
	private void notifyAnimState(int value) {
		getMenuController().onAnimStateChanged(value);
	}

	private static void resumeAllWindows(){
		// Null entries are skipped. An exception ends the loop, so windows after the failing one
		// are not resumed, and it is reported silently.
		try {
			for (WebWindow wb : (ArrayList<WebWindow>) getAllWindows()) {
				if(wb == null)
					continue;
				wb.resume();
			}
		}
		catch (Exception e) {
			LogUtil.processSilentException();
		}
	}

	private static void pauseAllWindows() {
		// An exception ends the loop, so windows after the failing one are not paused.
		try {
			for (WebWindow wb : (ArrayList<WebWindow>) getAllWindows()) {
				if(wb == null)
					continue;
				wb.pause();
			}
		}
		catch (Exception e) {
			LogUtil.processSilentException();
		}
	}

	private void markAnimStart() {
		WebWindow currentWindow = getCurrentWebWindow();
		if (currentWindow != null) {
			currentWindow.state = 1;
		} else {
			new Throwable();
		}
		startFlyAnimationFromWindow();
	}

	// Flies the download mark to the float button, or shows the float button directly when animation is off
	private void startDownloadFlyAnimation() {
		long duration = 200L;
		// With no recorded touch point, the start stays at (0, 0) before the minimum-distance
		// adjustment.
		Point targetPoint = null;
		if(getCurrentWebWindow() != null )
		{
			float[] center = getCurrentWebWindow().touchPoint;
			if (targetPoint == null)
				targetPoint = new Point();
			if (center != null) {
				targetPoint.x = (int) center[0];
				targetPoint.y = (int) center[1];
			}
			//如果开启了动画
			if (SettingModel.getBooleanValueByKey("AnimationIsOpen") && !getFloatController().floating) {
				FloatController controller = getFloatController();
				if (mWindowMgr != null && mWindowMgr.getRootLayer() != null) {
					AnimationContainer animLayer = mWindowMgr.getRootLayer().getAnimationLayer();
					if (animLayer != null) {
						WebWindow webWindow = getCurrentWebWindow();
						if (webWindow != null) {
							ToolbarView toolbar = webWindow.getToolbar();
							if (toolbar != null) {
								// When the toolbar lives in the title bar, that toolbar is used
								// instead. Without one, the whole animation is skipped.
								if (com.uc.util.ui.UiConfig.useTopToolbar && webWindow.titleBar instanceof TitleBarView) {
									toolbar = webWindow.titleBar.toolbar;
									if (toolbar == null) {
										return;
									}
								}
								// The flight runs only when the toolbar holds item 30029 and the
								// content is a SequenceView with a float button.
								if (toolbar.itemGroup != null && toolbar.itemGroup.findItem(30029) != null) {
									if (webWindow.contentView instanceof SequenceView) {
										((SequenceView) webWindow.contentView).prepareFloatButton(2);
									}
									View floatButton;
									if (webWindow.contentView instanceof SequenceView) {
										floatButton = ((SequenceView) webWindow.contentView).floatButton;
									} else {
										floatButton = null;
									}
									if (floatButton != null) {
										floatButton.setOnClickListener(new FloatButtonClickListener(controller));
										RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) floatButton.getLayoutParams();
										if (layoutParams != null) {
											Point buttonPoint = new Point(layoutParams.leftMargin, layoutParams.topMargin);
											FloatDownloadButton animation = new FloatDownloadButton();
											FloatAnimationListener animationListener = controller.animationListener;
											if (webWindow != null && animLayer != null) {
												animation.animationListener = animationListener;
												animation.host = webWindow;
												animation.parentView = animLayer;
												// Only one download animation runs at a time, so the
												// previous one is stopped before this one becomes
												// current.
												FloatDownloadButton.dismissIfShowing();
												FloatDownloadButton.instance = animation;
												animation.reset();
												// The dimensions must be loaded before the end and
												// overshoot points are computed, since both use
												// them.
												if (!animation.initialized) {
													animation.initialized = true;
													FrameworkService.getInstance().getResources();
													animation.overshootDistance = (int) StringResources.getDimension(com.MelvaLor.Line.R.dimen.float_download_button_animation_overshoot_distance);
													animation.buttonSize = (int) StringResources.getDimension(com.MelvaLor.Line.R.dimen.float_download_button_size);
													animation.minDistanceY = (int) StringResources.getDimension(com.MelvaLor.Line.R.dimen.float_download_button_min_animation_distance_y);
												}
												animation.currentFrame = 0;
												animation.originPoint.set(targetPoint.x, targetPoint.y);
												// The end point is the button's centre: its top-left
												// margins plus half the button size.
												animation.targetPoint.x = buttonPoint.x + animation.buttonSize / 2;
												animation.targetPoint.y = buttonPoint.y + animation.buttonSize / 2;
												// Keeps the start at least minDistanceY above the
												// button centre, so a touch near or below the button
												// still gives a visible downward flight.
												if (animation.targetPoint.y - animation.originPoint.y < animation.minDistanceY) {
													animation.originPoint.y = animation.targetPoint.y - animation.minDistanceY;
												}
												animation.pivotPoint.x = animation.targetPoint.x;
												// The overshoot target lies overshootDistance below
												// the centre, past the final resting point.
												animation.pivotPoint.y = animation.targetPoint.y + animation.overshootDistance;
												Point startPoint = animation.originPoint;
												Point endPoint = animation.targetPoint;
												if (startPoint != null && endPoint != null) {
													// Fly time scales with vertical distance at 580 ms
													// per 390 px and is clamped to 200–600 ms. Then 420
													// ms is added for the rest of the animation.
													// Example: a 195 px drop gives 290 ms of flight, a
													// duration of 710 ms and a moveFraction of 290/710 ≈
													// 0.41.
													long flyDuration = (long) ((long) Math.abs(startPoint.y - endPoint.y) / 390.0 * 580.0);
													if (flyDuration < 200L) {
														flyDuration = 200L;
													} else if (flyDuration > 600L) {
														flyDuration = 600L;
													}
													duration = flyDuration + 420L;
													animation.threshold = (float) (duration - 420L) / duration;
												}
												animation.duration = duration;
												animation.floatMode = 0;
												if (animation.debugEnabled) {
													new StringBuilder("startpoint:").append(animation.originPoint.x).append(", ")
															.append(animation.originPoint.y).append("  endpoint:").append(animation.targetPoint.x)
															.append(", ").append(animation.targetPoint.y).append(" duration:")
															.append(animation.duration);
												}
												animation.startTime = System.currentTimeMillis();
												animation.initPath();
												// The first position is computed before the
												// animation is added to the layer, so its first
												// frame is drawn at the start point.
												animation.updatePosition(animation.computeProgress());
												animation.parentView.addAnimation(animation);
												if (animation.animationListener != null) {
													FloatAnimationListener startListener = animation.animationListener;
													startListener.onAnimationStart();
												}
												animation.runAction(animation.frameAction);
											}
										}
									}
								}
							}
						}
					}
				}
			} else {
				// With animations off, or the float button already floating, the button is shown
				// directly with no flight.
				FloatController controller = getFloatController();
				if (controller.animationListener != null) {
					controller.animationListener.onAnimationStart();
				}
				WebWindow webWindow = getCurrentWebWindow();
				if (webWindow != null && webWindow.contentView instanceof SequenceView) {
					((SequenceView) webWindow.contentView).showFloatButton(2);
					View floatButton = ((SequenceView) webWindow.contentView).floatButton;
					if (floatButton != null) {
						floatButton.setOnClickListener(new ToolbarButtonClickListener(controller, webWindow));
					}
					// Any pending hide is cancelled first so an older timer cannot hide the newly
					// shown button early. The button hides 3 s after the latest show.
					if (controller.hideRunnable != null) {
						controller.getHandler().removeCallbacks(controller.hideRunnable);
					}
					controller.hideRunnable = new HideFloatButtonRunnable(controller, webWindow);
					controller.getHandler().postDelayed(controller.hideRunnable, 3000L);
				}
			}
		}
	}
	private FloatController getFloatController() {
		// Created on first use and kept for the life of the controller.
		if(floatController == null)
			floatController = new FloatController();
		return floatController;
	}

	/** Returns false when "webapp_sdclick" is off; otherwise true unless the URL's domain matches an app center entry. */
	private static boolean isAppCenterSite(String url) {
		if (ConfigDb.getInt("webapp_sdclick") == 0)
			return false;
		boolean matched = false;
		// Matching is exact equality of root domains, so hosts with more than three labels compare
		// only by their last three. An empty URL never matches and yields true.
		if (!TextUtils.isEmpty(url)) {
			String rootDomain = getRootDomain(url);
			ArrayList<AppItem> data = LauncherAppCenterModel.getApps();
			ArrayList<String> urls = new ArrayList<String>();
			for (AppItem item : data) {
				String appDomain = getRootDomain(item.url);
				if (!TextUtils.isEmpty(appDomain)) {
					urls.add(appDomain);
				}
			}
			for (String href : urls) {
				if (rootDomain.equals(href)) {
					matched = true;
					break;
				}
			}
		}
		return !matched;
	}

	final void resetState() {
		appUrl = null;
		appIcon = null;
		appId = null;
		currentUrl = null;
		// appStatus 2 means a runnable is pending and 3 means the download banner is shown. Each
		// is undone before the status is cleared to 0.
		if (appStatus == 2)
			mAppPromptHandler.removeCallbacks(mAppPromptTask);
		else if (appStatus == 3)
			getCurrentWebWindow().dismissBanner(APP_DOWNLOAD_BANNER_ID);
		appStatus = 0;
	}

	/**
	 * Returns the last three labels of the URL's host when it has more than three,
	 * else the whole host; the URL itself when it has no host.
	 */
	private static String getRootDomain(String url) {
		String rootDomain = url;
		// A null or empty URL is returned unchanged.
		if (!TextUtils.isEmpty(url)) {
			String validurl = URLUtil.getValidUrl(url);
			Uri uri = Uri.parse(validurl);
			String host = uri.getHost();
			if (!TextUtils.isEmpty(host)) {
				String[] labels = TextUtils.split(host, "\\.");
				if (labels != null && labels.length != 0) {
					int len = labels.length;
					rootDomain = null;
					// Example: "m.news.example.co.uk" gives "example.co.uk", while
					// "news.example.com" has exactly three labels and is returned whole.
					if (len > 3) {
						String t;
						for (int i = 0; i < 3; i++) {
							t = labels[len - i - 1];
							if (rootDomain != null)
								rootDomain = t + "." + rootDomain;
							else
								rootDomain = t;
						}
					} else {
						rootDomain = host;
					}
				}
			}
		}
		return rootDomain;
	}

	private static void reportUrlSafeServer() {
		WebWindow wn = getCurrentWebWindow();
		String url = wn.getUrl();
		if (!wn.isHomePage()) {
			// The home page, "ext:" pages and the local traffic page are never reported.
			if (url != null && url.trim().length() != 0 && !url.startsWith("ext:") && !url.startsWith("file://" + GlobalConst.gDataDir + "/UCMobile/traffic/index1.html")) {
				Vector<String> names = new Vector<String>();
				Vector<String> values = new Vector<String>();
				names.add("web_url");
				values.add(url);
				String title = wn.getTitle();
				names.add("web_name");
				// A null title is sent as an empty string so the names and values vectors stay
				// paired one to one.
				if (title == null)
					title = "";
				values.add(title);
				names.add("x_back");
				values.add("ext:startpage");
				String urlsafe_report = ConfigDb.getValue("urlsafe_server_report_addr");
				// Nothing is posted unless the server config holds a non-blank report address.
				if (urlsafe_report != null && urlsafe_report.trim().length() != 0) {
					wn.postForm(urlsafe_report, "utf-8", names, values);
				}
			}
		}
	}

	private void showDownloadConfirm(AddonRequest request){
		FrameworkService.getInstance().getResources();
		BannerBuilder builder = getCurrentWebWindow().createBannerBuilder(IdGenerator.generateId());
		builder.style = 2;
		builder.title = request.name;
		long fileSizeValue = request.size;
		builder.message = StringResources.getString(1637)
			+ Formatter.formatFileSize(mContext, fileSizeValue);
		builder.positiveText = StringResources.getString(418);
		builder.negativeText = StringResources.getString(1636);
		builder.listener = new DownloadConfirmListener(this, request);
		getCurrentWebWindow().showBanner(builder.build());
	}


	private void showUpdatePrompt(AddonRequest request) {
		FrameworkService.getInstance().getResources();
		BannerBuilder builder = getCurrentWebWindow().createBannerBuilder(IdGenerator.generateId());
		builder.title = request.updateTitle;
		builder.positiveText = StringResources.getString(1638);
		builder.listener = new UpdatePromptListener(this, request);
		getCurrentWebWindow().showBanner(builder.build());
	}

	private void openUrlInWindow(String url){
		LoadParams param = new LoadParams();
		param.url = url;
		handleLoadRequest(param);
	}

	static void sendAdviseMenuUrl(){
		LoadParams param = new LoadParams();
		String url = ConfigDb.getValue("advise_menu");
		if (!StringUtils.isEmpty(url)) {
			url = URLUtil.addParamsToUrl(url, "hwac",
					SystemHelper.m9Base64UrlEncodeStr(SystemUtil.isHardwareAccelerated() ? "1" : "0"));
			url = URLUtil.addParamsToUrl(url, "bt",
					SystemHelper.m9Base64UrlEncodeStr("141104121330"));
			String data = String.valueOf(DeviceInfo.getTotalMemory());
			url = URLUtil.addParamsToUrl(url, "mem",
					SystemHelper.m9Base64UrlEncodeStr(data));
			url = URLUtil.addParamsToUrl(url, "rom",
					SystemHelper.m9Base64UrlEncodeStr(Build.VERSION.RELEASE));
			//当前浏览模式
			String browser = SettingModel.isZoomMode() ? "zoom" : "screen";
			url = URLUtil.addParamsToUrl(url, "brows", SystemHelper.m9Base64UrlEncodeStr(browser));
			WebWindow webWindow = getCurrentWebWindow();
			// Page-specific parameters are added only when a current window exists and is not the
			// home page. Every value goes through m9Base64UrlEncodeStr.
			if(webWindow != null && !webWindow.isHomePage()) {
				String currentUrl = webWindow.getUrl();
				// The page URL and the page content are each cut to 512 characters before
				// encoding.
				url = URLUtil.addParamsToUrl(url, "CRC1",
						SystemHelper.m9Base64UrlEncodeStr(StringUtils.truncate(currentUrl, 512)));
				String crc2 = "0";
				String title = null;
				WindowItem windowItem = webWindow.windowItem;
				if(windowItem != null)
					title = windowItem.title;
				WebPageWindow pageWindow = webWindow.webPage;
				// CRC2 is "0" for a BlankWebWindow, "3" for a page without a title, "4" for one
				// with a title, and null when there is no page window.
				if(pageWindow != null) {
					if(pageWindow instanceof BlankWebWindow)
						crc2 = "0";
					else if(StringUtils.isEmpty(title))
						crc2 = "3";
					else
						crc2 = "4";
				}else {
					crc2 = null;
				}
				url = URLUtil.addParamsToUrl(url, "CRC2",
						SystemHelper.m9Base64UrlEncodeStr(crc2));
				String pageContent = StringUtils.truncate(webWindow.pageContent, 512);
				url = URLUtil.addParamsToUrl(url, "CRC3",  SystemHelper.m9Base64UrlEncodeStr(pageContent));
				url = URLUtil.addParamsToUrl(url, "CRC4",  SystemHelper.m9Base64UrlEncodeStr(title));
				String fontsize = SettingModel.getValueByKey("UCCustomFontSize") + "%";
				url = URLUtil.addParamsToUrl(url, "fsize",  SystemHelper.m9Base64UrlEncodeStr(fontsize));
				 String pageAdapterStr = "1";
				 // lmode is inverted: "0" when intelligent layout is enabled, "1" otherwise.
				 if(SettingModel.getBooleanValueByKey("PageEnableIntelligentLayout", false))
					 pageAdapterStr = "0";
				url = URLUtil.addParamsToUrl(url, "lmode",  SystemHelper.m9Base64UrlEncodeStr(pageAdapterStr));
				 String adFilterStr = "0";
				 // ad is "0" when ad blocking is off, "1" when it is on, and "2" when it is on and
				 // forced.
				 boolean adFilterOpen = "1".equals(SettingModel.getValueByKey("EnableAdBlock"));
				 if(adFilterOpen) {
					 if("1".equals(SettingModel.getValueByKey("AdvFilterForce")))
						 adFilterStr = "2";
					 else
						 adFilterStr = "1";

				 }
				url = URLUtil.addParamsToUrl(url, "ad",  SystemHelper.m9Base64UrlEncodeStr(adFilterStr));
			}
		}
		param.url = url;
		// The advice page always opens in a new foreground window, handed to the dispatcher as
		// message 1145.
		param.newWindow = true;
		param.inBackground = false;
		Message m = new Message();
		m.what = 1145;
		m.obj = param;
		mDispatcher.send(m);
	}

	private void startFlyAnimationFromWindow() {
		WebWindow currentWindow = getCurrentWebWindow();
		if (currentWindow != null) {
			// The flight starts from the centre of the current window.
			int startX = currentWindow.getLeft() + currentWindow.getWidth() / 2;
			int startY = currentWindow.getTop() + currentWindow.getHeight() / 2;
			startFlyAnimation(new Point(startX, startY));
		}
	}

	private void startFlyAnimation(Point startPoint) {
		// This must run on the main thread.
		ThreadChecker.checkMainThread();
		WebWindow currentWindow = getCurrentWebWindow();
		if (currentWindow != null) {
			AnimationContainer animLayer = mWindowMgr.getRootLayer().getAnimationLayer();
			if (animLayer != null) {
				View toolbar = null;
				if (currentWindow.contentView instanceof SequenceView) {
					toolbar = ((SequenceView) currentWindow.contentView).getButtonView();
				}
				if (toolbar != null) {
					RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) toolbar.getLayoutParams();
					Point endPoint = new Point(lp.leftMargin, lp.topMargin);
					if (mFlyAnimation == null) {
						mFlyAnimation = new FlyAnimation();
					}
					// The FlyAnimation instance is reused across calls, so it is reset before the
					// new points are set.
					mFlyAnimation.reset();
					AnimationTracker.mark();
					mFlyAnimation.fromPoint = startPoint;
					mFlyAnimation.toPoint = endPoint;
					mFlyAnimation.runAction(mFlyAnimation.resetAction);
					if (mFlyAnimation.fromPoint == null || mFlyAnimation.toPoint == null) {
						throw new IllegalStateException(
								"Please invoke from() and to() first before start download throw animation!");
					} else if (currentWindow == null) {
						throw new IllegalArgumentException("webWindow can't be null");
					} else if (animLayer == null) {
						throw new IllegalArgumentException("animLayer can't be null");
					} else {
						mFlyAnimation.runAction(mFlyAnimation.startAction);
						// When the start is at or below the target, the target is raised by
						// FlyAnimation.yOffset.
						if (mFlyAnimation.fromPoint.y >= mFlyAnimation.toPoint.y) {
							mFlyAnimation.toPoint.y = mFlyAnimation.toPoint.y - FlyAnimation.yOffset;
						}

						SequenceView windowView = (SequenceView) currentWindow.contentView;
						mFlyAnimation.targetView = windowView;
						mFlyAnimation.webWindow = currentWindow;
						animLayer.addAnimation(mFlyAnimation);
					}
				}
			}
		}
	}

	private void openSearchResult(LoadRequest request) {
		WebWindow webWindow = resolveWindow(request);
		LoadParams param = new LoadParams();
		param.url = request.query;
		String currentEngineTitle = SmartUriModel.getDefaultSearchUrl(request.query);
		// Only type 3 sets a source (12). Other types keep the LoadParams default.
		switch (request.type) {
			case 3:
				param.source = 12;
				break;
		}
		// The stats mode is 2 only for source 29, otherwise 0. The page loaded is the default
		// search URL built from the query, not the raw query.
		new SearchStatsReporter(param).report(null, currentEngineTitle, mContext, param.source == 29 ? 2 : 0);
		webWindow.loadUrl(currentEngineTitle, param);
	}


	private void showActionMenu(){
		ToolBarView currentWindow = getCurrentWindow();
		if (currentWindow != null) {
			BannerBuilder cdchMenu;
			// Only a WebWindow or a TabBarView can host the banner. Any other window returns
			// without showing it.
			if (currentWindow instanceof WebWindow)
				cdchMenu = ((WebWindow) currentWindow).createBannerBuilder(IdGenerator.generateId());
			else if (currentWindow instanceof TabBarView)
				cdchMenu = ((TabBarView) currentWindow).createBannerBuilder(IdGenerator.generateId());
			else
				return;
			FrameworkService.getInstance().getResources();
			String firstbtn = StringResources.getString(1633);
			String secondbtn = StringResources.getString(1634);
			cdchMenu.title = firstbtn;
			cdchMenu.positiveText = secondbtn;
			cdchMenu.listener = new ActionMenuListener(this);
			if (currentWindow instanceof WebWindow)
				((WebWindow) currentWindow).showBanner(cdchMenu.build());
			else if (currentWindow instanceof TabBarView)
				((TabBarView) currentWindow).showBanner(cdchMenu.build());
		}
	}

	private static void sendShareIntent(String url) {
		if (url != null) {
			// length of the share scheme prefix
			int url_p = 14;
			// After the prefix the data reads "shareUrl|title|content", optionally with a trailing
			// '|'. Example: "a.com|Hi|Text|" gives url "a.com", title "Hi" and content "Text".
			String urlparams = url.substring(url_p);
			int text_p = urlparams.indexOf('|');
			if (text_p >= 0) {
				int title_p = urlparams.indexOf('|', text_p + 1);
				// With fewer than two '|' separators nothing is shared.
				if (title_p >= 0) {
					int icon_p = urlparams.indexOf('|', title_p + 1);
					// A third '|' is stripped only when it is the last character. Anywhere else it
					// stays inside the content.
					if (icon_p != -1 && icon_p == (urlparams.length() - 1)) {
						urlparams = urlparams.substring(0, urlparams.length() - 1);
					}
					String shareUrl = urlparams.substring(0, text_p);
					String title = "";
					if (text_p + 1 <= title_p) {
						title = urlparams.substring(text_p + 1, title_p);
						// An empty title falls back to the current window's URL.
						if (title == null || title.length() == 0) {
							title = getCurrentWebWindow().getUrl();
						}
					}
					String content = "";
					if (title_p + 1 <= urlparams.length()) {
						content = urlparams.substring(title_p + 1);
						FrameworkService.getInstance().getResources();
						String prefix = StringResources.getString(1583);
						String sharecontent2 = StringResources.getString(1590)
								+ StringResources.getString(1584);
						// Three string resources are prepended to the content before it is shared
						// as text/plain.
						String shareContent = prefix + sharecontent2 + content;
						ShareTypes shareTypes = new ShareTypes();
						shareTypes.content = shareContent;
						shareTypes.mimeType = "text/plain";
						shareTypes.url = shareUrl;
						shareTypes.title = title;
						shareTypes.sourceType = 3;
						Intent intent = shareTypes.build();
						Message m = Message.obtain();
						m.what = 1131;
						m.obj = intent;
						MessageDispatcher.post(m, 0L);
					}
				}

			}
		}
	}
    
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
            boolean isInBackgroud = SystemHelper.isRunningInBackgroundOrScreenLock();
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
                        ContentDialog dialogBuilder = ContentDialog.create(debugExtContext.context);
                        dialogBuilder.setTitle("Version Info");
                        dialogBuilder.addText("Branch: /tags/10.0.0-intl/PATCH1_201411031735");
                        dialogBuilder.addText("");
                        dialogBuilder.addText("Version: 10.0.0.488 (inrelease2)");
                        dialogBuilder.addText("Seq No: 20141104121330");
                        dialogBuilder.addText("Region: inter");
                        dialogBuilder.addText("Level: " + BuildConfig.RELEASE_TAG);
                        dialogBuilder.addText("Pid: 145");
                        dialogBuilder.addText("Bid: 352");
                        dialogBuilder.complete();
                        dialogBuilder.highlightButtonId = ContentDialog.OK_BUTTON_ID;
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
                    WebWindow window = getCurrentWebWindow();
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
                com.uc.util.log.LogUtil.logException();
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
                    com.uc.util.log.LogUtil.logException();
                }
                
                // "ext:" text, matched case-insensitively, is always searched. A parse exception
                // leaves urlWrapper null, which also leads to a search.
                if (StringUtils.startsWithIgnoreCase(loadUrl, "ext:") || 
                   urlWrapper == null || !urlWrapper.isValid()) {
                    StatsModel.addCustomStats("ym_urlbox_10");
                    // The search engine encodes the text as typed (it was encoded above only as a URL).
                    loadUrl = SmartUriModel.getDefaultSearchUrl(loadParams.url.trim());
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
        // The current browser window, also under a pushed non-page window.
        ToolBarView active = mWindowMgr.getActiveWindow();
        WebWindow webWindow = active instanceof WebWindow ? (WebWindow) active : null;
        if (webWindow == null) {
            return null;
        }

        if (loadParams.newWindow) {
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
                		getCurrentWebWindow().setWindowCount(mWindowMgr.getWindowCount() - 1, false);
                	} else {
                        getCurrentWebWindow().setWindowCount(mWindowMgr.getWindowCount(), false);
                        showAnimation = false;
                	}
                    getCurrentWebWindow().viewState.update();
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
                getCurrentWebWindow().viewState.update();
            }
        } else if (webWindow != getCurrentWindow() && 52 != loadParams.source) {
            mWindowMgr.popToCurrentWindow();
        }

        if (needAnimation) {
            WebWindow currentWebWindow = getCurrentWebWindow();
            if ( currentWebWindow != null) {               
                AnimationContainer animLayer = mWindowMgr.getLayerHost().getAnimationLayer();
                 if ( animLayer != null ) {
                     try {
                         ToolbarView toolbar = currentWebWindow.getToolbar();
                         com.uc.widget.toolbar.ToolbarItem winNumView = (com.uc.util.ui.UiConfig.useTopToolbar ? 
                                 currentWebWindow.titleBar.toolbar : toolbar).itemGroup.findItem(30039);
                         
                         boolean isAlpha = SettingModel.getBooleanValueByKey("AnimationIsOpen",false);
                         // With the animation setting off, the count button is bumped directly and
                         // a toast is shown instead of the flying animation.
                         if (!isAlpha) {
                           //not show the alpha animation
                             currentWebWindow.setWindowCount(((winNumView.number) + 1), true);
                             com.uc.widget.toast.ToastManager toast = com.uc.widget.toast.ToastManager.getInstance();
                             com.uc.framework.resources.FrameworkService themeResService = com.uc.framework.resources.FrameworkService.getInstance();
                             themeResService.getTheme(); 
                             toast.show((byte) 0,
                            		 com.uc.framework.resources.StringResources.getString(1194), 0);
                         } else {
                           //the point in contextMunu Buttton
                             Point fromPoint = getContextMenuManager().menuView.touchPoint;
                           //get the point of the window number button in the toolbar
                             Rect targetRect = new Rect();
                             winNumView.getGlobalVisibleRect(targetRect);
                             Point targetPoint = new Point(targetRect.centerX(), targetRect.centerY());
                             // A single LoadState is created lazily and reused for every
                             // open-in-background animation.
                             if ( mBackgroundOpenAnimation == null ) {
                                     mBackgroundOpenAnimation = new LoadState();
                             }
                             AnimationTracker.mark();
                             mBackgroundOpenAnimation.fromPoint.set(fromPoint.x, fromPoint.y);
                             mBackgroundOpenAnimation.toPoint.set(targetPoint.x, targetPoint.y);
                             if (mBackgroundOpenAnimation.fromPoint == null || mBackgroundOpenAnimation.toPoint == null) {
                                 throw new IllegalStateException("Please invoke from() and to() first before start open in background animation!");
                             }
                             if (currentWebWindow == null) {
                                 throw new IllegalArgumentException("webWindow can't be null");
                             }
                             if (animLayer == null) {
                                 throw new IllegalArgumentException("animLayer can't be null");
                             }
                             mBackgroundOpenAnimation.webWindow = currentWebWindow;
                             // A snapshot is taken only for a non-blank page that can be captured.
                             if (!mBackgroundOpenAnimation.webWindow.isBlank() && mBackgroundOpenAnimation.webWindow.canCapture()) {
                                 currentWebWindow.capture(true);
                             }
                             animLayer.addAnimation(mBackgroundOpenAnimation);
                         }
                    } catch (Exception exception) {
                         // Any failure while animating is logged only. The window chosen above is
                         // still returned and loaded.
                         com.uc.util.log.LogUtil.logException();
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
        WebWindow webWindow = getCurrentWebWindow();
        if (webWindow != null) {
        	webWindow.titleBar.setState(10);
        }
        LoadParams loadParams = new LoadParams();
        loadParams.url = URLUtil.getCurHelpPageUrl();
        loadParams.mimeType = "text/html";
        loadParams.encoding = "utf-8";
        loadParams.newWindow = true;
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
            com.uc.framework.resources.FrameworkService themeResService = com.uc.framework.resources.FrameworkService.getInstance();
            themeResService.getTheme();
            toast.show((byte) 0,
                    String.format(com.uc.framework.resources.StringResources.getString(10)),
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
        // Told only now, so the list's views count the new window.
        mWindowList.notifyChanged(0, windowType, newWindow.windowItem);
        newWindow.windowItem.activated = !inBackground;
        // The count change is animated only when asked for and the media panel is not in state 1.
        getCurrentWebWindow().setWindowCount(mWindowMgr.getWindowCount(), switchWebWindow && (mMultiWindowPanel == null || mMultiWindowPanel.getPanelMode() != 1));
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
        webWindow.incognito = SettingModel.getBooleanValueByKey("IsNoFootmark");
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
        WindowItem windowItem = new WindowItem(Objects.requireNonNull(mWindowList));
        windowItem.id = webWindow.hashCode();
        windowItem.title = webWindow.getTitle();
        windowItem.url = webWindow.getUrl();
        // This generated id is the one kept. It is sent with message 1417 on close and passed to
        // the addon observer.
        windowItem.id = IdGenerator.generateId();
        // The item is inserted at the same index as the window, which keeps panel list indexes
        // aligned with window manager indexes. Kind 0 (told in showWindow) is paired with this add,
        // kind 1 with a remove in closeWindow.
        mWindowList.items.add(windowType, windowItem);
        webWindow.windowItem = windowItem;
        return webWindow;
    }
    
    @Override
    public final void updateActiveWindow() {
        WebWindow current = getCurrentWebWindow();
        current.setWindowCount(mWindowMgr.getWindowCount(), false);
    }
    
    public final void closeWindow(int windowType) {
        // Repeats only after opening a fresh foreground window, when removal failed while the
        // panel held one item and the current window had content. It then tries the removal again.
        while (true) {
            WebWindow activeWebWindow = getCurrentWebWindow();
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
                // Removing the panel item at the same index keeps both lists aligned.
                mWindowList.items.remove(windowType);
                mWindowList.notifyChanged(1, windowType, null);
                updateActiveWindow();
                int windowId = destroyWindow.windowItem.id;
                destroyWindow.getUrl();
                addonPanelAdapter.onWindowClosed(windowId);
                sendMessage(1636, 0, 0, destroyWindow.getUrl());
                return;
            } else if (mWindowList.items.size() == 1 && activeWebWindow.contentState != 0) {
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
        ToolBarView newTopWindow = mWindowMgr.getWindowAt(windowType);

        // Activation and popup dismissal apply only to a WebWindow. switchTo is still called for
        // any other window type.
        if ((newTopWindow != null) && (newTopWindow instanceof WebWindow)) {
            WebWindow window = (WebWindow) newTopWindow;
            window.windowItem.activated = true;
            window.setWindowCount(mWindowMgr.getWindowCount(), false);
            if (window.popupView != null) {
                com.uc.widget.popup.PopupManager.getInstance().dismissAll();
            }
            lastWindowIndex = -1;
        }
        mWindowMgr.switchTo(windowType);
        postEvent1410();
    }
    
    private WebWindow ensureWindow(boolean restoreView) {
        WebWindow currentWebWindow = getCurrentWebWindow();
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
                com.uc.framework.resources.FrameworkService.getInstance().getTheme();
                contextMenu.addItem(com.uc.framework.resources.StringResources.getString(622), 20006, null);
            }
            if (menuInfo.hasImage()) {
                com.uc.framework.resources.FrameworkService.getInstance().getTheme();
                contextMenu.addItem(com.uc.framework.resources.StringResources.getString(625), 20009, null);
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
                    com.uc.framework.resources.FrameworkService.getInstance().getTheme();
                    contextMenu.addItem(com.uc.framework.resources.StringResources.getString(621), 20005, null);
                }
                com.uc.framework.resources.FrameworkService.getInstance().getTheme();
                contextMenu.addItem(com.uc.framework.resources.StringResources.getString(618), 20002, null);
                com.uc.framework.resources.FrameworkService.getInstance().getTheme();
                contextMenu.addItem(com.uc.framework.resources.StringResources.getString(626), 20011, null);
                com.uc.framework.resources.FrameworkService.getInstance().getTheme();
                contextMenu.addItem(com.uc.framework.resources.StringResources.getString(627), 20012, null);
                com.uc.framework.resources.FrameworkService.getInstance().getTheme();
                contextMenu.addItem(com.uc.framework.resources.StringResources.getString(624), 20008, null);
                String currentUrl = getCurrentUrl();
                // Omitted when the current URL is null or starts with "ext:" in any case.
                if (currentUrl != null && !currentUrl.toLowerCase().startsWith("ext:")) {
                    com.uc.framework.resources.FrameworkService.getInstance().getTheme();
                    contextMenu.addItem(com.uc.framework.resources.StringResources.getString(628), 20013, null);
                }
                addMediaMenuItems(menuInfo, contextMenu);
                break;
            }
            case 5:
            case 6:
            case 8: {
                // Hidden when the page URL is a javascript: URL, even if the link itself is not.
                if (menuInfo.getLinkUrl() != null && !isJavaScript) {
                    com.uc.framework.resources.FrameworkService.getInstance().getTheme();
                    contextMenu.addItem(com.uc.framework.resources.StringResources.getString(618), 20002, null);
                }
                if (menuInfo.hasImage()) {
                    if (menuInfo.canOpenImage()) {
                        com.uc.framework.resources.FrameworkService.getInstance().getTheme();
                        contextMenu.addItem(com.uc.framework.resources.StringResources.getString(621), 20005, null);
                    }
                } else {
                    com.uc.framework.resources.FrameworkService.getInstance().getTheme();
                    contextMenu.addItem(com.uc.framework.resources.StringResources.getString(620), 20004, null);
                }
                if (menuInfo.hasVideo()) {
                    com.uc.framework.resources.FrameworkService.getInstance().getTheme();
                    contextMenu.addItem(com.uc.framework.resources.StringResources.getString(622), 20006, null);
                }
                if (menuInfo.hasImage()) {
                    InstalledAddon addonInfo = FrameworkManager.getInstance().findAddon("scsht");
                    // Shown only when the "scsht" addon is installed and enabled.
                    if (addonInfo != null && addonInfo.isEnabled()) {
                        com.uc.framework.resources.FrameworkService.getInstance().getTheme();
                        contextMenu.addItem(com.uc.framework.resources.StringResources.getString(623), 20007, null);
                    }
                }
                com.uc.framework.resources.FrameworkService.getInstance().getTheme();
                contextMenu.addItem(com.uc.framework.resources.StringResources.getString(624), 20008, null);
                if (menuInfo.hasImage()) {
                    com.uc.framework.resources.FrameworkService.getInstance().getTheme();
                    contextMenu.addItem(com.uc.framework.resources.StringResources.getString(625), 20009, null);
                }
                break;
            }
            case 9: {
                if (clipboardItemNumbers > 0) {
                    com.uc.framework.resources.FrameworkService.getInstance().getTheme();
                    contextMenu.addItem(com.uc.framework.resources.StringResources.getString(632), 20019, null);
                }
                if (SettingFlags.getFlag("flag_addon_clipboard_enabled")) {
                    com.uc.framework.resources.FrameworkService.getInstance().getTheme();
                    contextMenu.addItem(com.uc.framework.resources.StringResources.getString(633), 20020, null);
                }
                String selectedText = menuInfo.getSelectedText();
                if (selectedText != null && selectedText.length() > 0) {
                    com.uc.framework.resources.FrameworkService.getInstance().getTheme();
                    contextMenu.addItem(com.uc.framework.resources.StringResources.getString(634), 20021, null);
                    com.uc.framework.resources.FrameworkService.getInstance().getTheme();
                    contextMenu.addItem(com.uc.framework.resources.StringResources.getString(635), 20081, null);
                }
                com.uc.framework.resources.FrameworkService.getInstance().getTheme();
                contextMenu.addItem(com.uc.framework.resources.StringResources.getString(636), 20022, null);
                com.uc.framework.resources.FrameworkService.getInstance().getTheme();
                contextMenu.addItem(com.uc.framework.resources.StringResources.getString(637), 20023, null);
                break;
            }
            case 20: {
                if (menuInfo.hasImage() && menuInfo.canOpenImage()) {
                    com.uc.framework.resources.FrameworkService.getInstance().getTheme();
                    contextMenu.addItem(com.uc.framework.resources.StringResources.getString(621), 20005, null);
                }
                com.uc.framework.resources.FrameworkService.getInstance().getTheme();
                contextMenu.addItem(com.uc.framework.resources.StringResources.getString(629), 20015, null);
                com.uc.framework.resources.FrameworkService.getInstance().getTheme();
                contextMenu.addItem(com.uc.framework.resources.StringResources.getString(627), 20012, null);

                // Both new-window items are hidden for "ext:lp:" pages and file: URLs.
                boolean needDisableOpenNewWindowOption = url != null && (url.startsWith("ext:lp:") || startsWithScheme(url, "file"));
                if (!needDisableOpenNewWindowOption) {
                    com.uc.framework.resources.FrameworkService.getInstance().getTheme();
                    contextMenu.addItem(com.uc.framework.resources.StringResources.getString(630), 20016, null);
                }
                
                com.uc.framework.resources.FrameworkService.getInstance().getTheme();
                contextMenu.addItem(com.uc.framework.resources.StringResources.getString(624), 20008, null);
                if (!needDisableOpenNewWindowOption) {
                    com.uc.framework.resources.FrameworkService.getInstance().getTheme();
                    contextMenu.addItem(com.uc.framework.resources.StringResources.getString(631), 20017, null);
                }
                addMediaMenuItems(menuInfo, contextMenu);
                break;
            }
            default:
                break;
            }
        }
    }

    /**
     * Case-insensitive match of the scheme followed by ':', so "HTTP:x" matches scheme "http". A
     * null url never matches.
     */
    private static boolean startsWithScheme(String url, String scheme) {
        return url != null && url.length() >= scheme.length() && url.substring(0, scheme.length()).equalsIgnoreCase(scheme) && url.charAt(scheme.length()) == ':';
    }

    /**
     * The current window when it is a WebWindow, else null.
     */
    public static WebWindow getCurrentWebWindow() {
        ToolBarView window = mWindowMgr.getCurrentWindow();
        return window instanceof WebWindow ? (WebWindow) window : null;
    }

    /**
     * Keeps only WebWindow entries, in the manager's index order; other ToolBarView types are
     * skipped.
     */
    public static ArrayList getAllWindows() {
        ArrayList windows = new ArrayList();
        for (int i = 0; i < mWindowMgr.getWindowCount(); i++) {
            ToolBarView window = mWindowMgr.getWindowAt(i);
            if (window instanceof WebWindow) {
                windows.add((WebWindow) window);
            }
        }
        return windows;
    }

    /**
     * Returns the first WebWindow with the given window id, or null when none matches.
     */
    public static WebWindow findWindowById(int bindingId) {
        for (int i = 0; i < mWindowMgr.getWindowCount(); i++) {
            ToolBarView window = mWindowMgr.getWindowAt(i);
            if (window instanceof WebWindow) {
                WebWindow webWindow = (WebWindow) window;
                if (webWindow.getWebWindowId() == bindingId) {
                    return webWindow;
                }
            }
        }
        return null;
    }

    /**
     * Finds the first WebWindow whose binding id matches and closes it by its index in the
     * manager, not by the loop counter. When no window matches, the reference is null and a window
     * is closed only if indexOf still gives a non-negative index.
     */
    public final void closeWindowForData(WindowData windowData) {
        int i = 0;
        WebWindow webWindow;
        while (true) {
            if (i >= mWindowMgr.getWindowCount()) {
                webWindow = null;
                break;
            }
            ToolBarView window = mWindowMgr.getWindowAt(i);
            if (window instanceof WebWindow) {
                webWindow = (WebWindow) window;
                if (webWindow.getBindingId() == windowData.getBindingId()) {
                    break;
                }
            }
            i++;
        }
        // The loop counter is reused here to hold the manager index of the matched window.
        i = mWindowMgr.indexOf(webWindow);
        if (i >= 0) {
            closeWindow(i);
        }
    }

    @Override
    public final void onContextMenuShow() {
        // Forwarded to the current window; does nothing when there is none.
        WebWindow webWindow = getCurrentWebWindow();
        if (webWindow != null) {
            webWindow.onContextMenuShow();
        }
    }

    @Override
    public final void onContextMenuHide() {
        WebWindow webWindow = getCurrentWebWindow();
        if (webWindow != null) {
            webWindow.onContextMenuHide();
        }
    }

    /**
     * Once the tip has been shown, later calls skip the per-window tips and just show the helper,
     * set the upgrade flag and post the change. The first call marks the tip as needed, shows it
     * on every window, and then records it as shown so later calls take the first branch.
     */
    private void toggleNewTip() {
        NewTipHelper.clear();
        if (SettingFlags.getFlag("flag_webwindow_toolbar_new_tip_already_show")) {
            NewTipHelper.show();
            SettingFlags.setFlag("flag_upgrade_has_new_ucbrowser", true);
            WindowEventType.dispatch(new WindowMessage(WindowEventType.UPGRADE_TIP_CHANGED));
        } else {
            SettingFlags.setFlag("flag_webwindow_toolbar_need_show_new_tip", true);
            Iterator it = getAllWindows().iterator();
            while (it.hasNext()) {
                WebWindow webWindow = (WebWindow) it.next();
                if (webWindow != null) {
                    webWindow.showNewTip();
                }
            }
            SettingFlags.setFlag("flag_webwindow_toolbar_new_tip_already_show", true);
        }
        // Set on both paths before window message 10024 is posted.
        SettingFlags.setFlag("flag_upgrade_has_new_ucbrowser", true);
        postWindowMessage(10024);
    }

    /**
     * The upgrade flag is cleared only when the menu controller reports the upgrade tip as shown.
     * The per-window tips are always hidden.
     */
    private void dismissNewTip() {
        NewTipHelper.clear();
        clearNewTipFlags();
        if (getMenuController().isUpgradeTipShown()) {
            SettingFlags.setFlag("flag_upgrade_has_new_ucbrowser", false);
        }
        notifyAnimState(10024);
    }

    private static void clearNewTipFlags() {
        SettingFlags.setFlag("flag_webwindow_toolbar_need_show_new_tip", false);
        Iterator it = getAllWindows().iterator();
        while (it.hasNext()) {
            WebWindow webWindow = (WebWindow) it.next();
            if (webWindow != null) {
                webWindow.hideNewTip();
            }
        }
    }

    /**
     * Ids without a case here are ignored.
     */
    @Override
    public final void onMenuItemClick(MenuItem item) {
        switch (item.id) {
            case 10001:
                openUrlInNewWindow();
                StatsModel.addMenuStats("a15");
                return;
            case 10002:
                mDispatcher.sendMessage(1251, 0L);
                StatsModel.addMenuStats("a02");
                StatsModel.addCustomStats("wee_25");
                MainMenuFirstClickStatistics.addAction("r12");
                return;
            case 10003:
                // Message 1231 is sent before 1415, in the same order as the item at 10040.
                mDispatcher.sendMessage(1231, 0L);
                StatsModel.addMenuStats("a18");
                mDispatcher.sendMessage(1415, 0L);
                return;
            case 10004:
                setReadMode(false);
                StatsModel.addMenuStats("a34");
                return;
            case 10005:
                setReadMode(true);
                StatsModel.addMenuStats("bl_86");
                return;
            case 10006:
                mDispatcher.sendMessage(1323, 0L);
                StatsModel.addCustomStats("share");
                StatsModel.addCustomStats("lfz_001");
                SettingFlags.setFlag("flag_menuitem_share_tip", true);
                return;
            case 10007:
                mDispatcher.sendMessage(1117, 0L);
                StatsModel.addMenuStats("a26");
                MainMenuFirstClickStatistics.addAction("r13");
                return;
            case 10008: {
                setFullScreen(true, true);
                boolean booleanValueByKey = SettingModel.getBooleanValueByKey("ShowStatusBarOnFullScreen");
                boolean noFootmark = getCurrentWebWindow() != null && getCurrentWebWindow().isNoFootmark();
                // The toast appears only when the status bar is kept in full screen and the
                // current window is in no-footmark mode. With no current window, nothing is shown.
                if (booleanValueByKey && noFootmark) {
                    ToastManager toast = ToastManager.getInstance();
                    FrameworkService.getInstance().getTheme();
                    toast.show((byte) 0, StringResources.getString(230), 0);
                }
                StatsModel.addMenuStats("a81");
                return;
            }
            case 10009: {
                setFullScreen(false, true);
                boolean booleanValueByKey = SettingModel.getBooleanValueByKey("ShowStatusBarOnFullScreen");
                boolean noFootmark = getCurrentWebWindow() != null && getCurrentWebWindow().isNoFootmark();
                if (booleanValueByKey && noFootmark) {
                    ToastManager toast = ToastManager.getInstance();
                    FrameworkService.getInstance().getTheme();
                    toast.show((byte) 0, StringResources.getString(231), 0);
                }
                StatsModel.addMenuStats("bl_88");
                return;
            }
            case 10010:
                ShortcutSupport.prepare();
                // Runs the action right away only when no desktop prompt is to be shown for 0.
                if (!shouldShowDesktopPrompt(0)) {
                    quitFromMenu();
                    return;
                }
                return;
            case 10011:
                handleHistoryMenu();
                return;
            case 10012:
                mDispatcher.sendMessage(1075, 0L);
                StatsModel.addMenuStats("a153");
                return;
            case 10013: {
                StatsModel.addMenuStats("a40");
                WebWindow currentWindow = getCurrentWebWindow();
                // The popup is dismissed before the view-mode events are recorded. Item 10014
                // records them first and dismisses afterwards.
                if (currentWindow != null && currentWindow.moreMenu != null) {
                    PopupMenu.getInstance().dismiss();
                }
                if (currentWindow != null && currentWindow.viewMode == 1) {
                    if (currentWindow.isVideoMode()) {
                        EventStats.addEvent("moonsdl_31");
                        return;
                    }
                    EventStats.addEvent("moonsdl_29");
                }
                return;
            }
            case 10014: {
                WebWindow currentWindow = getCurrentWebWindow();
                if (currentWindow != null && currentWindow.viewMode == 1) {
                    if (currentWindow.isVideoMode()) {
                        EventStats.addEvent("moonsdl_32");
                    } else {
                        EventStats.addEvent("moonsdl_30");
                    }
                }
                StatsModel.addMenuStats("a39");
                if (currentWindow != null && currentWindow.moreMenu != null) {
                    PopupMenu.getInstance().dismiss();
                }
                return;
            }
            case 10015:
                getDialogHelper().showPageProperties();
                StatsModel.addMenuStats("a97");
                return;
            case 10016:
                setImageMode(false);
                StatsModel.addCustomStats("knnopic_02");
                return;
            case 10017:
                setImageMode(true);
                StatsModel.addCustomStats("knnopic_01");
                StatsModel.addMenuStats("a75");
                return;
            case 10018:
                getDialogHelper().showFontSizeDialog();
                return;
            case 10019:
                toggleNoFootmark();
                return;
            case 10021:
                getDialogHelper().showTranslateDialog();
                return;
            case 10022:
                mDispatcher.sendMessage(1471, 0L);
                StatsModel.addCustomStats("menu_cloud");
                return;
            case 10023:
                getDialogHelper().savePage();
                StatsModel.addMenuStats("a23");
                return;
            case 10024:
                mDispatcher.sendMessage(1280, 0, 0, null);
                StatsModel.addMenuStats("a45");
                return;
            case 10026:
                handleSettingsMenu();
                return;
            case 10027:
                mDispatcher.sendMessage(1264, 0L);
                StatsModel.addMenuStats("a44");
                return;
            case 10028:
                reportUrlSafeServer();
                StatsModel.addMenuStats("a164");
                return;
            case 10029:
                showHelpPage();
                StatsModel.addMenuStats("a47");
                return;
            case 10036: {
                StatsModel.addMenuStats("bmode_b2");
                String[] currentPageTitleAndUrl = getCurrentPageTitleAndUrl();
                // Nothing is sent in no-footmark mode or on the help page. Otherwise 1348 carries
                // the page with id -1, and 1347 follows it.
                if (currentPageTitleAndUrl != null) {
                    String title = currentPageTitleAndUrl[0];
                    String url = currentPageTitleAndUrl[1];
                    Bundle bundle = new Bundle();
                    bundle.putString("title", title);
                    bundle.putString("url", url);
                    bundle.putInt("id", -1);
                    mDispatcher.sendMessage(1348, 0, 0, bundle);
                    mDispatcher.sendMessage(1347, 0L);
                    return;
                }
                return;
            }
            case 10037: {
                StatsModel.addMenuStats("bmode_b3");
                String[] titleAndUrl = getCurrentPageTitleAndUrl();
                if (titleAndUrl != null) {
                    Message message = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putString("title", titleAndUrl[0]);
                    bundle.putString("url", titleAndUrl[1]);
                    message.what = 1045;
                    message.obj = bundle;
                    mDispatcher.sendMessage(message, 0L);
                    return;
                }
                return;
            }
            case 10038: {
                String[] titleAndUrl = getCurrentPageTitleAndUrl();
                // Deletes by URL, the second element, and confirms with a toast.
                if (titleAndUrl != null && titleAndUrl.length >= 2) {
                    BookmarkModel.delBookmark(titleAndUrl[1]);
                    ToastManager toast = ToastManager.getInstance();
                    FrameworkService.getInstance().getTheme();
                    toast.show((byte) 0, StringResources.getString(1120), 0);
                    return;
                }
                return;
            }
            case 10039:
                openUrlInNewWindow();
                StatsModel.addMenuStats("bmode_b0");
                return;
            case 10040:
                mDispatcher.sendMessage(1231, 0L);
                StatsModel.addMenuStats("bmode_r");
                mDispatcher.sendMessage(1415, 0L);
                return;
            case 10042:
                mDispatcher.sendMessage(1686, 0L);
                StatsModel.addCustomStats("video_dy01");
                StatsModel.addMenuStats("a166");
                return;
            case 10043: {
                Message obtain = Message.obtain();
                obtain.what = 1494;
                StatsModel.addCustomStats("hehe_1");
                mDispatcher.sendMessage(obtain, 0L);
                StatsModel.addMenuStats("a162");
                return;
            }
            case 10044:
                toggleSmartReader();
                applySmartReader();
                StatsModel.addMenuStats("a96");
                return;
            case 10045:
                FirstActionStatistics.addAction("r07");
                mDispatcher.sendMessage(1421, 0L);
                StatsModel.addCustomStats("plugin_board");
                StatsModel.addCustomStats("adn_brd");
                // Adds the extra stat only when the page can scroll down; the URL box and search
                // box clicks use the same check.
                if (canScrollDown()) {
                    StatsModel.addCustomStats("sjother_04");
                }
                NewTipHelper.show();
                StatsModel.addMenuStats("a168");
                StatsModel.addCustomStats("addon_icon");
                return;
            case 10046:
                NewTipHelper.show();
                // The account tip flag is cleared and the change posted only if the helper reports
                // showing after show().
                if (NewTipHelper.isShowing()) {
                    SettingFlags.setFlag("flag_account_item_menupanel_show_new_tip", false);
                    WindowEventType.dispatch(new WindowMessage(WindowEventType.ACCOUNT_TIP_CHANGED));
                }
                getMenuController();
                mDispatcher.sendMessage(1474, 0L);
                StatsModel.addMenuStats("a176");
                StatsModel.addCustomStats("gw_uc_enter");
                return;
            default:
                break;
        }
    }

    private static void handleHistoryMenu() {
        mDispatcher.sendMessage(1050, 0L);
        StatsModel.addMenuStats("a32");
        NewTipHelper.show();
    }

    private static void handleSettingsMenu() {
        sendAdviseMenuUrl();
        StatsModel.addMenuStats("a122");
    }

    static void quitFromMenu() {
        LaunchSupport.prepare();
        mDispatcher.sendMessage(1259, 0L);
        StatsModel.addMenuStats("a51");
        MainMenuFirstClickStatistics.addAction("r14");
    }

    /**
     * Does nothing when no title and URL are available. External URIs are not opened; instead a
     * long toast is shown.
     */
    private static void openUrlInNewWindow() {
        String[] currentPageTitleAndUrl = getCurrentPageTitleAndUrl();
        if (currentPageTitleAndUrl != null && currentPageTitleAndUrl.length >= 2) {
            if (URLUtil.isExtURI(currentPageTitleAndUrl[1])) {
                FrameworkService.getInstance().getTheme();
                Toast.makeText(mContext, StringResources.getString(1091), Toast.LENGTH_LONG).show();
                return;
            }
            Message message = new Message();
            message.what = 1037;
            Bundle bundle = new Bundle();
            bundle.putString("title", currentPageTitleAndUrl[0]);
            bundle.putString("url", currentPageTitleAndUrl[1]);
            message.obj = bundle;
            mDispatcher.sendMessage(message, 0L);
        }
    }

    /**
     * Turning no-footmark off shows only a toast when every open WebWindow still reports
     * no-footmark, which includes the case of no windows at all. If any window does not, a dialog
     * is shown instead. Turning it on always toasts and records stats. Both paths end in the same
     * refresh.
     */
    final void toggleNoFootmark() {
        SettingFlags.setFlag("1ca9410c9b6c14859cfe3e68ae5b1f82", false);
        if (SettingModel.getBooleanValueByKey("IsNoFootmark")) {
            SettingModel.setValueByKey("IsNoFootmark", "0");
            Iterator it = getAllWindows().iterator();
            boolean allNoFootmark = true;
            while (it.hasNext()) {
                if (!((WebWindow) it.next()).isNoFootmark()) {
                    allNoFootmark = false;
                    break;
                }
            }
            if (allNoFootmark) {
                ToastManager toast = ToastManager.getInstance();
                FrameworkService.getInstance().getTheme();
                toast.show((byte) 0, StringResources.getString(730), 0);
            } else {
                WebWindowDelegate dialogHelper = getDialogHelper();
                Context context = dialogHelper.context;
                FrameworkService.getInstance().getTheme();
                AlertDialogBuilder builder = AlertDialogBuilder.create(context, StringResources.getString(727));
                FrameworkService.getInstance().getTheme();
                builder.setMessage(StringResources.getString(728));
                FrameworkService.getInstance().getTheme();
                String e = StringResources.getString(262);
                FrameworkService.getInstance().getTheme();
                builder.setButtons(e, StringResources.getString(729));
                builder.dialog.highlightButtonId = ContentDialog.OK_BUTTON_ID;
                builder.setListener(new FootmarkDialogListener(dialogHelper));
                builder.show();
                StatsModel.addCustomStats("tzh_8");
            }
        } else {
            SettingModel.setValueByKey("IsNoFootmark", "1");
            ToastManager toast = ToastManager.getInstance();
            FrameworkService.getInstance().getTheme();
            toast.show((byte) 0, StringResources.getString(726), 0);
            StatsModel.addCustomStats("tzh_1");
            StatsModel.addMenuStats("a149");
        }
        refreshFootmarkState();
    }

    /**
     * Dereferences the current window without a check, so this must only run while a WebWindow is
     * current. Every window then reapplies its page view's own mode so the changed setting takes
     * effect.
     */
    private void refreshFootmarkState() {
        boolean booleanValueByKey = SettingModel.getBooleanValueByKey("IsNoFootmark");
        WebWindow currentWindow = getCurrentWebWindow();
        currentWindow.refreshToolbar();
        if (currentWindow.noImageHelper != null) {
            currentWindow.noImageHelper.setNoFootmark(booleanValueByKey);
        }
        getMenuController().setNoFootmark(booleanValueByKey);
        Iterator it = getAllWindows().iterator();
        while (it.hasNext()) {
            WebWindow webWindow = (WebWindow) it.next();
            webWindow.refreshSettings();
            if (webWindow.pageView != null) {
                webWindow.pageView.refreshMode(webWindow.pageView.mode);
            }
        }
    }

    /**
     * The first enable of no-image mode shows toast 227 and posts the delayed tip after 1500 ms,
     * then sets the flag so later enables show toast 226 instead. Disabling always shows toast
     * 228.
     */
    private void setImageMode(boolean enabled) {
        SmartNoImageModel.switchImageMode(enabled);
        WebWindow.refreshAllWindows();
        if (enabled) {
            getMenuController().setNoImage(true);
            if (!SettingFlags.getFlag("0A280F2B6E07147ABBC35FF456FAD2E4")) {
                ToastManager toast = ToastManager.getInstance();
                FrameworkService.getInstance().getTheme();
                toast.show((byte) 0, StringResources.getString(227), 0);
                getHandler().postDelayed(new DelayedImageTipTask(this), 1500L);
                SettingFlags.setFlag("0A280F2B6E07147ABBC35FF456FAD2E4", true);
            } else {
                ToastManager toast2 = ToastManager.getInstance();
                FrameworkService.getInstance().getTheme();
                toast2.show((byte) 0, StringResources.getString(226), 0);
            }
        } else {
            getMenuController().setNoImage(false);
            ToastManager toast3 = ToastManager.getInstance();
            FrameworkService.getInstance().getTheme();
            toast3.show((byte) 0, StringResources.getString(228), 0);
        }
    }

    public static void postPageInfo(String url, String favicon) {
        WebWindow currentWindow = getCurrentWebWindow();
        if (currentWindow != null) {
            Message message = new Message();
            message.what = 1036;
            String currentUrl = currentWindow.getCurrentUrl();
            // In no-footmark mode or on the help page, obj stays null, so receivers of 1036 get
            // arg1 0 with no page data. Otherwise the array order is title, current URL, the given
            // url, then favicon.
            if (!currentWindow.isNoFootmark() && !URLUtil.isCurHelpPageUrl(currentUrl)) {
                message.obj = new Object[]{currentWindow.getCurrentTitle(), currentUrl, url, favicon};
            }
            message.arg1 = 0;
            mDispatcher.sendMessage(message, 0L);
        }
    }

    public static void postPageInfoWithFlag(int flag) {
        WebWindow currentWindow = getCurrentWebWindow();
        if (currentWindow != null) {
            Message message = new Message();
            message.what = 1036;
            // obj is null under the same conditions that make getCurrentPageTitleAndUrl return
            // null; the message is still sent with the caller's flag.
            message.obj = getCurrentPageTitleAndUrl();
            message.arg1 = flag;
            mDispatcher.sendMessage(message, 0L);
        }
    }

    /**
     * Returns {title, url}, or null when there is no current window, the window is in no-footmark
     * mode, or the page is the help page. Callers that index into the array must check for null.
     */
    private static String[] getCurrentPageTitleAndUrl() {
        String[] titleAndUrl = null;
        WebWindow currentWindow = getCurrentWebWindow();
        if (currentWindow != null) {
            String currentUrl = currentWindow.getCurrentUrl();
            if (!currentWindow.isNoFootmark() && !URLUtil.isCurHelpPageUrl(currentUrl)) {
                // The title falls back from the custom title to the current URL. If that is empty,
                // it falls back to the page info URL, and it stays empty only when all three are
                // empty.
                String title = currentWindow.getCustomTitle();
                if (title == null) {
                    title = currentUrl;
                }
                if (TextUtils.isEmpty(title)) {
                    WebWindow window = getCurrentWebWindow();
                    if (window != null) {
                        String pageInfoUrl = window.pageInfo.url;
                        if (!TextUtils.isEmpty(pageInfoUrl)) {
                            title = pageInfoUrl;
                        }
                    }
                }
                String lastUrl = currentWindow.lastUrl;
                String replaceUrl = currentWindow.replaceUrl;
                String replaceTitle = currentWindow.replaceTitle;
                // The replacement pair is used only when both replacement strings are non-empty
                // and the window's last URL still equals the current URL; title and URL are then
                // swapped together, so {"T", "a"} with replaceUrl "b" and replaceTitle "B" becomes
                // {"B", "b"}.
                if (replaceUrl != null && replaceUrl.length() > 0 && replaceTitle != null && replaceTitle.length() > 0 && lastUrl != null && lastUrl.equals(currentUrl)) {
                    currentUrl = currentWindow.replaceUrl;
                    title = currentWindow.replaceTitle;
                }
                titleAndUrl = new String[]{title, currentUrl};
            }
        }
        return titleAndUrl;
    }

    private static void reportMxyStats() {
        WebWindow currentWindow = getCurrentWebWindow();
        // Counts only when the current window has the mxy flag set.
        if (currentWindow != null && currentWindow.mxyShown) {
            StatsModel.addCustomStats("mxy_1");
        }
    }

    @Override
    public final void onUrlBoxClick() {
        FirstActionStatistics.addAction("r05");
        StatsModel.addCustomStats("home_address");
        StatsModel.addCustomStats("ym_usbox_1");
        if (canScrollDown()) {
            StatsModel.addCustomStats("sjother_02");
        }
        reportMxyStats();
    }

    @Override
    public final void onSearchBoxClick() {
        FirstActionStatistics.addAction("r06");
        StatsModel.addCustomStats("ym_sbox_1");
        if (canScrollDown()) {
            StatsModel.addCustomStats("sjother_03");
        }
        reportMxyStats();
        // Sent synchronously, after all stats for the click have been recorded.
        mDispatcher.sendMessageSync(1279);
    }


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
            if (this.mRefreshAfterUrlInput) {
                refreshPendingState();
                this.mRefreshAfterUrlInput = false;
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
            if (this.mRefreshAfterSearchInput) {
                refreshPendingState();
                this.mRefreshAfterSearchInput = false;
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
                    FrameworkService.getInstance().getTheme();
                    menuItem.setText(StringResources.getString(190));
                    menuItem.iconName = "menu_removebookmark";
                    menuItem.refresh();
                }
            } else {
                MenuItem menuItem = panel.menuItems.findById(10038);
                if (menuItem != null) {
                    menuItem.id = 10039;
                    FrameworkService.getInstance().getTheme();
                    menuItem.setText(StringResources.getString(189));
                    menuItem.iconName = "menu_addtobookmark";
                    menuItem.refresh();
                }
            }
            StatsModel.addMenuStats("bmode_m");
            mPanelManager.showPanel(1, true);
        }
    }

    @Override
    public final void onFindResult(int resultCount) {
        // Zero or negative results show a toast and leave find mode.
        if (resultCount <= 0) {
            ToastManager toast = ToastManager.getInstance();
            FrameworkService.getInstance().getTheme();
            toast.show((byte) 0, StringResources.getString(944), 0);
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
            if (this.mAutoHideRunner == null) {
                this.mAutoHideRunner = new DelayedRunner(new AutoHideTask(this));
            }
            this.mAutoHideRunner.schedule(500L);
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
                if (this.mGestureRestorePending) {
                    ToolBarView view = mWindowMgr.getTopWindow();
                    if (view != null && view instanceof WebWindow) {
                        this.mGestureRestorePending = false;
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
                    wnd.restoreState(mWindowMgr.getActiveStack(), (mMultiWindowPanel != null && mMultiWindowPanel.getPanelMode() == 0x01) ? false : this.closing);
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
                if (wnd != null && wnd.needsDelayedShow) {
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
                if (this.mAutoHideRunner != null) {
                    if (this.autoHideEnabled) {
                        this.mAutoHideRunner.cancel();
                    }
                }
                if (mMultiWindowPanel != null && mMultiWindowPanel.getPanelMode() == 0x01 && mMultiWindowPanel.isPanelOpen()) {
                    if (!mMultiWindowPanel.isPanelBusy()) {
                        mMultiWindowPanel.togglePanel(false);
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
        WebPageWindow pageWindow = wnd.webPage;
        if (pageWindow == null) {
            return;
        }
        View documentView = pageWindow.getDocumentView();
        // Only scrolls of the current page's own document view move the title bar; scrolls from
        // any other view are ignored.
        if (documentView == null || documentView != view) {
            return;
        }
        final TitleBarView titlebar = wnd.titleBar;
        if (titlebar == null) {
            return;
        }
        int es = titlebar.getBarHeight();
        // Clamps newtop into [-barHeight, 0]. With a 48 px bar, -70 becomes -48 and 12 becomes 0,
        // so the bar never moves further than fully hidden or fully shown.
        newtop = Math.max(newtop, -es);
        newtop = Math.min(newtop, 0);

        // Touch scrolling always closes these panels. Any other scroll closes them only when the
        // jump is at least mHidePanelThreshold. The jump uses the clamped newtop against the unclamped
        // oldtop.
        if (Env.isTouchScrolling || Math.abs(oldtop - newtop) >= this.mHidePanelThreshold) {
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
    public static boolean requestUpload(WebWindowEvent param, int uploadType, boolean jumpGallery) {
        Message msg = new Message();
        Bundle ext = new Bundle();
        msg.what = 1070;
        msg.obj = param;
        // upload_type is cut to a byte, so values above 127 wrap; for example 200 is stored as
        // -56. jumpGallery is stored as 1 or 0.
        ext.putByte("upload_type", (byte) uploadType);
        ext.putByte("upload_exta_type", (byte) (jumpGallery ? 1 : 0));
        msg.setData(ext);
        mDispatcher.sendMessage(msg, 0L);
        return true;
    }

    public static void showUploadDialog(UploadTarget target, int uploadType) {
        UploadDialog dialog = new UploadDialog(mContext, target, uploadType);
        dialog.show();
    }

    @Override
    public final boolean onWindowKeyEvent(int keycode, KeyEvent event) {
        boolean handled = true;
        // While the media panel is open in mode 1, every key is consumed. Only a BACK release
        // closes the panel.
        if (mMultiWindowPanel != null && mMultiWindowPanel.getPanelMode() == 0x01 && mMultiWindowPanel.isPanelOpen()) {
            KeyEventHelper.resetState();
            if (event.getAction() == KeyEvent.ACTION_UP && keycode == KeyEvent.KEYCODE_BACK) {
                mMultiWindowPanel.togglePanel(true);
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
                            ++this.mBackKeyDownCount;
                            break;
                        case KeyEvent.KEYCODE_VOLUME_UP:
                        case KeyEvent.KEYCODE_VOLUME_DOWN:
                            // The scroll starts only when the page is the current window,
                            // mStartupFinished is set and the setting is on. mVolumeScrolling keeps
                            // auto-repeated presses from restarting a run.
                            if (wnd == getCurrentWindow()
                                    && this.mStartupFinished
                                    && SettingModel.getBooleanValueByKey("VolumeKeyScrollMode")) {
                                StatsModel.addCustomStats("wei_7");
                                if (!this.mVolumeScrolling) {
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
                            if (this.mBackKeyDownCount == 1 || !KeyEventHelper.isRepeating()) {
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
                                        this.mExitStep = 0;
                                        consumed = true;
                                    } else if (mMultiWindowPanel != null && mMultiWindowPanel.getPanelMode() == 0x01 && mMultiWindowPanel.isPanelOpen()) {
                                        mMultiWindowPanel.togglePanel(true);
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
                            this.mBackKeyDownCount = 0;
                            StatsModel.addCustomStats("bl_80");
                            return handleBackKey();
                        }
                        case KeyEvent.KEYCODE_VOLUME_DOWN:
                        case KeyEvent.KEYCODE_VOLUME_UP:
                            // The release is consumed whenever the setting is on, even if no
                            // scroll was started. Clearing mVolumeScrolling stops a running scroll.
                            if (wnd == getCurrentWindow()
                                    && SettingModel.getBooleanValueByKey("VolumeKeyScrollMode")) {
                                this.mVolumeScrolling = false;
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
                                    if (wnd.titleBar.getToolbar() != null) {
                                        wnd.titleBar.getToolbar().setItemState(2, false);
                                    }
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
                // handled stays true and the key is swallowed; BACK leaves the window on top.
                handled = false;
            } else if (keycode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                ToolBarView top = mWindowMgr.getCurrentWindow();
                WindowCallback callback = top == null ? null : top.getWindowCallback();
                if (callback != null) {
                    callback.onWindowExitEvent(true);
                } else {
                    mWindowMgr.popWindow(true);
                }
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
        for (WeakReference subRef : (List<WeakReference>) getMediaPlayers()) {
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
        mVolumeScrolling = true;
        mScrollSteps = 0;
        continueVolumeScroll(down);
    }

    /**
     * Each call scrolls once and posts the next step. The wait after the first step is 300 ms, and
     * 120 ms after later ones. Releasing the volume key clears mVolumeScrolling, which turns the next
     * call into a no-op.
     */
    void continueVolumeScroll(final boolean down) {
        if (mVolumeScrolling) {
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
                mVolumeScrolling = false;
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
        this.mExitStep = 2;

        // mExitResetRunner must already exist. Cancelling first lets a repeated quit restart the
        // 2000 ms wait instead of adding a second run.
        this.mExitResetRunner.cancel();
        this.mExitResetRunner.schedule(2000L);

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
    public final boolean onPanelKeyEvent(int keyCode, KeyEvent keyevent) {
        boolean handled = false;
        // Back closes all panels by force, and Menu reopens the menu panel. All other keys go to the
        // base class.
        if (keyevent.getAction() == KeyEvent.ACTION_UP && keyevent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            hidePanels(true);
            handled = true;
        } else if (keyevent.getKeyCode() == KeyEvent.KEYCODE_MENU && keyevent.getAction() == KeyEvent.ACTION_UP) {
            openMenuPanel(true);
            handled = true;
        }
        if (!handled) {
            handled = super.onPanelKeyEvent(keyCode, keyevent);
        }
        return handled;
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

    @Override
    public final void onResume() {
        WebWindow window  = getCurrentWebWindow();
        if (window != null){
            window.titleBar.toolbarShown = true;
            if (window.titleBar.toolbarShown)
                window.titleBar.relayout(null);
        }
    }

    @Override
    public final void onPause() {
        closing = true;
        StatsModel.addCustomStats("a08");
        com.uc.util.log.LogUploader.flush();
        mDispatcher.sendEmptyMessage(1257, 0L);
        pageHelper.update();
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
        WebWindow window  = getCurrentWebWindow();
        // With no current window, url and title are sent as empty strings rather than null.
        if (window == null){
            hashmap.put("url","");
            hashmap.put("title","");
        } else {
            hashmap.put("url",window.getUrl());
            hashmap.put("title",window.getTitle());
        }
        sendMessage(1597, 0, 0, hashmap);
        pageHelper.update();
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
        pageHelper.update();
        if(mMultiWindowPanel != null && mMultiWindowPanel.getPanelMode() == 0 && mMultiWindowPanel.isPanelOpen()) {
            if(lastWindow) {
                mMultiWindowPanel.togglePanel(false);
            } else
            if(mMultiWindowPanel instanceof MultiWindowListPanel) {
                ((MultiWindowListPanel)mMultiWindowPanel).refresh();
            }
        }
    }

    public final void refreshWindows() {
        mDispatcher.sendEmptyMessage(1256, 0L);
        mDispatcher.sendEmptyMessage(1257, 0L);
        pageHelper.update();
        int count = mWindowMgr.getWindowCount();
        // The loop runs once per window counted before it starts. It re-reads the current index on
        // each pass because closeWindow can change it.
        for (int i = 0; i < count; i++) {
            int current = mWindowMgr.getCurrentIndex();
            closeWindow(current);
            notifyWindowChanged(current, current);
        }

        if (mMultiWindowPanel != null) {
            mMultiWindowPanel.onPanelActivated();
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
        WebWindow window  = getCurrentWebWindow();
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
    public final void onWindowChanged(Panel panel, boolean visible) {
        // The current content's priority is lowered and the window is told which panel opened
        // before all windows are paused. Panels other than the list and options panels only
        // trigger the pause.
        WebWindow window  = getCurrentWebWindow();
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
    public final void onWindowActivated(Panel panel) {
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
        WebWindow current = getCurrentWebWindow();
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
        WebWindow current = getCurrentWebWindow();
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
        // The enabled flag is stored in mTwoFingerGestureEnabled, which gates onTwoFingerTouch.
        mTwoFingerGestureEnabled = enabled;
    }

    @Override
    public final boolean onTwoFingerTouch(MotionEvent event) {
        boolean handled=false;
        // 检查双指缩放开关
        if(!SettingModel.getBooleanValueByKey("TwoFingerGestureSwitch")) {
            return false;
        }
        WebWindow window = getCurrentWebWindow();
        if (!mTwoFingerGestureEnabled || (window != null && window.gestureBlocked)) {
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

        ThreadManager.post(0, new LoadUrlTask(this, url, silent, newWindow, inBackground, restored, smartReaderEnabled));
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
        int count = mWindowMgr.getWindowCount();
        int current = mWindowMgr.getCurrentIndex();
        // The indicator gets the current window count before update(), so it draws the live number
        // of windows.
        WindowIndicator indicator = twoFingerView.indicator;
        indicator.count = count;
        indicator.update();
        twoFingerView.currentIndex = current;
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
        return mWindowMgr.getWindowCount();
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
            getCurrentWebWindow().captureSnapshot(bitmap, false,false);
            Canvas canvas = new Canvas(bitmap);
            getCurrentWebWindow().prepareSnapshot();
            getCurrentWebWindow().drawContent(canvas);
            if(!com.uc.util.ui.UiConfig.simpleSnapshot) {
                getCurrentWebWindow().drawOverlay(canvas);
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
        mVolumeScrolling = false;
    }

    /**
     * Returns "" when there is no window. The copy item skips empty urls, and the download item
     * passes the value to getValidUrl.
     */
    private static String getCurrentHitUrl() {
        WebWindow window =  getCurrentWebWindow();
        if(window == null)
            return "";
        else
            return window.getHitTestUrl();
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
        ContextMenuInfo hitInfo = (ContextMenuInfo) data;
        switch (item.getItemId()) {
            case 20002:
                String linkUrl = hitInfo.getLinkUrl();
                String pageUrl = getCurrentWebWindow().getUrl();
                // 普通页面中不打开扩展协议或本地文件链接
                if(linkUrl != null && !getCurrentWebWindow().isNativePage() && (URLUtil.isExtURI(linkUrl) && !URLUtil.isLocalFileURI(pageUrl) && !URLUtil.isUrlHasPrefix(pageUrl, "file:///android_asset/") && !AccessControlMgr.isHostInUCInternalDomain(URLUtil.getHostFromUrl(pageUrl)) || URLUtil.isFileUrl(linkUrl) && !URLUtil.isFileUrl(pageUrl))) {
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
                String pageUrl2 = getCurrentWebWindow().getUrl();
                // Same filter as the background-open item. Keep the two conditions identical so
                // both menu paths block the same links.
                if(linkUrl2 != null && !getCurrentWebWindow().isNativePage() && (URLUtil.isExtURI(linkUrl2) && !URLUtil.isLocalFileURI(pageUrl2) && !URLUtil.isUrlHasPrefix(pageUrl2, "file:///android_asset/") && !AccessControlMgr.isHostInUCInternalDomain(URLUtil.getHostFromUrl(pageUrl2)) || URLUtil.isFileUrl(linkUrl2) && !URLUtil.isFileUrl(pageUrl2))) {
                    break;
                }
                if(linkUrl2 != null) {
                    LoadParams loadParams = new LoadParams();
                    loadParams.newWindow = true;
                    loadParams.url = linkUrl2;
                    loadParams.fromContextMenu = true;
                    Message msg1 = new Message();
                    msg1.what = 1146;
                    msg1.obj = loadParams;
                    mDispatcher.sendMessageDelayed(msg1, 0L);
                }

                StatsModel.addMenuStats("c09");
                break;
            case 20004:
                String imageUrl = hitInfo.getImageUrl();
                WebWindow imageWindow = getCurrentWebWindow();
                if(imageWindow.webView != null) {
                    imageWindow.webView.reloadImage(imageUrl);
                }
                if(SettingModel.isNoImageMode()) {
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
                getCurrentWebWindow().savePage(saveFile, saveTitle, 3);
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
                String downloadUrl = URLUtil.checkUrlFromSpecialProtocol(URLUtil.getValidUrl(getCurrentHitUrl()));
                DownloadTask request = new DownloadTask(downloadUrl);
                float[] touchPoint = getCurrentWebWindow().touchPoint;
                // Touch coordinates are floats and are truncated to whole pixels.
                request.touchPoint = (new Point((int) touchPoint[0], (int) touchPoint[1]));
                // Only the Android package mime type marks the request as an apk and records the
                // source window.
                if(com.uc.util.misc.MimeTypeHelper.getInstance().getMimeType(downloadUrl).equalsIgnoreCase("application/vnd.android.package-archive")) {
                    request.sourceWindow = (getCurrentWebWindow());
                    request.isApk = (true);
                }
                setDownloadReferer(getCurrentWebWindow().getUrl(), request);
                sendDownloadMessage(request);
                startDownloadFlyAnimation();
                StatsModel.addCustomStats("moon_03");
                break;
            // No break here on purpose. c20 is counted and then control falls into the
            // text-selection code shared with 20021.
            case 20012:
                StatsModel.addMenuStats("c20");
            case 20021:

                WebWindow selectionWindow = getCurrentWebWindow();
                if(selectionWindow.webView != null) {
                    selectionWindow.webView.startTextSelection();
                }
                break;
            case 20013:
                ShareTypes sharetype = new ShareTypes();
                FrameworkService.getInstance().loadResources();
                WebWindow shareWindow = getCurrentWebWindow();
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
                sharetype.url = getCurrentHitUrl();
                sharetype.sourceType = 1;
                sharetype.dialogTitle = StringResources.getString(1596);
                AppInfo.init();
                // The logo is attached only when saving it to a temp file returned a path.
                String imagePath = SystemUtil.saveBitmapToFile(AppInfo.getLogo());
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
                getCurrentWebWindow().paste(ClipboardModel.getInstance().getFirstClipboardData());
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
                WebWindow topWindow  = getCurrentWebWindow();
                if(topWindow.webView != null) {
                    topWindow.webView.scrollToTop();
                }
                StatsModel.addCustomStats("moon_01");
                break;
            case 20023:
                WebWindow bottomWindow =  getCurrentWebWindow();
                if(bottomWindow.webView != null) {
                    bottomWindow.webView.scrollToBottom();
                }
                StatsModel.addCustomStats("moon_02");
                break;
            case 20081:
                WebWindow selectAllWindow  = getCurrentWebWindow();
                if(selectAllWindow.webView != null) {
                    selectAllWindow.webView.selectAll();
                }
                break;
            case 20082:
                final WebWindow qrWindow = getCurrentWebWindow();
                // The erwm_13 stat is counted whenever a window exists, even if it has no qr url
                // to open.
                if (qrWindow != null) {
                    String qrUrl = null;
                    if (qrWindow.qrCodeUrl != null) {
                        qrUrl = qrWindow.qrCodeUrl;
                    }
                    if (qrUrl != null) {
                        LoadParams loadParams = new LoadParams();
                        loadParams.newWindow = true;
                        loadParams.url = qrUrl;
                        loadParams.fromContextMenu = true;
                        Message msg5 = new Message();
                        msg5.what = 1146;
                        msg5.obj = loadParams;
                        mDispatcher.sendMessageDelayed(msg5, 0L);
                    }
                    StatsModel.addCustomStats("erwm_13");
                }
                break;
            case 20084:
                String copyUrl = getCurrentHitUrl();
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
                WebWindow fetionWindow = getCurrentWebWindow();
                if (fetionWindow != null) {
                    String title = "";
                    String url = "";
                    if (fetionWindow != null) {
                        title = fetionWindow.getTitle();
                        url = fetionWindow.getUrl();
                    }
                    String shareUrl = buildShareUrl(title, url);
                    if (!TextUtils.isEmpty(shareUrl)) {
                        LoadParams loadParams = new LoadParams();
                        loadParams.url = shareUrl;
                        Message msg4 = new Message();
                        msg4.what = 1145;
                        msg4.obj = loadParams;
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

	public static void reserved() {
	}

	/**
	 * 分享链接
	 */
	public static void shareLink() {

		FrameworkService.getInstance().getResources();
		WebWindow curWebPage = getCurrentWebWindow();
		if (curWebPage == null) {
			showCopySuccessToast();
			return;
		}
		String href = curWebPage.getUrl();

		// Local file pages are not shared. Only the copy toast is shown.
		if (href != null && href.startsWith("file://")) {
			showCopySuccessToast();
			return;
		}

		ShareTypes shareTypes = new ShareTypes();
		String share_message = StringResources.getString(2247).replace("#link_text#",
				curWebPage.getTitle());

		// The start page is checked before the "ext" prefix, so it is shared with the fixed
		// download link even if its url starts with "ext".
		if(curWebPage.isStartPage()){
			share_message = StringResources.getString(1594)
						.replaceAll("#downloadurl#", "http://browser.example");
			href = "http://browser.example";
			StatsModel.addCustomStats("lfz_005");
		}else if (href != null && href.startsWith("ext")) {
			showCopySuccessToast();
			return;
		}

		shareTypes.content = share_message;
		shareTypes.mimeType = "text/plain";
		shareTypes.url = href;
		shareTypes.title = curWebPage.getTitle();
		shareTypes.sourceType = 0;
		shareTypes.dialogTitle = StringResources.getString(1596);

        BrowserCore.getInstance();
		String path = SystemUtil.saveBitmapToFile(BrowserCore.getSnapshot());
		if (path != null) {
			shareTypes.imagePath = path;
			shareTypes.mimeType = "image/*";
		}

		Intent i = shareTypes.build();
		Message msgShare = Message.obtain();
		msgShare.what = 1131;
		msgShare.obj = i;
		mDispatcher.sendMessage(msgShare, 0L);
	}

	private static void saveImage(String link) {
		if (link == null) {
			ToastManager toastManager = ToastManager.getInstance();
			FrameworkService.getInstance().getResources();
			toastManager.show((byte) 0, StringResources.getString(8), 0);
			return;
		}
		// 设定保存目录
		String path = SystemUtil.getImageSaveDir();
		SystemUtil.ensureDir(path);

		// The image goes into the picture folder under its own name, made unique there.
		String fileName = uniqueFileName(path, fileNameFromUrl(link));

		getCurrentWebWindow().saveImage(path, fileName, link, 2);
	}

	public static void shareImage(boolean failed, String path) {

		// A failed save or a missing path only shows the toast. No share intent is sent.
		if (failed || path == null) {
			ToastManager toastManager = ToastManager.getInstance();
			FrameworkService.getInstance().getResources();
			toastManager.show((byte) 0, StringResources.getString(8), 0);
			return;
		}

		ShareTypes shareTypes = new ShareTypes();

		FrameworkService.getInstance().getResources();
		String share_message = StringResources.getString(1583)
				+ StringResources.getString(1586);

		WebWindow curWebPage = getCurrentWebWindow();
		String title = null;
		if (curWebPage != null) {
			title = curWebPage.getDisplayTitle();
		}

		shareTypes.content = share_message;
		shareTypes.mimeType = "image/*";
		shareTypes.imagePath = path;
		shareTypes.sourceType = 2;
		shareTypes.title = title;

		Intent i = shareTypes.build();
		Message msgShare = Message.obtain();
		msgShare.what = 1131;
		msgShare.obj = i;
		mDispatcher.sendMessage(msgShare, 0L);

		StatsModel.addCustomStats("lfz_002");
	}

	private void downloadImage(final String link) {
		String path = StoragePaths.getPictureDir();
		String url = link;
		// With no explicit link, the focused image's url is used. If there is none, url stays null
		// and so does the file name.
		if (url == null) {
			ImageHitInfo pv = getCurrentWebWindow().getImageHitInfo();
			if (pv == null) {
				url = null;
			} else {
				url = pv.getImageUrl();
			}
		}

		String fileName = fileNameFromUrl(url);
		// A name with no dot gets ".jpg". Separately, any name whose FileTypes code is not 4 also
		// gets ".jpg" appended.
		if (fileName != null && fileName.trim().length() > 0
				&& !fileName.contains(".")) {
			fileName += ".jpg";
		}
		if (fileName != null
				&& 4 != FileTypes
                        .getType(fileName).byteValue()) {
			fileName += ".jpg";
		}

		fileName = uniqueFileName(path, fileName);

		WebWindowDelegate dhelper = getDialogHelper();
		SaveDialog dlg =  (new SaveDialog(dhelper.context,
				FrameworkService.getInstance().getResources().getString(
						638))).setTarget(
                fileName, path,
                url);
		dlg.listener = dhelper.getImageSaveListener();
		dlg.show();

		StatsModel.addCustomStats("d80");
	}

	/**
	 * Appends "(n)" before the extension until a free name is found, e.g. "a.jpg" becomes
	 * "a(1).jpg", then "a(2).jpg". After 999 tries it gives up and returns the original name. A
	 * null name, or one with no dot, is returned unchanged.
	 */
	private static String uniqueFileName(String path, String name) {
		String ret = name;
		if (name != null) {
			int p = name.lastIndexOf(".");
			if (p >= 0) {
				String pre = name.substring(0, p);
				String ext = name.substring(p);
				int i = 1;
				String file = path + File.separator + name;
				File fl = new File(file);
				while (fl.exists()) {
					ret = pre + "(" + i + ")" + ext;
					file = path + File.separator + ret;
					fl = new File(file);
					i++;
					if (i >= 1000) {
						break;
					}
				}
				// Reaching the cap means no free name was found, so the caller gets the original,
				// possibly existing, name.
				if (i >= 1000) {
					ret = name;
				}
			}
		}

		return ret;
	}

    private void savePicture() {
		String path = StoragePaths.getPictureDir();

		WebWindow webPage = getCurrentWebWindow();
		if (webPage != null) {
			String title = webPage.getDisplayTitle();
			String fileName = null;
			if (!TextUtils.isEmpty(title)) {
				// Titles longer than 10 characters are cut to their first 9. A title of exactly 10
				// is kept whole.
				if (title.length() > 10) {
					title = title.substring(0, 9);
				}
				fileName = title;
			} else {
				Calendar cal = Calendar.getInstance();
				// Calendar.MONTH is zero-based, hence the +1 below. For example, 5 March at 14:07
				// gives "pic_uc_03051407".
				int month = cal.get(Calendar.MONTH) ;
				int day = cal.get(Calendar.DAY_OF_MONTH) ;
				int h = cal.get(Calendar.HOUR_OF_DAY);
				int m = cal.get(Calendar.MINUTE);
				fileName = String.format("pic_uc_%02d%02d%02d%02d", month + 1,
						day, h, m);
			}

			WebWindowDelegate dhelper = getDialogHelper();
			String downloadTitle = FrameworkService.getInstance().getResources().getString(
					1545);
			String selectPath = FrameworkService.getInstance().getResources().getString(
					1546);
			SaveDialog dlg = new SaveDialog(dhelper.context, downloadTitle, selectPath);

			dlg.setTarget(fileName, path);
			dlg.listener = dhelper.getPictureSaveListener();
			dlg.show();
		}
	}

	// Takes the last path segment of the url (without query) as file name, falling back to a timestamp
	private static String fileNameFromUrl(String url) {
		String name = null;
		if (url != null) {
			try {
				int start = url.lastIndexOf("/");
				if (start >= 0) {
					int end = url.indexOf('?', start);
					if (end > 0) {
						start++;
						url = url.substring(start, end);
					} else {
						start++;
						url = url.substring(start);
					}
				}
				// Decoding uses the platform default charset. Any exception leaves name null,
				// which falls back to a timestamp name.
				name = URLDecoder.decode(url);
			} catch (Exception e) {
			}
			if (name == null) {
				name = System.currentTimeMillis() + ".jpg";
			} else if (name.indexOf('.') == -1) {
				name = name + ".jpg";
			}
		}
		return name;
	}

	private static void postPageInfo(int type) {
		SparseArray map = new SparseArray();
		// curPage must be non-null, because it is dereferenced without a check.
		WebWindow curPage = getCurrentWebWindow();
		// Types 5, 6 and 8 carry the focused image url. Types 1 and 7 carry the focused link. Type
		// 20 carries the link only for ftp: (any case), mailto: or thunder: schemes.
		if (type == 5 || type == 6 || type == 8) {
			map.append(2, curPage.getFocusedImageUrl());
		}
		if (type == 1 || type == 7) {
			String href = curPage.getFocusedLinkUrl();
			map.append(1, href);
		} else if (type == 20) {
			String href = curPage.getFocusedLinkUrl();
			if (href != null) {
				String trimmedHref = href.trim();
				if (StringUtils.startsWithIgnoreCase(trimmedHref, "ftp:")
						|| trimmedHref.startsWith("mailto:")
						|| trimmedHref.startsWith("thunder:")) {
					map.append(1, trimmedHref);
				}
			}
		}
		
		map.append(3, curPage.getUrl()); // src
		map.append(0, curPage.getTitle());
		
		// With no webView the size is -1, which formats as "-0.0KB". Otherwise, 20480 bytes gives
		// "20.0KB". The decimal separator follows the default locale.
		float fsize = (curPage.webView != null)? curPage.webView
				.getContentLength() : -1;
		String sizeStr = String.format("%.1f", fsize / 1024) + "KB";
		map.append(4, sizeStr);

		map.append(5, (curPage.webView != null)? curPage.webView
				.getMimeType() : "");

	    String src = curPage.getUrl();
		String rqCookie = (curPage.webView != null)? curPage.webView
				.getCookie(src) : "";
		// An empty cookie is stored as null so receivers see a single "no cookie" value.
		if (rqCookie == null || rqCookie.length() == 0) {
			rqCookie = null;
		}
		map.append(8, rqCookie);

		Message msg = Message.obtain();
		msg.what = 1156;
		msg.obj = map;
		mDispatcher.sendMessage(msg, 0L);
	}

	@Override
	public final void onUrlEntered(String url) {
		sendMessage(1636, 0, 0, url);
	}

	public static void openInNewTab(WebWindow webWindow, String url) {
		new TabOpener(null).open(webWindow, url,
                mContext, 1);
	}

	@Override
	public final void onUrlBarReady() {
		getCurrentWebWindow().onReady();
		
		resetState();
	}

	@Override
	public final void onUrlLaunch(String url) {
		sendMessage(1636, 0, 0, url);
	}

    private void injectScripts(WebPageWindow webPage, String href) {
		if (webPage != null && !StringUtils.isEmpty(href)) {
            // Nothing is injected into this home page.
            if (!"ext:lp:home".equalsIgnoreCase(href)) {
                String resName = null;
                // Each row holds an access-control key, a CD resource name, and an interface name.
                // A null name adds the script without a bridge.
                String[][] jsName = {
                        {
                                "ResH5Reader",
                                "h5_reader_basejs",
                                "H5Reader"
                        },
                        {
                                "ResRevertBaiduConverting",
                                "revert_baidu_converting_basejs",
                                null
                        }
                };
                for (int i = 0; i < jsName.length; i++) {
                    resName = jsName[i][0];
                    // A result of 0 from the access check lets the script be added. A resource
                    // that comes back empty is skipped.
                    if (AccessControlMgr.getAccessible(resName, href) == 0) {
                        String initial = ModelAgent.getInstance().getCDRes(jsName[i][1]);
                        if (StringUtils.isEmpty(initial)) {
                            new StringBuilder("CDRes ").append(jsName[i][1]).append(" is empty");
                        } else if (jsName[i][2] == null) {
                            webPage.addJsInterface(new JsInterface(initial));
                        } else {
                            JsInterface javaScriptInterface = new JsInterface(initial, jsName[i][2], jsName[i][2]);
                            javaScriptInterface.bridge = findScriptBridge(jsName[i][2], webPage.getContentView());
                            webPage.addJsInterface(javaScriptInterface);
                        }
                    }
                }
                // Only non-empty scripts are joined, each followed by CRLF. The interface is added
                // only if at least one was non-empty.
                String[] jsList = JavascriptInjection.getScripts(href, 0);
                if (jsList != null && jsList.length > 0) {
                    StringBuilder sb = new StringBuilder();
                    boolean shouldCreate = false;
                    for (int i = 0; i < jsList.length; i++) {
                        if (!StringUtils.isEmpty(jsList[i])) {
                            shouldCreate = true;
                            sb.append(jsList[i]).append("\r\n");
                        }
                    }
                    if (shouldCreate) {
                        String js = sb.toString();
                        if (!StringUtils.isEmpty(js)) {
                            webPage.addJsInterface(new ScriptInjectionInterface(this, js));
                        }
                    }
                }
                // Only pages whose host is facebook.com or one of its subdomains get it.
                String host = URLUtil.getHostFromUrl(href);
                if (host != null && ("facebook.com".equalsIgnoreCase(host) || host.toLowerCase().endsWith(".facebook.com"))) {
                    webPage.addJsInterface(new FacebookInterface(this));
                }
            }
        }
	}

	/**
	 * Matches the window by view identity and registers a new bridge on it. Returns null for an
	 * empty tag, a null view or no match.
	 */
	private static ScriptBridge findScriptBridge(String tag, View view) {
		if (StringUtils.isEmpty(tag) || view == null) {
			return null;
		}
		for (Iterator it = getAllWindows().iterator(); it.hasNext();) {
			WebWindow window = (WebWindow) it.next();
			if (window.getView() == view) {
				ScriptBridge result = ScriptBridge.create(tag, window);
				return window.registerBridge(result);
			}
		}
		return null;
	}

	@Override
	public final void onMenuButtonClick() {

		if (!getMenuController().isShowing()) {
			AnimationTracker.mark();
		}
		updatePanelState(false);

		AnimationTracker.mark();

		NewTipHelper.reset();
		openMainMenu();
		
	}

	@Override
	public final void onUrlBarFocusChanged(boolean focused) {
		// Assumes a current window exists, as it is dereferenced on both branches.
		if (focused) {
			getCurrentWebWindow().onUrlBarFocus(true);
		} else {
			mDeviceMgr.hideInputMethod();
			if (getCurrentWebWindow().isTitleBarShown()) {
				getCurrentWebWindow().hideTitleBar(false);
			} else {
				getCurrentWebWindow().hideTitleBar(200L);
			}
			if (getCurrentWebWindow().isToolbarShown()) {
				getCurrentWebWindow().updateToolbar(true);
			} else {
				getCurrentWebWindow().showToolbar(true);
			}
		}
	}

	private void toggleMultiWindowPanel() {
		// The panel is built once and reused. Card stack on large screens, list panel from the
		// panel manager otherwise. Its titles and current window are brought up to date first.
		pageHelper.update();
		if (mMultiWindowPanel == null) {
			WebWindow webWindow = getCurrentWebWindow();
			if (webWindow != null && webWindow.getRenderer() != null) {
				// The renderer priority is lowered while the panel is built and set back to NORMAL
				// afterwards.
				webWindow.getRenderer().setPriority("LOW");
			}
			MultiWindowPanel panel;
			if (SystemUtil.isLargeScreen()) {
				MultiWindowPresenter cardPanel = new MultiWindowPresenter(mWindowList, mWindowMgr);
				panel = cardPanel;
				cardPanel.setView(this);
			} else {
				MultiWindowListPanel listPanel = (MultiWindowListPanel) mPanelManager.getPanel(2,
						new MultiWindowPanelFactory(this));
				panel = listPanel;
				listPanel.adapter = new MultiWindowListAdapter(mContext, mWindowList);
				if (listPanel.adapter != null) {
					SwipeListAdapter swipeAdapter = new SwipeListAdapter(listPanel.adapter,
							new MultiWindowItemCallback(listPanel));
					swipeAdapter.setListView(listPanel.listView);
					listPanel.listView.setAdapter(swipeAdapter);
					listPanel.adapter.itemClickListener = listPanel.itemClickListener;
					listPanel.adapter.panel = listPanel;
				}
				panel.setView(this);
			}
			if (webWindow != null && webWindow.getRenderer() != null) {
				webWindow.getRenderer().setPriority("NORMAL");
			}
			mMultiWindowPanel = panel;
		}
		// Clicks during a panel animation are ignored.
		if (!mMultiWindowPanel.isPanelBusy()) {
			if (mMultiWindowPanel.getPanelMode() == 0) {
				if (mPanelManager.getPanel(2) != null) {
					MultiWindowListPanel listPanel = (MultiWindowListPanel) mPanelManager.getPanel(2);
					// The list panel's incognito mode is synced to the current window before it is
					// shown. It is changed only when it differs.
					if (getCurrentWebWindow().incognito) {
						if (!listPanel.incognitoMode) {
							listPanel.setIncognitoMode(true);
						}
					} else if (listPanel.incognitoMode) {
						listPanel.setIncognitoMode(false);
					}
					if (listPanel != null && !listPanel.initialized) {
						mDispatcher.sendMessage(1484, 0L);
					}
					mPanelManager.showPanel(2, true);
				}
			} else if (mMultiWindowPanel.isPanelOpen()) {
				mMultiWindowPanel.togglePanel(true);
			} else {
				mPanelManager.hideAllPanels(false);
				mMultiWindowPanel.showPanel(true);
				StatsModel.addCustomStats("a12");
			}
		}
	}

	@Override
	public final void onHidePanels() {
		mPanelManager.hideAllPanels(false);
	}

	public static boolean dispatchPluginAction(WebPageWindow pw, String url,
			String data) {
		Object[] args = new Object[] { pw, url, data };
		mDispatcher.sendMessage(1212, 0, 0, args);
		return true;
	}

	public static boolean startPluginDownload(WebPageWindow pw, String url) {
		PluginRequest request = new PluginRequest();
		request.window = pw;
		// The url argument is used as the mime type, and the plugin id is looked up from it.
		request.mimeType = url;
		request.pluginId = PluginModel.getPluginIdByMimeType(url);
		request.silent = false;
		mDispatcher.sendMessage(1213, 0, 0, request);
		return true;
	}

	public static void dispatchDownloadRequest(WebPageWindow pw, String url,
			String ua, String cookie) {
		Object[] args = new Object[] { pw, url, ua, cookie };
		// Shares message 1215 with dispatchPluginCommand. arg1 is 1 here and 0 there, which tells
		// the two apart.
		mDispatcher.sendMessage(1215, 1, 0, args);
	}

	public static void dispatchPluginCommand(WebPageWindow pw, String pluginId,
			String pluginCommand, String param) {
		Object[] args = new Object[] { pw, pluginId, pluginCommand, param };
		mDispatcher.sendMessage(1215, 0, 0, args);
	}

	/**
	 * 根据插件mimeType来判断所需插件
	 * @param webPageWindow
	 */
	public static void setPluginPromotions(WebPageWindow webPageWindow) {
		if (webPageWindow != null) {
			// Null ids are dropped. If the check returns null, null is passed on rather than an
			// empty list.
			Object[] idsObj = PluginModel.checkPluginPromote(webPageWindow
					.getPluginInfo());
			Vector ids = null;
			if (idsObj != null) {
				ids = new Vector();
				for (Object objId : idsObj) {
					if (objId != null) {
						ids.add((String) objId);
					}
				}
			}
			webPageWindow.setPluginPromotions(ids);
		}
	}

	public static void recordPluginClick(String urlStr, String pluginElement) {
		// The flash check runs first, so a url matching several plugin types is counted only as
		// flash.
		if(PluginModel.isFlashPlugin(urlStr)){
        	StatsModel.addPluginStats();
        	StatsModel.addCustomStats("Video_16");
		} else if(PluginModel.isBaiduVideoPlugin(urlStr)){
			StatsModel.addCustomStats("uvp02");
		} else if(PluginModel.isQvodPlugin(urlStr)){
			StatsModel.addCustomStats("uvp03");
		} else {
			// 增加pay插件点击量统计
			String pluginStat = PluginModel.getPluginIdByMimeType(urlStr);
			StatsModel.addClickPayPlugin(pluginStat, pluginElement);
		}
	}

	public static void recordVideoPluginClick(String urlStr) {
		if(PluginModel.isBaiduVideoPlugin(urlStr)){
			StatsModel.addCustomStats("uvp01");
		} else if(PluginModel.isQvodPlugin(urlStr)){
			StatsModel.addCustomStats("uvp04");
		}
	}

	@Override
	public final void onTextSelectionMenuItem(int pItem) {
		WebWindow webWindow = getCurrentWebWindow();
		if(webWindow == null) return;
		String text = webWindow.getSelectedText();
		// Every item except select-all clears the selection first. The text was already read
		// above, so the actions below still get it.
		final int SELECTED_ALL = 40022;
		if(SELECTED_ALL != pItem 
				&& webWindow.webView != null) {
			webWindow.exitSelection();
			webWindow.webView.clearSelection();
		}

		// Empty selected text returns here for every item, select-all included.
		if (text == null || text.length() == 0)
			return;
		if (text != null && text.length() != 0) {
			// Non-breaking spaces become plain spaces before the text is copied, searched or
			// shared.
			text = text.replace('\u00A0', ' ');
		}

		switch (pItem) {
		case SELECTED_ALL:
			{
				webWindow = getCurrentWebWindow();
				if(webWindow.webView != null) {
					webWindow.webView.selectAll();
				}
				StatsModel.addCustomStats("ym_zyfz_1");
				break;
			}
		case 40001:
			{
				// 复制全部
				ClipboardModel.getInstance().addClipboardData(text);
				ToastManager toastManager = ToastManager.getInstance();
				FrameworkService.getInstance().getResources();
				toastManager.show((byte) 0,
                        StringResources.getString(696), 0);
				StatsModel.addCustomStats("ym_zyfz_2");
				break;
			}
		case 40004:
			{
				// 复制搜索
				LoadParams loadParams = new LoadParams();
				loadParams.url = SuperSearchModel.generateSearchUrlBySearchTag(text, "web");
				loadParams.fromUser = true;
				loadParams.entry = 16;
				mDeviceMgr.hideInputMethod();

				SearchRecord request = new SearchRecord();
				request.setKeyword(text);
				request.setUrl(loadParams.url);
				request.source = 4;
				request.type = 3;
				request.setSearchTag("web");
				SearchHistory.getInstance().add(request);

				Message msg = new Message();
				msg.what = 1145;
				msg.obj = loadParams;
				mDispatcher.sendMessage(msg, 0L);
				StatsModel.addCustomStats("ym_zyfz_3");
				break;
			}
		case 40005:
			{
				// share selected text
				FrameworkService.getInstance().getResources();
				String share_message = StringResources.getString(1583);
				String sub_sms = StringUtils.isEmpty(text) ? StringResources
						.getString(1588) : text;
				share_message = share_message + sub_sms;

				WebWindow curWebPage = getCurrentWebWindow();
				String title = null;
				if (curWebPage != null) {
					title = curWebPage.getDisplayTitle();
				}
				ShareTypes shareTypes = new ShareTypes();
				shareTypes.content = share_message;
				shareTypes.mimeType = "text/plain";
				shareTypes.sourceType = 3;
				shareTypes.title = title;
				Intent i = shareTypes.build();
				Message msg_share = Message.obtain();
				msg_share.what = 1131;
				msg_share.obj = i;
				mDispatcher.sendMessage(msg_share, 0L);
				mDeviceMgr.hideInputMethod();
				StatsModel.addCustomStats("ym_zyfz_4");
				break;
			}
		case 40021:
			{
				mToolbarAdapter.handleSelectedText(text);
				break;
			}
		case 40007:
			{
				final String url = text;
				LoadParams loadParams = new LoadParams(); 
				loadParams.url = url;
				loadParams.fromUser = true;
				Message msg = new Message();
				msg.what = 1145; 
				msg.obj = loadParams;
				// Unlike the search item, this sends without a delay argument and does not hide
				// the input method.
				mDispatcher.sendMessage(msg); 
				break;
			}
		default:
			{
				break;
			}
		}
	}
	
	@Override
	public final void onMultiWindowClick() {
		AnimationTracker.mark();
		toggleMultiWindowPanel();
		AnimationTracker.mark();
		if (null != mMultiWindowPanel) {
			if (mMultiWindowPanel.getPanelMode() == 1) {
				StatsModel.addCustomStats("kly0");
			}
		}
	}

	@Override
	public final void onFullscreenToggle() {
		WebWindow webWindow = getCurrentWebWindow();
		if (webWindow.displayMode == 1) {
			Map args = new HashMap();
			args.put("ANIMATED", false);
			mDispatcher.sendMessage(1686, 0, 0, args);

			mDispatcher.sendMessage(1727, 0L);
		} else {
			mDispatcher.sendMessage(1117, 0,
					-1, 0L);
			mDispatcher.sendMessage(1201, 0L);
			StatsModel.addCustomStats("dl_6");
		}
	}

	@Override
	public final void onPageUrlChanged(WebPageWindow window, String url) {
		if (window == null || url == null) {
			return;
		}
		boolean hasUrlPrefix = false;
		if (url.startsWith("http://") || url.startsWith("https://")) {
			hasUrlPrefix = true;
		}
		if (!hasUrlPrefix && Uri.parse(url).getScheme() == null) {
			url = "http://" + url;
		}

		injectScripts(window, url);
		
		sendMessage(1638);
		afterPageUrlChanged();
	}

	@Override
	public final boolean onReceivedPageContent(WebPageWindow webWindow,
			String contents) {
		// Returns whether the queue accepted the task.
		return ContentTaskQueue.getInstance().post(
				new PageContentTask(ContentTaskQueue.defaultExecutor, webWindow, contents));
	}

	public static void dispatchDownloadRequest(PluginHost jparam, String mimeType,
			String url) {
		// An empty URL sends no request.
		if (!StringUtils.isEmpty(url)) {
			PluginRequest request = new PluginRequest();
			request.target = jparam;
			request.pluginId = PluginModel.getPluginIdByMimeType(mimeType);
			request.mimeType = mimeType;
			request.source = 1;
			request.url = url;
			mDispatcher.sendMessage(1217, 0, 0, request);
		}
	}

	@Override
	public final void requestRefresh() {
		// A delay of 0 posts the refresh to the queue instead of running it inline.
		mDispatcher.sendEmptyMessageDelayed(1381, 0L);
	}

	@Override
	public final LauncherController getLauncherController() {
		// The LauncherManager is created once, lazily. The returned controller comes from
		// LauncherCore, not from this field.
		if (mLauncherManager == null) {
			WebWindow window = getCurrentWebWindow();
			if (window != null) {
				AppState.currentWindowHasWebView = window.getWebView() != null;
			}
			mLauncherManager = new LauncherManager(mContext);
		}
		return LauncherCore.getController();
	}

	public static void showPicture(Bitmap bmp, String title, int percentage,
			int direction) {
		PictureViewParams param = new PictureViewParams(bmp, title, percentage, direction);
		mDispatcher.sendMessage(1242, 0, 0, param);
	}

	public static void updateIcon(String hostUrl, String key) {
		IconCache.getInstance().updateOrAddIcon(hostUrl, key);
	}

	public static void updateIcons(HashMap icons) {
		IconCache.getInstance().updateAll(icons);
	}

	/**
	 * Routes window-framework events and notifier callbacks to the web windows. Apart from the two
	 * events handled first, notify ignores everything until STARTUP_FINISHED has set mStartupFinished.
	 */
	@Override
	public final void notify(WindowMessage message) {
		// Orientation changes reach the current window even before startup finishes. The
		// page-controller part is handled further down, once mStartupFinished is set.
		if (message.id == WindowEventType.ORIENTATION_CHANGED) {
			// The screen size is read again and every window's bars follow, not only the current one's.
			onDeviceStateChanged();
			for (Object o : getAllWindows()) {
				((WebWindow) o).onOrientationChanged();
			}
			WebWindow window = getCurrentWebWindow();
			if (window != null) {
				SequenceView.onOrientationChanged();
			}
			mPanelManager.onOrientationChanged();
			if (AppEnv.autoClosePanels) {
				window = getCurrentWebWindow();
				// A locked window keeps panel 2 open when panels auto-close.
				if (window != null && (!window.isLocked())) {
					if (mPanelManager.isPanelShown(2)) {
						mPanelManager.hidePanel(2, false);
					}
				}
			}
		} else if (message.id == WindowEventType.COLLECT_STATS) {
			// The stats entry is added only when the data is a Map and the current window has an
			// item.
			if (message.data instanceof Map) {
				Map idata = (Map) message.data;
				WebWindow current = getCurrentWebWindow();
				WindowItem item = current != null ? current.windowItem : null;
				if (item != null) {
					HashMap result = new HashMap();
					result.put("cloud_acceleration",
							item.cloudAccelerator != null ? "true" : "false");
					idata.put("webwindow", result);
				}
			}
		}
		// STARTUP_FINISHED opens the gate for all later events by setting mStartupFinished. A stored
		// load request takes the place of restoring saved pages, so only one of the two runs.
		if (message.id == WindowEventType.STARTUP_FINISHED) {
			mStartupFinished = true;
			if (mPendingLoadRequest != null) {
				dispatchAction(mPendingLoadRequest);
				// Cleared after dispatch so the stored request is sent only once.
				mPendingLoadRequest = null;
			} else {
				pageHelper.restorePages(false);
			}
			if (EnvInfo.getStartupMode() == 1) {
				ResourcePreloader.preload();
			}
			if (DefaultBrowserMgr.getInstance().isDefaultBrowser()) {
				StatsModel.addCustomStats("default_user");
			} else {
				getHandler().postDelayed(new StartupPromptTask(this),
						2000);
			}
			mMenuHelper = new MenuHelper(
					this, mContext);
			if (DefaultBrowserGuide.isEnabled()) {
				mDefaultBrowserGuide = new DefaultBrowserGuide(this);
			}
			// The deferred task runs at most once, after the startup helpers above have been
			// created.
			if (pendingTask != null) {
				pendingTask.run();
				pendingTask = null;
			}
			if (!SettingFlags.getFlag(
					"be08c8cedc445edf7f51260e2c41ae1d")) {
				if ("1".equalsIgnoreCase(
						ConfigDb.getValue("enable_apprate"))) {
					long lastTime = SettingFlags
							.getLongValue(
									"4a5957bc62c1fd91400321689f192ddb");
					long diffTime = Math
							.abs(System.currentTimeMillis() - lastTime);
					// 172800000 ms is 48 hours, so at least two days must have passed since the
					// stored time. Math.abs means a stored time in the future is also measured by
					// its distance.
					boolean result = diffTime >= 172800000;
					if (result) {
						String runtimeCount = SettingModel
								.getValueByKey(
										"StartAppCount");
						// At least 3 recorded starts are also needed before the prompt can appear.
						result = (Integer.valueOf(runtimeCount) >= 3);
						if (result) {
							result = SystemUtil.isMiuiRom();
							if (!result) {
								result = SystemUtil.isXiaomiDevice();
							}
							if (result && SystemUtil.isPackageInstalled("com.xiaomi.market")) {
								WebWindowDelegate helper = getDialogHelper();
								FrameworkService.getInstance().ensureResources();
								AlertDialogBuilder dialog = AlertDialogBuilder
										.create(helper.context,
												StringResources
														.getString(2114));
								dialog.setMessage(StringResources
														.getString(2115));
								dialog.setButtons(
										StringResources.getString(2116),
										StringResources.getString(2117));
								dialog.dialog.highlightButtonId = ContentDialog.OK_BUTTON_ID;
								dialog.setListener(new StorePromptListener(
										helper));
								dialog.show();
								// The flag is set only after the dialog is shown. If any check
								// above fails, the prompt is re-evaluated on the next startup.
								SettingFlags
										.setFlag(
												"be08c8cedc445edf7f51260e2c41ae1d",
												true);
								StatsModel
										.addCustomStats("to_store3");
							}
						}
					}
				}
			}
		} else if (mStartupFinished) {
			if (message.id == WindowEventType.FOREGROUND_CHANGED) {
				// Null data is skipped here. Only an explicit false, meaning going to the
				// background, sends the two sync messages.
				if (message.data != null && !((Boolean) message.data)) {
					WebWindow window = getCurrentWebWindow();
					if (window != null) {
						RelativeLayout content = window.contentLayout;
						SequenceView.onBackground();
					}
					mDispatcher.sendMessageSync(1387);
					mDispatcher.sendMessageSync(1379);
				}
			}
			if (message.id == WindowEventType.LOAD_PARAMS_CHANGED) {
				LoadParams o = (LoadParams) message.data;
				WebWindow window = getCurrentWebWindow();
				if (window != null && o.url.equals(window.getUrl())) {
					handleLoadRequest(o);
				}
			}
			if (message.id == WindowEventType.FOREGROUND_CHANGED) {
				// mExiting is set on APP_EXIT, so foreground changes after that neither touch
				// windows nor save pages. A change with null data, as skipped above, changes nothing.
				if (!mExiting && message.data != null) {
					// mInForeground keeps the last foreground state. saveWindowStates reads it to
					// decide whether pages go to disk.
					mInForeground = ((Boolean) message.data);
					WebWindow window = getCurrentWebWindow();
					// On return to the foreground, a current window with pauseState 1 is closed.
					if (mInForeground && window != null
							&& window.pauseState == 1) {
						closeCurrentWindow();
						mDispatcher.sendEmptyMessage(1155);
					}
					int count = mWindowMgr
							.getWindowCount();
					for (int i = 0; i < count; ++i) {
						ToolBarView windowView = mWindowMgr.getWindowAt(i);
						if (windowView != null && windowView instanceof WebWindow) {
							WebWindow webWindow = (WebWindow) windowView;
							if (webWindow.pageController != null) {
								webWindow.pageController.setForeground(
										mInForeground);
								webWindow.pageController.setState(0);
							}
							// Loaded windows move from 0 to 2 in the background and from 2 back to
							// 0 in the foreground. State 1 is never changed here.
							if (webWindow.isLoaded && webWindow.pauseState != 1) {
								if (!mInForeground) {
									webWindow.pauseState = 2;
								} else if (mInForeground && webWindow.pauseState == 2) {
									webWindow.pauseState = 0;
								}
							}
						}
					}
					if (mInForeground) {
						WebWindow current = getCurrentWebWindow();
						if (current != null) {
							current.onForeground();
						}
					} else if (!mExiting) {
						// Pages are saved only when moving to the background.
						pageHelper.savePages();
					}
					mWindowMgr.getWindowAt(mWindowMgr
							.getCurrentIndex());
					if (mListeners != null) {
						Iterator it = mListeners.iterator();
						while (it.hasNext()) {
							WindowStateListener stateListener = (WindowStateListener) it
									.next();
							stateListener.onStateChanged(mInForeground);
						}
					}
				}
			} else if (message.id == WindowEventType.TRIM_MEMORY) {
				trimWindows();
			} else if (message.id == WindowEventType.DISMISS_POPUPS) {
				if (getMenuController().isShowing()) {
					if (mWindowMgr.getContainer() != null) {
						if (getMenuController().isAnimating()) {
							getMenuController()
									.setAnimating(false);
						}
						getMenuController().hide();
						getMenuController().dismiss();
					}
					getMenuController().release();
				}
				if (mMultiWindowPanel != null) {
					if (mMultiWindowPanel.isPanelBusy()) {
						mMultiWindowPanel
								.setAnimating(false);
					}
					mMultiWindowPanel.resetPanel();
					// The panel is removed from the container and the panel manager only when
					// release leaves the count at 0. The holder reference is dropped either way.
					if (mMultiWindowPanel.getRefCount() == 0) {
						if (mWindowMgr.getContainer() != null) {
							MultiWindowListPanel panel = (MultiWindowListPanel) mPanelManager
									.getPanel(2);
							mWindowMgr
									.getContainer()
									.removeView(panel);
						}
						mPanelManager
								.removePanel(2);
					}
					mMultiWindowPanel = null;
				}
				WebWindow window = getCurrentWebWindow();
				if (window != null && window.isLoaded) {
					window.dismissPopups();
				}
			} else if (message.id == WindowEventType.MEMORY_STATE_CHANGED) {
				if (message.data instanceof Boolean) {
					if (((Boolean) message.data)) {
						trimWindows();
					}
				}
			} else if (message.id == WindowEventType.ORIENTATION_CHANGED) {
				WebWindow window = getCurrentWebWindow();
				if (window != null && window.pageController != null) {
					window.pageController.onOrientationChanged();
				}
			} else if (message.id == WindowEventType.SETTINGS_RESTORED) {
				RelativeLayout content = getCurrentWebWindow().contentLayout;
				SequenceView.onSettingsRestored();
				((SequenceView) getCurrentWebWindow().contentLayout)
						.requestLayout();
				applyScreenSensorMode(0);
				updateLayout(false, false);
				getCurrentWebWindow().applySettings();
				applyZoomLayout();
				getMenuController().setToolbarVisible(true);
				refreshFootmarkState();
				setImageMode(false);
				applySmartReader();
			} else if (message.id == WindowEventType.SETTING_CHANGED) {
				if (message.data != null && message.data instanceof String) {
					String key = (String) message.data;
					if (key != null) {
						if (key.equals("LayoutStyle")) {
							applyZoomLayout();
							((WebWindow) mWindowMgr.getActiveWindow()).refreshLayout();
						} else if (key.equals("IsShowZoomWidget")) {
							getCurrentWebWindow().refreshLayout();
						} else if (key.equals("WebAppMode")) {
							WebWindow window = getCurrentWebWindow();
							if (window != null) {
								if (WebWindow.isWebAppModeEnabled() && window.isWebApp) {
									mGestureRestorePending = true;
								} else {
									mGestureRestorePending = false;
								}
							}
						} else if (key.equals(
								"ShowStatusBarOnFullScreen")) {
							WebWindow window = getCurrentWebWindow();
							if (window != null && (window.isFullScreen())
									&& (!window.isPlayingVideo) && (!window.isInReaderMode)
									&& (!window.isInputShowing)) {
								refreshStatusBar();
							}
						} else if (key.equals("PageColorTheme")) {
							WebWindow window = getCurrentWebWindow();
							if (window != null && window.pageTheme != null) {
								PageColorTheme.getInstance().apply();
							}
						}
					}
				}
			} else if (message.id == WindowEventType.EXIT) {
				if (((Boolean) message.data)) {
					final boolean hasHome = SettingModel
							.getBooleanValueByKey("StartupOpenPage");
					if (!hasHome) {
						pageHelper.handler.sendEmptyMessage(2);
					}
				}
				// Set for every APP_EXIT, whatever its data, so later foreground changes are
				// ignored.
				mExiting = true;
				// The window events go to the controller of a later start, not to this one.
				for (byte id = WindowEventType.THEME_CHANGED; id <= WindowEventType.RESERVED; id++) {
					WindowEventType.removeObserver(this, id);
				}
				Context context = mContext;
				if (context != null) {
					// A failure writing preferences is logged and swallowed, so the bookmark save
					// below still runs.
					try {
						PrefsHolder.preferences = context.getSharedPreferences(
								"9664302A405DA1820E68DD54BE1E9868", 0);
						if (PrefsHolder.preferences != null) {
							PrefsHolder.editor = PrefsHolder.preferences.edit();
							if (PrefsHolder.editor != null) {
								PrefsHolder.editor.putInt(
										"F16F57C5CA54BABD1E4526D11617C1B1",
										0);
								PrefsHolder.editor.commit();
							}
						}
					} catch (Throwable e) {
						LogUtil.logException();
					}
				}
				BookmarkStore.save();
			} else if (message.id == WindowEventType.WINDOW_MODE_CHANGED) {
				// Nothing to do for this event.
			} else if (message.id == WindowEventType.RESOURCES_CHANGED) {
				if (AppState.webCoreReady) {
					BrowserCore.getInstance().onResourcesChanged(31);
					BrowserCore.getInstance()
							.setWebResourcesListener(
									new WebResourcesListener());
				}
			} else if (message.id == WindowEventType.DEVICE_ORIENTATION_CHANGED) {
				mWindowMgr.onOrientationChanged(mDeviceMgr.getOrientation());
			} else if (message.id == WindowEventType.REPORT_MEMORY) {
				// Sizes are divided by 1024 with integer division before reporting; for example,
				// 5000 is reported as 4. WebWindowCount is sent undivided.
				int usage = FrameworkService.getCacheSize(true);
				BrowserCore.getInstance()
						.reportMemory("ResourceCache",
								usage / 1024);
				usage = FrameworkService.getCacheSize(false);
				BrowserCore.getInstance().reportMemory(
						"ResourceCache_CacheSize",
						usage / 1024);
				usage = BitmapUtil
						.getBitmapSize(WallpaperLoader.currentWallpaper);
				BrowserCore.getInstance()
						.reportMemory("Wallpaper", usage / 1024);
				usage = totalWindowHeight();
				BrowserCore.getInstance().reportMemory(
						"ForwardBackward", usage / 1024);
				BrowserCore.getInstance().reportMemory(
						"WebWindowCount",
						mWindowMgr.getWindowCount());
			} else if (message.id == WindowEventType.TAB_SYNC) {
				// "TAB" pushes every web window with its index. Any other data sends 1485, but
				// only when tab sync is off.
				if ("TAB".equals(message.data)) {
					int count = mWindowMgr
							.getWindowCount();
					for (int i = 0; i < count; ++i) {
						ToolBarView test = mWindowMgr.getWindowAt(i);
						if (test instanceof WebWindow) {
							WebWindow w = (WebWindow) test;
							TabSyncManager.addTab(i, w.windowItem);
						}
					}
				} else {
					if (!TabSyncManager.enabled) {
						sendMessageSync(1485);
					}
				}
			} else if (message.id == WindowEventType.VIDEO_CODEC_PROMPT) {
				if (message.data != null && message.data instanceof HashMap) {
					Iterator iter = ((HashMap) message.data).entrySet().iterator();
					// Only the first entry of the map is handled.
					if (iter.hasNext()) {
						Map.Entry entry = (Map.Entry) iter.next();
						WebWindowDelegate helper = getDialogHelper();
						String id = (String) entry.getKey();
						IWebViewU3 webview = (IWebViewU3) entry
								.getValue();
						// The prompt appears only when no other prompt is showing, the web view
						// exists and the id has not been handled yet. dialogShowing is set before
						// show, which blocks a second prompt.
						if (!helper.dialogShowing && !(webview == null)
								&& (helper.handledKeys == null
										|| !helper.handledKeys.contains(id))) {
							FrameworkService.getInstance().ensureResources();
							final String title = StringResources
									.getString(1824);
							FrameworkService.getInstance().ensureResources();
							final String first = StringResources
									.getString(1825);
							FrameworkService.getInstance().ensureResources();
							final String last = StringResources
									.getString(1826);
							FrameworkService.getInstance().ensureResources();
							final String yes = StringResources
									.getString(1828);
							FrameworkService.getInstance().ensureResources();
							final String no = StringResources
									.getString(1827);
							AlertDialogBuilder dialog = AlertDialogBuilder.create(helper.context,
									title);
							StringBuilder buffer = new StringBuilder();
							// The message is the first string, then the page title, then the last
							// string.
							buffer.append(first).append(webview.getTitle())
									.append(last);
							dialog.setMessage(buffer.toString());
							dialog.setButtons(yes, no);
							dialog.dialog.highlightButtonId = ContentDialog.OK_BUTTON_ID;
							dialog.setListener(new ResourcePromptListener(
									helper, webview, id));
							dialog.dialog
									.setOnKeyListener(new ResourceKeyListener(
											helper, id));
							helper.dialogShowing = true;
							dialog.show();
							StatsModel.addCustomStats("h_264");
						}
					}
				}
			} else {
				byte id = message.id;
				byte reserved = WindowEventType.RESERVED;
			}
			// This check runs after the chain above, whichever event matched it.
			if (message.id == WindowEventType.NETWORK_CHANGED) {
				if (message.data != null) {
					Object data = message.data;
					if (mStartupFinished) {
						if (!SettingFlags.getFlag(
								"8D90ED7D44F0B6C868ACCE5636378897")) {
							EnvChecker.check();
						}
					}
				}
			}
			// Like NETWORK_CHANGED, this is checked outside the chain above.
			if (message.id == WindowEventType.NEW_TIP_CHANGED) {
				getMenuController();
				NewTipHelper.load();
				if (NewTipHelper.hasNewTip()) {
					pauseAllWindows();
				} else {
					resumeAllWindows();
				}
			} else if (message.id == WindowEventType.TOOLBAR_SYNC) {
				getMenuController();
				syncToolbarStatus();
			}
		}
	}

	@Override
	public final void onNotify(int event, int status, Object data) {
		switch (event) {
		case 25:
			if (status == 3) {
				if (data != null) {
					Object[] args = (Object[]) data;
					// Expects the id in args[0] and the type string in args[2]. Fewer than 3
					// entries are ignored.
					if (args.length >= 3) {
						if (args[0] != null) {
							String id = (String) args[0];
							if (id != null) {
								WebWindow window = (WebWindow) UrlSafeModel
										.findClient(id);
								if (window != null) {
									// 10 is used when args[2] is empty, when URL-safe checking is
									// off, and when only dangers are shown and the type counts as
									// a host type.
									int safetype = 10;
									String tempStr = (String) args[2];
									if (!TextUtils.isEmpty(tempStr)) {
										safetype = Integer.parseInt(tempStr);
									}
									if (UrlSafeModel.isCloseUrlSafeCheck()) {
										window.setUrlSafeType(10);
									} else if (UrlSafeModel
											.isShowUrlSafeOnlyWhenDanger()) {
										if (UrlSafeModel
												.isUrlSafeTypeHost(safetype)) {
											window.setUrlSafeType(10);
										} else {
											window.setUrlSafeType(safetype);
										}
									} else {
										window.setUrlSafeType(safetype);
									}
								}
								// The client is removed for every string id, even when no window
								// was found, so each id is handled once.
								UrlSafeModel.removeClient(id);
							}
						}
					}
				}
			}
			break;
		}
	}

	private void applySmartReader() {
		boolean result = SettingModel
				.getBooleanValueByKey("EnableSmartReader", false);
		getMenuController().setSmartReaderEnabled(result);
	}

	private void applyZoomLayout() {
		// When neither the zoom nor the adapted setting holds, the menu's zoom mode is left as it
		// is.
		if (SettingModel.isZoomMode()) {
			getMenuController().setZoomMode(true);
		} else if (SettingModel.isAdaptedScreen()) {
			getMenuController().setZoomMode(
					false);
		}
	}

	@Override
	public final void applyScreenSensorMode(final int requestedOrientation) {
		// -1 is passed on when the ScreenSensorMode setting cannot be parsed.
		int result = -1;
		try {
			result = Integer.valueOf(SettingModel
					.getValueByKey("ScreenSensorMode"));
		} catch (Exception e) {
			LogUtil.logException();
		}
		applyOrientation(result, requestedOrientation);
	}

	/**
	 * Keys are the web view's hashCode, or the window index with "ext:lp:home" when a window has
	 * no web view. Key 999 holds the current tab index as a string, or "-1" if none matched.
	 */
	static void collectWindowUrls(HashMap resultMap) {
		int tabIndex = -1;
		int key;
		IWebViewU3 ad;
		int count = mWindowMgr.getWindowCount();
		WebWindow window = getCurrentWebWindow();
		for (int i = 0; i < count; ++i) {
			ToolBarView twin = mWindowMgr.getWindowAt(i);
			if (twin instanceof WebWindow) {
				key = i;
				String url = "ext:lp:home";
				ad = (IWebViewU3) ((WebWindow) twin)
						.getWebView();
				if (ad != null) {
					key = ad.hashCode();
					url = ad.getUrl();
				}
				resultMap.put(key, url);
				// A window without a web view matches when the current window also has none.
				if (window
						.getWebView() == ad) {
					tabIndex = i;
				}
			}
		}
		resultMap.put(999, String.valueOf(tabIndex));
	}

	/**
	 * Stores one bundle per web window, keyed by its index as a string. "positions" holds 0 to n-1
	 * and is written only if at least one bundle was stored.
	 */
	public final void saveWindowStates(Bundle outState) {
		int length = mWindowMgr.getWindowCount();
		Bundle value;
		long[] attrs = new long[length];
		WebWindow window = getCurrentWebWindow();
		for (int i = 0; i < length; ++i) {
			attrs[i] = i;
			ToolBarView twin = mWindowMgr.getWindowAt(i);
			if (twin instanceof WebWindow) {
				WebWindow w = (WebWindow) twin;
				value = null;
				if (w.pageController != null) {
					// A saved state is copied as it is, so inHomePage, title and url are added
					// only to freshly built bundles.
					if (w.savedState != null) {
						value = new Bundle(w.savedState);
					} else {
						value = new Bundle();
						if (w.pageController != null) {
							w.pageController.saveState(value);
						}
						// When an image document page is present, the last history entry is
						// dropped; for example, 3 entries are saved as 2.
						if (w.findPage("image_document", 1) != null) {
							Object history = value
									.getSerializable("history");
							if (history != null) {
								List list = (List) history;
								int size = list.size();
								if (size > 0) {
									list.remove(size - 1);
									value.putSerializable(
											"history",
											(Serializable) list);
								}
							}
						}
						value.putBoolean("inHomePage", w.isInHomePage());
						value.putString("title", w.getTitle());
						value.putString("url", w.getUrl());
					}
				}
				if (value != null) {
					// In the background, pages are written to disk and released, and pages2disk
					// records that.
					if (!mInForeground) {
						if (w.pageController != null) {
							w.pageController.savePagesToDisk();
							w.pageController
									.releasePages();
						}
						value.putBoolean("pages2disk", true);
					} else {
						value.putBoolean("pages2disk", false);
					}
					// Every window except the current one is marked invisible.
					value.putBoolean("invisible", window != w);
					outState.putBundle(String.valueOf(i), value);
				}
			}
		}
		if (!outState.isEmpty()) {
			outState.putLongArray("positions", attrs);
		}
	}

    public final void restoreWindows(Bundle bundle) {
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
                        WindowItem windowItem = this.mWindowList.getItem(index);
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

    static void injectBaiduVideoJs(WebPageWindow webPageWindow, String url) {
        if (webPageWindow != null && !webPageWindow.isDestroyed()
                && AccessControlMgr.getAccessible("ResBaiduVideoList", URLUtil.getHostFromUrl(url)) == 0) {
            String baiduVideoJS = PluginModel.getBaiduVideoJS(url);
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
    public final void setCurrentWindowFlag(boolean show) {
        WebWindow currentWebWindow = getCurrentWebWindow();
        if (currentWebWindow != null) {
            if (show) {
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
        boolean hasPageInfo = this.mPendingLoadRequest != null;
        boolean hasPendingRequest = this.pageHelper != null && this.pageHelper.pendingRequest != null;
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
            boolean noPageInfo = this.mPendingLoadRequest == null;
            ResourceListManager.init();
            if (noPageInfo) {
                String launchMode = UCMobile.isFirstRun(AppContext.context) ? "newinstall"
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
                        create.setTitle((CharSequence) StringResources.getString(1626));
                        if (changeCount != 0L) {
                            create.addText((CharSequence) (StringResources.getString(1627) + changeCount));
                        }
                        if (moreList.size() != 0) {
                            create.addText((CharSequence) (StringResources.getString(1628) + moreList));
                        }
                        create.addText((CharSequence) StringResources.getString(1630));
                        create.complete();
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
            ToolBarView topWindow = this.mWindowMgr.getTopWindow();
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
        com.uc.widget.popup.PopupManager.getInstance().dismissAll();
        this.mPanelManager.hideAllPanels(false);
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
            String shareUrl = ConfigDb.getValue("share_url");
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
            ToolBarView topWindow = this.mWindowMgr.getTopWindow();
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
            String e = StringResources.getString(1640);
            FrameworkService.getInstance().getResourceLoader();
            String e2 = StringResources.getString(1641);
            FrameworkService.getInstance().getResourceLoader();
            String e3 = StringResources.getString(1642);
            FrameworkService.getInstance().getResourceLoader();
            String e4 = StringResources.getString(261);
            AlertDialogBuilder promptDialog = AlertDialogBuilder.create(this.mContext, e2);
            promptDialog.setMessage(e);
            promptDialog.setButtons(e3, e4);
            promptDialog.dialog.highlightButtonId = ContentDialog.OK_BUTTON_ID;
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
            HashMap params = loadRequest.params;
            String title = (String) params.get("title");
            String videoIdText = (String) params.get("video_id");
            String pageUrl = (String) params.get("page_url");
            String indexText = (String) params.get("index");
            String sourceText = (String) params.get("src");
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
            playInfo.title = title;
            if (!StringUtils.isEmpty(pageUrl)) {
                playInfo.pageUrl = pageUrl;
            }
            int videoId;
            try {
                videoId = Integer.parseInt(videoIdText);
                playInfo.videoId = videoId;
            } catch (NumberFormatException e5) {
                videoId = 0;
            }
            int index;
            try {
                index = Integer.parseInt(indexText);
                playInfo.index = index;
            } catch (NumberFormatException e6) {
                index = 0;
            }
            try {
                int sourceId = Integer.parseInt(sourceText);
                EpisodeDescribeID episodeDescribeID = new EpisodeDescribeID();
                episodeDescribeID.index = index;
                episodeDescribeID.sourceId = sourceId;
                episodeDescribeID.videoId = videoId;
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
            HashMap params = loadRequest.params;
            String cancelText = (String) params.get("canceltext");
            String cancelInfo = (String) params.get("cancelinfo");
            String yesText = (String) params.get("yestext");
            String yesInfo = (String) params.get("yesinfo");
            String content = (String) params.get("content");
            ToolBarView currentWindow = getCurrentWindow();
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
                    confirmBar.content = content;
                    confirmBar.positiveText = yesText;
                    confirmBar.negativeText = cancelText;
                    confirmBar.listener = new ConfirmBarListener(this, yesInfo, cancelInfo);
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
        if (loadedWindow != null && !this.mStartupFinished) {
            loadedWindow.setDisplayMode(1, true);
        }
        WebWindow currentWebWindow = (WebWindow) this.mWindowMgr.getCurrent();
        if (loadedWindow != null && currentWebWindow != loadedWindow) {
            int index = this.mWindowMgr.indexOf(loadedWindow);
            this.mWindowMgr.switchToWindow(index);
        }
        this.pageHelper.setHandled(true);
    }

    public static void sendDownloadMessage(DownloadTask downloadRequest) {
        if (downloadRequest != null) {
            Message obtain = Message.obtain();
            obtain.what = 1163;
            if (downloadRequest.sourceWindow != null && downloadRequest.sourceWindow == getCurrentWebWindow()) {
                float[] touch = downloadRequest.sourceWindow.touchPoint;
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
            request.sourceWindow = window;
            request.pageTitle = window.getTitle();
            setDownloadReferer(referer, request);
            request.fromWebPage = true;
            if (StringUtils.isEmpty(request.fileName)) {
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
                        VideoPlayManager.sPlayButtonId = IdGenerator.generateId();
                    }
                    if (VideoPlayManager.sDownloadButtonId == 0) {
                        VideoPlayManager.sDownloadButtonId = IdGenerator.generateId();
                    }
                    Context context = VideoPlayManager.getContext();
                    FrameworkService.getInstance().loadTheme();
                    AlertDialogBuilder builder = AlertDialogBuilder.create(context, StringResources.getString(461));
                    FrameworkService.getInstance().loadTheme();
                    String playText = StringResources.getString(383);
                    FrameworkService.getInstance().loadTheme();
                    builder.setButtons(playText, StringResources.getString(384));
                    builder.dialog.highlightButtonId = -1;
                    builder.dialog.highlightButtonId = -1;
                    builder.setListener(new VideoDialogListener(playManager, request, builder));
                    builder.show();
                }
            } else {
                sendDownloadMessage(request);
                startDownloadFlyAnimation();
            }
        }
    }

    private static void setDownloadReferer(String referer, DownloadTask request) {
        if (AccessControlMgr.isHostInHUCDomain(referer)) {
            IUserAgent userAgent = CoreFactory.getUserAgent();
            String hucReferer = userAgent.getHUCStringValue("RefererList");
            if (!StringUtils.isEmpty(hucReferer)) {
                request.referer = hucReferer;
            }
            if (!StringUtils.isEmpty(userAgent.getUserAgent(referer))) {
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
            boolean paused = getCurrentWebWindow().paused;
        }
    }

    private void showGuideBubble(BubbleGuideInfo info) {
        if (info != null) {
            Panel panel = mPanelManager.getPanel(13);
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
        if (event.getAction() != MotionEvent.ACTION_CANCEL) {
            WebWindow window = getCurrentWebWindow();
            if (window != null && !window.touchHelper.isDragging && window.shouldConsumeTouch()) {
                handled = true;
            }
            if (event.getAction() == MotionEvent.ACTION_DOWN && mPanelManager.hideAllPanels(true)) {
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
            boolean isWifiConnected = NetworkUtil.isWifiConnected();
            boolean isReturnError = false;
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
                        isReturnError = false;
                    } else {
                        isReturnError = true;
                    }
                }
            }
            StringBuffer strb = new StringBuffer("ext:lp:lp_netErrorInfo:");
            Map<String, String> map;
            if (isReturnError) {
                strb.append("WifiState=");
                FrameworkService.getInstance().loadTheme();
                strb.append(StringResources.getString(1057)).append(" : ");
                if (isWifiConnected) {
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
                    if (isWifiConnected) {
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
            WebWindow window = getCurrentWebWindow();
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
                && !"shell.ac_type_tips_text".equals(cmd) ? "" : ShellCommandHandler.getInstance().handle(cmd, arg, urlinfo, getCurrentWebWindow().getWebWindowId());
    }

    @Override
    public final boolean isLoadingNovel() {
        return getCurrentWebWindow().isLoadingNovel();
    }

    @Override
    public final boolean isPageReady() {
        return getCurrentWebWindow().isPageReady();
    }

    @Override
    public final boolean isBottomBarVisible() {
        WebWindow currentWindow = getCurrentWebWindow();
        return currentWindow.browserView != null ? currentWindow.browserView.isBottomBarVisible() : false;
    }

    @Override
    public final boolean isToolbarShown() {
        WebWindow currentWindow = getCurrentWebWindow();
        return currentWindow.browserView != null ? currentWindow.browserView.isToolbarShown() : false;
    }

    @Override
    public final void onMenuDismissed() {
        mDispatcher.sendMessageSync(1380);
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
                    PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_IMMUTABLE);
                    Notification notification = new Notification.Builder(mContext).setSmallIcon(com.MelvaLor.Line.R.drawable.devnotification_icon).setTicker(ticker)
                            .setWhen(System.currentTimeMillis()).setContentTitle(title).setContentText(content).setContentIntent(pendingIntent).build();
                    notification.defaults |= 1;
                    notification.defaults |= 2;
                    notification.flags |= 0x20;
                    manager.notify(65025, notification);
                } else {
                    manager.cancel(65025);
                }
            }
        }
    }

    static int getFlagValue() {
        int value = (int) SettingFlags.getLongValue("878e6e042490028f2665ced53e45c0de");
        return value < 0 ? 0 : value;
    }

    private void showPrivacyGuide() {
        WebWindow window = getCurrentWebWindow();
        if (window != null) {
            BannerBuilder item = getCurrentWebWindow().createBannerBuilder(PRIVACY_GUIDE_ID);
            FrameworkService.getInstance().loadTheme();
            item.message = StringResources.getString(732);
            FrameworkService.getInstance().loadTheme();
            item.positiveText = StringResources.getString(734);
            FrameworkService.getInstance().loadTheme();
            item.negativeText = StringResources.getString(733);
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
        BannerBuilder trafficBubble = getCurrentWebWindow().createBannerBuilder(TRAFFIC_BUBBLE_ID);
        trafficBubble.style = 2;
        trafficBubble.message = text + fluxSize;
        trafficBubble.positiveText = trafficConfig;
        trafficBubble.negativeText = trafficTime;
        trafficBubble.listener = new TrafficBubbleListener(this);
        Banner banner = trafficBubble.build();
        if (banner != null) {
            getCurrentWebWindow().showBanner(banner);
        }
    }

	@Override
	public final void onWebWindowClosed(WebWindow window) {
		WebWindow current = getCurrentWebWindow();
		// Only closing the current window changes the toolbar or the web view layer.
		if (current != null && current == window) {
			if (!window.isFullScreen()) {
				mDispatcher.sendEmptyMessage(1391, 100L);
			} else if (SystemUtil.isHardwareAccelerated()) {
				mWindowMgr.hideWebViewLayer();
			}

			syncToolbarStatus();
		}

		if (mAddonHost != null) {
			UiWindow controller = mAddonHost.controller;
			WebWindow currentWindow = getCurrentWebWindow();
			if (currentWindow != null) {
				((SequenceView) currentWindow.contentView).floatContainer.removeAllViews();
			}

			// The float view map is locked for the whole removal pass.
			synchronized (mAddonHost.floatViews) {
				Collection floatViews = mAddonHost.floatViews.values();
				if (floatViews != null) {
					Iterator floatViewIterator = floatViews.iterator();
					if (floatViewIterator != null) {
						while (floatViewIterator.hasNext()) {
							mAddonHost.removeFloatView((RemoteFloatView) floatViewIterator
									.next());
						}
					}
				}
			}
		}

		if (mListeners != null) {
			for (WindowStateListener listener : (List<WindowStateListener>) mListeners) {
				listener.onWindowClosed();
			}

		}
	}

	private static void syncToolbarStatus() {
		WebWindow window = getCurrentWebWindow();
		if (window != null) {
			NewTipHelper.getInstance();
			boolean newTip = NewTipHelper.hasNewTip();
			
			if (window.toolbarTip != null) {
				ToolbarTipController help = window.toolbarTip;
				boolean newFlag = newTip;
				
				// The toolbar is only touched when the tip state actually changes.
				if (help.hasNewTip != newFlag) {
					help.hasNewTip = newFlag;

					if (help.toolBar != null) {
						com.uc.widget.toolbar.ToolbarItem item = 
								(com.uc.widget.toolbar.ToolbarItem) help.toolBar
								.findItem(30070);
						if (item != null) {
							item.setNewTipVisible(help.hasNewTip);
						}

					}
				}
			}
		}
	}

	@Override
	public final int getWindowCount2() {
		return mWindowMgr.getWindowCount();
	}

	/** The window at this index (add-ons name tabs by it). */
	public final ToolBarView getWindowAt(int index) {
		return mWindowMgr.getWindowAt(index);
	}

	@Override
	public final void postEvent1384() {
		mDispatcher.sendEmptyMessage(1384, 0L);
	}

	@Override
	public final void postEvent1373() {
		mDispatcher.sendEmptyMessage(1373, 0L);
	}
	
	public static void onProgressChanged(WebWindow window, long progress, long loaded) {
		long size = progress;
		// Nothing happens at or below 5120.
		if (size > 5120L) {
			if (loaded > 0L && loaded != size) {
				if (!window.isTitleBarShown()) {
					window.showTitleBar(200L);
				}
			} else if (loaded == size) {
				window.onContentLoaded();
			}
		}
	}
	
	@Override
	public final boolean handleBackKey() {
		WebWindow window = getCurrentWebWindow();
		if (window.canGoBack()) {
			window.goBack();
			// Going back restarts the exit sequence, so the next back press at the root shows the
			// hint again.
			mExitStep = 0;
		} else {
			boolean bound;
			if (SettingFlags.getFlag("FC84950AF9F213EB6AAC1AEF7756AAFC")) {
				bound = false;
			} else {
				
				WebWindowDelegate helper = getDialogHelper();
				com.uc.browser.dialog.ExitDialog dialog = 
						new com.uc.browser.dialog.ExitDialog(helper.context);
				
				
				boolean isNoTrace = SettingModel
						.getBooleanValueByKey("IsNoFootmark");
				
				dialog.panel.noFootmarkChecked = isNoTrace;
				String text = null;
				if (isNoTrace) {
					FrameworkService.getInstance().getResources();
					text = StringResources.getString(898);
				} else {
					FrameworkService.getInstance().getResources();
					text = StringResources.getString(897);
				}

				dialog.panel.messageView.setText(text);
				dialog.setListener(new ExitDialogListener(helper, dialog));
				dialog.show();
				bound = true;
			}

			// Without the exit dialog, the first press shows a hint and the second one exits
			if (!bound) {
				// mExitStep 0 means no hint has been shown yet. A second press exits only while
				// mExitStep is still 1 and no desktop prompt is shown instead.
				if (mExitStep == 0) {
					mExitStep = 1;
					FrameworkService.getInstance().getResources();
					String text = StringResources.getString(900);
					com.uc.widget.toast.ToastManager.getInstance().show((byte) 0, text, 0);
					backPressTimer.start(2000L);
				} else if (mExitStep == 1 && !shouldShowDesktopPrompt(1)) {
					quit();
				}
			}

			if (com.uc.AppFlags.trackExit) {
				// exitRequested is only set once and never cleared here.
				if (!com.uc.AppFlags.exitRequested) {
					com.uc.AppFlags.exitRequested = true;
				}
			}
		}
		// The back key is always consumed, whichever branch runs.
		return true;
	}


	@Override
	public final void onDeviceStateChanged() {
		if (mDeviceMgr != null) {
			mDeviceMgr.refresh();
		}

	}

	@Override
	public final void closeIfNoPanelVisible() {
		Collection panels = mPanelManager.panels.values();
		boolean isVisible = false;
		if (panels != null) {
			Iterator iterator = panels.iterator();
			if (iterator != null) {
				do {
					if (!iterator.hasNext()) {
						break;
					}

					Panel panel = (Panel) iterator
							.next();
					if (panel == null) {
						continue;
					}

					if (panel.visible) {
						isVisible = true;
						break;
					}

					// A panel that is visible but not flagged as showing still counts.
					if (panel.getVisibility() == View.VISIBLE) {
						isVisible = true;
						break;
					}
				} while (true);
			}
		}

		if (!isVisible) {
			// State 4 is set only when no panel is showing or visible. Null panels are skipped.
			mWindowMgr.updateState(4);
		}

	}
	
	private static void toggleSmartReader() {
		if (SettingModel.getBooleanValueByKey(
				"EnableSmartReader", false)) {
			SettingModel.setValueByKey("EnableSmartReader", "0");
			com.uc.widget.toast.ToastManager toast = com.uc.widget.toast.ToastManager
					.getInstance();
			FrameworkService.getInstance().getResources();
			toast.show((byte) 0, StringResources.getString(615), 0);
		} else {
			SettingModel.setValueByKey("EnableSmartReader", "1");
			WebWindow window = getCurrentWebWindow();
			if (window != null) {
				window.checkReadMode();
			}

			com.uc.widget.toast.ToastManager toast = com.uc.widget.toast.ToastManager
					.getInstance();
			FrameworkService.getInstance().getResources();
			toast.show((byte) 0, StringResources.getString(616), 0);
			StatsModel.addCustomStats("plugin_read");
		}

		// This flag is set on both enabling and disabling.
		SettingFlags.setFlag("05486df05d7f759226069f75190ef91d", true);
	}
	
	private static void applyPreloadReadMode() {
		ArrayList windows = getAllWindows();
		for (int i = 0; i < windows.size(); i++) {
			// The setting is read again for each window, and a disabled setting turns preload off
			// on every window.
			if ("1".equals(SettingModel
					.getValueByKey("EnablePreloadReadMode"))) {
				((WebWindow) windows.get(i)).checkReadMode();
				((WebWindow) windows.get(i)).setReadModePreloadEnabled(true);
			} else {
				((WebWindow) windows.get(i)).setReadModePreloadEnabled(false);
			}
		}
	}

	public static void sendTextInputResult(
			WebChromeClient.MoveCursorToTextInputResult result) {
		Message msg = new Message();
		msg.what = 1066;
		msg.obj = result;
		mDispatcher.sendMessage(msg, 0L);
	}

	public static void copyToClipboard(String text) {
		// Null and empty text never reach either clipboard.
		if (text != null && !text.equals("")) {
			SystemUtil.copyToClipboard(text);
			ClipboardModel.getInstance().addClipboardData(text);
		}
	}

	public static void postEvent1067() {
		mDispatcher.sendEmptyMessage(1067, 0L);
	}
	
	private void showAdBlockBubble() {
		WebWindow window = getCurrentWebWindow();
		recordBlockedItem(window, window.getWebView(), null);
	}

	final void recordBlockedItem(WebWindow web, View webView, String id) {
		if (web != null && webView != null) {
			// Ids for a window that is not current or is in the background are only buffered
			// against a weak reference to its web view. The bubble is shown later, when the window
			// is in front.
			if (getCurrentWebWindow() != web || web.isInBackground) {
				// An empty or null id adds nothing to the buffer.
				if (!com.uc.util.text.StringUtils.isEmpty(id)) {
					ArrayList waitRecycle = new ArrayList();
					boolean exist = false;
					for (WeakReference weakRef : mBlockedViewRegistry.blockedItems
							.keySet()) {
						View view = (View) weakRef.get();
						if (view == null) {
							waitRecycle.add(weakRef);
							continue;
						}

						// Each id is added to every live entry for the same view, and a new entry
						// is created only if none matched.
						if (view == webView) {
							exist = true;
							ArrayList blockedList = mBlockedViewRegistry.blockedItems
									.get(weakRef);
							blockedList.add(id);
						}
					}

					if (!exist) {
						ArrayList blockedList = new ArrayList();
						blockedList.add(id);
						WeakReference webViewWeakRef = new WeakReference(
								webView);
						mBlockedViewRegistry.blockedItems.put(webViewWeakRef, blockedList);
					}

					if (waitRecycle.size() > 0) {
						for (WeakReference ref : (ArrayList<WeakReference>) waitRecycle) {
							mBlockedViewRegistry.blockedItems.remove(ref);
						}
					}
				}
			} else {
				// Buffered ids for this view are shown together with the new one. With two
				// buffered ids and a new one, #count# becomes "3".
				ArrayList blockedList = mBlockedViewRegistry.getBlockedItems(webView);
				if (blockedList == null) {
					blockedList = new ArrayList();
				}

				if (!com.uc.util.text.StringUtils.isEmpty(id)) {
					blockedList.add(id);
				}

				// No bubble is shown when there is nothing to report.
				if (blockedList != null && blockedList.size() != 0) {
					StatsModel.addAddonSpacStat("adb", "2");
					FrameworkService.getInstance().getResources();
					String count = "" + blockedList.size();
					String msg = StringResources.getString(1278).replaceAll(
							"#count#", count);
					String title = StringResources.getString(1279);
					com.uc.widget.bubble.BubbleBuilder bubbleDecor = getCurrentWebWindow()
							.createBubbleBuilder(AD_BLOCK_BUBBLE_ID);
					bubbleDecor.title = msg;
					bubbleDecor.actionText = title;
					bubbleDecor.listener = new AdBlockBubbleListener(this, blockedList);
					com.uc.widget.bubble.Bubble bubble = bubbleDecor.build();
					if (bubble != null) {
						WebWindow window = getCurrentWebWindow();
						if (window != null) {
							window.showBubble(bubble);
						}
					}
				}
			}
		}
	}

	@Override
	public final void postEvent1401() {
		mDispatcher.sendEmptyMessage(1401, 0L);
	}

	@Override
	public final void postEvent1410() {
		mDispatcher.sendEmptyMessage(1410, 0L);
	}
	
	final MenuController getMenuController() {
		// The menu controller is created lazily once and then reused.
		if (mMenuController == null) {
			MenuItemListener itemListener = new MenuItemListener(this);
			MenuStateListener stateListener = new MenuStateListener(this);
			mMenuController = new WebMenuController(this, itemListener, stateListener);
		}
		return mMenuController;
	}

	/** Messages 1303/1304: turns reader mode off/on for the current window. */
	private void setReadMode(boolean enabled) {
		WebWindow window = getCurrentWebWindow();
		if (window != null) {
			window.isReaderMode = enabled;
			window.refreshReaderMode();
		}
	}
	
	private void showDownloadResultBubble(Bundle bundle) {
		WebWindow win = getCurrentWebWindow();
		com.uc.widget.bubble.BubbleBuilder bubbleDecor = win
				.createBubbleBuilder(DOWNLOAD_BUBBLE_ID);
		if (bubbleDecor == null || bundle == null)
			return;

		boolean isSuccess = bundle.getBoolean("bundle_key_is_success");
		String title = bundle.getString("bundle_key_action_text");
		String msg = bundle.getString("bundle_key_filename_text");
		String subTitle = bundle.getString("bundle_key_tips_text");
		byte type = bundle.getByte("bundle_key_type");
		String filePath = bundle.getString("bundle_key_file_path");
		Drawable drawable = null;
		// Type 1 is an APK. Its own icon is preferred, and a generic file icon is the fallback,
		// with each outcome counted separately.
		if (type == 1) {
			StatsModel.addCustomStats("dl_apk_1");
			drawable = com.uc.util.file.FileIconLoader.getApkIcon(mContext,
					filePath);
			if (drawable == null) {
				drawable = com.uc.util.file.FileIconLoader.getFileIcon(filePath);
				StatsModel.addCustomStats("dl_apk_3");
			} else
				StatsModel.addCustomStats("dl_apk_2");
			FrameworkService.getInstance().getResources()
					.transformDrawable(drawable);
		} else {
			drawable = com.uc.util.file.FileIconLoader.getFileIcon(filePath);
		}

		if (drawable != null)
			bubbleDecor.icon = drawable;
		bubbleDecor.title = msg;
		bubbleDecor.ellipsize = android.text.TextUtils.TruncateAt.MIDDLE;
		bubbleDecor.subtitle = subTitle;
		bubbleDecor.actionText = title;
		bubbleDecor.listener = new DownloadBubbleListener(this,
				isSuccess, type, bundle);
		com.uc.widget.bubble.Bubble bubble = bubbleDecor
				.build();
		if (bubble != null) {
			getCurrentWebWindow().showBubble(bubble);
			// This is counted only for a successful APK result whose bubble was built.
			if (isSuccess && type == 1) {
				StatsModel.addCustomStats("kninstl_03");
			}
		}
	}

	private static boolean isWindowVisible() {
		WebWindow window = getCurrentWebWindow();
		return window != null && window.getVisibility() == View.VISIBLE;
	}

	@Override
	public final void sendMessage(Message msg, long delayMillis) {
		mDispatcher.sendMessage(msg, delayMillis);
	}
	
	public static void postMessageWithArg(String id, int arg2) {
		Message msg = new Message();
		msg.what = 1416;
		// The caller's second argument travels as arg1, and the id travels as obj.
		msg.arg1 = arg2;
		msg.obj = id;
		mDispatcher.sendMessage(msg, 0L);
	}

	@Override
	public final void updateWindowVisibility() {
		// Without hardware acceleration, the layer is left untouched.
		if (SystemUtil.isHardwareAccelerated()) {
			ToolBarView currentWindow = getCurrentWindow();
			if (currentWindow != null && currentWindow instanceof WebWindow) {
				IWebViewU3 webView = (IWebViewU3) ((WebWindow) currentWindow).getWebView();
				if (webView != null && webView instanceof IWebViewU3) {
					// Only web view type 0 toggles the layer. Other types leave it as it is.
					if (webView.getWebViewType() == 0) {
						View view = (View) webView;
						// The web view counts as shown only if it and all of its parents are visible
						boolean visible;
						if (view == null) {
							visible = false;
						} else {
							visible = view.getVisibility() == View.VISIBLE;
							if (visible) {
								for (ViewParent parent = view.getParent(); parent != null && parent instanceof ViewGroup; parent = parent.getParent()) {
									visible = ((ViewGroup) parent).getVisibility() == View.VISIBLE;
									if (!visible) {
										break;
									}
								}
							}
						}
						if (visible) {
							mWindowMgr.showWebViewLayer();
						} else {
							mWindowMgr.hideWebViewLayer();
						}
					}
				} else {
					mWindowMgr.hideWebViewLayer();
				}
			} else {
				mWindowMgr.hideWebViewLayer();
			}
		}
	}

	@Override
	public final void onScrollStart() {
		WebWindow window = getCurrentWebWindow();
		if (window != null) {
			window.canDragTitleBar = false;
			window.isDraggingTitleBar = false;
			window.scrollDistance = 0;

			// Dragging is armed only when the bar is hidden, the window is not full screen or in
			// input mode, and the bar is not animating.
			if (!window.isTitleBarShown() && !window.isFullScreen() && !window.isInputMode()
					&& !window.titleBar.isAnimating()) {
				window.canDragTitleBar = true;
			}

		}
	}

	@Override
	public final void onScrollEnd() {
		WebWindow win = getCurrentWebWindow();
		if (win != null) {
			if (win.isDraggingTitleBar) {
				int height = win.titleBar.getBarHeight();
				// This subtraction of a negative height is top + height, which is the visible part
				// of the bar. With height 100 and top -60 it is 40, which is below 50, so the bar
				// hides. With top -20 it is 80, so the bar animates fully in over 200 ms.
				int deltaY = win.titleBar.getTop() - -height;
				if (!win.isAutoHideEnabled()) {
					;
				} else if (win.isInputMode()) {
					;
				} else {
					// Snap the half-dragged title bar to hidden or fully shown
					if (deltaY < height / 2.0F) {
						win.setTitleBarVisible(false);
					} else {
						if (deltaY < height) {
							win.showTitleBar(200L);
						}
					}
				}

				// This is updated even when auto-hide is off or input mode is active, so the shown
				// state always follows the half-height rule.
				win.titleBarShown = deltaY >= height / 2.0F;
			}

			win.canDragTitleBar = false;
			win.isDraggingTitleBar = false;
		}
	}

	@Override
	public final void onScrolled(int paramInt1, int paramInt2) {
		WebWindow window = getCurrentWebWindow();
		if (window != null) {
			// scrollDistance accumulates every step from onScrollStart, whether or not the bar
			// moves.
			int deltaY = paramInt1 - paramInt2;
			window.scrollDistance += deltaY;
			if (window.titleBar.isAnimating()) {
				window.canDragTitleBar = false;
				window.isDraggingTitleBar = false;
			}

			if (!window.canDragTitleBar) {
				;
			} else if (deltaY == 0) {
				;
			} else if (deltaY < 0 && window.scrollDistance >= 0) {
				;
			} else {
				window.isDraggingTitleBar = true;
				// A negative step cancels a pending title bar runnable so it cannot undo the drag.
				if (deltaY < 0 && window.titleBarRunnable != null) {
					window.removeCallbacks(window.titleBarRunnable);
				}

				// Move the title bar with the scroll, clamped between hidden and fully shown
				int height = window.titleBar.getBarHeight();
				int top = window.titleBar.getTop();
				// The top is clamped to the range from -height (hidden) to 0 (fully shown). With
				// height 100 and top -30, a step of 50 gives -80, while a step of -50 gives 20,
				// which is clamped to 0.
				int newTop = Math.min(0, Math.max(-height, top - deltaY));
				if (newTop != top) {
					window.titleBar.moveTo(newTop);
					if (window.titleBarObserver != null) {
						// Observers get the visible height, for example newTop -80 with height 100
						// gives 20.
						window.titleBarObserver.onVisibleHeightChanged(newTop + height);
					}
				}

			}
		}
	}

	@Override
	public final void openCloudSyncWindow() {
		// Panel mode 1 marks the request as coming from the window manager panel through the
		// bundle.
		if (mMultiWindowPanel != null
				&& mMultiWindowPanel.getPanelMode() == 1) {
			Bundle bundle = new Bundle();
			bundle.putBoolean("open_cloud_sync_window_from_new_win_mgr_ui", true);
			Message msg = Message.obtain();
			msg.what = 1479;
			msg.obj = bundle;
			mDispatcher.sendMessage(msg, 0L);
		} else {
			mDispatcher.sendEmptyMessage(1479, 0L);
		}
	}

	@Override
	public final void onWindowShown() {
		refreshWindows();
	}

	@Override
	public final void onWindowHidden() {
		toggleNoFootmark();
		if (SettingModel.getBooleanValueByKey("IsNoFootmark")) {
			StatsModel.addCustomStats("tzh_3");
		}
	}

	private void showNoticeBubble() {
		final WebWindow window = getCurrentWebWindow();
		if (window != null) {
			FrameworkService.getInstance().getResources();
			String title = StringResources.getString(2239);
			com.uc.widget.bubble.BubbleBuilder bubbleDecor = window.createBubbleBuilder(IdGenerator.generateId());
			bubbleDecor.title = title;
			bubbleDecor.actionText = StringResources.getString(947);
			bubbleDecor.listener = new NoticeBubbleListener(this);
			com.uc.widget.bubble.Bubble bubble = bubbleDecor.build();
			window.showBubble(bubble);
		}
	}

	void showAddonBubble(String id, int titleId) {
		// The bubble is shown only over a web window and while mStartupFinished is set.
		if (mWindowMgr.getTopWindow() instanceof WebWindow && mStartupFinished) {
			FrameworkService.getInstance().getResources();
			String title = null;
			// A positive titleId selects a fixed string. Otherwise the addon name is used, and
			// nothing is shown if the addon or its info is missing.
			if (titleId > 0) {
				title = StringResources.getString(titleId);
			} else {
				InstalledAddon addonInfo = FrameworkManager
						.getInstance().findAddon(id);
				if (addonInfo == null)
					return;
				if (addonInfo.getInfo() == null) {
					return;
				}

				title = addonInfo.getInfo().name + " "
						+ StringResources.getString(
								405);
			}
			
			com.uc.browser.tips.TipBubbleParams bubble = createBubbleParams();
			bubble.text = title;
			showTipBubble(bubble);
		}
	}

	final void showBubbleWhenReady(String addonMFID, int titleId) {
		// Only one task is kept, so a newer call replaces any earlier task that has not run. It
		// runs at once only while mStartupFinished is set.
		pendingTask = new AddonBubbleTask(this, addonMFID, titleId);

		if (mStartupFinished) {
			pendingTask.run();
			pendingTask = null;
		}
	}

	static com.uc.browser.tips.TipBubbleParams createBubbleParams() {
		com.uc.browser.tips.TipBubbleParams params = 
				new com.uc.browser.tips.TipBubbleParams();
		FrameworkService.getInstance().getResources();
		int dimenId = com.MelvaLor.Line.R.dimen.bubble_commond_default_width;
		params.cancelable = true;
		params.style = 1;
		float commonWidth = StringResources.getDimension(dimenId);
		params.width = (int) commonWidth;
		int right = getCurrentWebWindow().getRight();
		int top;

		// Anchor the bubble below the title bar or above the bottom tool bar
		if (com.uc.util.ui.UiConfig.useTopToolbar) {
			params.arrowUp = true;
			top = (int) (getCurrentWebWindow().getTitleBarBottom() + StringResources
					.getDimension(com.MelvaLor.Line.R.dimen.bubble_commond_topgap));
			params.direction = 2;
		} else {
			params.arrowUp = false;
			params.direction = 3;
			top = (int) (getCurrentWebWindow().getToolBar()
					.getTop() - StringResources
					.getDimension(com.MelvaLor.Line.R.dimen.bubble_commond_topgap));
		}

		// The anchor is the right edge of the current window, so a current window must exist.
		params.anchor = new Point(right, top);
		params.arrowOffsetRatio = 0.875f;
		return params;
	}

	private void postponeAction(String addonMFID, boolean isOpen) {
		// This shares the single pendingTask slot with showBubbleWhenReady.
		pendingTask = new AddonActionTask(this, isOpen,
				addonMFID);
		if (mStartupFinished) {
			pendingTask.run();
			pendingTask = null;
		}
	}

	final WebWindowDelegate getDialogHelper() {
		// The delegate is created lazily once and also serves as the dialog context holder.
		if (delegate == null) {
			delegate = new WebWindowDelegate(mContext, this);
		}
		return delegate;
	}

    /**
     * Builds a dialog with two toggles separated by a divider. Each toggle has a looping
     * four-frame animation at 500 ms per frame, which is 2 s per cycle.
     */
    public final void showWifiNetworkDialog()
    {
        final ContentDialog dialog = ContentDialog.create(mContext);
        final ToggleButton wifiToggle = new ToggleButton(mContext);
        final ToggleButton networkToggle = new ToggleButton(mContext);
        ImageView line = new ImageView(mContext);
        line.setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
        StringResources resources = FrameworkService.getInstance().getResources();
        Resources res = mContext.getResources();
        wifiToggle.setPadding(0, (int)res.getDimension(com.MelvaLor.Line.R.dimen.toggle_button_paddingtop), 0, (int)res.getDimension(com.MelvaLor.Line.R.dimen.toggle_button_paddingBottom));
        networkToggle.setPadding(0, (int)res.getDimension(com.MelvaLor.Line.R.dimen.toggle_button_paddingtop), 0, (int)res.getDimension(com.MelvaLor.Line.R.dimen.toggle_button_paddingBottom));
        final AnimationDrawable wifiAnim = new AnimationDrawable();
        wifiAnim.addFrame(resources.getDrawable("wifi_off.png"), 500);
        wifiAnim.addFrame(resources.getDrawable("Wifi_1.png"), 500);
        wifiAnim.addFrame(resources.getDrawable("Wifi_2.png"), 500);
        wifiAnim.addFrame(resources.getDrawable("Wifi_3.png"), 500);
        // Not one-shot, so the frames keep looping until stopped.
        wifiAnim.setOneShot(false);
        // The icon starts on the static off image. The animation is passed to the touch listener
        // and is not installed here.
        wifiToggle.iconView.setBackgroundDrawable(resources.getDrawable("wifi_off.png"));
        wifiToggle.setToggled(false);
        wifiToggle.setLabel(StringResources.getString(1428));
        wifiToggle.setOnTouchListener(new WifiToggleTouchListener(this, wifiToggle, wifiAnim, dialog, resources));
        final AnimationDrawable networkAnim = new AnimationDrawable();
        networkAnim.addFrame(resources.getDrawable("network_1.png"), 500);
        networkAnim.addFrame(resources.getDrawable("network_2.png"), 500);
        networkAnim.addFrame(resources.getDrawable("network_3.png"), 500);
        networkAnim.addFrame(resources.getDrawable("network_on.png"), 500);
        networkAnim.setOneShot(false);
        networkToggle.iconView.setBackgroundDrawable(resources.getDrawable("network_off.png"));
        networkToggle.setToggled(false);
        networkToggle.setLabel(StringResources.getString(1430));
        networkToggle.setOnTouchListener(new NetworkToggleTouchListener(this, networkToggle, networkAnim, dialog, resources));
        line.setImageDrawable(resources.getDrawable("divid_line.png"));
        dialog.addItem(ItemType.TITLE, StringResources.getString(1431), false);
        dialog.addButtonRow(android.view.Gravity.CENTER_VERTICAL);
        dialog.addText(StringResources.getString(1429));
        dialog.setRowGravity(android.view.Gravity.CENTER);
        dialog.addView(wifiToggle);
        dialog.addView(line);
        dialog.addView(networkToggle);
        dialog.addButtonRow(android.view.Gravity.CENTER_VERTICAL);
        dialog.addText(StringResources.getString(262));
        // Layout params are cast to LinearLayout.LayoutParams only after the views have been added
        // to the row.
        dialog.show();
        android.widget.LinearLayout.LayoutParams layParams;
        layParams = (android.widget.LinearLayout.LayoutParams)wifiToggle.getLayoutParams();
        // Zero width with weight 1 on both toggles splits the free row width equally between them.
        layParams.width = 0;
        layParams.weight = 1.0F;
        layParams = (android.widget.LinearLayout.LayoutParams)networkToggle.getLayoutParams();
        layParams.width = 0;
        layParams.weight = 1.0F;
        layParams = (android.widget.LinearLayout.LayoutParams)line.getLayoutParams();
        // The divider is fixed at 2 px wide and matches its parent's height.
        layParams.width = 2;
        layParams.height = android.widget.LinearLayout.LayoutParams.MATCH_PARENT;
        layParams.topMargin = (int)res.getDimension(com.MelvaLor.Line.R.dimen.toggle_devide_margin_top);
        dialog.setOnCancelListener(new ToggleDialogCancelListener(this, wifiAnim, networkAnim));
        // The cancel listener and the dialog listener both receive both animations.
        dialog.dialogListener = new ToggleDialogListener(this, wifiAnim, networkAnim);
    }

    @Override
    public final void onIconCheck()
    {
        // Icons are reloaded only when the icon cache is empty. The sync message is sent in every
        // case.
        if(IconCache.getInstance().getIconSize() == 0)
        {
            WebWindow window;
            window = getCurrentWebWindow();
            if(window != null && window.webPage != null)
                window.webPage.reloadIcons();
        }
        sendMessageSync(1602);
    }

    @Override
    public final void onResumeCurrent()
    {
        WebWindow curWindow = getCurrentWebWindow();
        curWindow.resume();
    }

    /**
     * Home-page windows are left out of the count.
     */
    @Override
    public final int countVisibleWindows()
    {
        int i = 0;
        Iterator iterator = getAllWindows().iterator();
        while(iterator.hasNext())
            if(!((WebWindow)iterator.next()).isHomePage())
                i++;
        return i;
    }

    // Sums the tips queued in the tip bar of every web window.
    private static int getTotalTipCount()
    {
        int cnt = mWindowMgr.getWindowCount();
        int total = 0;
        ToolBarView panelView;
        for(int i = 0; i < cnt; i++)
        {
            panelView = mWindowMgr.getWindowAt(i);
            if(panelView instanceof WebWindow)
            {
                TipBar tipBar = ((WebWindow)panelView).tipBar;
                if(tipBar != null)
                    total += CollectionUtil.size(tipBar.primaryTips) + CollectionUtil.size(tipBar.secondaryTips);
            }
        }

        return total;
    }

    /**
     * Created lazily, so callers never get null.
     */
    public final List getMediaPlayers()
    {
        if(mMediaPlayers == null)
            mMediaPlayers = new ArrayList();
        return mMediaPlayers;
    }

    /**
     * Only a false value hides the player. A true value does nothing here.
     */
    @Override
    public final void onMediaVisibility(boolean flag1)
    {
        MediaPlayerView player = findActiveMediaPlayer();
        if(player != null && !flag1)
            player.handleAction(PlayerAction.HIDE, null);
    }

    @Override
    public final void onShareDelay()
    {
        MessageDispatcher.sendMessageDelayed(1155, 100L);
    }

    /**
     * Forwards only when both strings are non-empty and the key equals getDefaultKey(). No
     * expected URL is passed, so the target page's current URL is not checked.
     */
    private static void dispatchToWindowForKey(String url, String key, int windowId)
    {
        if(!StringUtils.isEmpty(url) && !StringUtils.isEmpty(key) && key.equals(getDefaultKey()))
            dispatchToWindow(url, windowId, null);
    }

    // A window id of -1 targets the current window.
    private static void dispatchToWindow(String url, int windowId, String expectedUrl)
    {
        if(!StringUtils.isEmpty(url))
        {
            WebWindow target = null;
            if(windowId == -1)
            {
                target = getCurrentWebWindow();
            } else
            {
                // Linear search by id. If no window has the id, nothing is loaded.
                Iterator it = getAllWindows().iterator();
                while(it.hasNext())
                {
                    WebWindow window = (WebWindow)it.next();
                    if(window.getWebWindowId() == windowId)
                    {
                        target = window;
                        break;
                    }
                }
            }
            if(target != null)
            {
                WebPageWindow webPage = target.webPage;
                // When expectedUrl is non-empty, the load happens only if the page still shows
                // that URL. A page that has moved on is left untouched.
                if(webPage != null && (TextUtils.isEmpty(expectedUrl) || expectedUrl.equals(webPage.getUrl())))
                    webPage.loadUrl(url);
            }
        }
    }

    @Override
    public final void addListener(String key, WindowEventObserver observer)
    {
        // Observers are grouped per key. Adding the same observer twice stores it twice.
        List list = (List)mObserversByKey.get(key);
        if(list == null)
        {
            list = new ArrayList();
            mObserversByKey.put(key, list);
        }
        list.add(observer);
    }

    @Override
    public final void sendWindowMessage(WebWindow window)
    {
        Message msg = new Message();
        msg.what = 0x52f;
        msg.obj = window;
        sendMessage(msg);
    }

    /**
     * True only when the current page is not the home page, its view is an IWebViewU3 scrolled
     * below the top, and the menu is showing.
     */
    private boolean canScrollDown()
    {
        WebWindow window = getCurrentWebWindow();
        boolean scrolled = false;
        View view;
        if(window != null && !window.isHomePage() && (view = window.getWebView()) instanceof IWebViewU3)
            scrolled = view.getScrollY() > 0;
        return scrolled && getMenuController().isShowing();
    }

    @Override
    public final void onSendMessage()
    {
        // Any failure while sending is reported and swallowed, so callers never see it.
        try
        {
            sendMessage(0x451);
        }
        catch(Throwable throwable) { LogUtil.reportError(); }
    }

    @Override
    public final void onFlagChanged(int type)
    {
        // Shown at most once. The persistent flag blocks later runs, and the static field blocks
        // repeats within this process.
        if(type == TipBar.TYPE_NOTICE && !SettingFlags.getFlag("808631FB9BD324FB6F546C4B182E83D9") && !sNoticeShown)
        {
            FrameworkService.getInstance().getResources();
            String title = StringResources.getString(887);
            int noticeId = IdGenerator.generateId();
            WebWindow curWindow = getCurrentWebWindow();
            if(curWindow != null)
            {
                NoticeBuilder builder = curWindow.createNoticeBuilder(noticeId);
                FrameworkService.getInstance().getResources();
                builder.title = title;
                builder.message = StringResources.getString(889);
                builder.buttonText = StringResources.getString(890);
                builder.listener = new NoticeListener(this, noticeId);
                Notice notice = builder.build();
                if(notice != null)
                    curWindow.showNotice(notice);
            }
            // The flag is set even when there is no current window, so in that case the notice is
            // skipped for good and not retried.
            SettingFlags.setFlag("808631FB9BD324FB6F546C4B182E83D9", true);
            sNoticeShown = true;
        }
    }

    @Override
    public final void hideSystemUi()
    {
        // Goes through reflection and ignores any exception, so where the method is absent the
        // call does nothing. setSystemUiVisible follows the same pattern.
        if(!SystemUtil.isSystemUiRestricted())
        {
            if(DeviceManager.sSystemUiSupported)
            {
                Window window = mDeviceMgr.activity.getWindow();
                if(window != null)
                {
                    View decorView = window.getDecorView();
                    try
                    {
                        ReflectUtil.invoke(decorView, "setSystemUiVisibility", new Class[]{int.class},
                                new Object[]{Integer.valueOf(3846)});
                    }
                    catch(Exception exception) {}
                }
            }
        }
    }

    @Override
    public final void setSystemUiVisible(boolean flag1)
    {
        if(!SystemUtil.isSystemUiRestricted())
        {
            if(DeviceManager.sSystemUiSupported)
            {
                Window window = mDeviceMgr.activity.getWindow();
                if(window != null)
                {
                    View decorView = window.getDecorView();
                    // false clears every visibility flag.
                    int visibility = flag1 ? 1792 : 0;
                    try
                    {
                        ReflectUtil.invoke(decorView, "setSystemUiVisibility", new Class[]{int.class},
                                new Object[]{Integer.valueOf(visibility)});
                    }
                    catch(Exception exception) {}
                }
            }
        }
    }

    @Override
    public final void syncPanels()
    {
        WebWindow curWindow = getCurrentWebWindow();
        // Each panel state is pushed only if that panel exists. Panel 100 is the same side panel
        // that isSidePanelOpen reads.
        if(null != mPanelManager && null != curWindow)
        {
            Panel wnd;
            if(null != (wnd = mPanelManager.getPanel(100)))
                curWindow.onSidePanelChanged(wnd.visible);
            if(null != (wnd = mPanelManager.getPanel(2)))
                curWindow.onMenuPanelChanged(wnd.visible);
        }
    }

    @Override
    public final void onPageLoaded()
    {
        sendMessageSync(0x6e6);
    }

    @Override
    public final java.lang.String handleExtractedNovel(com.uc.browser.webwindow.WebWindow currentWebWindow, java.lang.String category, java.lang.String intent, java.lang.String[] projection, java.lang.String extra)
    {
        // Acts only on the "novel" category with the "extracted_novel" intent. It always returns
        // an empty string.
        if(currentWebWindow != null && "novel".equalsIgnoreCase(category) && "extracted_novel".equals(intent))
        {
            currentWebWindow.setExtra("extracted_novel_available", Boolean.valueOf(true));
            // The current window gets the state and data messages right away. Any other window is
            // only marked with extracted_novel_background.
            if(currentWebWindow == getCurrentWindow())
            {
                Bundle extras = new Bundle();
                extras.putString("ext", extra);
                extras.putStringArray("args", ((String []) (projection)));
                WebPageWindow webWindow = currentWebWindow.webPage;
                // Uses an empty string rather than null when the window has no page.
                String url = "";
                if(webWindow != null)
                    url = webWindow.getUrl();
                extras.putString("url", url);
                LoadParams params = currentWebWindow.loadParams;
                if(params != null)
                    extras.putInt("from", params.from);
                // The state message is queued before the data message. Both go through
                // sendMessageDelayed with zero delay, so they are queued rather than handled
                // inline.
                sendExtractedNovelState();
                // The data message needs a dispatcher, but the state message above is sent either
                // way.
                if(mDispatcher != null)
                {
                    Message msg = Message.obtain();
                    msg.what = 0x5f1;
                    msg.setData(extras);
                    MessageDispatcher.sendMessageDelayed(msg, 0L);
                }
            } else
            {
                currentWebWindow.setExtra("extracted_novel_background", Boolean.valueOf(true));
            }
        }
        return "";
    }

    /**
     * Reports false for the home page, and also when the extra is missing or not a Boolean.
     */
    static void sendExtractedNovelState()
    {
        WebWindow curWindow = getCurrentWebWindow();
        if(curWindow != null)
        {
            Bundle data = new Bundle();
            Object obj = null;
            if(!curWindow.isHomePage())
                obj = getCurrentWebWindow().getExtra("extracted_novel_available", 0);
            if(obj instanceof Boolean)
                data.putBoolean("extracted_novel_available", ((Boolean)obj).booleanValue());
            else
                data.putBoolean("extracted_novel_available", false);
            Message msg = Message.obtain();
            msg.setData(data);
            msg.what = 0x5f3;
            MessageDispatcher.sendMessageDelayed(msg, 0L);
        }
    }

    /**
     * Returns null for null or blank input. Otherwise the map may be empty. Both separators are
     * regular expressions, because String.split treats them that way. A piece that does not split
     * into exactly two parts is skipped: "a" is dropped, "a=b=c" is dropped, and "a=" is dropped
     * because split discards trailing empty strings. A later duplicate key overwrites the earlier
     * one.
     */
    private static Map parseKeyValues(String text, String separator, String keyValueSeparator)
    {
        Map result = null;
        if(text == null || text.trim().length() == 0)
            return result;
        result = new HashMap();
        String keyVals[] = text.split(separator);
        for(int i = 0; i < keyVals.length; i++)
        {
            String keyVal = keyVals[i];
            if(keyVal.trim().length() == 0)
                continue;
            String keys[] = keyVal.split(keyValueSeparator);
            if(keys.length != 2) continue;
            result.put(keys[0], keys[1]);
        }

        return result;
    }

    /**
     * Only files under PicViewManager's temp path reach the background task. Null and other paths
     * are ignored.
     */
    private static void notifyPicViewFile(String filePath)
    {
        if(filePath == null)
            return;
        File file = new File(filePath);
        String fileName = file.getName();
        String path = PicViewManager.getTempPath();
        if(!filePath.startsWith(path))
            return;
        ThreadManager.post(1, new PicViewFileTask(fileName, path));
    }

    /**
     * Decides whether to show the add-to-desktop prompt on exit. from == 1 uses the back-exit time
     * key, from == 0 the menu-exit key, and any other value returns false. Nothing is shown once
     * send-to-desktop has been picked or a shortcut already exists.
     */
    private boolean shouldShowDesktopPrompt(int from)
    {
        if(!SettingModel.getBooleanValueByKey("intl_exit_has_selected_send_to_desktop") && !ShortcutUtil.hasShortcut(mContext))
            if(from == 1)
            {
                // The stored time has three states: 0 means never shown, -1 means finished for
                // good, and any other value is when the prompt was first shown.
                long backInterTime = SettingModel.getLongValueByKey("intl_ingore_back_exit_time", 0L);
                if(backInterTime == -1L)
                    return false;
                if(backInterTime == 0L)
                {
                    long longValue = SettingFlags.getLongValue("4a5957bc62c1fd91400321689f192ddb");
                    // The first showing waits until 604800000 ms (7 days) have passed since the
                    // time in the flag. Because of abs, a difference that far in the negative
                    // direction also passes.
                    if(Math.abs(System.currentTimeMillis() - longValue) >= 604800000L)
                    {
                        showDesktopPrompt(from);
                        // Storing the current time moves the state from never shown to shown once,
                        // so the next check uses the 10-day rule below.
                        SettingModel.setValueByKey("intl_ingore_back_exit_time", String.valueOf(System.currentTimeMillis()));
                        return true;
                    } else
                    {
                        return false;
                    }
                }
                // The second showing needs 864000000 ms (10 days) since the first and more than 20
                // app starts. Writing -1 then stops this exit path from prompting again.
                if(Math.abs(System.currentTimeMillis() - backInterTime) >= 864000000L && SettingModel.getIntValueByKey("StartAppCount_inter", 0) > 20)
                {
                    showDesktopPrompt(from);
                    SettingModel.setValueByKey("intl_ingore_back_exit_time", "-1");
                    return true;
                }
            } else
            if(from == 0)
            {
                // This follows the same three-state rule as the back path, under its own key, so
                // the two paths are counted separately.
                long menuInterTime = SettingModel.getLongValueByKey("intl_ingore_menu_exit_time", 0L);
                if(menuInterTime == -1L)
                    return false;
                if(menuInterTime == 0L)
                {
                    long longValue = SettingFlags.getLongValue("4a5957bc62c1fd91400321689f192ddb");
                    if(Math.abs(System.currentTimeMillis() - longValue) >= 604800000L)
                    {
                        showDesktopPrompt(from);
                        SettingModel.setValueByKey("intl_ingore_menu_exit_time", String.valueOf(System.currentTimeMillis()));
                        return true;
                    } else
                    {
                        return false;
                    }
                }
                if(Math.abs(System.currentTimeMillis() - menuInterTime) >= 864000000L && SettingModel.getIntValueByKey("StartAppCount_inter", 0) > 20)
                {
                    showDesktopPrompt(from);
                    SettingModel.setValueByKey("intl_ingore_menu_exit_time", "-1");
                    return true;
                }
            }
        return false;
    }

    /**
     * Records a separate stats event for from == 0 and for every other value before showing the
     * prompt.
     */
    private void showDesktopPrompt(int from)
    {
        if(from == 0)
            StatsModel.addCustomStats("lyn_13");
        else
            StatsModel.addCustomStats("lyn_12");
        DesktopPromptListener listener = new DesktopPromptListener(this, from);
        AlertDialogBuilder builder = getDialogHelper().createPrompt(2314, "uc_add_to_desktop.png");
        builder.setListener(listener);
        builder.show();
    }

    @Override
    public final boolean isMediaPlaying()
    {
        MediaPlayerView player = findActiveMediaPlayer();
        // A missing player, or one that has finished, counts as not playing.
        return player != null && !player.finished && player.playing;
    }

    @Override
    public final boolean isSidePanelOpen()
    {
        Panel side = getPanelManager().getPanel(100);
        boolean open = false;
        if(side != null)
            open = side.visible;
        return open;
    }

    @Override
    public final void onShare()
    {
        MessageDispatcher.sendMessageDelayed(0x53b, 0L);
        StatsModel.addCustomStats("share");
        StatsModel.addCustomStats("lfz_001");
        SettingFlags.setFlag("flag_menuitem_share_tip", true);
    }

    @Override
    public final void onBack()
    {
        handleSettingsMenu();
    }

    @Override
    public final void onMenu()
    {
        handleHistoryMenu();
    }

    @Override
    public final void onExitPrompt(int windowId)
    {
        openWindow(false, windowId);
    }

    @Override
    public final void onForeground()
    {
        mWindowMgr.setActive(true);
        sendMessageSync(0x6f5, Boolean.valueOf(true));
        setSuspended(false);
        int cnt = mWindowMgr.getWindowCount();
        for(int i = 0; i < cnt; i++)
        {
            // Non-web windows, and web windows without a page, are skipped. onBackground does the
            // same.
            ToolBarView toolBarView = mWindowMgr.getWindowAt(i);
            if(toolBarView instanceof WebWindow)
            {
                WebPageWindow webPageWindow = ((WebWindow)toolBarView).webPage;
                if(webPageWindow != null)
                    webPageWindow.onAppForeground();
            }
        }
    }

    @Override
    public final void onBackground()
    {
        mWindowMgr.setActive(false);
        sendMessageSync(0x6f5, Boolean.valueOf(false));
        int cnt = mWindowMgr.getWindowCount();
        for(int i = 0; i < cnt; i++)
        {
            ToolBarView toolBarView = mWindowMgr.getWindowAt(i);
            if(toolBarView instanceof WebWindow)
            {
                WebPageWindow webPageWindow = ((WebWindow)toolBarView).webPage;
                if(webPageWindow != null)
                    webPageWindow.onAppBackground();
            }
        }
    }


    /** Nothing reacts to a window's exit event. */
    @Override
    public final void onWindowExitEvent(boolean aborted) {
    }

    static PromptInfo createPromptInfo() {
        return new PromptInfo();
    }

    /** Shows the prompt's message in a dialog with OK and Cancel. */
    final void showPrompt(PromptInfo prompt) {
        AlertDialogBuilder builder = AlertDialogBuilder.create(mContext);
        builder.setMessage(prompt.message);
        builder.setButtons();
        builder.show();
    }

    final void handleUrl(String url, int windowId) {
        dispatchToWindow(url, windowId, null);
    }

    static void dispatchUrl(String url, int windowId, String expectedUrl) {
        dispatchToWindow(url, windowId, expectedUrl);
    }

    /** Puts the main window (while it is being built) or else the current one in full screen. */
    private void enterFullScreen() {
        WebWindow window = mMainWindow != null ? mMainWindow : getCurrentWebWindow();
        if (window != null) {
            window.enterFullScreen();
        }
    }

    private WebWindow openNewWindow(boolean inBackground) {
        return getWindowAtCurrent(inBackground);
    }

    private void createChildWindow() {
        openNewWindow(false);
    }

    private void reload() {
        WebWindow window = getCurrentWebWindow();
        if (window != null) {
            window.reloadPage();
        }
    }

    private void handleUrlMessage(String url) {
        openUrlInWindow(url);
    }

    private void openSharedText(String text) {
        sendShareIntent(text);
    }

    /** Message 1429: loads url, in a new window when newWindow is set. */
    private void openUrl(String url, boolean newWindow) {
        LoadParams params = new LoadParams();
        params.url = url;
        params.newWindow = newWindow;
        handleLoadRequest(params);
    }

    private void openUrlWithMode(String url, int mode) {
        openUrl(url, mode == 1);
    }

    private void showPageMenu() {
        getMenuController().show();
    }

    private void refreshWindowState() {
        updateActiveWindow();
    }

    private void onStartupFinished() {
        notify(new WindowMessage(WindowEventType.STARTUP_FINISHED, null));
    }

    /** No setting or state of the app turns downloads off. */
    private boolean isDownloadEnabled() {
        return true;
    }

    private void handleDownloadBundle(Bundle bundle) {
        showDownloadResultBubble(bundle);
    }

    private void evaluateJavaScript(String js, int windowId, String url) {
        evaluateJavaScriptInWindow(js, url, windowId);
    }

    /** Runs js in the window with windowId (-1: the current one) when its page is url (null: any). */
    private void evaluateJavaScriptInWindow(String js, String url, int windowId) {
        WebWindow target = null;
        if (windowId == -1) {
            target = getCurrentWebWindow();
        } else {
            for (Object o : getAllWindows()) {
                if (((WebWindow) o).getWebWindowId() == windowId) {
                    target = (WebWindow) o;
                    break;
                }
            }
        }
        if (target != null && target.webView != null && js != null
                && (url == null || url.equals(target.getUrl()))) {
            target.webView.evaluateJavascript(js, null);
        }
    }

    private void registerWebApp(String url) {
    }

    private void onImageSaved(String path) {
    }

    private void handleFileResult(boolean missing, String path) {
    }

    /** Only the prompt's time and base size are recorded, so the weekly limit holds. */
    private void showCacheCleanupPrompt() {
        CacheStats.getInstance().markPrompted();
    }

    private void handleActionRequest(ActionRequest request) {
    }

    private void showToolbox(boolean animated) {
        ((com.uc.browser.toolbox.ToolboxController) com.uc.framework.WindowRegistry.obtain(96)).showToolbox(animated);
    }

    private void showQuickAccess() {
    }

    /** Opens the add-on manager page in a new window, as the missing-add-on prompt's button does (A8). */
    private void showAddonManager() {
        openUrl(com.uc.browser.addon.mgr.AddonConstants.getManagerPage(), true);
    }

    /** The account controller shows the signed-in account again (1493). */
    private void refreshAccountState() {
        sendMessage(1493);
    }

    private void showGuide() {
    }

    private void hideGuide() {
    }

    /** Opens the advice page, as the menu's feedback item (10026, string 217) does. */
    private void handleFeedback() {
        sendAdviseMenuUrl();
    }

    /** Shows the add-on shortcut panel (the toolbox, panel 96). */
    private void handleShortcutOpen() {
        showToolbox(false);
    }

    private void handleShortcutClose() {
        mPanelManager.hidePanel(96, false);
    }

    /** Rebuilds the shortcut panel's tiles from the installed add-ons. */
    private void handleShortcutUpdate() {
        ((com.uc.browser.toolbox.ToolboxController) com.uc.framework.WindowRegistry.obtain(96)).updateToolbox();
    }

    private void showClipboardPanel() {
    }

    private void handleOverlayRequest() {
    }

    /** The current page goes into the visited pages (the history and the home page's Recent card). */
    private void recordVisit() {
        WebWindow window = getCurrentWebWindow();
        if (window != null) {
            HistoryRecorder.addRecord(null, window.getUrl());
        }
    }

    private static String getDefaultTag() {
        return null;
    }

    private static String getDefaultKey() {
        return null;
    }

    private void refreshPendingState() {
        WebWindow window = getCurrentWebWindow();
        if (window != null) {
            window.refreshSettings();
        }
    }

    private void afterRefreshAction() {
        refreshWindowState();
    }

    private void switchMode(boolean enabled) {
    }

    private void updatePanelState(boolean shown) {
    }

    /** The menu button's click (onMenuButtonClick) opens the main menu, as the MENU key does. */
    private void openMainMenu() {
        openMenuPanel(true);
    }

    /** Runs after a page's URL changes and does nothing. */
    private void afterPageUrlChanged() {
    }

    /** Drops the snapshots of the windows in the background. */
    private void trimWindows() {
        WebWindow current = getCurrentWebWindow();
        for (Object o : getAllWindows()) {
            if (o != current) {
                ((WebWindow) o).setThumbnail(null);
            }
        }
    }

    private void updateLayout(boolean force, boolean animated) {
        WebWindow window = getCurrentWebWindow();
        if (window != null) {
            window.updateLayout(force);
        }
    }

    private int totalWindowHeight() {
        int total = 0;
        for (Object o : getAllWindows()) {
            total += ((WebWindow) o).getHeight();
        }
        return total;
    }

    /** sensorMode is the ScreenSensorMode setting (-1 unknown); requested is the page's wish. */
    private void applyOrientation(int sensorMode, int requested) {
        mDeviceMgr.setOrientation(requested != -1 ? requested : sensorMode);
    }

    final PanelController getPanelManager() {
        return mPanelManager;
    }

    // ---- The card stack's view (cardstack.MultiWindowView). ----

    /** The panel's close: onWindowAdded closes the window and sends 1598. */
    @Override
    public final void onCardRemoved(int index) {
        onWindowAdded(index);
    }

    /** The panel's choice: onWindowSwitched switches and sends 1597. */
    @Override
    public final void onCardSelected(int index) {
        onWindowSwitched(index);
    }

    /** A new window in the foreground at index. */
    @Override
    public final void createWindow(int index) {
        showWindow(false, index, true, true, true);
    }

    @Override
    public final void onCloudSync() {
        openCloudSyncWindow();
    }

    /** Closes every window (onWindowShown: refreshWindows). */
    @Override
    public final void onCloseAll() {
        onWindowShown();
    }

    @Override
    public final void onPanelEnter() {
        WebWindow window = getCurrentWebWindow();
        if (window != null) {
            window.onMultiWindowListShown(true);
        }
    }

    @Override
    public final void onPanelExit() {
        WebWindow window = getCurrentWebWindow();
        if (window != null) {
            window.onMultiWindowListShown(false);
        }
    }

    /** A row tapped in the window list (WindowListAdapter): that window is shown. */
    @Override
    public final void scrollToCard(int index) {
        onWindowSwitched(index);
    }

    /** PanelListener's show callbacks under the names WWC.8 gives them. */
    @Override
    public final void onPanelShow(Panel panel, boolean animate) {
        onWindowChanged(panel, animate);
    }

    @Override
    public final void onPanelShown(Panel panel) {
        onWindowActivated(panel);
    }

    @Override
    public final void onEditMode() {
        onWindowHidden();
    }

    @Override
    public final void onViewDetached() {
    }

    @Override
    public final void onWindowClicked(ToolBarView window, boolean flag) {
        int index = mWindowMgr.indexOf(window);
        if (index >= 0) {
            switchWindow(index);
        }
    }

    @Override
    public final void onWindowClosed(ToolBarView window, boolean flag) {
        int index = mWindowMgr.indexOf(window);
        if (index >= 0) {
            closeWindow(index);
        }
    }

    @Override
    public final void onWindowAdded(ToolBarView window) {
    }

    @Override
    public final void onWindowRemoved(ToolBarView window) {
    }

    /** Shows the bubble of 1774 (its text) over the current window, as a tip bubble. */
    private void showBubble(BubbleParams params) {
        com.uc.browser.tips.TipBubbleParams tip = new com.uc.browser.tips.TipBubbleParams();
        tip.text = params.text;
        showTipBubble(tip);
    }

    /** Shows the tip's text as a bubble over the current window. */
    private void showTipBubble(com.uc.browser.tips.TipBubbleParams params) {
        WebWindow window = getCurrentWebWindow();
        if (window != null) {
            com.uc.widget.bubble.BubbleBuilder builder = window.createBubbleBuilder(IdGenerator.generateId());
            builder.title = params.text;
            window.showBubble(builder.build());
        }
    }

    private void setSuspended(boolean suspended) {
        mSuspended = suspended;
    }
}
