package com.uc.browser.webwindow;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import com.MelvaLor.Public.Interface.IWebViewU3;
import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.StatsModel;
import com.uc.GlobalFlags;
import com.uc.addon.adapter.AddonRegistry;
import com.uc.addon.adapter.BrowserAdapter;
import com.uc.addon.adapter.BrowserAdapterImpl;
import com.uc.addon.adapter.PanelAdapter;
import com.uc.addon.adapter.PanelAdapterImpl;
import com.uc.addon.adapter.ToolbarAdapter;
import com.uc.addon.adapter.ToolbarAdapterImpl;
import com.uc.addon.sdk.AddonHost;
import com.uc.browser.RemoteConfig;
import com.uc.browser.addon.context.AddonContext;
import com.uc.browser.addon.host.AddonController;
import com.uc.browser.launcher.LauncherPanel;
import com.uc.browser.load.LoadRequest;
import com.uc.browser.mediaplayer.MediaPlayerBase;
import com.uc.browser.mediaplayer.MediaPlayerView;
import com.uc.browser.prompt.PromptInfo;
import com.uc.browser.share.ShareIntentBuilder;
import com.uc.browser.stats.StatsBuffer;
import com.uc.browser.usage.data.StatsHolder;
import com.uc.browser.webwindow.cardstack.MultiWindowPanel;
import com.uc.framework.AbstractHandler;
import com.uc.framework.LoadUrlParams;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.WindowEventType;
import com.uc.framework.WindowHolderBase;
import com.uc.framework.resources.FrameworkService;
import com.uc.framework.resources.StringResources;
import com.uc.util.codec.ByteEncoder;
import com.uc.util.common.Utils;
import com.uc.util.system.SystemHelper;
import com.uc.util.task.TaskHolder;
import com.uc.widget.banner.Banner;
import com.uc.widget.banner.BannerBuilder;
import com.uc.widget.progress.LoadingListener;
import com.uc.widget.progress.LoadingView;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class WebWindowController extends WindowHolderBase implements WindowCallback, WindowEventListener, LoadingListener {
	private static boolean sFlagPending;
	static int lastWindowIndex;
	/**
	 * These ids come from Utils.nextId() at class load. They are not compile-time constants, so
	 * they cannot be used as switch case labels.
	 */
	public final static int DEFAULT_FLAG_A = Utils.nextId();
	public final static int REQ_MSG_B = Utils.nextId();
	private final static int REQ_MSG_Y = Utils.nextId();
	private static final int FLAG_Z = Utils.nextId();
	private static final int FLAG_A_UPPER = Utils.nextId();
	static final int FLAG_B = Utils.nextId();
	private static final int REQ_MSG_C = Utils.nextId();
	private static final int REQ_MSG_D = Utils.nextId();
	private static final int REQ_MSG_E = Utils.nextId();
	public static boolean sDebugFlag = false;
	public static final int DOWNLOAD_MENU_ID = Utils.nextId();
	/**
	 * Entries are looked up by position, and "html" sits at index 0 and index 2. Reordering
	 * changes which type an index yields.
	 */
	public static final String[] DOWNLOAD_TYPES = { "html", "txt", "html", "mht" };
	private LoadingView loadingView;
	private WebWindowDelegate delegate;
	private boolean gestureInProgress;
	private MultiWindowPanel panel;
	private FlyAnimation addressBar;
	private LauncherPanel bookmarkPanel;
	private Runnable pendingTask;
	VideoHelper mVideoHelper;
	private List mExtraWindows;
	private WindowTab mCurrentTab;
	private WebWindow mMainWindow;
	private boolean hasGestureSupport;
	private Handler handler;
	FloatController floatController;
	public AddonController mAddonHost;
	private boolean closing = false;
	int mCounter = 0;
	boolean mEnabled2 = true;
	private boolean mEnabled = true;
	private LoadRequest mPageInfo = null;
	PageHelper listener = null;
	private boolean isNavigating = false;
	private int mIndexM = 0;
	private int mIndexN = 0;
	private MenuHelper gestureHandler = null;
	private StatsHolder mStatsHolder = null;
	List mListeners = null;
	boolean mFlagF3 = false;
	private boolean hasPendingLoad = false;
	private boolean mFlagX = false;
	boolean isDownloadPending = false;
	boolean mFlagH = false;
	HashMap mExtraMap = new HashMap<>();
	int mDelayTime = 3000;
	final AddonRegistry addonAdapter = new AddonRegistry();
	Map mListenersByKey = new HashMap<>();
	private LoadState loadState = null;
	private boolean isFullscreen = false;
	private boolean imageModeSet = false;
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
	final Handler mHandler;
	final Runnable mRunnable;
	private final String cancelTimeKey;
	private final String homeUrl;
	private final int homeIndex;
	private final long weekMillis;
	private boolean mFlagAs;
	boolean mFlagT;
	private TaskHolder mAnimator;
	private int lastMenuId;
	private TaskHolder mSecondAnimator;
	private boolean active;
	ToolbarAdapter adapter2;
	public boolean mFlagW3;
	private PanelAdapter addonPanelAdapter;
	private AddonHost addonHost;
	private StatsBuffer mStatsBuffer;
	private WindowList mPanelHolder;
	private int loadStatus;
	BrowserAdapter adapter;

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
				BannerBuilder builder = getCurrentWebWindow().createBannerBuilder(111);
				builder.confirmText = StringResources.getString(418);
				builder.cancelText = StringResources.getString(652);
				builder.closable = true;
				builder.message = message;
				builder.callback = new FlashBannerCallback(controller, pageView, url);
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
			Utils.apply(editor);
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
		if (SettingModel.isCdOffNetSwitchOpen() && !SystemHelper.isRunnningInBackgroundOrScreenLock()
				&& FlagStore.getInstance().getFlag("OFFNET_ON")) {
			FlagStore.getInstance().setFlag("OFFNET_ON", false);
			StatsModel.addCustomStats("h_155");
		}
	}

	static void shareText() {
		FrameworkService.getInstance().getResourceManager();
		String text = StringResources.getString(1583) + StringResources.getString(2240);
		ShareIntentBuilder builder = new ShareIntentBuilder();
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
		String baseUrl = RemoteConfig.getValue("downloadmodeurl");
		if (baseUrl != null && baseUrl.trim().length() != 0) {
			byte[] encodedUrl = SystemHelper.getInstance().nativeM9Encode(url.getBytes());
			if (encodedUrl != null) {
				// The encoded url is appended directly to the base url with no separator. Language
				// and cp are then added as "&la=" and "&cp=" in that order.
				String requestUrl = baseUrl + URLEncoder.encode(ByteEncoder.encodeToString(encodedUrl));
				String withLanguage = requestUrl + "&la=" + SettingModel.getValueByKey("UBISiLang");
				byte[] encodedCp = SystemHelper.getInstance()
						.nativeM9Encode(SettingModel.getValueByKey("UBICpParam").getBytes());
				if (encodedCp != null) {
					String fullUrl = withLanguage + "&cp=" + URLEncoder.encode(ByteEncoder.encodeToString(encodedCp));
					LoadUrlParams params = new LoadUrlParams();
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
			String command = "ext:app_dl_id:" + appId + "|" + RemoteConfig.getValue("webapp_server_url") + "|newItem|";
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
		for (WeakReference reference : (List<WeakReference>) controller.getMediaPlayerRefs()) {
			MediaPlayerBase candidate = (MediaPlayerBase) reference.get();
			if (candidate != null && !candidate.released && candidate.isPlaying()) {
				player = (MediaPlayerView) candidate;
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
		mHandler = new AbstractHandler(getClass().getName() + "1672");
		mRunnable = new DeferredTask(this);
		cancelTimeKey = "cancle_time";
		homeUrl = "cancle_count";
		homeIndex = 2;
		weekMillis = 604800000L;
		mFlagAs = true;
		mFlagT = false;
		mAnimator = null;
		lastMenuId = 0;
		mSecondAnimator = new TaskHolder(new TaskCallback(this));
		active = true;
		adapter2 = new ToolbarAdapterImpl();
		mFlagW3 = false;
		addonPanelAdapter = new PanelAdapterImpl();
		addonHost = new AddonHostImpl(this);
		mStatsBuffer = new StatsBuffer();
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
		registerMessage(1255);
		registerMessage(1252);
		registerMessage(1253);
		registerMessage(1254);
		registerMessage(1221);
		registerMessage(1119);
		registerMessage(1121);
		registerMessage(1290);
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
		registerMessage(1347);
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
		registerMessage(1208);
		registerMessage(1207);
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
		registerMessage(1685);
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
		registerMessage(1748);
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
		WindowEventType.register(this, WindowEventType.THEME_CHANGED);
		WindowEventType.getInstance();
		WindowEventType.register(this, WindowEventType.SETTING_CHANGED);
		WindowEventType.getInstance();
		WindowEventType.register(this, WindowEventType.LANGUAGE_CHANGED);
		WindowEventType.getInstance();
		WindowEventType.register(this, WindowEventType.SCREEN_LOCKED);
		WindowEventType.getInstance();
		WindowEventType.register(this, WindowEventType.FONT_SIZE_CHANGED);
		WindowEventType.getInstance();
		WindowEventType.register(this, WindowEventType.ACCOUNT_CHANGED);
		WindowEventType.getInstance();
		WindowEventType.register(this, WindowEventType.SKIN_CHANGED);
		WindowEventType.getInstance();
		WindowEventType.register(this, WindowEventType.APP_STARTED);
		WindowEventType.getInstance();
		WindowEventType.register(this, WindowEventType.APP_EXITING);
		WindowEventType.getInstance();
		WindowEventType.register(this, WindowEventType.FULL_SCREEN_CHANGED);
		WindowEventType.getInstance();
		WindowEventType.register(this, WindowEventType.NIGHT_MODE_CHANGED);
		WindowEventType.getInstance();
		WindowEventType.register(this, WindowEventType.ADDON_CHANGED);
		WindowEventType.getInstance();
		WindowEventType.register(this, WindowEventType.DOWNLOAD_CHANGED);
		WindowEventType.getInstance();
		WindowEventType.register(this, WindowEventType.WALLPAPER_CHANGED);
		WindowEventType.getInstance();
		WindowEventType.register(this, WindowEventType.TOOLBAR_CHANGED);
		WindowEventType.getInstance();
		WindowEventType.register(this, WindowEventType.HOMEPAGE_CHANGED);
		WindowEventType.getInstance();
		WindowEventType.register(this, WindowEventType.STORAGE_CHANGED);
		// Must be assigned before ensureMainWindow runs, which reads listener.pageState.
		listener = PageHelper.create(this);
		mPanelHolder = new WindowList();
		FrameworkService.getInstance().getResourceManager();
		// The dimension is truncated to an int.
		loadStatus = (int) StringResources.getDimension(com.MelvaLor.Line.R.dimen.search_and_url_bar_hidepanel_threshold);
		AddonContext addonContext = new AddonContext();
		// The dispatcher is set on the context before the adapter is built from it.
		addonContext.dispatcher = mDispatcher;
		adapter = new BrowserAdapterImpl(addonContext);
	}

    /**
     * Creates the main window once. Later calls do nothing while mMainWindow is set. listener must
     * already exist, since its page state is reset to the default before the window is built.
     */
    private void ensureMainWindow() {
        if (this.mMainWindow == null) {
            this.listener.pageState = PageHelper.getDefaultState();
            // The window opens in the foreground when no LoadRequest is pending, or when the
            // pending one asks for it.
            this.mMainWindow = createWebWindow(0, true, this.mPageInfo == null || this.mPageInfo.isForeground);
            this.mMainWindow.windowConfig.isMainWindow = true;
            // Full screen is applied in a fixed order: window manager first, then the window's own
            // mode, then enterFullScreen.
            if (SettingModel.isFullScreenMode()) {
                this.mWindowMgr.setFullScreen(true);
                this.mMainWindow.setFullScreenMode((byte) 1);
                enterFullScreen();
            }
        }
    }

}
