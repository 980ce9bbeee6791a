/*
 * Builds a toolbox item as a vertical layout with an icon view, supplied by the subclass, above a
 * title of up to two lines. The constructor creates both views and then calls onInit so subclasses
 * can adjust them. setData sets the title and passes the bitmaps to the subclass's applyIcons. The
 * Paint objects and the new flag bitmap are static, are shared by every item and icon view, and
 * last until they are cleared.
 */
package com.uc.browser.addon.shortcut;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.MelvaLor.Line.R;
import com.uc.browser.IField;
import com.uc.framework.resources.FrameworkService;
import com.uc.framework.resources.StringResources;

/**
 * 工具箱界面中的单个小工具类
 */
public abstract class ShortcutItem extends LinearLayout {

	/**
	 * 字符显示区
	 */
	@IField("mTitleView")
	protected TextView mTitleView;

	/**
	 * icon显示区
	 */
	@IField("mIconView")
	protected View mIconView;

	protected static Paint paint;

	protected static Paint overlayPaint;

	protected static Bitmap newFlagBitmap;

	/**
	 * 构造函数
	 * @param context 上下文环境
	 */
	public ShortcutItem(Context context) {
		super(context);

		StringResources sr = FrameworkService.getInstance().getResources();

		setOrientation(LinearLayout.VERTICAL);
		setFocusable(true);
		setClickable(true);
		setBackgroundDrawable(sr
			.getDrawable("addon_shortcut_panel_item_bg.xml"));

		// The shared paint is made only for the first item constructed, or the first after
		// clearPaint, and applyPaint lets the theme resources adjust it.
		if (paint == null) {
			paint = new Paint();
			paint.setAntiAlias(true);
			paint.setFilterBitmap(true);
			paint.setDither(true);
			applyPaint();
		}

		// clearPaint does not reset overlayPaint, so once made it stays for all later items.
		if (overlayPaint == null) {
			overlayPaint = new Paint();
			overlayPaint.setAntiAlias(true);
			overlayPaint.setFilterBitmap(true);
			overlayPaint.setDither(true);
		}

		// createIconView is called before the subclass constructor has run, so it must not rely on
		// the subclass's own fields; a null result leaves the item with only a title.
		mIconView = createIconView();
		if (mIconView != null) {
			LinearLayout.LayoutParams iconParams =
					new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					 LinearLayout.LayoutParams.WRAP_CONTENT);
			iconParams.gravity = Gravity.CENTER_HORIZONTAL;
			iconParams.topMargin =
				(int) sr
					.getDimension(R.dimen.addon_shortcut_panel_icon_margin_top);
			// The icon and the title are made neither focusable nor clickable, so touches and
			// focus go to the item itself.
			mIconView.setFocusable(false);
			mIconView.setClickable(false);
			addView(mIconView, iconParams);
		}

		Context itemContext = getContext();
		LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout
		 .LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		textParams.gravity = Gravity.CENTER_HORIZONTAL;
		textParams.topMargin =
			(int) sr
				.getDimension(R.dimen.addon_shortcut_panel_text_margin_top);
		textParams.leftMargin =
			(int) sr
				.getDimension(R.dimen.addon_shortcut_panel_text_margin_horizontal);
		textParams.rightMargin =
			(int) sr
				.getDimension(R.dimen.addon_shortcut_panel_text_margin_horizontal);

		mTitleView = new TextView(itemContext);
		mTitleView.setFocusable(false);
		mTitleView.setClickable(false);
		mTitleView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
		mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
		 sr
			.getDimension(R.dimen.addon_shortcut_panel_text_size));
		mTitleView.setTextColor(sr.getColor("addon_shortcut_panel_text_color"));
		mTitleView.setSingleLine(false);
		mTitleView.setMaxLines(2);

		addView(mTitleView, textParams);
		// Runs last, after both child views exist, so subclasses may change them here.
		onInit();
	}

	/**
	 * 构造函数的补充 便于扩展 子类重写以新增业务逻辑
	 */
	protected void onInit() {

	}

	/**
	 * 为Item进行初始化数据的设置 包括icon，title与背景
	 * @param title item的标题
	 * @param surface icon的图标
	 * @param background 该item的背景图标
	 */
	public final void setData(String title, Bitmap surface, Bitmap background) {
		mTitleView.setText(title);
		applyIcons(surface, background);
	}

	/**
	 * view的自绘接口 主要做覆盖绘制
	 * @param surface icon的图标
	 * @param background 该item的背景图标
	 */
	protected abstract void applyIcons(Bitmap surface, Bitmap background);

	/**
	 * 创建{@link View} 子类通过重写方法创建各自想表现的View
	 * @return icon的View
	 */
	protected abstract View createIconView();

	public void setHighlighted(boolean selected) {
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The icon view is not clickable, so its pressed state is copied by hand from the item's
		// touch events; cancel clears it just as up does.
		boolean handled = super.onTouchEvent(event);

		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (mIconView != null) {
					mIconView.setPressed(true);
				}
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				if (mIconView != null) {
					mIconView.setPressed(false);
				}
				break;
		}
		return handled;
	}

	public static void clearPaint() {
		paint = null;
	}

	public static void applyPaint() {
		if (paint != null) {
			FrameworkService.getInstance()
				.getResources().updatePaint(paint);
		}
	}

	/**
	 * The next ShortcutItemView that is asked to show the flag reloads the bitmap.
	 */
	public static void clearNewFlagBitmap() {
		newFlagBitmap = null;
	}

	/**
	 * 实现自己更新自己的方法
	 */
	public void refresh() {
		//重写用以进行icon的更换
	}

}
