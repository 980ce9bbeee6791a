/*
 * Lays out a title-and-message column and a row of themed buttons on a padded bar coloured from
 * the resources, either side by side or stacked, by builder style. Each button carries its BUTTON_
 * constant as its tag, and the single click handler reads it back. A click first dismisses the
 * banner, then tells the listener.
 */
package com.uc.widget.banner;

import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.MelvaLor.Line.R;
import com.uc.framework.resources.StringResources;
import com.uc.widget.OverlayBar;
import com.uc.widget.ThemedButton;

/**
 * A bar over the top of a window with a title, a message and up to two buttons (and a close
 * button). A button press takes the banner away and tells the listener which button it was.
 */
public final class Banner extends OverlayBar implements View.OnClickListener {

	public static final int BUTTON_POSITIVE = 1;

	public static final int BUTTON_NEGATIVE = 2;

	public static final int BUTTON_CLOSE = 3;

	private final BannerClickListener listener;

	Banner(BannerBuilder builder) {
		super(builder.context);
		listener = builder.listener;
		setId(builder.id);
		// Style 0 puts text and buttons side by side, and the text column then gets width 0 and
		// weight 1 so it takes whatever the buttons leave. Any other style stacks them, and the
		// column takes the full width.
		setOrientation(builder.style == 0 ? HORIZONTAL : VERTICAL);
		setGravity(Gravity.CENTER_VERTICAL);
		int padding = (int) StringResources.getDimension(R.dimen.widget_bar_padding);
		setPadding(padding, padding, padding, padding);
		setBackgroundColor(StringResources.getColor("widget_bar_bg"));
		// Clickable, so taps on the bar's empty parts are consumed by it instead of passing to
		// views behind.
		setClickable(true);

		LinearLayout texts = new LinearLayout(getContext());
		texts.setOrientation(VERTICAL);
		if (builder.title != null) {
			TextView title = newText(builder.title);
			title.setTypeface(Typeface.DEFAULT_BOLD);
			texts.addView(title);
		}
		if (builder.message != null) {
			texts.addView(newText(builder.message));
		}
		addView(texts, new LayoutParams(builder.style == 0 ? 0 : LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, 1f));

		LinearLayout buttons = new LinearLayout(getContext());
		buttons.setOrientation(HORIZONTAL);
		buttons.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
		// Negative comes before positive, then close, so they read left to right in that order; a
		// null text adds no button.
		addButton(buttons, builder.negativeText, BUTTON_NEGATIVE);
		addButton(buttons, builder.positiveText, BUTTON_POSITIVE);
		if (builder.closable) {
			addButton(buttons, "\u00d7", BUTTON_CLOSE);
		}
		addView(buttons, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	private void addButton(LinearLayout row, String text, int which) {
		if (text == null) {
			return;
		}
		ThemedButton button = new ThemedButton(getContext());
		button.setText(text);
		button.setTag(which);
		button.setOnClickListener(this);
		row.addView(button);
	}

	/**
	 * Puts the banner at the top of host, in place of a banner with the same id.
	 */
	public void show(ViewGroup host) {
		showIn(host, Gravity.TOP);
	}

	@Override
	public void onClick(View button) {
		dismiss();
		if (listener != null) {
			listener.onBannerClick(this, (Integer) button.getTag());
		}
	}
}
