/*
 * A toolbar view holding one single-line text field whose keyboard action is search; the field is
 * public so the controller can attach its listeners.
 */
package com.uc.widget.titlebar;

import android.content.Context;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.uc.framework.ToolBarView;

/**
 * The window pushed over a web window to type a search: one text field for the query.
 */
public class SearchInputWindow extends ToolBarView {

	public final EditText input;

	public SearchInputWindow(Context context) {
		super(context);
		input = new EditText(context);
		input.setSingleLine(true);
		input.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		addView(input, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}
}
