package com.uc.browser.webwindow;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import com.MelvaLor.Public.Interface.IWebViewU3;
import com.MelvaLor.model.IconCache;
import com.MelvaLor.model.PluginModel;
import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.StatsModel;
import com.MelvaLor.model.UrlSafeModel;
import com.uc.AppState;
import com.uc.addon.adapter.AddonAdapter;
import com.uc.addon.sdk.AddonHost;
import com.uc.browser.BrowserCore;
import com.uc.browser.ConfigDb;
import com.uc.browser.bookmark.BookmarkStore;
import com.uc.browser.cloudsync.TabSyncManager;
import com.uc.browser.defaultbrowser.DefaultBrowserGuide;
import com.uc.browser.defaultbrowser.DefaultBrowserMgr;
import com.uc.browser.launcher.LauncherManager;
import com.uc.browser.launcher.core.LauncherCore;
import com.uc.browser.launcher.ui.LauncherController;
import com.uc.browser.picview.PictureViewParams;
import com.uc.browser.plugin.request.PluginRequest;
import com.uc.browser.request.LoadRequest;
import com.uc.browser.skinmgmt.WallpaperLoader;
import com.uc.browser.webwindow.cardstack.MultiWindowPanel;
import com.uc.framework.LoadParams;
import com.uc.framework.ToolBarView;
import com.uc.framework.WindowController;
import com.uc.framework.WindowEventType;
import com.uc.framework.WindowMessage;
import com.uc.framework.resources.FrameworkService;
import com.uc.framework.resources.ResourcePreloader;
import com.uc.framework.resources.StringResources;
import com.uc.util.BitmapUtil;
import com.uc.util.base.AppEnv;
import com.uc.util.base.PrefsHolder;
import com.uc.util.env.EnvChecker;
import com.uc.util.env.EnvInfo;
import com.uc.util.log.LogTracker;
import com.uc.util.log.LogUtil;
import com.uc.util.system.SystemUtil;
import com.uc.util.text.StringUtils;
import com.uc.widget.c.AlertDialogBuilder;
import com.uc.widget.dialog.ConfirmDialog;
import com.uc.widget.c.ContentDialog;
import com.uc.widget.dialog.TwoButtonDialog;
import com.uc.widget.multiwindowlist.MultiWindowListView;
import com.uc.widget.notify.NotifyListener;
import com.uc.widget.theme.PageColorTheme;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Routes window-framework events and notifier callbacks to the web windows. Apart from the two
 * events handled first, notify ignores everything until STARTUP_FINISHED has set hasPendingLoad.
 */
public final class WebWindowController extends WindowController
    implements WindowCallback, WindowEventListener, NotifyListener {
	public static final int DEFAULT_FLAG_A = AppEnv.generateId();
	private static final int FLAG_Z = AppEnv.generateId();
	private static final int FLAG_A_UPPER = AppEnv.generateId();
	static final int FLAG_B = AppEnv.generateId();

	int mCounter = 0;
	boolean mEnabled2 = true;

	private LoadRequest mPageInfo = null;
	PageHelper listener = null;
	private MenuHelper gestureHandler = null;
	private DefaultBrowserGuide mStatsHolder = null;
	List mListeners = null;
	private WebWindowDelegate mWindowDelegate;
	private boolean hasGestureSupport;
	private boolean hasPendingLoad = false;
	private boolean mExiting = false;
	boolean isDownloadPending = false;
	private boolean isFullscreen = false;
	boolean mDestroyed = false;
	String currentUrl;
	String appIcon;
	private final String homeUrl;
	private final int homeIndex;
	private LogTracker mAnimator;
	private boolean active;
	private MultiWindowPanel mMediaPlayerHolder;
	private AddonHost addonHost;
	private Runnable pendingTask;
	AddonAdapter adapter;
	private WindowList mPanelHolder;
	private LauncherManager bookmarkPanel;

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
		if (bookmarkPanel == null) {
			WebWindow window = getCurrentWindow();
			if (window != null) {
				AppState.currentWindowHasWebView = window.getWebView() != null;
			}
			bookmarkPanel = new LauncherManager(mContext);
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

	@Override
	public final void notify(WindowMessage message) {
		// Orientation changes reach the current window even before startup finishes. The
		// page-controller part is handled further down, once hasPendingLoad is set.
		if (message.id == WindowEventType.ORIENTATION_CHANGED) {
			WebWindow window = getCurrentWindow();
			if (window != null) {
				window.onOrientationChanged();
				SequenceView.onOrientationChanged();
			}
			if (AppEnv.autoClosePanels) {
				window = getCurrentWindow();
				// A locked window keeps panel 2 open when panels auto-close.
				if (window != null && (!window.isLocked())) {
					if (mPanelManager.isPanelVisible(2)) {
						mPanelManager.hidePanel(2, false);
					}
				}
			}
		} else if (message.id == WindowEventType.COLLECT_STATS) {
			// The stats entry is added only when the data is a Map and the current window has an
			// item.
			if (message.data instanceof Map) {
				Map idata = (Map) message.data;
				WindowItem item = getCurrentWindow().windowItem;
				if (item != null) {
					HashMap result = new HashMap();
					result.put("cloud_acceleration",
							item.cloudAccelerator != null ? "true" : "false");
					idata.put("webwindow", result);
				}
			}
		}
		// STARTUP_FINISHED opens the gate for all later events by setting hasPendingLoad. A stored
		// load request takes the place of restoring saved pages, so only one of the two runs.
		if (message.id == WindowEventType.STARTUP_FINISHED) {
			hasPendingLoad = true;
			if (mPageInfo != null) {
				dispatchAction(mPageInfo);
				// Cleared after dispatch so the stored request is sent only once.
				mPageInfo = null;
			} else {
				listener.restorePages(false);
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
			gestureHandler = new MenuHelper(
					this, mContext);
			if (DefaultBrowserGuide.isEnabled()) {
				mStatsHolder = new DefaultBrowserGuide(this);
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
								TwoButtonDialog dialog = AlertDialogBuilder
										.create(helper.context,
												StringResources
														.getString(2114),
												StringResources
														.getString(2115));
								dialog.setButtons(
										StringResources.getString(2116),
										StringResources.getString(2117));
								dialog.panel.defaultButtonId = ContentDialog.OK_BUTTON_ID;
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
		} else if (hasPendingLoad) {
			if (message.id == WindowEventType.FOREGROUND_CHANGED) {
				// Null data is skipped here. Only an explicit false, meaning going to the
				// background, sends the two sync messages.
				if (message.data != null && !((Boolean) message.data)) {
					ToolBarView window = getCurrentWindow();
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
				WebWindow window = getCurrentWindow();
				if (window != null && o.url.equals(window.getUrl())) {
					handleLoadParams(o);
				}
			}
			if (message.id == WindowEventType.FOREGROUND_CHANGED) {
				// mExiting is set on APP_EXIT, so foreground changes after that neither touch
				// windows nor save pages.
				if (!mExiting) {
					// mEnabled2 keeps the last foreground state. saveWindowStates reads it to
					// decide whether pages go to disk.
					mEnabled2 = ((Boolean) message.data);
					WebWindow window = getCurrentWindow();
					// On return to the foreground, a current window with pauseState 1 is closed.
					if (mEnabled2 && window != null
							&& window.pauseState == 1) {
						closeCurrentWindow();
						mDispatcher.sendEmptyMessage(1155);
					}
					int count = mWindowMgr
							.getWindowCount();
					for (int i = 0; i < count; ++i) {
						ToolBarView test = mWindowMgr.getWindowAt(i);
						if (test != null && test instanceof WebWindow) {
							WebWindow testwin = (WebWindow) test;
							if (testwin.pageController != null) {
								testwin.pageController.setForeground(
										mEnabled2);
								testwin.pageController.setState(0);
							}
							// Loaded windows move from 0 to 2 in the background and from 2 back to
							// 0 in the foreground. State 1 is never changed here.
							if (testwin.isLoaded && testwin.pauseState != 1) {
								if (!mEnabled2) {
									testwin.pauseState = 2;
								} else if (mEnabled2 && testwin.pauseState == 2) {
									testwin.pauseState = 0;
								}
							}
						}
					}
					if (mEnabled2) {
						WebWindow current = getCurrentWindow();
						if (current != null) {
							current.onForeground();
						}
					} else if (!mExiting) {
						// Pages are saved only when moving to the background.
						listener.savePages();
					}
					mWindowMgr.getWindowAt(mWindowMgr
							.getCurrentIndex());
					if (mListeners != null) {
						Iterator is = mListeners.iterator();
						while (is.hasNext()) {
							WindowStateListener l = (WindowStateListener) is
									.next();
							l.onStateChanged(mEnabled2);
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
				if (mMediaPlayerHolder != null) {
					if (mMediaPlayerHolder.isAnimating()) {
						mMediaPlayerHolder
								.setAnimating(false);
					}
					mMediaPlayerHolder.release();
					// The panel is removed from the container and the panel manager only when
					// release leaves the count at 0. The holder reference is dropped either way.
					if (mMediaPlayerHolder.getRefCount() == 0) {
						if (mWindowMgr.getContainer() != null) {
							MultiWindowListView panel = (MultiWindowListView) mPanelManager
									.getPanel(2);
							mWindowMgr
									.getContainer()
									.removeView(panel);
						}
						mPanelManager
								.removePanel(2);
					}
					mMediaPlayerHolder = null;
				}
				WebWindow window = getCurrentWindow();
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
				WebWindow window = getCurrentWindow();
				if (window != null && window.pageController != null) {
					window.pageController.onOrientationChanged();
				}
			} else if (message.id == WindowEventType.SETTINGS_RESTORED) {
				RelativeLayout content = getCurrentWindow().contentLayout;
				SequenceView.onSettingsRestored();
				((SequenceView) getCurrentWindow().contentLayout)
						.requestLayout();
				applyScreenSensorMode(0);
				updateLayout(false, false);
				getCurrentWindow().applySettings();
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
							getCurrentWindow().refreshLayout();
						} else if (key.equals("IsShowZoomWidget")) {
							getCurrentWindow().refreshLayout();
						} else if (key.equals("WebAppMode")) {
							WebWindow window = getCurrentWindow();
							if (window != null) {
								if (WebWindow.isWebAppModeEnabled() && window.isWebApp) {
									hasGestureSupport = true;
								} else {
									hasGestureSupport = false;
								}
							}
						} else if (key.equals(
								"ShowStatusBarOnFullScreen")) {
							WebWindow window = getCurrentWindow();
							if (window != null && (window.isFullScreen())
									&& (!window.isPlayingVideo) && (!window.isInReaderMode)
									&& (!window.isInputShowing)) {
								updateStatusBar();
							}
						} else if (key.equals("PageColorTheme")) {
							WebWindow window = getCurrentWindow();
							if (window != null && window.pageTheme != null) {
								PageColorTheme.getInstance().apply();
							}
						}
					}
				}
			} else if (message.id == WindowEventType.APP_EXIT) {
				if (((Boolean) message.data)) {
					PageHelper helper = listener;
					final boolean hasHome = SettingModel
							.getBooleanValueByKey("StartupOpenPage");
					if (!hasHome) {
						helper.handler.sendEmptyMessage(2);
					}
				}
				// Set for every APP_EXIT, whatever its data, so later foreground changes are
				// ignored.
				mExiting = true;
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
							TabSyncManager.syncTab(i, w.windowItem);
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
							ConfirmDialog dialog = ConfirmDialog.create(helper.context,
									title);
							StringBuilder buffer = new StringBuilder();
							// The message is the first string, then the page title, then the last
							// string.
							buffer.append(first).append(webview.getTitle())
									.append(last);
							dialog.setMessage(buffer.toString());
							dialog.setButtons(yes, no);
							dialog.panel.defaultButtonId = ContentDialog.OK_BUTTON_ID;
							dialog.setListener(new ResourcePromptListener(
									helper, webview, id));
							dialog.panel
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
					if (hasPendingLoad) {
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
		if (SettingModel.isZoomModel()) {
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
		WebWindow window = getCurrentWindow();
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
	final void saveWindowStates(Bundle outState) {
		int length = mWindowMgr.getWindowCount();
		Bundle value;
		long[] attrs = new long[length];
		WebWindow window = getCurrentWindow();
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
					if (!mEnabled2) {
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
}
