package com.uc.browser.settings.view;

import android.content.Context;

import com.MelvaLor.Line.R;

/** The preread window: the PrereadOptions value, off ("0") or one of the options 1 to 3. */
public class PreloadWindow extends SettingListWindow {
    public PreloadWindow(Context context, SettingsCallback callback) {
        super(context, callback, R.string.setting_preload);
        String[] labels = new String[4];
        labels[0] = context.getString(R.string.setting_off);
        for (int i = 1; i < labels.length; i++) {
            labels[i] = context.getString(R.string.setting_preload_level, i);
        }
        addChoice("PrereadOptions", R.string.setting_preload, labels, null);
        addAction(null, R.string.setting_reader, 9);
    }
}
