/*
 * On click, saves a setting as true and restarts the app; the save must come first, because the
 * restart kills this process and nothing after it runs.
 */
package com.uc.browser.settings;

import android.view.View;

/** OK of the hardware acceleration dialog: the change takes effect after a restart, done now. */
final class HardwareAccelClickListener implements View.OnClickListener {
    private final SettingsWindow controller;

    HardwareAccelClickListener(SettingsWindow controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        com.MelvaLor.model.SettingModel.saveSetting(true);
        AppRestarter.restart(SettingsWindow.mContext);
    }
}
