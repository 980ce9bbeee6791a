/*
 * Draws a SwitchableItem's icon in layers within a fixed themed container: the icon, then a
 * switcher bitmap at its own themed offset, then a new flag near the top right when enabled. Sizes
 * and offsets are read once in the constructor. Both bitmaps and both matrices are package-visible
 * for the owning item to set. The new flag bitmap is shared through ShortcutItem and loaded when
 * first needed.
 */
package com.uc.browser.addon.shortcut;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.MelvaLor.Line.R;
import com.uc.framework.resources.FrameworkService;
import com.uc.framework.resources.StringResources;

/**
 * 工具箱Item的自绘View。
 * 以{@link Bitmap}为资源自己绘制各个工具箱Item
 */
final class ShortcutItemView extends View {

	SwitchableItem owner;

	private boolean showNewFlag = false;

	private int containerWidth;

	private int containerHeight;

	float iconSize;

	float iconLeft;

	float iconTop;

	float switcherSize;

	private float switcherLeft;

	private float switcherTop;

	private float newFlagMarginRight;

	private float newFlagMarginTop;

	Matrix iconMatrix;

	Matrix switcherMatrix;

	/**
	 * icon的图片
	 */
	Bitmap icon;
	
	/**
	 * switcher按钮
	 */
	Bitmap switcherIcon;

	/**
	 * 构造函数
	 * @param owner {@link SwitchableItem}工具箱Item
	 * @param context 上下文环境
	 */
	public ShortcutItemView(SwitchableItem owner, Context context) {
		super(context);
		this.owner = owner;

		StringResources sr = FrameworkService.getInstance().getResources();

		containerWidth =
			(int) sr.getDimension(R.dimen.addon_shortcut_panel_icon_container_width);
		containerHeight =
			(int) sr.getDimension(R.dimen.addon_shortcut_panel_icon_container_height);

		iconSize = sr.getRawDimension(R.dimen.addon_shortcut_panel_icon_size);
		iconLeft = sr.getRawDimension(R.dimen.addon_shortcut_panel_icon_left);
		iconTop = sr.getRawDimension(R.dimen.addon_shortcut_panel_icon_top);

		switcherSize = sr
			.getRawDimension(R.dimen.addon_shortcut_panel_switcher_size);
		switcherLeft = sr
			.getRawDimension(R.dimen.addon_shortcut_panel_switcher_left);
		switcherTop = sr
			.getRawDimension(R.dimen.addon_shortcut_panel_switcher_top);

		newFlagMarginRight = sr
			.getRawDimension(R.dimen.addon_shortcut_panel_icon_new_flag_margin_right);
		newFlagMarginTop = sr
			.getRawDimension(R.dimen.addon_shortcut_panel_icon_new_flag_margin_top);

		iconMatrix = new Matrix();
		switcherMatrix = new Matrix();
	}

	@Override
	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The measure specs are ignored; the size is always the themed container size.
		setMeasuredDimension(containerWidth, containerHeight);
	}

	/**
	 * 设置是否显示新标记
	 * @param show 是否显示新标记
	 */
	public final void setShowNewFlag(boolean show) {
		StringResources sr = FrameworkService.getInstance().getResources();
		showNewFlag = show;
		// The bitmap is loaded only when the flag is turned on and no item has loaded it yet; the
		// cast requires the theme drawable to be a BitmapDrawable.
		if (showNewFlag && ShortcutItem.newFlagBitmap == null) {
			final Drawable newFlag = sr.getDrawable("addon_shortcut_panel_item_new.png");
			if (newFlag != null) {
				ShortcutItem.newFlagBitmap = ((BitmapDrawable) newFlag).getBitmap();
			}
		}
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		// Drawing order sets the stacking: the flag goes over the switcher, which goes over the
		// icon.
		if (icon != null) {

			canvas.save();
			canvas.translate(iconLeft, iconTop);
			canvas.drawBitmap(icon, iconMatrix, ShortcutItem.paint);
			canvas.restore();
		}
		
		// A recycled switcher bitmap is skipped rather than drawn.
		if (switcherIcon != null && !switcherIcon.isRecycled()) {
			canvas.save();
			canvas.translate(switcherLeft, switcherTop);
			canvas.drawBitmap(switcherIcon, switcherMatrix, ShortcutItem.paint);
			canvas.restore();
		}

		if (showNewFlag && ShortcutItem.newFlagBitmap != null && !ShortcutItem.newFlagBitmap
		 .isRecycled()) {
			canvas.save();
			// Example: a container width of 120, a right margin of 4 and a flag 30 wide put its
			// left edge at x 86, at the themed top margin.
			canvas.translate(containerWidth - newFlagMarginRight - ShortcutItem.newFlagBitmap
			 .getWidth(), newFlagMarginTop);
			// Unlike the mark in RecommendItemView, the flag is drawn with the shared paint rather
			// than overlayPaint.
			canvas.drawBitmap(ShortcutItem.newFlagBitmap, 0, 0, ShortcutItem.paint);
			canvas.restore();
		}
	}

}
