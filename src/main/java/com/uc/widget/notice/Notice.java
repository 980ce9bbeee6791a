/*
 * A one-line overlay bar whose content is fixed when it is built from a NoticeBuilder. The
 * constructor can only be reached from that builder. The builder's id becomes the view id, which
 * show uses to replace an earlier notice. Pressing the button dismisses the notice first and then
 * calls the listener.
 */
package com.uc.widget.notice;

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
 * A small bar at the top of a window: a bold title, a message line and one button. The button
 * takes the notice away and tells the listener.
 */
public final class Notice extends OverlayBar implements View.OnClickListener {

	private final NoticeClickListener listener;

	Notice(NoticeBuilder builder) {
		super(builder.context);
		listener = builder.listener;
		// The view id is what show uses to find an earlier notice to replace.
		setId(builder.id);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		int padding = (int) StringResources.getDimension(R.dimen.widget_bar_padding);
		setPadding(padding, padding, padding, padding);
		setBackgroundColor(StringResources.getColor("widget_bar_bg"));
		// A clickable bar takes taps on its empty space, so they do not reach the views beneath
		// it.
		setClickable(true);

		LinearLayout texts = new LinearLayout(getContext());
		texts.setOrientation(VERTICAL);
		TextView title = newText(builder.title);
		title.setTypeface(Typeface.DEFAULT_BOLD);
		texts.addView(title);
		texts.addView(newText(builder.message));
		// Weight 1 with width 0 gives the texts all the width the button does not need.
		addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

		ThemedButton button = new ThemedButton(getContext());
		button.setText(builder.buttonText);
		button.setOnClickListener(this);
		addView(button);
	}

	/**
	 * Puts the notice at the top of host, in place of a notice with the same id.
	 */
	public void show(ViewGroup host) {
		showIn(host, Gravity.TOP);
	}

	@Override
	public void onClick(View button) {
		// Dismissal comes first, so the listener may show a new notice with the same id.
		dismiss();
		if (listener != null) {
			listener.onNoticeClick(this);
		}
	}
}
