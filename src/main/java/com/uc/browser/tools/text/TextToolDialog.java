/*
 * The constructor builds a dialog around a multi-line EditText, and show displays it. The dialog
 * reports clicks to onButtonClick, and on OK the editor's current text is placed on the system
 * clipboard as plain text with the label "text". Other buttons leave the clipboard as it is.
 */
package com.uc.browser.tools.text;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.Gravity;
import android.widget.EditText;

import com.uc.framework.MessageDispatcher;
import com.uc.widget.c.ContentDialog;
import com.uc.widget.c.DialogClickListener;

/** A small text editor: the user writes or pastes text, OK copies it to the clipboard. */
public class TextToolDialog implements DialogClickListener {
    final Context context;
    final MessageDispatcher dispatcher;
    final ContentDialog dialog;
    final EditText editor;

    public TextToolDialog(Context context, MessageDispatcher dispatcher) {
        this.context = context;
        this.dispatcher = dispatcher;
        dialog = ContentDialog.create(context);
        editor = new EditText(context);
        editor.setMinLines(4);
        editor.setGravity(Gravity.TOP);
        // The first row holds the editor; the second, empty row comes before the OK/Cancel buttons
        // that addOkCancelButtons adds.
        dialog.addButtonRow(Gravity.CENTER_VERTICAL).addView(editor);
        dialog.addButtonRow(Gravity.CENTER_VERTICAL);
        dialog.addOkCancelButtons();
        // Routes the dialog's button clicks to onButtonClick; without this, OK would not copy
        // anything.
        dialog.keyListener = this;
    }

    public void show() {
        dialog.show();
    }

    @Override
    public boolean onButtonClick(ContentDialog contentDialog, int buttonId) {
        if (buttonId == ContentDialog.OK_BUTTON_ID) {
            // The text is read at click time, so it is whatever the user left in the editor.
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // getSystemService may return null, so the copy is skipped instead of throwing.
            if (clipboard != null) {
                clipboard.setPrimaryClip(ClipData.newPlainText("text", editor.getText().toString()));
            }
        }
        return false;
    }
}
