package com.uc.browser.settings.view;

/**
 * What the settings windows ask of their controller: the value a key shows, a change of a value,
 * and the actions of the rows that open windows or dialogs.
 */
public interface SettingsCallback {
    String getSettingValue(String key);

    void setSettingValue(String key, String val);

    void onAction(int type, Object param);
}
