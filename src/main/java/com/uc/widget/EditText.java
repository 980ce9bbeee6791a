package com.uc.widget;

import android.content.Context;

/**
 * The app's text input view.
 */
public class EditText extends android.widget.EditText {

	public EditText(Context context) {
		super(context);
	}
}
