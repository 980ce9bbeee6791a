/*
 * Returns false for every button of the confirm dialog, so no choice there triggers any action
 * from this listener.
 */
package com.uc.browser.settings;

import com.uc.widget.c.ContentDialog;
import com.uc.widget.c.DialogClickListener;

/** The buttons of the confirm dialog of message 1722: either button closes it. */
final class ConfirmDialogListener implements DialogClickListener {
    private final SettingsWindow controller;

    ConfirmDialogListener(SettingsWindow controller) {
        this.controller = controller;
    }

    @Override
    public boolean onButtonClick(ContentDialog dialog, int buttonId) {
        return false;
    }
}
