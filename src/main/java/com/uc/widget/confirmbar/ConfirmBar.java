/*
 * Lays out a question, which takes the width left over, and two themed buttons, negative then
 * positive, on a padded bar coloured from the resources. Both buttons share one click handler,
 * which dismisses the bar and then reports whether the pressed button is the positive one.
 */
package com.uc.widget.confirmbar;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.MelvaLor.Line.R;
import com.uc.framework.resources.StringResources;
import com.uc.widget.OverlayBar;
import com.uc.widget.ThemedButton;

/**
 * A bar along the bottom of a window that asks a question with a yes and a no button. An answer
 * takes the bar away and goes to the listener.
 */
public final class ConfirmBar extends OverlayBar implements View.OnClickListener {

	private final ConfirmBarClickListener listener;

	/**
	 * Kept so onClick can tell the answer by identity; any other button counts as negative.
	 */
	private final View positive;

	ConfirmBar(ConfirmBarBuilder builder) {
		super(builder.context);
		listener = builder.listener;
		setId(builder.id);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		int padding = (int) StringResources.getDimension(R.dimen.widget_bar_padding);
		setPadding(padding, padding, padding, padding);
		setBackgroundColor(StringResources.getColor("widget_bar_bg"));
		setClickable(true);

		TextView text = new TextView(getContext());
		text.setText(builder.content);
		text.setTextColor(StringResources.getColor("widget_bar_text"));
		addView(text, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
		// Both buttons are always added, even if their text is null; negative is added first, so
		// it sits to the left of positive.
		addButton(builder.negativeText);
		positive = addButton(builder.positiveText);
	}

	private View addButton(String text) {
		ThemedButton button = new ThemedButton(getContext());
		button.setText(text);
		button.setOnClickListener(this);
		addView(button);
		return button;
	}

	/**
	 * Puts the bar at the bottom of host, in place of a bar with the same id.
	 */
	public void show(ViewGroup host) {
		showIn(host, Gravity.BOTTOM);
	}

	@Override
	public void onClick(View button) {
		dismiss();
		if (listener != null) {
			listener.onConfirmBarClick(this, button == positive);
		}
	}
}
