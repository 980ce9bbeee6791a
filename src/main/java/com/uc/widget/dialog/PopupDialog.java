/*
 * Builds the whole view tree once, in the constructor, from a DialogBuilder: an optional bold
 * title, an optional message, then a row of ThemedButtons, each tagged with its index. The dialog
 * is every button's click listener, so onClick reads the tag back, closes the dialog and reports
 * the index. Builder values are read only during construction, so later changes to the builder do
 * not reach a dialog already made.
 */
package com.uc.widget.dialog;

import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.MelvaLor.Line.R;
import com.uc.framework.resources.FrameworkService;
import com.uc.framework.resources.StringResources;
import com.uc.widget.OverlayBar;
import com.uc.widget.ThemedButton;

/**
 * A dialog drawn inside a web window, over its page: a title, a message and buttons. A button
 * closes it and tells the listener which one was pressed.
 */
public final class PopupDialog extends OverlayBar implements View.OnClickListener {

	private final PopupDialogListener listener;

	PopupDialog(DialogBuilder builder) {
		super(builder.context);
		listener = builder.listener;
		setId(builder.id);
		setOrientation(VERTICAL);
		int padding = (int) StringResources.getDimension(R.dimen.widget_bar_padding);
		setPadding(padding, padding, padding, padding);
		setBackgroundDrawable(FrameworkService.getInstance().getResources()
				.getDrawable("dialog_box_background.9.png"));
		// A clickable view consumes the touches it gets, so taps on the dialog's empty area stop
		// here instead of passing to the views below.
		setClickable(true);

		if (builder.title != null) {
			TextView title = new TextView(getContext());
			title.setText(builder.title);
			title.setTypeface(Typeface.DEFAULT_BOLD);
			title.setTextColor(StringResources.getColor("dialog_title_color"));
			addView(title);
		}
		if (builder.message != null) {
			TextView message = new TextView(getContext());
			message.setText(builder.message);
			message.setTextColor(StringResources.getColor("dialog_text_color"));
			addView(message);
		}
		LinearLayout row = new LinearLayout(getContext());
		row.setOrientation(builder.style == 0 ? HORIZONTAL : VERTICAL);
		for (int i = 0; i < builder.buttons.size(); i++) {
			ThemedButton button = new ThemedButton(getContext());
			button.setText(builder.buttons.get(i));
			button.setTag(i);
			button.setOnClickListener(this);
			// With style 0, width 0 and weight 1 give each button an equal share of the row, e.g.
			// three buttons get a third each; any other style gives a column of full-width
			// buttons.
			row.addView(button, builder.style == 0
					? new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
					: new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
		addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/**
	 * Puts the dialog in the middle of host, in place of a dialog with the same id.
	 */
	public void show(ViewGroup host) {
		showIn(host, Gravity.CENTER);
	}

	@Override
	public void onClick(View button) {
		// Closes first, so the dialog is already gone when the listener runs, as
		// PopupDialogListener states.
		dismiss();
		if (listener != null) {
			listener.onPopupDialogClick(this, (Integer) button.getTag());
		}
	}
}
