/*
 * Fills a caller's DialogBuilder with the title, message and single OK button of a download notice
 * and returns the dialog it creates.
 */
package com.uc.browser.download;

import com.MelvaLor.b.AppContext;
import com.MelvaLor.Line.R;
import com.uc.widget.dialog.DialogBuilder;
import com.uc.widget.dialog.PopupDialog;

/** The in-page dialogs about downloads. */
public final class DownloadDialogs {

    /** Warns that the file may harm the device. */
    public static PopupDialog buildRiskDialog(DialogBuilder builder) {
        // Changes the passed builder in place; any title and message it held are overwritten.
        builder.title = AppContext.context.getString(R.string.download_risk_title);
        builder.setMessage(AppContext.context.getString(R.string.download_risk_message));
        builder.addButton(AppContext.context.getString(android.R.string.ok));
        return builder.create();
    }

    /** Tells where downloads go and how to find them. */
    public static PopupDialog buildInfoDialog(DialogBuilder builder) {
        // Built the same way as the risk dialog, only the two strings differ.
        builder.title = AppContext.context.getString(R.string.download_info_title);
        builder.setMessage(AppContext.context.getString(R.string.download_info_message));
        // The only button, labelled with the platform's OK text.
        builder.addButton(AppContext.context.getString(android.R.string.ok));
        return builder.create();
    }
}
