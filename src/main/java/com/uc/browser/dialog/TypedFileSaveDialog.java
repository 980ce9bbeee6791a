/*
 * A file save dialog that also carries a byte type code fixed at construction.
 */
package com.uc.browser.dialog;

import android.content.Context;

/** The save dialog for a file of a known kind (fileType, e.g. 1 for a web page). */
public class TypedFileSaveDialog extends FileSaveDialog {
    /**
     * Final, so the type cannot change after the dialog is made.
     */
    public final byte fileType;

    public TypedFileSaveDialog(Context context, String title, byte fileType) {
        super(context, title);
        this.fileType = fileType;
    }
}
