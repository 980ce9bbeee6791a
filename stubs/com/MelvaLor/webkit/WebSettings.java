// Stand-in for the web engine: the engine's integer settings, kept by SettingModel.
package com.MelvaLor.webkit;

import com.MelvaLor.model.SettingModel;

public final class WebSettings {

    private static final WebSettings sInstance = new WebSettings();

    private WebSettings() {
    }

    public static WebSettings getInstance() {
        return sInstance;
    }

    public int getIntValue(String key) {
        return SettingModel.getIntValueByKey(key, 0);
    }

    public void setIntValue(String key, int value) {
        SettingModel.setValueByKey(key, String.valueOf(value));
    }
}
