package com.uc.browser.settings.view;

import android.content.Context;

import com.MelvaLor.Line.R;

/** The font size window: automatic size, or one of the sizes in percent. */
public class FontWindow extends SettingListWindow {
    private static final String[] SIZES = {"80", "90", "100", "110", "120", "130", "150"};

    public FontWindow(Context context, SettingsCallback callback) {
        super(context, callback, R.string.setting_font);
        addSwitch("AutoFontSize", R.string.setting_auto_font);
        String[] labels = new String[SIZES.length];
        for (int i = 0; i < SIZES.length; i++) {
            labels[i] = FontSizeFormatter.format(SIZES[i]);
        }
        addChoice("UCCustomFontSize", R.string.setting_font, labels, SIZES);
    }
}
