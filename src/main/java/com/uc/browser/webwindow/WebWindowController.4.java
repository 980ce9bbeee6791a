package com.uc.browser.webwindow;

import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.widget.RelativeLayout;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.SmartUriModel;
import com.MelvaLor.shellnetwork.URLUtil;
import com.uc.GlobalConst;
import com.uc.addon.adapter.AddonBridge;
import com.uc.base.config.ServerConfig;
import com.uc.browser.ConfigDb;
import com.uc.browser.addon.model.AddonRequest;
import com.uc.browser.apps.AppItem;
import com.uc.browser.launcher.model.appcenter.LauncherAppCenterModel;
import com.uc.browser.request.LoadRequest;
import com.uc.browser.search.SearchStatsReporter;
import com.uc.browser.share.ShareTypes;
import com.uc.framework.AnimationLayer;
import com.uc.framework.LoadParams;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.ToolBarView;
import com.uc.framework.TabBarView;
import com.uc.framework.WindowHolderBase;
import com.uc.framework.resources.FrameworkService;
import com.uc.framework.resources.StringResources;
import com.uc.util.debug.LogUtil;
import com.uc.util.debug.ThreadChecker;
import com.uc.util.device.DeviceInfo;
import com.uc.util.monitor.AnimationMonitor;
import com.uc.util.text.StringUtils;
import com.uc.util.ui.UiUtil;
import com.uc.widget.banner.BannerBuilder;
import com.uc.widget.common.WidgetListener;
import com.uc.widget.titlebar.TitleBarView;
import com.uc.widget.toolbar.ToolbarWidget;
import com.uc.util.system.SystemHelper;
import com.uc.util.system.SystemUtil;
import java.util.ArrayList;
import java.util.Vector;

/**
 * 网页窗口控制器
 * Controller for a Web window.
 */
public final class WebWindowController extends WindowHolderBase implements WindowCallback, WindowEventListener, WidgetListener {
	public static final int DEFAULT_FLAG_A = UiUtil.generateId();
	public static final int DOWNLOAD_MENU_ID = UiUtil.generateId();
	private FlyAnimation addressBar;
	private final String homeUrl;
	private final int windowId;
	private WebWindowDelegate delegate;
	private boolean active;
	private boolean closing = false;
	PageHelper listener = null;
	private com.uc.browser.stats.holder.StatsHolder mStatsHolder = null;

	AddonBridge adapter2;
	private boolean mFlagX = false;

	private void postWindowMessage(int what) {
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
		WebWindow currentWindow = getCurrentWindow2();
		if (currentWindow != null) {
			currentWindow.state = 1;
		} else {
			new Throwable();
		}
		startFlyAnimationFromWindow();
	}

	private int loadStatus;
	private boolean hasPendingLoad = false;

	// Flies the download mark to the float button, or shows the float button directly when animation is off
	private void startDownloadFlyAnimation() {
		long duration = 200L;
		// With no recorded touch point, the start stays at (0, 0) before the minimum-distance
		// adjustment.
		Point targetPoint = null;
		if(getCurrentWindow2() != null )
		{
			float[] center = getCurrentWindow2().lastTouchPoint;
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
					AnimationLayer animLayer = mWindowMgr.getRootLayer().getAnimationLayer();
					if (animLayer != null) {
						WebWindow webWindow = getCurrentWindow2();
						if (webWindow != null) {
							ToolbarWidget toolbar = webWindow.getToolbar();
							if (toolbar != null) {
								// When the toolbar lives in the title bar, that toolbar is used
								// instead. Without one, the whole animation is skipped.
								if (UiUtil.toolbarInTitleBar && webWindow.titleBar instanceof TitleBarView) {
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
											FloatDownloadAnimation animation = new FloatDownloadAnimation();
											FloatAnimationListener animationListener = controller.animationListener;
											if (webWindow != null && animLayer != null) {
												animation.listener = animationListener;
												animation.webWindow = webWindow;
												animation.animLayer = animLayer;
												// Only one download animation runs at a time, so the
												// previous one is stopped before this one becomes
												// current.
												FloatDownloadAnimation.stopCurrent();
												FloatDownloadAnimation.current = animation;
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
												animation.startPoint.set(targetPoint.x, targetPoint.y);
												// The end point is the button's centre: its top-left
												// margins plus half the button size.
												animation.endPoint.x = buttonPoint.x + animation.buttonSize / 2;
												animation.endPoint.y = buttonPoint.y + animation.buttonSize / 2;
												// Keeps the start at least minDistanceY above the
												// button centre, so a touch near or below the button
												// still gives a visible downward flight.
												if (animation.endPoint.y - animation.startPoint.y < animation.minDistanceY) {
													animation.startPoint.y = animation.endPoint.y - animation.minDistanceY;
												}
												animation.overshootPoint.x = animation.endPoint.x;
												// The overshoot target lies overshootDistance below
												// the centre, past the final resting point.
												animation.overshootPoint.y = animation.endPoint.y + animation.overshootDistance;
												Point startPoint = animation.startPoint;
												Point endPoint = animation.endPoint;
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
													animation.moveFraction = (float) (duration - 420L) / duration;
												}
												animation.duration = duration;
												animation.mode = 2;
												if (animation.debug) {
													new StringBuilder("startpoint:").append(animation.startPoint.x).append(", ")
															.append(animation.startPoint.y).append("  endpoint:").append(animation.endPoint.x)
															.append(", ").append(animation.endPoint.y).append(" duration:")
															.append(animation.duration);
												}
												animation.startTime = System.currentTimeMillis();
												animation.initPath();
												// The first position is computed before the
												// animation is added to the layer, so its first
												// frame is drawn at the start point.
												animation.updatePosition(animation.computeProgress());
												animation.animLayer.addAnimation(animation);
												if (animation.listener != null) {
													FloatAnimationListener startListener = animation.listener;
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
				WebWindow webWindow = getCurrentWindow2();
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

	private FloatController floatController;
	private FloatController getFloatController() {
		// Created on first use and kept for the life of the controller.
		if(floatController == null)
			floatController = new FloatController();
		return floatController;
	}

	String appUrl;
	String appIcon;
	String appId;
	String currentUrl;
	int appStatus;
	final Handler mHandler;
	final Runnable mRunnable;

	/** Returns false when "webapp_sdclick" is off; otherwise true unless the URL's domain matches an app center entry. */
	private static boolean isAppCenterSite(String url) {
		if (ConfigDb.getInt("webapp_sdclick") == 0)
			return false;
		boolean b = false;
		// Matching is exact equality of root domains, so hosts with more than three labels compare
		// only by their last three. An empty URL never matches and yields true.
		if (!TextUtils.isEmpty(url)) {
			String currenturl = getRootDomain(url);
			ArrayList<AppItem> data = LauncherAppCenterModel.getApps();
			ArrayList<String> urls = new ArrayList<String>();
			for (AppItem item : data) {
				String rootdomain = getRootDomain(item.url);
				if (!TextUtils.isEmpty(rootdomain)) {
					urls.add(rootdomain);
				}
			}
			for (String href : urls) {
				if (currenturl.equals(href)) {
					b = true;
					break;
				}
			}
		}
		return !b;
	}

	final void resetState() {
		appUrl = null;
		appIcon = null;
		appId = null;
		currentUrl = null;
		// appStatus 2 means a runnable is pending and 3 means the download banner is shown. Each
		// is undone before the status is cleared to 0.
		if (appStatus == 2)
			mHandler.removeCallbacks(mRunnable);
		else if (appStatus == 3)
			getCurrentWindow2().dismissBanner(DOWNLOAD_MENU_ID);
		appStatus = 0;
	}

	/**
	 * Returns the last three labels of the URL's host when it has more than three,
	 * else the whole host; the URL itself when it has no host.
	 */
	private static String getRootDomain(String url) {
		String currenturl = url;
		// A null or empty URL is returned unchanged.
		if (!TextUtils.isEmpty(url)) {
			String validurl = URLUtil.getValidUrl(url);
			Uri uri = Uri.parse(validurl);
			String host = uri.getHost();
			if (!TextUtils.isEmpty(host)) {
				String[] str = TextUtils.split(host, "\\.");
				if (str != null && str.length != 0) {
					int len = str.length;
					currenturl = null;
					// Example: "m.news.example.co.uk" gives "example.co.uk", while
					// "news.example.com" has exactly three labels and is returned whole.
					if (len > 3) {
						String t;
						for (int i = 0; i < 3; i++) {
							t = str[len - i - 1];
							if (currenturl != null)
								currenturl = t + "." + currenturl;
							else
								currenturl = t;
						}
					} else {
						currenturl = host;
					}
				}
			}
		}
		return currenturl;
	}

	private static void reportUrlSafeServer() {
		WebWindow wn = getCurrentWindow2();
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
				String urlsafe_report = ServerConfig.getInstance().getValue("urlsafe_server_report_addr");
				// Nothing is posted unless the server config holds a non-blank report address.
				if (urlsafe_report != null && urlsafe_report.trim().length() != 0) {
					wn.postData(urlsafe_report, "utf-8", names, values);
				}
			}
		}
	}

	private void showDownloadConfirm(AddonRequest request){
		FrameworkService.getInstance().getResources();
		BannerBuilder builder = getCurrentWindow2().createBannerBuilder(UiUtil.generateId());
		builder.style = 2;
		builder.title = request.name;
		long fileSizeValue = request.size;
		builder.message = StringResources.getString(1637)
			+ Formatter.formatFileSize(mContext, fileSizeValue);
		builder.positiveText = StringResources.getString(418);
		builder.negativeText = StringResources.getString(1636);
		builder.listener = new DownloadConfirmListener(this, request);
		getCurrentWindow2().showBanner(builder.build());
	}


	private void showUpdatePrompt(AddonRequest request) {
		FrameworkService.getInstance().getResources();
		BannerBuilder builder = getCurrentWindow2().createBannerBuilder(UiUtil.generateId());
		builder.title = request.updateTitle;
		builder.positiveText = StringResources.getString(1638);
		builder.listener = new UpdatePromptListener(this, request);
		getCurrentWindow2().showBanner(builder.build());
	}

	private void openUrlInWindow(String url){
		LoadParams param = new LoadParams();
		param.url = url;
		handleLoadRequest(param);
	}

	static void sendAdviseMenuUrl(){
		LoadParams param = new LoadParams();
		String url = ServerConfig.getInstance().getValue("advise_menu");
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
			String browser = SettingModel.isZoomModel() ? "zoom" : "screen";
			url = URLUtil.addParamsToUrl(url, "brows", SystemHelper.m9Base64UrlEncodeStr(browser));
			WebWindow wm = getCurrentWindow2();
			// Page-specific parameters are added only when a current window exists and is not the
			// home page. Every value goes through m9Base64UrlEncodeStr.
			if(wm != null && !wm.isHomePage()) {
				String currentUrl = wm.getUrl();
				// The page URL and the page content are each cut to 512 characters before
				// encoding.
				url = URLUtil.addParamsToUrl(url, "CRC1",
						SystemHelper.m9Base64UrlEncodeStr(StringUtils.truncate(currentUrl, 512)));
				String crc2 = "0";
				String title = null;
				WindowItem currentWindow = wm.windowItem;
				if(currentWindow != null)
					title = currentWindow.title;
				WebPageWindow window = wm.pageWindow;
				// CRC2 is "0" for a BlankWebWindow, "3" for a page without a title, "4" for one
				// with a title, and null when there is no page window.
				if(window != null) {
					if(window instanceof BlankWebWindow)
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
				String realCharset = StringUtils.truncate(wm.pageContent, 512);
				url = URLUtil.addParamsToUrl(url, "CRC3",  SystemHelper.m9Base64UrlEncodeStr(realCharset));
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
		param.foreground = true;
		Message m = new Message();
		m.what = 1145;
		m.obj = param;
		mDispatcher.send(m);
	}

	private void startFlyAnimationFromWindow() {
		WebWindow currentWindow = getCurrentWindow2();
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
		WebWindow currentWindow = getCurrentWindow2();
		if (currentWindow != null) {
			AnimationLayer animLayer = mWindowMgr.getRootLayer().getAnimationLayer();
			if (animLayer != null) {
				View toolbar = null;
				if (currentWindow.contentView instanceof SequenceView) {
					toolbar = ((SequenceView) currentWindow.contentView).getButtonView();
				}
				if (toolbar != null) {
					RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) toolbar.getLayoutParams();
					Point endPoint = new Point(lp.leftMargin, lp.topMargin);
					if (addressBar == null) {
						addressBar = new FlyAnimation();
					}
					// The FlyAnimation instance is reused across calls, so it is reset before the
					// new points are set.
					addressBar.reset();
					AnimationMonitor.markStart();
					addressBar.fromPoint = startPoint;
					addressBar.toPoint = endPoint;
					addressBar.runAction(addressBar.resetAction);
					if (addressBar.fromPoint == null || addressBar.toPoint == null) {
						throw new IllegalStateException(
								"Please invoke from() and to() first before start download throw animation!");
					} else if (currentWindow == null) {
						throw new IllegalArgumentException("webWindow can't be null");
					} else if (animLayer == null) {
						throw new IllegalArgumentException("animLayer can't be null");
					} else {
						addressBar.runAction(addressBar.startAction);
						// When the start is at or below the target, the target is raised by
						// FlyAnimation.yOffset.
						if (addressBar.fromPoint.y >= addressBar.toPoint.y) {
							addressBar.toPoint.y = addressBar.toPoint.y - FlyAnimation.yOffset;
						}

						SequenceView windowView = (SequenceView) currentWindow.contentView;
						addressBar.targetView = windowView;
						addressBar.webWindow = currentWindow;
						animLayer.addAnimation(addressBar);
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
				cdchMenu = ((WebWindow) currentWindow).createBannerBuilder(UiUtil.generateId());
			else if (currentWindow instanceof TabBarView)
				cdchMenu = ((TabBarView) currentWindow).createBannerBuilder(UiUtil.generateId());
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
							title = getCurrentWindow2().getUrl();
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
						shareTypes.flag = 3;
						Intent intent = shareTypes.buildIntent();
						Message m = Message.obtain();
						m.what = 1131;
						m.obj = intent;
						MessageDispatcher.post(m, 0L);
					}
				}

			}
		}
	}
}
