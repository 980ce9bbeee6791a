/*
 * Builds a content dialog with a title, an optional subtitle, an editable one-line name and a
 * directory label, and acts as its own button listener. setTarget must be called before show, or
 * OK reports a null directory.
 */
package com.uc.browser.dialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.TextView;

import com.uc.widget.c.ContentDialog;
import com.uc.widget.c.DialogClickListener;
import com.uc.widget.c.ItemType;

/**
 * Asks for the name to save a file under, showing the directory it goes to. OK hands the
 * directory and the (possibly edited) name to the listener.
 */
public class SaveDialog implements DialogClickListener {
    public final ContentDialog dialog;
    public FileSaveListener listener;
    /** The file's address, when it is saved from the web. */
    public String url;
    final EditText nameView;
    final TextView directoryView;
    String directory;

    public SaveDialog(Context context, String title) {
        this(context, title, null);
    }

    /**
     * Rows go title, subtitle if given, name field, directory, an empty row, then OK and Cancel.
     */
    public SaveDialog(Context context, String title, String subtitle) {
        dialog = ContentDialog.create(context);
        dialog.addItem(ItemType.TITLE, title, false);
        if (subtitle != null) {
            dialog.addButtonRow(Gravity.CENTER_VERTICAL).addView(dialog.createTextView(subtitle));
        }
        nameView = new EditText(context);
        nameView.setSingleLine(true);
        dialog.addButtonRow(Gravity.CENTER_VERTICAL).addView(nameView);
        directoryView = dialog.createTextView("");
        dialog.addButtonRow(Gravity.CENTER_VERTICAL).addView(directoryView);
        dialog.addButtonRow(Gravity.CENTER_VERTICAL);
        dialog.addOkCancelButtons();
        // Registering itself is what routes button presses to onButtonClick.
        dialog.keyListener = this;
    }

    public SaveDialog setTarget(String fileName, String directory) {
        // Kept separately because the label only displays it, while OK reports this value.
        this.directory = directory;
        nameView.setText(fileName);
        directoryView.setText(directory);
        return this;
    }

    public SaveDialog setTarget(String fileName, String directory, String url) {
        // Sets url first, then uses the shared name and directory setter.
        this.url = url;
        return setTarget(fileName, directory);
    }

    public void show() {
        dialog.show();
    }

    String getFileName() {
        // Trimmed, so "  a.txt " is reported as "a.txt"; an all-blank name comes out empty.
        return nameView.getText().toString().trim();
    }

    @Override
    public boolean onButtonClick(ContentDialog contentDialog, int buttonId) {
        // Only OK reaches the listener; Cancel and other buttons pass through silently.
        if (buttonId == ContentDialog.OK_BUTTON_ID && listener != null) {
            listener.onSave(directory, getFileName());
        }
        // False for every button, OK included.
        return false;
    }
}
