/*
 * Draws a RecommendItem's icon at a fixed themed offset through iconMatrix, then the owner's
 * recommendation mark near the top right, inside a container of fixed themed size. All sizes are
 * read once in the constructor. icon and iconMatrix are package-visible so the owner's applyIcons
 * can set them before invalidating.
 */
package com.uc.browser.addon.shortcut;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.View;

import com.MelvaLor.Line.R;
import com.uc.framework.resources.FrameworkService;
import com.uc.framework.resources.StringResources;

/**
 * 工具箱Item的自绘View。
 * 以{@link Bitmap}为资源自己绘制各个工具箱Item
 */
final class RecommendItemView extends View {

	RecommendItem owner;

	private int containerWidth;

	private int containerHeight;

	float iconSize;

	float iconLeft;

	float iconTop;

	private float newFlagMarginRight;

	private float newFlagMarginTop;

	Matrix iconMatrix;

	/**
	 * icon的图片
	 */
	Bitmap icon;

	/**
	 * 构造函数
	 * @param owner {@link RecommendItem}工具箱Item
	 * @param context 上下文环境
	 */
	public RecommendItemView(RecommendItem owner, Context context) {
		super(context);
		this.owner = owner;

		StringResources sr = FrameworkService.getInstance().getResources();

		containerWidth =
			(int) sr.getDimension(R.dimen.addon_shortcut_panel_icon_container_width);
		containerHeight =
			(int) sr.getDimension(R.dimen.addon_shortcut_panel_icon_container_height);

		// These are kept as floats, so a fractional iconLeft or iconTop is kept and applyIcons
		// compensates for it.
		iconSize = sr.getRawDimension(R.dimen.addon_shortcut_panel_icon_size);
		iconLeft = sr.getRawDimension(R.dimen.addon_shortcut_panel_icon_left);
		iconTop = sr.getRawDimension(R.dimen.addon_shortcut_panel_icon_top);

		newFlagMarginRight = sr
			.getRawDimension(R.dimen.addon_shortcut_panel_icon_new_flag_margin_right);
		newFlagMarginTop = sr
			.getRawDimension(R.dimen.addon_shortcut_panel_icon_new_flag_margin_top);

		iconMatrix = new Matrix();
	}

	@Override
	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The measure specs are ignored; the view is always the themed container size.
		setMeasuredDimension(containerWidth, containerHeight);
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		if (icon != null) {
			canvas.save();
			canvas.translate(iconLeft, iconTop);
			canvas.drawBitmap(icon, iconMatrix, ShortcutItem.paint);
			canvas.restore();
		}

		// The mark is read from the owner at every draw, so a bitmap reloaded by refresh appears
		// at the next redraw.
		if (owner.recommendIcon != null) {
			canvas.save();
			// Example: a container width of 120, a right margin of 4 and a mark 30 wide place its
			// left edge at x 86.
			canvas.translate(containerWidth - newFlagMarginRight - owner.recommendIcon.getWidth(),
			 newFlagMarginTop);
			canvas.drawBitmap(owner.recommendIcon, 0, 0, ShortcutItem.overlayPaint);
			canvas.restore();
		}
	}

}
