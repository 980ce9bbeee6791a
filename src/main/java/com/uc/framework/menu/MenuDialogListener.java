/*
 * Handles buttons of the one-time confirmation dialog from MainMenuController. Only OK runs
 * onQuitConfirmed, dismisses the dialog and returns true; any other button returns false and does
 * nothing.
 */
package com.uc.framework.menu;

import com.uc.widget.c.ContentDialog;
import com.uc.widget.c.DialogClickListener;

final class MenuDialogListener implements DialogClickListener {
    final MainMenuController controller;

    MenuDialogListener(MainMenuController controller) {
        this.controller = controller;
    }

    @Override
    public final boolean onButtonClick(ContentDialog dialog, int btnId) {
        if (ContentDialog.OK_BUTTON_ID != btnId) {
            return false;
        }
        MainMenuController.onQuitConfirmed();
        dialog.dismiss();
        return true;
    }
}
