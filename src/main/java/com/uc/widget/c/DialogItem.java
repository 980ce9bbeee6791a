/*
 * Builds a horizontal row around one padded text view whose size depends on the item type: titles
 * take a dimension resource and other types take ContentDialog.itemTextSize, both in pixels.
 * applyTheme sets the text colour selector by type and, only when backgroundKey is set, the
 * drawable on background.
 */
package com.uc.widget.c;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uc.framework.resources.FrameworkService;
import com.uc.framework.resources.StringResources;

/**
 * A row of a dialog holding one text: a title, a line of text or a tip. With setButton the whole
 * row becomes a button. background is the view that setBackground themes (the row itself).
 */
public final class DialogItem extends LinearLayout implements Themable {

	public TextView textView;

	public View background;

	public String backgroundKey;

	private final int type;

	public DialogItem(Context context, int itemType, CharSequence text) {
		super(context);
		type = itemType;
		// Defaults to the row itself; a caller may point it at another view before applyTheme.
		background = this;
		setGravity(Gravity.CENTER_VERTICAL);
		textView = new TextView(context);
		textView.setText(text);
		if (type == ItemType.TITLE) {
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(com.MelvaLor.Line.R.dimen.dialog_title_text_size));
		} else {
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ContentDialog.itemTextSize);
		}
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER_VERTICAL;
		// Side padding comes from the dialog's content margins; top and bottom stay 0.
		textView.setPadding(ContentDialog.CONTENT_LEFT_MARGIN, 0, ContentDialog.CONTENT_RIGHT_MARGIN, 0);
		addView(textView, lp);
	}

	/**
	 * Makes the whole row clickable under the given id; either listener may be null.
	 */
	public final void setButton(int id, View.OnClickListener click, View.OnTouchListener touch) {
		setId(id);
		setClickable(true);
		setOnClickListener(click);
		setOnTouchListener(touch);
	}

	@Override
	public final void applyTheme() {
		StringResources strres = FrameworkService.getInstance().getResources();
		textView.setTextColor(StringResources.getTextColorSelector(type == ItemType.TITLE ? "dialog_title_color" : "dialog_text_color"));
		// Without backgroundKey the row keeps whatever background it had.
		if (backgroundKey != null) {
			background.setBackgroundDrawable(strres.getDrawable(backgroundKey));
		}
	}
}
