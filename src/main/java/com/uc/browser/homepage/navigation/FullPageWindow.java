/*
 * Builds a hidden full-screen panel with a title bar above a scroll area, and shows or hides it
 * with two loaded animations. The title bar holds the title text, a weighted spacer and a close
 * icon. The owner starts pushAnimation or popAnimation on the panel. onAnimationEnd then either
 * reveals contentView and takes focus, or clears focus and hides the panel. Title bar clicks go
 * through TitleClickListener to the CardListener in listener, and applyTheme recolors the panel
 * when the theme changes.
 */
package com.uc.browser.homepage.navigation;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.MelvaLor.Line.R;
import com.uc.browser.IField;
import com.uc.framework.resources.FrameworkService;
import com.uc.framework.resources.StringResources;
import com.uc.util.device.DeviceInfo;
import com.uc.widget.ContentScrollView;

public final class FullPageWindow extends LinearLayout implements Animation.AnimationListener {
	@IField("mCancelView")
	private ImageView closeIcon;
	/**
	 * Made visible when the push animation ends, so it must be set before pushAnimation is
	 * started.
	 */
	View contentView;
	Animation popAnimation;
	Animation pushAnimation;
	CardListener listener;
	private LinearLayout titleBar;
	TextView titleText;
	ContentScrollView scrollView;

	public FullPageWindow(Context context) {
		super(context);
		setOrientation(VERTICAL);
		// Starts hidden; onAnimationEnd hides it again after the pop animation.
		setVisibility(GONE);
		FrameworkService.getInstance().getResources();
		titleBar = new LinearLayout(mContext);
		titleBar.setGravity(Gravity.CENTER_VERTICAL);
		titleBar.setOrientation(LinearLayout.HORIZONTAL);
		int titleHeight = (int) StringResources.getDimension(R.dimen.inter_full_page_title_height);
		titleText = new TextView(mContext);
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, StringResources.getDimension(R.dimen.inter_full_page_title_text_size));
		LinearLayout.LayoutParams titleTextParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		titleBar.addView(titleText, titleTextParams);
		LinearLayout.LayoutParams spacerParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		spacerParams.weight= 1.0f;
		// An empty view with weight 1 takes the leftover width, which pushes the close icon to the
		// right edge.
		titleBar.addView(new TextView(mContext), spacerParams);
		closeIcon = new ImageView(mContext);
		StringResources res = FrameworkService.getInstance().getResources();
		// High-resolution devices get the separate high-quality drawable.
		closeIcon.setBackgroundDrawable(
				DeviceInfo.isHighResolution() ?
						res.getHdDrawable("navigation_full_close.hq.png") :
						res.getDrawable("navigation_full_close.png"));
		int cancelSize = (int) StringResources.getDimension(R.dimen.inter_full_page_title_cancel_img);
		titleBar.addView(closeIcon, new LayoutParams(cancelSize, cancelSize));
		LinearLayout.LayoutParams titleBarParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				titleHeight);
		titleBarParams.gravity= Gravity.TOP;
		addView(titleBar, titleBarParams);
		scrollView = new ContentScrollView(mContext);
		LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		addView(scrollView, scrollParams);
		scrollView.setFadingEdgeLength(0);
		scrollView.setVerticalScrollBarEnabled(false);
		scrollView.setHorizontalScrollBarEnabled(false);
		// Clicks on the title bar are reported through listener; the close icon sets no click
		// listener of its own here.
		titleBar.setOnClickListener(new TitleClickListener(this));
		// Colors and padding live in applyTheme so a theme change can reapply them without
		// rebuilding the views.
		applyTheme();
		// Both animations report to this view, and onAnimationEnd tells them apart by identity.
		if (pushAnimation == null) {
			pushAnimation = AnimationUtils.loadAnimation(mContext, R.anim.window_push);
			pushAnimation.setAnimationListener(this);
		}
		if (popAnimation == null) {
			popAnimation = AnimationUtils.loadAnimation(mContext, R.anim.window_pop);
			popAnimation.setAnimationListener(this);
		}
	}

	/**
	 * Reads the current theme colors and padding on each call. It is called once from the
	 * constructor and again from HomepageNavigationView.notify on theme changes.
	 */
	final void applyTheme() {
		FrameworkService.getInstance().getResources();
		titleBar.setBackgroundColor(StringResources.getColor("inter_fullpage_title_bg"));
		titleText.setTextColor(StringResources.getColor("inter_fullpage_title_text_color"));
		int padding = (int) StringResources.getDimension(R.dimen.inter_full_page_title_lr_padding);
		titleBar.setPadding(padding, 0, padding, 0);
		setBackgroundColor(StringResources.getColor("inter_fullpage_background_color"));
	}

	/**
	 * Counts as showing only while visible and not running the pop animation. A panel that is
	 * still sliding out therefore already reads as closed, so toggleFullPage does not close it
	 * twice.
	 */
	public final boolean isShowing() {
		return getVisibility() == View.VISIBLE && (popAnimation == null || popAnimation != getAnimation());
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		// The content is revealed only after the push finishes. The panel then takes focus from
		// touch mode, which works because createFullPage makes it focusable in touch mode.
		if (animation == pushAnimation) {
			contentView.setVisibility(View.VISIBLE);
			requestFocusFromTouch();
		} else if (animation == popAnimation) {
			clearFocus();
			setVisibility(View.GONE);
		}
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}
}
