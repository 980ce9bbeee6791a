/*
 * A plain mutable holder: the setters and public fields only store values, and create() passes the
 * whole builder to the PopupDialog constructor, which reads the fields directly. A null title or
 * message leaves that line out of the dialog.
 */
package com.uc.widget.dialog;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects what an in-page popup dialog shows, then builds it. A web window hands one out with
 * the dialog's id (createDialogBuilder) and shows the result (showDialog).
 */
public final class DialogBuilder {

	final Context context;

	public final int id;

	/** 0: buttons side by side; any other value stacks them. */
	public int style;

	public String title;

	String message;

	/**
	 * A button's place in this list fixes its index, the number the listener later receives.
	 */
	final List<String> buttons = new ArrayList<String>();

	PopupDialogListener listener;

	public DialogBuilder(Context context, int id) {
		this.context = context;
		this.id = id;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void addButton(String text) {
		buttons.add(text);
	}

	public void setListener(PopupDialogListener listener) {
		this.listener = listener;
	}

	public PopupDialog create() {
		return new PopupDialog(this);
	}
}
