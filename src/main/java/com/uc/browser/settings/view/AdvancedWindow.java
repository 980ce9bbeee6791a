/*
 * Builds the advanced settings list: eleven switches, each tied to a setting key, then two action
 * rows with no key. Rows show in the order they are added, so moving a call moves its row.
 */
package com.uc.browser.settings.view;

import android.content.Context;

import com.MelvaLor.Line.R;

/** The advanced settings window. */
public class AdvancedWindow extends SettingListWindow {
    public AdvancedWindow(Context context, SettingsCallback callback) {
        super(context, callback, R.string.setting_advanced);
        addSwitch("OpenHWAC", R.string.setting_hw_accel);
        addSwitch("PageEnableIntelligentLayout", R.string.setting_intelligent_layout);
        addSwitch("PageForceUserScalable", R.string.setting_user_scalable);
        addSwitch("FormSave", R.string.setting_form_save);
        addSwitch("ShowStatusBarOnFullScreen", R.string.setting_status_bar);
        addSwitch("EnableInputEnhance", R.string.setting_input_enhance);
        addSwitch("EnableAdBlock", R.string.setting_ad_block);
        addSwitch("EnableForceDefaultVLinkColor", R.string.setting_visited_links);
        addSwitch("TaskWifiOnly", R.string.setting_wifi_only);
        addSwitch("QualcommSaveBattery", R.string.setting_save_battery);
        addSwitch("EnableBugsReport", R.string.setting_bugs_report);
        // Action rows carry no setting key, only a number, here 16 and 26.
        addAction(null, R.string.setting_proxy, 16);
        addAction(null, R.string.setting_proxy_settings, 26);
    }
}
