/*
 * On click, saves a setting as true and then restarts the app; the order matters because the
 * restart ends this process.
 */
package com.uc.browser.settings;

import android.view.View;

/** OK of the language dialog: the new language shows after a restart, done now. */
final class LanguageChangeClickListener implements View.OnClickListener {
    private final SettingsWindow controller;

    LanguageChangeClickListener(SettingsWindow controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        com.MelvaLor.model.SettingModel.saveSetting(true);
        AppRestarter.restart(SettingsWindow.mContext);
    }
}
