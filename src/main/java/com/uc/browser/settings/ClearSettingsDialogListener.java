/*
 * On OK, resets every setting to its default, posts message 1063 and reloads the settings window
 * if there is one; any other button does nothing.
 */
package com.uc.browser.settings;

import com.MelvaLor.model.SettingModel;
import com.uc.framework.MessageDispatcher;
import com.uc.widget.c.ContentDialog;
import com.uc.widget.c.DialogClickListener;

/** OK of the restore-defaults dialog: every setting goes back to its default. */
final class ClearSettingsDialogListener implements DialogClickListener {
    private final SettingsWindow controller;

    ClearSettingsDialogListener(SettingsWindow controller) {
        this.controller = controller;
    }

    @Override
    public boolean onButtonClick(ContentDialog dialog, int buttonId) {
        if (buttonId == ContentDialog.OK_BUTTON_ID) {
            SettingModel.restoreDefaults();
            // The screen rotation is back to automatic (1063, as its row sends).
            MessageDispatcher.post(1063, -1, 0, 0L);
            // A null settingsWindow only skips the reload; the defaults are already restored by
            // then.
            if (controller.settingsWindow != null) {
                controller.settingsWindow.reload();
            }
        }
        return false;
    }
}
