/*
 * Title bar that moves its address bar between its own container in portrait and a slot item of a
 * top toolbar in landscape. The toolbar items are built once, and the toolbar view is created on
 * the first switch to landscape. On page show or hide, the bar draws itself into a bitmap that it
 * hands to the address bar. It widens the slot item while doing so, and ToolbarResetTask later
 * narrows it to half the screen width. A contentLayout overlay, tied to currentWindow, is hidden
 * on each mode switch, shown by showWithAnimation, resized by RelayoutTask and emptied by
 * hideWindow.
 */
package com.uc.widget.titlebar;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.MelvaLor.Line.R;
import com.MelvaLor.model.SettingModel;
import com.uc.framework.resources.FrameworkService;
import com.uc.framework.resources.StringResources;

public final class TitleBarView extends AbstractTitleBar implements PageVisibilityListener {

	/**
	 * Overlay hidden on each mode switch, shown by showWithAnimation, resized by RelayoutTask and
	 * emptied by hideWindow.
	 */
	public FrameLayout contentLayout;

	public com.uc.widget.toolbar.ToolbarView toolbar;

	public com.uc.widget.toolbar.ToolbarItemList toolbarItems;

	/**
	 * Toolbar item that holds addressBar in landscape. Its itemWidth is at least half the height
	 * passed to applyBarMode, the full screen width after a snapshot, and half the screen width
	 * after ToolbarResetTask.
	 */
	com.uc.widget.toolbar.ToolbarItem controlBar;

	/**
	 * Set to true by each switch in applyBarMode and to false by relayout.
	 */
	public boolean toolbarShown = false;

	/**
	 * relayout posts a RelayoutTask only while this is true, and hideWindow clears it.
	 */
	public boolean snapshotPending = false;

	/**
	 * The window whose views contentLayout holds; hideWindow empties the overlay only for this
	 * window.
	 */
	public com.uc.browser.webwindow.WebWindow currentWindow;

	public BarContainer extraView;

	/**
	 * Reused across captures while the bar's width stays the same.
	 */
	private Bitmap snapshotBitmap;

	public TitleBarView(Context context) {
		super(context);
	}

	@Override
	public final com.uc.widget.toolbar.ToolbarView getToolbar() {
		return toolbar;
	}

	@Override
	protected final void onInitialize() {
		super.onInitialize();
		// Registers this bar, so the address bar can reach onPageShow and onPageHide.
		addressBar.pageListener = this;
		// The toolbar items, including controlBar, are built here when starting in landscape, else
		// by the first landscape call of applyBarMode.
		if ((com.uc.util.device.DeviceInfo.getOrientation() == Configuration.ORIENTATION_LANDSCAPE)) {
			initToolbarItems();
		}
		updateButtonIcons();
	}

	/**
	 * Returns true only when it moved the address bar: into controlBar when in landscape while the
	 * address bar still sits in container, or back into container otherwise. It returns false when
	 * the address bar is already in the right place for the orientation.
	 */
	public final boolean applyBarMode(int height) {
		// In landscape the toolbar sits on top, in this bar.
		com.uc.util.ui.UiConfig.useTopToolbar = com.uc.util.device.DeviceInfo.getOrientation() == Configuration.ORIENTATION_LANDSCAPE;
		if ((com.uc.util.device.DeviceInfo.getOrientation() == Configuration.ORIENTATION_LANDSCAPE) && addressBar.getParent() == container) {
			if (contentLayout != null) {
				if (View.GONE != contentLayout.getVisibility()) {
					contentLayout.setVisibility(View.GONE);
				}
			}
			// A view can have only one parent, so the address bar must leave container before
			// controlBar.addView.
			container.removeView(addressBar);
			initToolbarItems();

			// Widens the item but never narrows it: with height 96, a width of 40 becomes 48, and
			// a width of 60 stays.
			if (controlBar.itemWidth <= height / 2) {
				controlBar.itemWidth = height / 2;
				if (toolbar != null) {
					toolbar.refreshLayout(true);
				}
			}

			addressBar.updateResources();

			RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
			controlBar.addView(addressBar, p);

			// Created once, as tall as barHeight and with the presenter's listener if there is
			// one; later landscape switches only make it visible again.
			if (toolbar == null) {
				toolbar = new com.uc.widget.toolbar.ToolbarView(getContext(), false,
						null);
				toolbar.setItems(toolbarItems);
				if (presenter != null) {
					toolbar.setListener(presenter.getToolbarListener());
				}
				FrameLayout.LayoutParams toolbarParams = new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.FILL_PARENT, barHeight);
				container.addView(toolbar, toolbarParams);
			}
			toolbar.setVisibility(View.VISIBLE);
			toolbarShown = true;
			return true;
		} else if (!(com.uc.util.device.DeviceInfo.getOrientation() == Configuration.ORIENTATION_LANDSCAPE) && addressBar.getParent() != container) {
			if (contentLayout != null) {
				if (View.GONE != contentLayout.getVisibility()) {
					contentLayout.setVisibility(View.GONE);
				}
			}

			// This branch uses controlBar and toolbar, which the landscape branch set when it
			// moved the address bar out of container.
			controlBar.removeView(addressBar);
			toolbar.setVisibility(View.GONE);

			addressBar.updateResources();

			FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
			container.addView(addressBar, p);

			toolbarShown = true;
			return true;
		}
		return false;
	}

	/**
	 * Builds the landscape item list once and returns true when the list already existed, or false
	 * after building it. The items go back, forward, the controlBar slot, refresh/stop under id
	 * 30028 (which updateButtonIcons looks up), home, window count, then menu.
	 */
	public final boolean initToolbarItems() {
		if (toolbarItems != null) {
			return true;
		}

		toolbarItems = new com.uc.widget.toolbar.ToolbarItemList();

		com.uc.widget.toolbar.ToolbarItemList items = toolbarItems;

		// High-resolution devices get the 720p background for every item.
		String itemBackground = com.uc.util.device.DeviceInfo.isHighResolution() ? "toolbar_2_patchdrawable_landscape.720p.xml"
				: "toolbar_2_patchdrawable_landscape.xml";

		// 后退
		com.uc.widget.toolbar.ToolbarItem item = new com.uc.widget.toolbar.ToolbarItem(getContext(), 30035, "controlbar_backward", itemBackground, null);
		item.setEnabled(false);
		items.add(item);

		// 前进
		com.uc.widget.toolbar.ToolbarItem forwardItem = new com.uc.widget.toolbar.ForwardItem(getContext(),
				"controlbar_forward", itemBackground);
		forwardItem.setEnabled(false);
		items.add(forwardItem);

		// 控件
		controlBar = new com.uc.widget.toolbar.ToolbarItem(getContext());
		items.add(controlBar);

		// 刷新/停止
		com.uc.widget.toolbar.ToolbarViewItem gotoItem = new com.uc.widget.toolbar.ToolbarViewItem(mContext,
				30028, new QuickActionButton(mContext));
		items.add(gotoItem);

		// home
		items.add(new com.uc.widget.toolbar.ToolbarItem(getContext(), 30040, "controlbar_homepage", itemBackground, null));

		// windowbar
		com.uc.widget.toolbar.ToolbarItem windowbar;
		// When the IsNoFootmark setting is true, the window count item gets the incognito icon and
		// flag; both variants share the landscape text colour and style.
		if (SettingModel.getBooleanValueByKey("IsNoFootmark")) {
			windowbar = new com.uc.widget.toolbar.WindowCountItem(getContext(), "toolbaritem_ext_incognito_on_multiwin_normal", itemBackground);
			windowbar.setTextColorSelector("toolbaritem_winnum_color_selector_ls.xml");
			((com.uc.widget.toolbar.WindowCountItem) windowbar).incognito = true;
		} else {
			windowbar = new com.uc.widget.toolbar.WindowCountItem(getContext(), "controlbar_window", itemBackground);
			windowbar.setTextColorSelector("toolbaritem_winnum_color_selector_ls.xml");
			((com.uc.widget.toolbar.WindowCountItem) windowbar).incognito = false;
		}
		((com.uc.widget.toolbar.WindowCountItem) windowbar).landscapeStyle = true;
		windowbar.applyStyle();
		items.add(windowbar);

		// menu
		items.add(new com.uc.widget.toolbar.ToolbarMenuItem(getContext(), 30029, "controlbar_menu", itemBackground));

		return false;
	}

	/**
	 * Draws this bar into a bitmap of address-bar height. It passes that bitmap to addressBar
	 * together with the bar's horizontal span in window coordinates. The bitmap is reused while
	 * the width stays the same.
	 */
	private void captureSnapshot() {
		// A new bitmap is made on the first capture or after the width changes, as tall as the
		// address_bar_height dimension.
		if (snapshotBitmap == null || snapshotBitmap.getWidth() != getWidth()) {
			com.uc.framework.resources.FrameworkService.getInstance().getResources();
			snapshotBitmap = Bitmap.createBitmap(getWidth(), (int) com.uc.framework.resources.StringResources.getDimension(R.dimen.address_bar_height), Bitmap.Config.ARGB_8888);
		}
		Canvas canvas = new Canvas(snapshotBitmap);
		// drawingSnapshot is true only while drawing into the snapshot.
		addressBar.drawingSnapshot = true;
		draw(canvas);
		addressBar.drawingSnapshot = false;

		int[] loc = new int[] { 0, 0 };
		// The snapshot span is the address bar's horizontal extent in window coordinates: at x 120
		// with width 600 it is 120 to 720.
		addressBar.getLocationInWindow(loc);

		addressBar.setSnapshot(snapshotBitmap, loc[0], loc[0] + addressBar.getWidth());

		// After capturing, the slot is set to the full screen width and the toolbar is laid out
		// again; ToolbarResetTask restores half the screen width.
		if (controlBar != null) {
			controlBar.itemWidth = com.uc.util.device.DeviceInfo.screenWidth;
		}
		if (toolbar != null) {
			toolbar.refreshLayout(true);
		}
	}

	@Override
	public final  void onPageHide() {
		// Both hiding and showing a page retake the snapshot, so the address bar gets the bar as
		// drawn at that moment.
		captureSnapshot();
	}

	@Override
	public final  void onPageShow() {
		captureSnapshot();
	}

	/**
	 * 在下一次消息循环中恢复控件宽度、清除快照、重新布局并显示附加视图
	 */
	public final  void scheduleLayout() {
		post(new ToolbarResetTask(this));
	}

	@Override
	public final void updateButtonIcons() {
		super.updateButtonIcons();
		if (toolbarItems != null) {
			// Only the refresh/stop item under id 30028 changes, and only once initToolbarItems
			// has built the list.
			com.uc.widget.toolbar.ToolbarItem gotoItem = toolbarItems.findItem(30028);
			if (gotoItem instanceof com.uc.widget.toolbar.ToolbarViewItem) {
				// The cast relies on initToolbarItems having put a QuickActionButton in this item.
				QuickActionButton quickButton = (QuickActionButton) ((com.uc.widget.toolbar.ToolbarViewItem) gotoItem).contentView;
				StringResources sr = com.uc.framework.resources.FrameworkService.getInstance().getResources();
				// With showLoadState set, a loaded page shows refresh and a loading page shows
				// stop; without it the QR icon is used, in its HD form on high-resolution devices.
				if (quickButton.showLoadState) {
					if(quickButton.pageLoaded)
						quickButton.icon = sr.getDrawable("quick_refresh_normal.png");
					else
						quickButton.icon = sr.getDrawable("quick_stop_loading_normal.png");
				} else {
					if (com.uc.util.device.DeviceInfo.isHighResolution()) {
						quickButton.icon = sr.getHdDrawable("siri_url_list_icon_qrcode.720p.png");
					} else {
						quickButton.icon = sr.getDrawable("siri_url_list_icon_qrcode.png");
					}
				}
				// The icon field was replaced directly, so the button is asked to redraw.
				quickButton.invalidate();
			}
		}
	}

	public final void hideCurrentWindow() {
		// Passing true only hides the overlay and leaves its views and currentWindow in place.
		hideWindow(currentWindow, true);
	}

	/**
	 * With hideRightBarOnly, the overlay is hidden whatever the window. Otherwise it is hidden and
	 * emptied, and the window state is reset, but only when window is currentWindow. Nothing
	 * happens when contentLayout is null.
	 */
	public final void hideWindow(com.uc.browser.webwindow.WebWindow window, boolean hideRightBarOnly) {
		if (contentLayout != null) {
			if (hideRightBarOnly) {
				if (View.GONE != contentLayout.getVisibility()) {
					contentLayout.setVisibility(View.GONE);
				}
			} else if (currentWindow == window) {
				if (View.GONE != contentLayout.getVisibility()) {
					contentLayout.setVisibility(View.GONE);
				}

				contentLayout.removeAllViews();
				snapshotPending = false;
				currentWindow = null;
				extraView = null;
			}
		}
	}

	/**
	 * Does nothing, not even run the callback, when contentLayout is null.
	 */
	public final void showWithAnimation(boolean applyTransitionEffect, Runnable onAnimationEnd) {
		if (contentLayout != null) {
			if (contentLayout.getVisibility() != View.VISIBLE) {
				contentLayout.setVisibility(View.VISIBLE);
			}
			if (applyTransitionEffect) {
				// Grows from 80% to full size around the centre over 600 ms, slowing toward the
				// end; the end callback is given to ShowAnimationListener.
				ScaleAnimation animation = new ScaleAnimation(0.8f, 1f, 0.8f, 1f, Animation.RELATIVE_TO_SELF, 0.5f,
						Animation.RELATIVE_TO_SELF, 0.5f);

				animation.setDuration(600);
				DecelerateInterpolator interpolator = new DecelerateInterpolator(1.5f);
				animation.setInterpolator(interpolator);
				if (onAnimationEnd != null) {
					animation.setAnimationListener(new ShowAnimationListener(this, onAnimationEnd));
				}

				contentLayout.startAnimation(animation);
			} else {
				// getHandler is null while the view is not attached to a window, and then the
				// callback is not run.
				Handler handler = getHandler();
				if (handler != null) {
					handler.post(new CallbackTask(this, onAnimationEnd));
				}
			}
		}
	}

	/**
	 * Always clears toolbarShown, even when no RelayoutTask is posted.
	 */
	public final void relayout(Runnable onLayoutComplete) {
		if (snapshotPending) {
			post(new RelayoutTask(this, onLayoutComplete));
		}
		toolbarShown = false;
	}
}
