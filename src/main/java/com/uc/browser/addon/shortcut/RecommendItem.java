/*
 * A toolbox item that draws its icon through a RecommendItemView, with a recommendation mark from
 * the theme near the top right corner. applyIcons fits the icon bitmap to the themed icon size,
 * and refresh reloads the mark.
 */
package com.uc.browser.addon.shortcut;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.uc.framework.resources.FrameworkService;
import com.uc.framework.resources.StringResources;

/**
 * 带推荐标记的工具箱Item
 */
public final class RecommendItem extends ShortcutItem {

	Bitmap recommendIcon;

	/**
	 * 构造函数
	 * @param context 上下文环境
	 */
	public RecommendItem(Context context) {
		super(context);
	}

	@Override
	protected final void onInit() {
		// Called from the ShortcutItem constructor; recommendIcon has no field initializer, so the
		// value set here survives the rest of construction.
		super.onInit();

		StringResources sr = FrameworkService.getInstance().getResources();
		recommendIcon = sr.getBitmap("addon_shortcut_panel_recommand.png");
	}

	@Override
	protected final View createIconView() {
		return new RecommendItemView(this, getContext());
	}

	@Override
	protected final void applyIcons(Bitmap surface, Bitmap overlay) {
		final RecommendItemView v = ((RecommendItemView) mIconView);
		v.icon = surface;
		if (v.icon != null) {
			int naturalWidth = v.icon.getWidth();
			int naturalHeight = v.icon.getHeight();
			// The offsets are the fractional parts of the icon position. With iconSize 48 and
			// iconLeft 10.25 the x scale is 48/47.75, about 1.005, and a 96 pixel wide icon gets
			// an x scale of about 0.503.
			float offsetX = v.iconLeft - Math.round(v.iconLeft);
			float offsetY = v.iconTop - Math.round(v.iconTop);
			float viewScaleX = v.iconSize / (v.iconSize - offsetX);
			float viewScaleY = v.iconSize / (v.iconSize - offsetY);
			// The matrix is reset for every icon, so one of exactly iconSize is drawn unscaled.
			v.iconMatrix.reset();
			if (naturalWidth != v.iconSize || naturalHeight != v.iconSize) {
				v.iconMatrix.postScale(v.iconSize / naturalWidth * viewScaleX, v.iconSize /
				 naturalHeight * viewScaleY);
			}
			v.invalidate();
		}
	}

	@Override
	public final void refresh() {
		StringResources sr = FrameworkService.getInstance().getResources();
		recommendIcon = sr.getBitmap("addon_shortcut_panel_recommand.png");
	}
}
