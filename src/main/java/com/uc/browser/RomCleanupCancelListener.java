/*
 * A click handler that just dismisses the dialog it is given, whichever button was pressed.
 */
package com.uc.browser;

import android.content.DialogInterface;

/**
 * Closes the dialog; the startup stays stopped.
 */
final class RomCleanupCancelListener implements DialogInterface.OnClickListener {

    RomCleanupCancelListener() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
