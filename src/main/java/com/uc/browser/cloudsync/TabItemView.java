package com.uc.browser.cloudsync;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.MelvaLor.Line.R;
import com.uc.customview.list.ListItemHost;
import com.uc.customview.list.ListItemView;
import com.uc.customview.widget.LabelView;

/**
 * The Class TabItemView
 */
final class TabItemView extends ListItemView {

	/** The normal url color. */
	int fixedHeight;

	/** The normal name color. */
	int normalNameColor;

	/** The selected name color. */
	int selectedNameColor;

	/** The selected url color. */
	int selectedUrlColor;

	/** The normal url color. */
	int normalUrlColor;

	/** The tab graphics */
	private Drawable iconDrawable;

	/** The tab info obj */
	TabInfo tabInfo = null;

	/** The tab device name view */
	LabelView deviceNameView;

	/** The UI icon holder */
	private LabelView iconView;

	/** The tab url view */
	LabelView urlView;

	/* (non-Javadoc)
	 * 
	 * Constructor
	 * 
	 * @param host the list that holds the row
	 */
	public TabItemView(ListItemHost host) {

		super(host);
		enableFadeBackground();
		deviceNameView = (LabelView) findViewById(R.id.cloudsync_tab_device_web_name);
		iconView = (LabelView) findViewById(R.id.cloudsync_tab_web_icon);
		urlView = (LabelView) findViewById(R.id.cloudsync_tab_device_web_url);

	}

	/* (non-Javadoc)
	 * 
	 * Event Callback : calls super.onDraw
	 * 
	 * @see android.view.View#onDraw(android.graphics.Canvas)
	 */
	@Override
	public final void onDraw(Canvas canvas) {

		// state 1: selected
		if (getState() == 1) {
			// Colours are set before super.onDraw so the labels draw with them. The colour fields
			// stay 0, which is fully transparent, until assigned.
			deviceNameView.textColor = selectedNameColor;
			urlView.textColor = selectedUrlColor;
		} else {
			deviceNameView.textColor = normalNameColor;
			urlView.textColor = normalUrlColor;
		}

		super.onDraw(canvas);

	}

	/**
	 * Sets the icon.
	 *
	 * @param drawable the new icon
	 */
	public final void setIcon(Drawable drawable) {

		iconDrawable = drawable;
		iconView.setBackgroundDrawable(iconDrawable);

	}

	/* (non-Javadoc)
	 * 
	 * @see com.uc.customview.list.ListItemView#onMeasure(int, int)
	 */
	@Override
	public final boolean onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// Adding EXACTLY to fixedHeight builds an exact height spec and ignores the parent's
		// height. A fixedHeight of 96 measures every row 96 px tall.
		return super.onMeasure(widthMeasureSpec, fixedHeight
				+ View.MeasureSpec.EXACTLY);

	}
}
