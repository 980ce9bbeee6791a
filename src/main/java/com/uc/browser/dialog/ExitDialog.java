/*
 * Builds a confirm-to-quit dialog whose rows are a message and two check boxes, and lets the
 * caller read those boxes through panel once a button is pressed. Set panel's fields and the
 * listener before calling show.
 */
package com.uc.browser.dialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.TextView;

import com.MelvaLor.Line.R;
import com.uc.widget.c.ContentDialog;
import com.uc.widget.c.DialogClickListener;

/**
 * "Quit the browser?" with a message and two choices: clear the browsing data, and don't ask
 * again. The listener reads the choices from panel when a button is pressed.
 */
public class ExitDialog {

    /** The dialog's content. */
    public static class Panel {
        public TextView messageView;
        public CheckBox cleanDataBox;
        public CheckBox neverAskBox;
        /** Private browsing is on: the clear-data box starts checked. */
        public boolean noFootmarkChecked;
    }

    public final ContentDialog dialog;
    public final Panel panel = new Panel();

    public ExitDialog(Context context) {
        dialog = ContentDialog.create(context);
        // Starts empty; callers write the message through panel.messageView.
        panel.messageView = dialog.createTextView("");
        dialog.addButtonRow(Gravity.CENTER_VERTICAL).addView(panel.messageView);
        panel.cleanDataBox = new CheckBox(context);
        panel.cleanDataBox.setText(context.getString(R.string.exit_clean_data));
        dialog.addButtonRow(Gravity.CENTER_VERTICAL).addView(panel.cleanDataBox);
        panel.neverAskBox = new CheckBox(context);
        panel.neverAskBox.setText(context.getString(R.string.exit_never_ask));
        dialog.addButtonRow(Gravity.CENTER_VERTICAL).addView(panel.neverAskBox);
        // An empty row placed before the OK and Cancel buttons.
        dialog.addButtonRow(Gravity.CENTER_VERTICAL);
        dialog.addOkCancelButtons();
    }

    public void setListener(DialogClickListener listener) {
        // Replaces any earlier listener; the dialog reports every button press to it.
        dialog.keyListener = listener;
    }

    public void show() {
        // Reapplied on every show, so a box the user changed last time is reset to
        // noFootmarkChecked.
        panel.cleanDataBox.setChecked(panel.noFootmarkChecked);
        dialog.show();
    }
}
