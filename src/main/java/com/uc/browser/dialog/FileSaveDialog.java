/*
 * Narrows SaveDialog's setters to return FileSaveDialog, so chained calls keep this type.
 */
package com.uc.browser.dialog;

import android.content.Context;

/** The save dialog for a file, set up by chained calls. */
public class FileSaveDialog extends SaveDialog {

    public FileSaveDialog(Context context, String title) {
        super(context, title);
    }

    public FileSaveDialog(Context context, String title, String subtitle) {
        super(context, title, subtitle);
    }

    /**
     * Same as SaveDialog.setTarget without a url; url keeps whatever it held.
     */
    public FileSaveDialog setFile(String fileName, String directory) {
        setTarget(fileName, directory);
        return this;
    }

    /**
     * Replaces the listener; without one, OK does nothing.
     */
    public FileSaveDialog setListener(FileSaveListener listener) {
        this.listener = listener;
        return this;
    }
}
