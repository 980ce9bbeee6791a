package com.uc.browser.settings.view;

import android.content.Context;

import com.MelvaLor.Line.R;

/** The reader window: reader mode of preread pages and the smart reader. */
public class ReaderWindow extends SettingListWindow {
    public ReaderWindow(Context context, SettingsCallback callback) {
        super(context, callback, R.string.setting_reader);
        addSwitch("EnablePreloadReadMode", R.string.setting_reader);
        addSwitch("EnableSmartReader", R.string.setting_smart_reader);
    }
}
