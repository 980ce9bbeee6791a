/*
 * A dialog button handler that only dismisses the dialog; it neither retries the library load nor
 * finishes the Activity.
 */
package com.uc.browser;

import android.content.DialogInterface;

/**
 * Closes the dialog; the startup stays stopped.
 */
final class InvalidLibCancelListener implements DialogInterface.OnClickListener {

    InvalidLibCancelListener() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
