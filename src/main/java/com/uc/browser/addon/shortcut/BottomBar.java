/*
 * Lays out the lower part of the shortcut panel as a vertical stack: the grid from initGrid, a
 * horizontal divider, and a bar holding the add button on the left and the manager button with its
 * update tip on the right. initViews builds these views and then calls updateTheme, which fills in
 * the themed colours and drawables, including those of the inherited scroll view, icons and badge.
 * resize leaves the bar's fixed height out of the height given to the content.
 */
package com.uc.browser.addon.shortcut;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.MelvaLor.Line.R;
import com.uc.framework.resources.FrameworkService;
import com.uc.framework.resources.StringResources;
import com.uc.util.view.ScrollViewHelper;

/**
 * 悬浮窗组件工具箱底部的工具栏界面
 */
public final class BottomBar extends ShortcutPanel {

	private View dividerView;

	private View addButton;

	private View managerButton;

	/**
	 * 构造函数
	 * @param context 上下文环境
	 */
	public BottomBar(Context context) {
		super(context);
	}

	@Override
	protected final void initViews(Context context) {
		setOrientation(LinearLayout.VERTICAL);
		// Adding the grid first puts it above the divider and the bar in this vertical layout.
		initGrid(context);

		StringResources sr = FrameworkService.getInstance().getResources();

		int dividerMargin =
			(int) sr
				.getDimension(R.dimen.addon_shortcut_panel_horizontal_divider_margin_horizontal);
		int dividerHeight =
			(int) sr.getDimension(R.dimen.addon_shortcut_panel_horizontal_divider_height);
		dividerView = new View(context);
		// The divider fills the width less a margin on each side, at the themed height.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout
		 .LayoutParams.MATCH_PARENT, dividerHeight);
		layoutParams.leftMargin = dividerMargin;
		layoutParams.rightMargin = dividerMargin;
		layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		addView(dividerView, layoutParams);

		sr = FrameworkService.getInstance().getResources();
		RelativeLayout bottombar = new RelativeLayout(context);

		addButton = new FrameLayout(context);
		FrameLayout addWrapper = (FrameLayout) addButton;
		// The add and manager buttons share clickListener and get the distinct ids 1000 and 1001.
		addWrapper.setId(1000);
		addWrapper.setOnClickListener(clickListener);
		int addItemWidth =
			(int) sr
				.getDimension(R.dimen.addon_shortcut_panel_bottom_add_item_width);
		int addItemHeight =
			(int) sr
				.getDimension(R.dimen.addon_shortcut_panel_bottom_add_item_height);

		FrameLayout.LayoutParams frameParams = new FrameLayout
		 .LayoutParams(addItemWidth, addItemHeight);
		addWrapper.addView(createAddButton(context), frameParams);

		RelativeLayout.LayoutParams bottombarParams =
			new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
			 RelativeLayout.LayoutParams.WRAP_CONTENT);
		bottombarParams
			.leftMargin =
			(int) sr
				.getDimension(R.dimen.addon_shortcut_panel_bottombar_margin_horizontal);
		bottombarParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		bottombarParams.addRule(RelativeLayout.CENTER_VERTICAL);
		bottombar.addView(addWrapper, bottombarParams);

		managerButton = new FrameLayout(context);
		FrameLayout mgrFrame = (FrameLayout) managerButton;
		mgrFrame.setId(1001);
		mgrFrame.setOnClickListener(clickListener);

		// managerIcon is inherited, not declared here; it gets the same size as the add button and
		// is centred in its frame.
		managerIcon = new ImageView(context);
		managerIcon.setScaleType(ImageView.ScaleType.CENTER);
		FrameLayout.LayoutParams imageParams =
			new FrameLayout.LayoutParams(addItemWidth, addItemHeight);
		imageParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
		mgrFrame.addView(managerIcon, imageParams);

		// The update tip is added after the manager icon in the same frame and centred, so it
		// draws on top of the icon.
		View mgrUpdateView = createUpdateTip(context);

		FrameLayout.LayoutParams mgrUpdateParams =
			new FrameLayout.LayoutParams(
				(int) sr
					.getDimension(R.dimen.addon_shortcut_panel_bottom_mgr_update_item_width),
				(int) sr
					.getDimension(R.dimen.addon_shortcut_panel_bottom_mgr_update_item_height));
		mgrUpdateParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
		mgrFrame.addView(mgrUpdateView, mgrUpdateParams);

		// The manager frame has a fixed themed width and the full height of the bar, pinned to the
		// right edge.
		RelativeLayout.LayoutParams mgrParams =
			new RelativeLayout.LayoutParams(
				(int) sr
					.getDimension(R.dimen.addon_shortcut_panel_bottom_mgr_width),
				RelativeLayout.LayoutParams.MATCH_PARENT);
		mgrParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		mgrParams.addRule(RelativeLayout.CENTER_VERTICAL);

		bottombar.addView(mgrFrame, mgrParams);
		// The bar's height is the same bottom item height that resize subtracts from the content
		// height.
		LinearLayout.LayoutParams linearParams =
			new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
			 (int) sr
				.getDimension(R.dimen.addon_shortcut_panel_bottom_item_height));
		linearParams.gravity = Gravity.CENTER_VERTICAL;
		addView(bottombar, linearParams);

		// Must come after every view above exists; a missing view throws inside updateTheme, where
		// the exception is swallowed.
		updateTheme();
	}

	@Override
	protected final void updateTheme() {
		StringResources sr = FrameworkService.getInstance().getResources();
		// Any exception ends the remaining steps and is ignored, so a failure early on also leaves
		// the divider colour unset.
		try {
			setBackgroundColor(sr.getColor("addon_shortcut_panel_bg_color"));

			addButton.setBackgroundDrawable(sr
				.getDrawable("addon_shortcut_panel_bottombutton_bg.xml"));

			addIcon
				.setImageDrawable(sr.getDrawable("addon_shortcut_panel_add.png"));

			managerIcon.setImageDrawable(sr
				.getDrawable("addon_shortcut_panel_manager.png"));
			managerIcon.setBackgroundDrawable(sr
				.getDrawable("addon_shortcut_panel_bottombutton_bg.xml"));
			updateBadge
				.setImageDrawable(sr.getDrawable("addon_shortcut_panel_bottom_update_num.png"));
			updateText
				.setTextColor(sr.getColor("addon_shortcut_panel_update_tips_text_color"));
			// scrollView is inherited; these calls theme its scrollbar thumb and its overscroll
			// edge and glow.
			ScrollViewHelper.setScrollbarThumb(scrollView, sr
				.getDrawable("scrollbar_thumb.9.png"));
			ScrollViewHelper.setOverscrollDrawables(scrollView, sr
				.getDrawable("overscroll_edge.png"), sr.getDrawable("overscroll_glow.png"));
			int color = sr.getColor("addon_shortcut_panel_horizontal_divider_color");
			dividerView.setBackgroundColor(color);
		} catch (Exception e) {

		}
	}

	/**
	 * 重置界面的尺寸信息 相对于View的{@link #onMeasure(int, int)}
	 * @param width 宽度限制
	 * @param height 高度限制
	 */
	@Override
	public final void resize(int width, int height) {
		// Example: a height of 600 with a bottom item height of 96 leaves a contentHeight of 504.
		super.resize(width, height);
		StringResources sr = FrameworkService.getInstance().getResources();
		contentHeight = (int) (height - sr
			.getDimension(R.dimen.addon_shortcut_panel_bottom_item_height));
	}

	@Override
	public final void reset() {
		super.reset();
	}

}
