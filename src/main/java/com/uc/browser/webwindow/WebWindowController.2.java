package com.uc.browser.webwindow;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Message;
import android.text.TextUtils;
import com.MelvaLor.Line.R;
import com.uc.addon.adapter.AddonAdapter;
import com.uc.addon.sdk.AddonHost;
import com.uc.browser.bubble.BubbleParams;
import com.uc.browser.mediaplayer.VideoController;
import com.uc.browser.pageload.LoadRequest;
import com.uc.browser.splashscreen.SplashScreenHelper;
import com.uc.framework.LoadParams;
import com.uc.framework.WindowHolderBase;
import com.uc.framework.core.FrameworkService;
import com.uc.framework.core.StringResources;
import com.uc.util.BitmapUtil;
import com.uc.util.debug.DebugTrace;
import com.uc.util.log.LogUtil;
import com.uc.util.system.SystemUtil;
import java.util.Map;

/**
 * Answers synchronous framework messages keyed by msg.what and returns a result for the ones that
 * query state; for the rest the result is null.
 */
public final class WebWindowController extends WindowHolderBase implements
		WindowCallback, WindowEventListener, com.uc.widget.listener.WidgetListener {

	/** 当由其它地方请求加载的时候存储这个请求的引用. */
	private LoadRequest mPageInfo = null;

	private boolean hasPendingLoad = false;

	private boolean active;

	public static final int DEFAULT_FLAG_A = SystemUtil.nextId();
	final AddonAdapter addonAdapter = new AddonAdapter();
	private AddonHost addonHost;

	private WebWindow mMainWindow;

	@Override
	public final Object handleMessageSync(Message msg) {
		Object retVal = null;
		if (1672 == msg.what) {
			WebWindow ww = getCurrentWindow();
			if (ww != null) {
				retVal = ww.getPageTitle();
			}
		} else if (1693 == msg.what) {
			WebWindow ww = getCurrentWindow();
			if (msg.obj instanceof String && ww != null) {
				LoadParams loadParam = new LoadParams();
				loadParam.url = (String) msg.obj;
				ww.loadUrl(loadParam.url, loadParam);
			}

		} else if (msg.what == 1027) {
			DebugTrace.mark();
			ensureMainWindow();
			DebugTrace.mark();
		} else if (msg.what == 1028) {
			// The main window is pushed only when the bottom window is not already a WebWindow.
			// The field is then cleared, so the window manager becomes its only holder here.
			if (!(mWindowMgr.getWindowAt(0) instanceof WebWindow)) {
				ensureMainWindow();
				mWindowMgr.pushWindow(mMainWindow);
				mMainWindow.statusHolder.setEnabled(true);
				mMainWindow = null;
			}
		} else if (msg.what == 1109) {
			LoadRequest pageInfo = (LoadRequest) msg.obj;
			if (pageInfo != null) {
				// While no load is pending, the request is only stored and replaces any earlier
				// stored one; once a load is pending it is dispatched at once. A null request is
				// ignored.
				if (!hasPendingLoad) {
					this.mPageInfo = pageInfo;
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
			WebWindow wnd = this.getCurrentWindow();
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
			WebWindow ww = getCurrentWindow();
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
			WebWindow ww = getCurrentWindow();
			if (ww != null) {
				retVal = ww.getCachedPage();
			}
		} else if (1034 == msg.what) {
			WebWindow ww = getCurrentWindow();
			if (null != ww) {
				ww.webContainer.getScrollController().reset();
			}

		} else if (1385 == msg.what) {
			WebWindow ww = getCurrentWindow();
			if (ww != null) {
				retVal = ww.webContainer.isActive();
			} else {
				retVal = false;
			}
		} else if (1463 == msg.what) {
			WebWindow ww = getCurrentWindow();
			if (ww != null) {
				ww.webContainer.invalidate();
				ww.getBottomBar().invalidate();
			}
		} else if (1464 == msg.what) {
			WebWindow ww = getCurrentWindow();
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
			getCurrentWindow().handlePlaybackStart();
		} else if (1562 == msg.what) {
			mDeviceMgr.resetOrientation();
		} else if (1563 == msg.what) {
			createChildWindow();
		} else if (1589 == msg.what) {
			getCurrentWindow().setLazyLoadBlocked(true);
			// Lazy loading stays blocked until the delayed task runs 5000 ms later.
			getHandler().postDelayed(new DelayedRestoreTask(this), 5000);
		} else if (1582 == msg.what) {
			retVal = getMediaController() != null;
		} else if (1603 == msg.what) {
			WebWindow wnd = getCurrentWindow();
			if (wnd != null) {
				wnd.webContainer.viewContainer.setCacheEnabled(true);
			}
		} else if (1604 == msg.what) {
			WebWindow wnd = getCurrentWindow();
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
				final WebWindow currentWindow = getCurrentWindow();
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
			SplashScreenHelper.handle(getCurrentWindow(), this);
		} else if (msg.what == 1616) {
			Map<String, Object> params = (Map<String, Object>) msg.obj;
			boolean canDoActionFalse = false;
			if (params == null) {
				retVal = canDoActionFalse;
			} else {
				boolean canDoAction = false;
				// Any exception while asking the current window, including a missing window,
				// leaves the answer false.
				try {
					canDoAction = getCurrentWindow().canPerform((GestureAction) params.get("ACCESS_KEY"));
				} catch (Exception e) {
				}
				retVal = canDoAction;
			}
		} else if (1568 == msg.what) {
			VideoController controller = (VideoController) getMediaController();
			// The runnable is dropped, not queued, when the controller is missing or not ready.
			if ((controller != null) && controller.isReady) {
				controller.post((Runnable) msg.obj);
			}
		} else if (1673 == msg.what) {
			WebWindow ww = getCurrentWindow();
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
			WebWindow currentWindow = getCurrentWindow();
			if (currentWindow != null) {
				currentWindow.setMarkMode(true);
			}
		} else if (1768 == msg.what) {
			pauseOtherWindows();
			WebWindow ww = getCurrentWindow();
			if (ww != null) {
				ww.setAnimationEnabled(true);
			}
		} else if (1769 == msg.what) {
			resumeOtherWindows();
			WebWindow ww = getCurrentWindow();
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
			if (SystemUtil.isLandscape) {
				// 横屏
				param.anchorAtTop = true;
				top = (int) (getCurrentWindow().getTopOffset() + StringResources
						.getDimension(R.dimen.bubble_commond_topgap));
				getCurrentWindow().webContainer.titleBar.getItemById(
						30040).getGlobalVisibleRect(publishRect);
				param.arrowDirection = 2;
			} else {
				// 竖屏
				param.anchorAtTop = false;
				param.arrowDirection = 3;
				getCurrentWindow().getBottomBar().toolbar.getItemById(
						30040).getGlobalVisibleRect(publishRect);
				top = (int) (getCurrentWindow().getBottomBar().getTop() - StringResources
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
			onLoadResult(param);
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
		WebWindow currentWindow = getCurrentWindow();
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
}
