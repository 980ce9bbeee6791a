/*
 * Builds a padded horizontal bar from a BubbleBuilder: an optional icon, a text column that takes
 * the remaining width, and an optional themed action button at the end. The title line is always
 * added; the subtitle, icon and button are added only when set. Pressing the button dismisses the
 * bubble first, then calls the listener.
 */
package com.uc.widget.bubble;

import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.MelvaLor.Line.R;
import com.uc.framework.resources.StringResources;
import com.uc.widget.OverlayBar;
import com.uc.widget.ThemedButton;

/**
 * A small box near the bottom of a window: an icon, a one-line bold title, a subtitle and an
 * action button. The button takes the bubble away and tells the listener.
 */
public final class Bubble extends OverlayBar implements View.OnClickListener {

	private final BubbleClickListener listener;

	Bubble(BubbleBuilder builder) {
		super(builder.context);
		listener = builder.listener;
		setId(builder.id);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		int padding = (int) StringResources.getDimension(R.dimen.widget_bar_padding);
		setPadding(padding, padding, padding, padding);
		setBackgroundColor(StringResources.getColor("widget_bar_bg"));
		setClickable(true);

		if (builder.icon != null) {
			ImageView icon = new ImageView(getContext());
			icon.setImageDrawable(builder.icon);
			// A right padding of one bar padding spaces the icon from the text.
			icon.setPadding(0, 0, padding, 0);
			addView(icon);
		}
		LinearLayout texts = new LinearLayout(getContext());
		texts.setOrientation(VERTICAL);
		TextView title = newText(builder.title);
		title.setTypeface(Typeface.DEFAULT_BOLD);
		// Kept to one line, so a long title is shortened by builder.ellipsize instead of wrapping.
		title.setSingleLine(true);
		title.setEllipsize(builder.ellipsize);
		texts.addView(title);
		if (builder.subtitle != null) {
			texts.addView(newText(builder.subtitle));
		}
		addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
		// With no action text there is no button, so the listener is never called.
		if (builder.actionText != null) {
			ThemedButton action = new ThemedButton(getContext());
			action.setText(builder.actionText);
			action.setOnClickListener(this);
			addView(action);
		}
	}

	/**
	 * Puts the bubble at the bottom of host, in place of a bubble with the same id.
	 */
	public void show(ViewGroup host) {
		showIn(host, Gravity.BOTTOM);
	}

	@Override
	public void onClick(View button) {
		dismiss();
		if (listener != null) {
			listener.onBubbleClick(this);
		}
	}
}
