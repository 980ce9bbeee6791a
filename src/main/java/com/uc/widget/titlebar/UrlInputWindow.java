/*
 * A toolbar view holding one single-line field for typing an address, with the URI text variation
 * and GO as its keyboard action; the field is public so the controller can fill it and attach
 * listeners.
 */
package com.uc.widget.titlebar;

import android.content.Context;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.uc.framework.ToolBarView;

/**
 * The window pushed over a web window to type an address: one text field for the url.
 */
public class UrlInputWindow extends ToolBarView {

	public final EditText input;

	public UrlInputWindow(Context context) {
		super(context);
		input = new EditText(context);
		input.setSingleLine(true);
		input.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_URI);
		input.setImeOptions(EditorInfo.IME_ACTION_GO);
		addView(input, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}
}
