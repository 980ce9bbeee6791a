/*
 * Lets the back key close the upgrade checking dialog and clear the pending-update flag.
 */
package com.uc.browser.settings;

import android.content.DialogInterface;
import android.view.KeyEvent;

/** The back key closes the upgrade checking dialog. */
final class UpgradeDialogKeyListener implements DialogInterface.OnKeyListener {
    private final SettingsWindow controller;

    UpgradeDialogKeyListener(SettingsWindow controller) {
        this.controller = controller;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Other keys return false so the dialog handles them as usual.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        // Back is consumed on both down and up but acts only on up, so one press closes the dialog
        // once.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            controller.pendingUpdate = false;
            SettingsWindow.dismissUpgradeCheckDialog(controller);
        }
        return true;
    }
}
