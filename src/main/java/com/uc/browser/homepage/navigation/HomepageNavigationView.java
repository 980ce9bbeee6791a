/*
 * Lays out the navigation home page: a scrolling column or row holding an optional banner, the
 * site grid, a divider and the folder bar. A full-page panel is stacked over it in the same frame.
 * Most actions work on the web window of the folder bar's current page, found through
 * currentController, and reach the host through callback. Helper listener classes keep a reference
 * back to this view and call its package methods. updateLayout rearranges the children when the
 * device orientation changes, and notify recolors them on theme changes. Touch, key and context
 * menu events are handled here as well.
 */
package com.uc.browser.homepage.navigation;

import android.content.Context;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.MelvaLor.Line.R;
import com.MelvaLor.Public.Interface.IWebViewU3;
import com.MelvaLor.model.ClipboardModel;
import com.MelvaLor.model.SettingModel;
import com.uc.browser.homepage.FolderBarListener;
import com.uc.browser.homepage.WebWindowHolder;
import com.uc.browser.webwindow.ContextMenuInfo;
import com.uc.browser.webwindow.WebPageWindow;
import com.uc.framework.WindowEventObserver;
import com.uc.framework.WindowEventType;
import com.uc.framework.WindowMessage;
import com.uc.framework.resources.FrameworkService;
import com.uc.framework.resources.StringResources;
import com.uc.util.device.DeviceInfo;
import com.uc.util.system.SystemUtil;
import com.uc.widget.EditText;
import com.uc.widget.TouchEventHandler;
import com.uc.widget.contextmenu.ContextMenuItem;
import com.uc.widget.contextmenu.ContextMenuListener;

import java.util.List;

public final class HomepageNavigationView extends FrameLayout implements WindowEventObserver, TouchEventHandler, ContextMenuListener {
	/**
	 * Host-side hooks for opening URLs, the context menu manager and the banner view, used by this
	 * view and its helper listeners.
	 */
	HomeCallback callback;
	private View bannerView;
	EditText inputBox;
	FullPageWindow fullPage;
	SiteGridView siteGrid;
	FolderBar folderBar;
	private ImageView dividerView;
	private FrameLayout folderContainer;
	private LinearLayout contentLayout;
	private ScrollView scrollView;
	/**
	 * handleTouchEvent stores the result of its own dispatch here and sets replayTouch. The next
	 * dispatchTouchEvent then returns this result instead of dispatching the event again.
	 */
	private boolean pendingTouchResult;
	private boolean replayTouch;
	/**
	 * -1 matches no orientation, so the first updateLayout call always lays out.
	 */
	private int lastOrientation = -1;
	private ItemListener itemListener = new NavigationItemCallback(this);
	OnLongClickListener longClickListener = new NavigationLongClickListener ( this);
	private BannerListener bannerListener = new NavigationBannerListener( this);
	private FolderBarListener folderListener = new FolderBarCallback(this);
	CardListener cardListener = new FullPageCardListener(this);

	// In landscape the text goes to a hidden input box; otherwise the soft keyboard is toggled for the web view.
	static void showInputText(HomepageNavigationView view, String text) {
		// Created lazily; ensureInputBox may leave it null if creation throws, hence the null
		// check below.
		view.ensureInputBox();
		if (view.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			if (view.inputBox != null) {
				view.inputBox.setText(text);
				view.inputBox.setSelection(view.inputBox.length());
				view.inputBox.requestFocus();
				// Part of the focus handling is deferred 30 ms through InputFocusRunnable.
				view.postDelayed(new InputFocusRunnable(view), 30L);
			}
		} else {
			WebPageWindow webWindow = view.currentItem();
			if (webWindow != null && webWindow.getWebView() != null) {
				View webView = webWindow.getWebView();
				// The soft input is toggled against the web view's window token, so it needs an
				// attached web view.
				InputMethodManager.peekInstance().toggleSoftInputFromWindow(webView.getWindowToken(), 0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}

	static void hideSoftInput(HomepageNavigationView view) {
		WebPageWindow webWindow = view.currentItem();
		if (webWindow != null) {
			View webView = webWindow.getWebView();
			if (webView != null) {
				InputMethodManager.peekInstance().hideSoftInputFromWindow(webView.getWindowToken(), 0);
			}
		}
	}

	static boolean isFullPageShowing(HomepageNavigationView view) {
		return view.fullPage.isShowing();
	}

	public HomepageNavigationView(Context context ,HomeCallback homeCallback) {
		super(context);
		mContext = context;
		callback = homeCallback;
		WindowEventType.getInstance();
		// Theme change messages arrive through notify.
		WindowEventType.register(this, WindowEventType.THEME_CHANGED);
		scrollView = new ScrollView(mContext);
		scrollView.setFillViewport(true);
		scrollView.setVerticalScrollBarEnabled(false);
		scrollView.setHorizontalScrollBarEnabled(false);
		scrollView.setFadingEdgeLength(0);
		// The scroll view is added before the full page, so the full page is drawn on top of it.
		addView(scrollView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		contentLayout = new LinearLayout(mContext);
		FrameLayout.LayoutParams contentLayoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		contentLayout.setGravity(Gravity.TOP);
		scrollView.addView(contentLayout, contentLayoutParams);
		createFullPage();
		bannerView = homeCallback.getBannerView();
		// Skipped when the banner already has a parent, since a view can belong to only one
		// parent. bannerView is still kept, and updateLayout still toggles its visibility.
		if (bannerView != null && bannerView.getParent()==null) {
			contentLayout.addView(bannerView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			FrameworkService.getInstance().getResources();
			bannerView.setPadding((int) StringResources.getDimension(R.dimen.homepage_banner_padding_left_intl), (int) StringResources.getDimension(R.dimen.intl_nav_banner_top_padding), (int) StringResources.getDimension(R.dimen.homepage_banner_padding_right_intl),  0);
		}
		siteGrid = new SiteGridView(mContext);
		siteGrid.listener = itemListener;
		contentLayout.addView(this.siteGrid);
		dividerView = new ImageView(mContext);
		contentLayout.addView(dividerView);
		folderBar = new FolderBar(mContext);
		folderBar.folderBarListener = folderListener;
		folderBar.bannerListener =  bannerListener;
		LinearLayout.LayoutParams folderParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		folderContainer = new FrameLayout(mContext);
		folderContainer.addView(folderBar);
		// The folder container fills whatever space the grid and divider leave.
		contentLayout.addView(folderContainer, folderParams);
		applyColors();
		// Must run last: it casts the layout params that addView gave siteGrid and
		// dividerView to the LinearLayout kind.
		updateLayout();
	}

	private void applyColors() {
		FrameworkService.getInstance().getResources();
		this.dividerView.setBackgroundColor(StringResources.getColor("inter_navi_divider_color"));
		this.folderContainer.setBackgroundColor(StringResources.getColor("inter_foldingbar_view_background_color"));
	}

	/**
	 * Focusable in touch mode lets the panel take focus with requestFocusFromTouch at the end of
	 * its push animation.
	 */
	final void createFullPage() {
		fullPage = new FullPageWindow(mContext);
		fullPage.listener = cardListener;
		FrameLayout.LayoutParams fullViewParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		fullPage.setFocusableInTouchMode(true);
		addView(fullPage, fullViewParams);
	}

	/**
	 * Does nothing unless the orientation changed since the last call. Orientation 1 is treated as
	 * portrait, as the portraitRowHeight choice below shows: a vertical stack with a full-width
	 * grid, a visible banner and a horizontal divider. In any other orientation, small screens
	 * keep the vertical stack. Larger screens put a fixed-width grid beside a vertical divider and
	 * the folder bar. The banner is hidden in both of these cases.
	 */
	final void updateLayout() {
		int orientation = DeviceInfo.getOrientation();
		if (lastOrientation != orientation) {
			lastOrientation = orientation;
			if (orientation == 1) {
				FrameworkService.getInstance().getResources();
				contentLayout.setOrientation(LinearLayout.VERTICAL);
				int lrPadding;
				int tbPadding;
				if (isSmallScreen()) {
					lrPadding = (int) StringResources.getDimension(R.dimen.intl_nav_hp_famous_ldpi_lr_padding);
					tbPadding = (int) StringResources.getDimension(R.dimen.intl_nav_hp_famous_ldpi_tb_padding);
				} else {
					lrPadding = (int) StringResources.getDimension(R.dimen.intl_nav_hp_famous_lr_padding);
					tbPadding = (int) StringResources.getDimension(R.dimen.intl_nav_hp_famous_tb_padding);
				}
				LinearLayout.LayoutParams navigationParams = (LinearLayout.LayoutParams) this.siteGrid.getLayoutParams();
				navigationParams.width = LayoutParams.MATCH_PARENT;
				navigationParams.height = LayoutParams.WRAP_CONTENT;
				this.siteGrid.setLayoutParams(navigationParams);
				siteGrid.setPadding(lrPadding, tbPadding, lrPadding, tbPadding);
				if (this.bannerView != null) {
					this.bannerView.setVisibility(View.VISIBLE);
				}
				LinearLayout.LayoutParams dividerParams = (LinearLayout.LayoutParams) this.dividerView.getLayoutParams();
				dividerParams.width = LayoutParams.MATCH_PARENT;
				dividerParams.height = (int) StringResources.getDimension(R.dimen.intl_nav_divider);
				this.dividerView.setLayoutParams(dividerParams);
			} else {
				FrameworkService.getInstance().getResources();
				if (isSmallScreen()) {
					contentLayout.setOrientation(LinearLayout.VERTICAL);
					int lrPadding = (int) StringResources.getDimension(R.dimen.intl_nav_hp_famous_ldpi_lr_padding);
					int tbPadding = (int) StringResources.getDimension(R.dimen.intl_nav_hp_famous_ldpi_tb_padding);
					siteGrid.setPadding(lrPadding, tbPadding, lrPadding, tbPadding);
					LinearLayout.LayoutParams dividerParams = (LinearLayout.LayoutParams) dividerView.getLayoutParams();
					dividerParams.width = LayoutParams.MATCH_PARENT;
					dividerParams.height =  (int) StringResources.getDimension(R.dimen.intl_nav_divider);
					dividerView.setLayoutParams(dividerParams);
				} else {
					contentLayout.setOrientation(LinearLayout.HORIZONTAL);
					int lansWidth = (int) StringResources.getDimension(R.dimen.intl_nav_hp_famous_lans_width);
					LinearLayout.LayoutParams navigationParams = (LinearLayout.LayoutParams) siteGrid.getLayoutParams();
					navigationParams.width = lansWidth;
					navigationParams.height = LayoutParams.WRAP_CONTENT;
					siteGrid.setLayoutParams(navigationParams);
					siteGrid.setPadding(0, (int) StringResources.getDimension(R.dimen.intl_nav_hp_famous_lans_top_padding), 0, 0);
					LinearLayout.LayoutParams dividerParams = (LinearLayout.LayoutParams) dividerView.getLayoutParams();
					dividerParams.height = LayoutParams.MATCH_PARENT;
					dividerParams.width =  (int) StringResources.getDimension(R.dimen.intl_nav_divider);
					dividerView.setLayoutParams(dividerParams);
				}
				if (this.bannerView != null) {
					this.bannerView.setVisibility(View.GONE);
				}
			}
			SiteGridView siteGridView = siteGrid;
			siteGridView.orientation = orientation;
			ViewGroup.LayoutParams params = siteGridView.getLayoutParams();
			if (params != null) {
				// Grid height is row height times row count plus vertical padding. For example, 3
				// rows of 100 px with 10 px of padding at the top and bottom give 320 px.
				params.height = (orientation == 1 ? siteGridView.portraitRowHeight : siteGridView.landscapeRowHeight) * siteGridView.rowCount + siteGridView.getPaddingTop() + siteGridView.getPaddingBottom();
				siteGridView.setLayoutParams(params);
			}
			FolderBar adapter = folderBar;
			adapter.orientation = orientation;
			// The folder bar lays out its cards again for the new orientation.
			adapter.layoutCards(adapter.cards.size());
		}
	}

	/**
	 * The width threshold depends on orientation: under 480 px in orientation 1, under 800 px
	 * otherwise. A 720 px wide screen is small in the second case but not in the first.
	 */
	private static boolean isSmallScreen() {
		return DeviceInfo.getOrientation() == 1 ? DeviceInfo.screenWidth < 480 : DeviceInfo.screenWidth < 800;
	}

	@Override
	public final void onContextMenuShow() {
	}

	@Override
	public final void onContextMenuHide() {
		// Clears the web window's context-menu flag once the menu closes.
		WebPageWindow webWindow = currentItem();
		if (webWindow != null) {
			webWindow.setContextMenuShowing(false);
		}
	}

	@Override
	public final void onContextMenuItemClick(ContextMenuItem item, Object tag) {
		// A ContextMenuInfo tag is matched against the link and edit actions. Each matching id
		// sets handled even when no web window exists to act on.
		boolean handled = false;
		if (tag instanceof ContextMenuInfo) {
			ContextMenuInfo data = (ContextMenuInfo) tag;
			switch (item.getItemId()) {
				case 20002:
					callback.openInNewWindow(data.getLinkUrl());
					handled = true;
					break;
				case 20019:
					setSearchText(ClipboardModel.getInstance().getFirstClipboardData());
					handled = true;
					break;
				case 20020:
					callback.onEditMenuAction();
					handled = true;
					break;
				case 20021:
					WebPageWindow webWindow = currentItem();
					if (webWindow != null) {
						webWindow.startTextSelection();
					}
					handled = true;
					break;
				case 20022:
					webWindow = currentItem();
					if (webWindow != null) {
						webWindow.selectAllText();
					}
					handled = true;
					break;
				case 20023:
					WebWindowHolder controller = currentController();
					// Switching the input method needs an IWebViewU3 web view with an IME;
					// otherwise this item does nothing.
					if (controller != null && controller.webWindow != null && controller.webWindow.getWebView() instanceof IWebViewU3) {
						IWebViewU3 webView = (IWebViewU3) controller.webWindow.getWebView();
						if (webView.getIME() != null) {
							webView.getIME().selectInputMethod();
						}
					}
					handled = true;
					break;
				case 20081:
					webWindow = currentItem();
					if (webWindow != null) {
						webWindow.cutText();
					}
					handled = true;
					break;
			}
		}
		// A plain String tag matches the URL that NavigationItemCallback puts on its one-item
		// long-click menu, whose item 20002 opens it in a new window.
		if (!handled && tag instanceof String) {
			String text = (String) tag;
			switch (item.getItemId()) {
				case 20002:
					callback.openInNewWindow(text);
					break;
			}
		}
	}

	@Override
	public final void notify(WindowMessage message) {
		if (message != null) {
			if (message.id == WindowEventType.THEME_CHANGED) {
				// Refreshes each non-null card, each NavigationItem in the grid, the full page and
				// this view's own colors. invalidate forces the grid items to redraw.
				for (HomeCard card : (List<HomeCard>) folderBar.cards) {
					if (card != null) {
						card.onThemeChange();
					}
				}
				SiteGridView gridView = siteGrid;
				int childCount = gridView.getChildCount();
				for (int i = 0; i < childCount; i++) {
					View child = gridView.getChildAt(i);
					if (child instanceof NavigationItem) {
						NavigationItem item = (NavigationItem) child;
						item.refreshTheme();
						item.invalidate();
					}
				}
				fullPage.applyTheme();
				applyColors();
			}
		}
	}

	@Override
	public final boolean handleTouchEvent(MotionEvent motionEvent) {
		WebWindowHolder controller = currentController();
		boolean result = false;
		if (controller != null) {
			pendingTouchResult = dispatchTouchEvent(motionEvent);
			replayTouch = true;
			boolean captureTouch = false;
			if (controller.webWindow != null && controller.webWindow.getWebView() instanceof IWebViewU3) {
				captureTouch = ((IWebViewU3) controller.webWindow.getWebView()).shouldCaptureTouchEvent();
			}
			result = captureTouch;
			if (result) {
				controller.setTouchInterceptEnabled(false);
			} else {
				controller.setTouchInterceptEnabled(true);
			}
		}
		return result;
	}

	// The next dispatch returns the result already computed in handleTouchEvent.
	@Override
	public final boolean dispatchTouchEvent(MotionEvent ev) {
		boolean result;
		// The flag is cleared first so only one dispatch is replayed; later events take the normal
		// path.
		if (replayTouch) {
			replayTouch = false;
			result = pendingTouchResult;
		} else {
			result =super.dispatchTouchEvent(ev);
		}
		return result;
	}

	@Override
	public final int getTouchPriority() {
		return 0;
	}

	@Override
	public final void dispatchWindowFocusChanged(boolean hasFocus) {
	}

	/**
	 * Acts only while the full page is showing, and then closes it. It uses the pop animation when
	 * the caller asks for animation and both the system and the setting allow it; otherwise it
	 * closes at once. The folder bar is told in both cases. When nothing is showing, the call does
	 * nothing.
	 */
	final void toggleFullPage(boolean animation) {
		if (fullPage.isShowing()) {
			boolean anim = animation && SystemUtil.isAnimationSupported() && SettingModel.isAnimationEnabled();
			FullPageWindow fullPage = this.fullPage;
			if (fullPage.isShowing()) {
				// Any running animation is cleared so the pop, or the direct hide, replaces it.
				fullPage.clearAnimation();
				if (anim) {
					// Visibility becomes GONE in onAnimationEnd once the pop finishes.
					fullPage.startAnimation(fullPage.popAnimation);
				} else {
					fullPage.clearFocus();
					fullPage.setVisibility(View.GONE);
				}
			}
			folderBar.onFullPageClosed();
		}
	}

	/**
	 * Inserts text into the current web window, for example the first clipboard entry from menu
	 * item 20019. It does nothing when no page is current.
	 */
	public final void setSearchText(String text) {
		WebPageWindow webWindow = currentItem();
		if (webWindow != null) {
			webWindow.insertText(text);
		}
	}

	/**
	 * Creates the input box at most once, as a 1x1 px transparent field at the end of the content
	 * layout that receives text in landscape. Its text changes go to SearchTextWatcher and its
	 * editor actions to InputEditorActionListener. If creation throws, the error is dropped and
	 * inputBox may stay null, which callers check.
	 */
	final void ensureInputBox() {
		try {
			if (inputBox == null) {
				EditText text = new EditText(getContext());
				text.setFocusable(true);
				text.setFocusableInTouchMode(true);
				text.addTextChangedListener(new SearchTextWatcher(this));
				text.setImeOptions(EditorInfo.IME_ACTION_DONE);
				text.setOnEditorActionListener(new InputEditorActionListener(this));
				inputBox = text;
				inputBox.setBackgroundColor(0);
				LinearLayout.LayoutParams inputParams = new LinearLayout.LayoutParams(1, 1);
				inputParams.weight = 0f;
				contentLayout.addView(inputBox, inputParams);
			}
		} catch (Throwable th) {
		}
	}

	final WebPageWindow currentItem() {
		WebWindowHolder controller = currentController();
		return controller != null ? controller.webWindow : null;
	}

	/**
	 * Follows folderBar to its current page's holder, and returns null when the folder bar or its
	 * current page is absent.
	 */
	private WebWindowHolder currentController() {
		WebWindowHolder controller = null;
		if (folderBar != null) {
			FolderBar adapter = folderBar;
			if (adapter.currentPage != null) {
				controller = adapter.currentPage.holder;
			}
		}
		return controller;
	}

	@Override
	public final boolean dispatchKeyEvent(KeyEvent keyEvent) {
		boolean dispatched;
		// Back is always consumed. The full page closes only on key up, so one
		// press toggles it only once.
		if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (keyEvent.getAction() == KeyEvent.ACTION_UP && fullPage.isShowing()) {
				toggleFullPage(true);
			}
			dispatched = true;
		} else {
			dispatched =  super.dispatchKeyEvent(keyEvent);
		}
		return dispatched;
	}
}
