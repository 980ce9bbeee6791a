/*
 * Wraps a ContentDialog made in the constructor and adds rows to it in call order, so the title,
 * message and buttons appear in the order the setters are called. Listeners are stored straight
 * into the dialog's fields.
 */
package com.uc.widget.c;

import android.content.Context;
import android.view.Gravity;

/**
 * Builds a ContentDialog with a title, a message and a row of buttons. The dialog it builds is
 * the field dialog.
 */
public class AlertDialogBuilder {

	public final ContentDialog dialog;

	private boolean buttonRowAdded;

	private AlertDialogBuilder(Context context) {
		dialog = ContentDialog.create(context);
	}

	public static AlertDialogBuilder create(Context context) {
		return new AlertDialogBuilder(context);
	}

	public static AlertDialogBuilder create(Context context, String title) {
		AlertDialogBuilder builder = new AlertDialogBuilder(context);
		builder.setTitle(title);
		return builder;
	}

	public final void setTitle(String title) {
		dialog.addItem(ItemType.TITLE, title, false);
	}

	public final void setMessage(String message) {
		// The message sits in its own row made by addButtonRow, which holds a single text view.
		dialog.addButtonRow(Gravity.CENTER_VERTICAL).addView(dialog.createTextView(message));
	}

	/**
	 * Starts the row the buttons go in.
	 */
	public final void prepareButtons() {
		dialog.addButtonRow(Gravity.CENTER_VERTICAL);
		// Remembered so setButtons adds the row only once; calling prepareButtons itself again
		// starts another row.
		buttonRowAdded = true;
	}

	/**
	 * OK and Cancel with their default labels.
	 */
	public final void setButtons() {
		setButtons(ContentDialog.okText, ContentDialog.cancelText);
	}

	public final void setButtons(String ok, String cancel) {
		if (!buttonRowAdded) {
			prepareButtons();
		}
		dialog.addOkCancelButtons(ok, cancel);
	}

	public final void setButtons(String ok, String cancel, String neutral) {
		if (!buttonRowAdded) {
			prepareButtons();
		}
		// Ids and labels are paired by position: ok, cancel, neutral.
		dialog.addButtons(new int[] {ContentDialog.OK_BUTTON_ID, ContentDialog.CANCEL_BUTTON_ID, ContentDialog.NEUTRAL_BUTTON_ID}, new String[] {ok, cancel, neutral});
	}

	public final void setListener(DialogClickListener listener) {
		// The click listener goes into the dialog's keyListener field.
		dialog.keyListener = listener;
	}

	public final void setDialogListener(DialogListener listener) {
		dialog.dialogListener = listener;
	}

	public final void show() {
		dialog.show();
	}
}
