package com.uc.browser.settings.view;

import android.content.Context;
import android.view.View;

import com.MelvaLor.Line.R;
import com.uc.browser.account.SettingItem;
import com.uc.browser.language.Language;
import com.uc.browser.language.LanguageManager;
import com.uc.framework.MessageDispatcher;

import java.util.List;

/** The settings main window: the common settings and the rows that open the other windows. */
public class SettingsMainWindow extends SettingListWindow {
    private final SettingItem defaultBrowserItem;

    private final String[] languageCodes;

    public SettingsMainWindow(Context context, SettingsCallback callback) {
        super(context, callback, R.string.setting_title);
        // The default-browser switch goes through action 12 with the new state.
        defaultBrowserItem = addSwitch("KEY_DEFAULTBROWSER", R.string.setting_default_browser);
        defaultBrowserItem.actionId = 12;
        // The account row (1474: login or account center) and the version row (1339: upgrade
        // check) send their message ids (onItemClick).
        addAction("KEY_UC_ACCOUNT", R.string.setting_account, 1474);
        List<Language> languages = LanguageManager.getLanguages();
        String[] names = new String[languages.size()];
        String[] codes = new String[languages.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = languages.get(i).name;
            codes[i] = languages.get(i).code;
        }
        languageCodes = codes;
        addChoice("SystemSettingLang", R.string.setting_language, names, null);
        addAction("UCCustomFontSize", R.string.setting_font, 13);
        addChoice("ImageQuality", R.string.setting_image_quality, new String[] {
                context.getString(R.string.setting_image_none),
                context.getString(R.string.setting_image_low),
                context.getString(R.string.setting_image_high)}, null);
        addSwitch("KEY_SMART_NOPIC", R.string.setting_smart_nopic);
        addChoice("KEY_CLOUDACCELERATE", R.string.setting_cloud_accelerate, new String[] {
                context.getString(R.string.setting_cloud_off),
                context.getString(R.string.setting_cloud_mobile),
                context.getString(R.string.setting_cloud_all)}, null);
        addChoice("KEY_ROTATESCREEN", R.string.setting_rotate, new String[] {
                context.getString(R.string.setting_rotate_auto),
                context.getString(R.string.setting_rotate_landscape),
                context.getString(R.string.setting_rotate_portrait)}, null);
        addSwitch("LayoutStyle", R.string.setting_layout);
        addAction("PrereadOptions", R.string.setting_preload, 1);
        addSwitch("EnablePreloadReadMode", R.string.setting_reader);
        addAction("SavePath", R.string.setting_save_path, 7);
        addAction(null, R.string.setting_cache, 5);
        addAction(null, R.string.setting_gesture, 25);
        addAction(null, R.string.setting_advanced, 27);
        addAction(null, R.string.setting_saved_files, 3);
        addAction(null, R.string.setting_read_mode, 8);
        addAction(null, R.string.setting_bottom_bar, 6);
        addAction(null, R.string.setting_share, 19);
        addAction(null, R.string.setting_system, 17);
        addAction(null, R.string.setting_overlay, 28);
        addAction(null, R.string.setting_more, 23);
        addInfo("KEY_TRAFFICSAVE", R.string.setting_traffic);
        addAction(null, R.string.setting_clear_data, 11);
        addAction(null, R.string.setting_restore, 14);
        addAction(null, R.string.setting_help, 18);
        addAction("key_check_update", R.string.setting_version, 1339);
    }

    @Override
    protected void onItemClick(SettingItem item) {
        if ("SystemSettingLang".equals(item.key)) {
            // The language reads as its index in the list and is stored as its code.
            int next = (item.indexOfValue() + 1) % languageCodes.length;
            callback.setSettingValue(item.key, languageCodes[next]);
            refresh();
            return;
        }
        if (item.actionId == 1474 || item.actionId == 1339) {
            MessageDispatcher.sendMessage(item.actionId);
            return;
        }
        super.onItemClick(item);
    }

    /** Shows value as the default-browser switch's state. */
    public void updateValue(String value) {
        defaultBrowserItem.setValue(value);
    }

    /** Reads every value again (after settings were restored or changed elsewhere). */
    public void reload() {
        for (SettingItem item : items) {
            item.setEnabled(true);
        }
        refresh();
    }

    public void showWindow() {
        setVisibility(View.VISIBLE);
        refresh();
    }
}
