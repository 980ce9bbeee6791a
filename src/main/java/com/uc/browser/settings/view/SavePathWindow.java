package com.uc.browser.settings.view;

import android.content.Context;

import com.MelvaLor.Line.R;
import com.uc.browser.account.SettingItem;

/** The save path window: the download folder and the row that opens the folder chooser. */
public class SavePathWindow extends SettingListWindow {
    private final SettingItem pathItem;

    public SavePathWindow(Context context, SettingsCallback callback) {
        super(context, callback, R.string.setting_save_path);
        pathItem = addInfo("SavePath", R.string.setting_save_path);
        addAction(null, R.string.setting_choose_folder, 20);
        addAction(null, R.string.setting_save_options, 15);
        addAction(null, R.string.setting_saved_files, 29);
    }

    public void setSavePath(String path) {
        pathItem.setValue(path);
    }
}
