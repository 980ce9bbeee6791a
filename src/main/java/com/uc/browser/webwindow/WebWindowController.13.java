package com.uc.browser.webwindow;

import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import com.MelvaLor.Public.Interface.IWebViewU3;
import com.MelvaLor.Public.Interface.WebChromeClient$MoveCursorToTextInputResult;
import com.MelvaLor.model.ClipboardModel;
import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.StatsModel;
import com.uc.addon.engine.AddonInfo2;
import com.uc.addon.sdk.remote.protocol.RemoteFloatView;
import com.uc.browser.adblock.BlockedViewRegistry;
import com.uc.browser.addon.host.AddonHost;
import com.uc.browser.load.LoadRequest;
import com.uc.browser.webwindow.cardstack.MultiWindowPanel;
import com.uc.framework.AbstractWindow;
import com.uc.framework.FrameworkManager;
import com.uc.framework.Panel;
import com.uc.framework.WindowHolderBase;
import com.uc.framework.resources.FrameworkService;
import com.uc.framework.resources.StringResources;
import com.uc.util.system.SystemUtil;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class WebWindowController extends WindowHolderBase implements WindowCallback, WindowEventListener, com.uc.widget.scroll.ScrollListener {

	public static final int DEFAULT_FLAG_A = com.uc.util.ui.ViewUtils.generateId();
	private static final int DOWNLOAD_BUBBLE_ID = com.uc.util.ui.ViewUtils.generateId();
	private static final int FLAG_Z = com.uc.util.ui.ViewUtils.generateId();
	private static final int AD_BLOCK_BUBBLE_ID = com.uc.util.ui.ViewUtils.generateId();
	int mCounter = 0;
	private final int homeIndex;
	private com.uc.widget.scroll.ScrollFrame frame;
	private final String homeUrl;
	private boolean mEnabled = true;
	private final String cancelTimeKey;
	public AddonHost mAddonHost;
	private Runnable pendingTask;
	private WebWindowDelegate delegate;
	private MultiWindowPanel mMediaPlayerHolder;
	private MenuController mCurrentTab;
	private LoadRequest mPageInfo = null;
	private boolean isNavigating = false;
	private WindowStateHandler mStateHandler;
	List mListeners = null;
	private boolean hasPendingLoad = false;
	private boolean mStarted = false;
	private boolean isFirstShow;
	private com.uc.util.timer.Timer stateTimer;
	private com.uc.util.timer.Timer backPressTimer;
	private boolean isExiting;
	private BlockedViewRegistry mStatsBuffer;

	@Override
	public final void onWebWindowClosed(WebWindow window) {
		WebWindow current = getCurrentWindow2();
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
			AddonHost addonHost = mAddonHost;

			WebWindowController controller = addonHost.controller;
			AbstractWindow currentWindow = getCurrentWindow2();
			if (currentWindow != null) {
				((SequenceView) currentWindow.contentView).floatContainer.removeAllViews();
			}

			// The float view map is locked for the whole removal pass.
			synchronized (addonHost.floatViews) {
				Collection floatViews = addonHost.floatViews.values();
				if (floatViews != null) {
					Iterator floatViewIterator = floatViews.iterator();
					if (floatViewIterator != null) {
						while (floatViewIterator.hasNext()) {
							addonHost.removeFloatView((RemoteFloatView) floatViewIterator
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
		WebWindow v = getCurrentWindow2();
		if (v != null) {
			NewTipHelper.getInstance();
			boolean newTip = NewTipHelper.hasNewTip();
			
			if (v.toolbarTip != null) {
				ToolbarTipController help = v.toolbarTip;
				boolean newFlag = newTip;
				
				// The toolbar is only touched when the tip state actually changes.
				if (help.hasNewTip != newFlag) {
					help.hasNewTip = newFlag;

					if (help.toolBar != null) {
						com.uc.widget.toolbar.ToolBarItem item = 
								(com.uc.widget.toolbar.ToolBarItem) help.toolBar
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
			if (loaded > 0L) {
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
		WebWindow v = getCurrentWindow2();
		if (v.canGoBack()) {
			v.goBack();
			// Going back restarts the exit sequence, so the next back press at the root shows the
			// hint again.
			mCounter = 0;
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
				// mCounter 0 means no hint has been shown yet. A second press exits only while
				// mCounter is still 1 and no desktop prompt is shown instead.
				if (mCounter == 0) {
					mCounter = 1;
					FrameworkService.getInstance().getResources();
					String text = StringResources.getString(900);
					com.uc.widget.toast.ToastManager.getInstance().show((byte) 0, text, 0);
					backPressTimer.start(2000L);
				} else if (mCounter == 1 && !shouldShowDesktopPrompt(1)) {
					exitBrowser();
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

					if (panel.isShowing) {
						isVisible = true;
						break;
					}

					// A visibility of 0 is View.VISIBLE, so a panel that is visible but not
					// flagged as showing still counts.
					if (panel.getVisibility() == 0) {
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
			WebWindow window = getCurrentWindow2();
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
			WebChromeClient$MoveCursorToTextInputResult result) {
		Message msg = new Message();
		msg.what = 1066;
		msg.obj = result;
		mDispatcher.sendMessage(msg, 0L);
	}

	public static void copyToClipboard(String text) {
		// Null and empty text never reach either clipboard.
		if (text != null && !text.equals("")) {
			SystemUtil.copyToSystemClipboard(text);
			ClipboardModel.getInstance().addClipboardData(text);
		}
	}

	public static void postEvent1067() {
		mDispatcher.sendEmptyMessage(1067, 0L);
	}
	
	private void showAdBlockBubble() {
		WebWindow v = getCurrentWindow2();
		recordBlockedItem(v, v.getWebView(), null);
	}

	final void recordBlockedItem(WebWindow web, View webView, String id) {
		if (web != null && webView != null) {
			// Ids for a window that is not current or is in the background are only buffered
			// against a weak reference to its web view. The bubble is shown later, when the window
			// is in front.
			if (getCurrentWindow2() != web || web.isInBackground) {
				BlockedViewRegistry statsBuffer = mStatsBuffer;

				// An empty or null id adds nothing to the buffer.
				if (!com.uc.util.text.StringUtils.isEmpty(id)) {
					ArrayList waitRecycle = new ArrayList();
					boolean exist = false;
					for (WeakReference weakRef : (Set<WeakReference>) statsBuffer.blockedItems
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
							ArrayList blockedList = (ArrayList) statsBuffer.blockedItems
									.get(weakRef);
							blockedList.add(id);
						}
					}

					if (!exist) {
						ArrayList blockedList = new ArrayList();
						blockedList.add(id);
						WeakReference webViewWeakRef = new WeakReference(
								webView);
						statsBuffer.blockedItems.put(webViewWeakRef, blockedList);
					}

					if (waitRecycle.size() > 0) {
						for (WeakReference ref : (ArrayList<WeakReference>) waitRecycle) {
							statsBuffer.blockedItems.remove(ref);
						}
					}
				}
			} else {
				// Buffered ids for this view are shown together with the new one. With two
				// buffered ids and a new one, #count# becomes "3".
				ArrayList blockedList = mStatsBuffer.getBlockedItems(webView);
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
					com.uc.widget.bubble.BubbleBuilder bubbleDecor = getCurrentWindow2()
							.createBubbleBuilder(AD_BLOCK_BUBBLE_ID);
					bubbleDecor.title = msg;
					bubbleDecor.actionText = title;
					bubbleDecor.listener = new AdBlockBubbleListener(this, blockedList);
					com.uc.widget.bubble.Bubble bubble = bubbleDecor.build();
					if (bubble != null) {
						WebWindow v = getCurrentWindow2();
						if (v != null) {
							v.showBubble(bubble);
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
		if (mCurrentTab == null) {
			MenuItemListener itemListener = new MenuItemListener(this);
			MenuStateListener stateListener = new MenuStateListener(this);
			mCurrentTab = new WebMenuController(this, itemListener, stateListener);
		}
		return mCurrentTab;
	}
	
	private void showDownloadResultBubble(Bundle bundle) {
		WebWindow win = getCurrentWindow2();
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
			getCurrentWindow2().showBubble(bubble);
			// This is counted only for a successful APK result whose bubble was built.
			if (isSuccess && type == 1) {
				StatsModel.addCustomStats("kninstl_03");
			}
		}
	}

	private static boolean isWindowVisible() {
		WebWindow window = getCurrentWindow2();
		return window != null && window.getVisibility() == 0;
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
			AbstractWindow currentWindow = getCurrentWindow();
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
							visible = view.getVisibility() == 0;
							if (visible) {
								for (ViewParent parent = view.getParent(); parent != null && parent instanceof ViewGroup; parent = parent.getParent()) {
									visible = ((ViewGroup) parent).getVisibility() == 0;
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
		WebWindow v = getCurrentWindow2();
		if (v != null) {
			v.canDragTitleBar = false;
			v.isDraggingTitleBar = false;
			v.scrollDistance = 0;

			// Dragging is armed only when the bar is hidden, the window is not full screen or in
			// input mode, and the bar is not animating.
			if (!v.isTitleBarShown() && !v.isFullScreen() && !v.isInputMode()
					&& !v.titleBar.isAnimating()) {
				v.canDragTitleBar = true;
			}

		}
	}

	@Override
	public final void onScrollEnd() {
		WebWindow win = getCurrentWindow2();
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
		WebWindow v = getCurrentWindow2();
		if (v != null) {
			// scrollDistance accumulates every step from onScrollStart, whether or not the bar
			// moves.
			int deltaY = paramInt1 - paramInt2;
			v.scrollDistance += deltaY;
			if (v.titleBar.isAnimating()) {
				v.canDragTitleBar = false;
				v.isDraggingTitleBar = false;
			}

			if (!v.canDragTitleBar) {
				;
			} else if (deltaY == 0) {
				;
			} else if (deltaY < 0 && v.scrollDistance >= 0) {
				;
			} else {
				v.isDraggingTitleBar = true;
				// A negative step cancels a pending title bar runnable so it cannot undo the drag.
				if (deltaY < 0 && v.titleBarRunnable != null) {
					v.removeCallbacks(v.titleBarRunnable);
				}

				// Move the title bar with the scroll, clamped between hidden and fully shown
				int height = v.titleBar.getBarHeight();
				int top = v.titleBar.getTop();
				// The top is clamped to the range from -height (hidden) to 0 (fully shown). With
				// height 100 and top -30, a step of 50 gives -80, while a step of -50 gives 20,
				// which is clamped to 0.
				int newTop = Math.min(0, Math.max(-height, top - deltaY));
				if (newTop != top) {
					v.titleBar.moveTo(newTop);
					if (v.titleBarObserver != null) {
						// Observers get the visible height, for example newTop -80 with height 100
						// gives 20.
						v.titleBarObserver.onVisibleHeightChanged(newTop + height);
					}
				}

			}
		}
	}

	@Override
	public final void openCloudSyncWindow() {
		// Panel mode 1 marks the request as coming from the window manager panel through the
		// bundle.
		if (mMediaPlayerHolder != null
				&& mMediaPlayerHolder.getPanelMode() == 1) {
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
		final WebWindow v = getCurrentWindow2();
		if (v != null) {
			FrameworkService.getInstance().getResources();
			String title = StringResources.getString(2239);
			com.uc.widget.bubble.BubbleBuilder bubbleDecor = v.createBubbleBuilder(com.uc.util.ui.ViewUtils.generateId());
			bubbleDecor.title = title;
			bubbleDecor.actionText = StringResources.getString(947);
			bubbleDecor.listener = new NoticeBubbleListener(this);
			com.uc.widget.bubble.Bubble bubble = bubbleDecor.build();
			v.showBubble(bubble);
		}
	}

	private void showAddonBubble(String id, int titleId) {
		// The bubble is shown only over a web window and while hasPendingLoad is set.
		if (mWindowMgr.getTopWindow() instanceof WebWindow && hasPendingLoad) {
			FrameworkService.getInstance().getResources();
			String title = null;
			// A positive titleId selects a fixed string. Otherwise the addon name is used, and
			// nothing is shown if the addon or its info is missing.
			if (titleId > 0) {
				title = StringResources.getString(titleId);
			} else {
				AddonInfo2 addonInfo = FrameworkManager
						.getInstance().getAddon(id);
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
		// runs at once only while hasPendingLoad is set.
		pendingTask = new AddonBubbleTask(this, addonMFID, titleId);

		if (hasPendingLoad) {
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
		int right = getCurrentWindow2().getRight();
		int top;

		// Anchor the bubble below the title bar or above the bottom tool bar
		if (com.uc.util.ui.ViewUtils.isToolbarOnTop) {
			params.arrowUp = true;
			top = (int) (getCurrentWindow2().getTitleBarBottom() + StringResources
					.getDimension(com.MelvaLor.Line.R.dimen.bubble_commond_topgap));
			params.direction = 2;
		} else {
			params.arrowUp = false;
			params.direction = 3;
			top = (int) (getCurrentWindow2().getToolBar()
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
		if (hasPendingLoad) {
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

}
