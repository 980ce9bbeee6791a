/*
 * A vertical, horizontally centred pair: an icon above a centred label whose colour comes from the
 * resources. setToggled stores the state as the view's selected state, which a ViewGroup passes
 * down to its children, so icon and label drawables with a selected state switch along with it.
 */
package com.uc.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uc.framework.resources.StringResources;

/**
 * An on/off switch shown as an icon over a label. The toggled state is the view's selected
 * state, so icon and label drawables with a selected state follow it.
 */
public class ToggleButton extends LinearLayout {

	/**
	 * Public so callers set the icon themselves; nothing here sets an image.
	 */
	public final ImageView iconView;

	private final TextView labelView;

	public ToggleButton(Context context) {
		super(context);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
		iconView = new ImageView(context);
		addView(iconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		labelView = new TextView(context);
		labelView.setGravity(Gravity.CENTER);
		labelView.setTextColor(StringResources.getColor("dialog_text_color"));
		addView(labelView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	public void setToggled(boolean toggled) {
		setSelected(toggled);
	}

	public void setLabel(String label) {
		labelView.setText(label);
	}
}
