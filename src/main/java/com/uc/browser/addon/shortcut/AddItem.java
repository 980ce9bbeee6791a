/*
 * Shows the add button of the shortcut panel as an item with no title and no item background, and
 * gives its icon view one themed drawable in place of any bitmaps passed in.
 */
package com.uc.browser.addon.shortcut;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.uc.framework.resources.FrameworkService;
import com.uc.framework.resources.StringResources;

/**
 * 悬浮窗组件工具条中新安装按钮自定义View
 */
public final class AddItem extends ShortcutItem {

	/**
	 * 构造函数
	 * @param ctx 上下文环境
	 */
	public AddItem(Context ctx) {
		super(ctx);
	}

	@Override
	protected final void onInit() {
		// This runs at the end of the ShortcutItem constructor, so it undoes the title view and
		// background set up there.
		mTitleView.setVisibility(View.GONE);
		setBackgroundDrawable(null);
	}

	@Override
	protected final View createIconView() {
		return new AddItemIconView(this, getContext());
	}

	@Override
	protected final void applyIcons(Bitmap bitmap, Bitmap background) {
		StringResources sr = FrameworkService.getInstance().getResources();
		Drawable addBackground = sr
			.getDrawable("addon_shortcut_panel_add_item_bg.xml");
		((AddItemIconView) mIconView).setImageDrawable(addBackground);
	}
}
