/*
 * Wraps a ContentDialog holding one text line and an OK/Cancel row; the listener set here is the
 * one that hears the button.
 */
package com.uc.browser.settings.view;

import android.content.Context;
import android.view.Gravity;

import com.MelvaLor.Line.R;
import com.uc.widget.c.ContentDialog;
import com.uc.widget.c.DialogClickListener;

/** A dialog that asks to go on, with OK and Cancel; the listener hears the button. */
public class ConfirmDialog {
    public final ContentDialog dialog;

    public ConfirmDialog(Context context) {
        dialog = ContentDialog.create(context);
        dialog.addButtonRow(Gravity.CENTER_VERTICAL)
                .addView(dialog.createTextView(context.getString(R.string.setting_confirm)));
        dialog.addButtonRow(Gravity.CENTER_VERTICAL).addOkCancelButtons();
    }

    public void setListener(DialogClickListener listener) {
        // Writes the dialog's single keyListener field, so a second call replaces the earlier
        // listener.
        dialog.keyListener = listener;
    }

    public void show() {
        dialog.show();
    }
}
