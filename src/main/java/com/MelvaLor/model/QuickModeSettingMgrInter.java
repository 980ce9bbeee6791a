/*
 * Implements quick mode on top of SettingModel. The live proxy keys hold "1" or "0", and two store
 * keys hold the values to put back; an empty store mobile key means nothing is kept.
 */
package com.MelvaLor.model;

/** Keeps the proxy settings aside in the settings store under keys of its own. */
public class QuickModeSettingMgrInter implements IQuickModeSettingMgr {
    private static final String MOBILE = "UCProxyMobileNetwork";

    private static final String WIFI = "UCProxyWifi";

    private static final String STORE_MOBILE = "QuickModeStoreProxyMobileNetwork";

    private static final String STORE_WIFI = "QuickModeStoreProxyWifi";

    @Override
    public void turnOnOffQuickMode(boolean on) {
        if (on) {
            saveCloudAccIfNeeded();
            SettingModel.setValueByKey(MOBILE, "1");
            SettingModel.setValueByKey(WIFI, "1");
        } else {
            restoreCloudAccIfNeeded();
        }
    }

    @Override
    public void clearCloudAccStore() {
        SettingModel.setValueByKey(STORE_MOBILE, "");
        SettingModel.setValueByKey(STORE_WIFI, "");
    }

    @Override
    public void saveCloudAccIfNeeded() {
        // The mobile store key alone marks a kept pair, so turning on twice keeps the first
        // values. For example, mobile off and Wi-Fi on stay stored as "0" and "1" while both live
        // keys are forced to "1".
        if (SettingModel.getValueByKey(STORE_MOBILE).length() == 0) {
            SettingModel.setValueByKey(STORE_MOBILE,
                    SettingModel.getBooleanValueByKey(MOBILE) ? "1" : "0");
            SettingModel.setValueByKey(STORE_WIFI,
                    SettingModel.getBooleanValueByKey(WIFI) ? "1" : "0");
        }
    }

    @Override
    public void restoreCloudAccIfNeeded() {
        String mobile = SettingModel.getValueByKey(STORE_MOBILE);
        if (mobile.length() > 0) {
            SettingModel.setValueByKey(MOBILE, mobile);
            SettingModel.setValueByKey(WIFI, SettingModel.getValueByKey(STORE_WIFI));
            // Emptying the store lets the next turn-on keep fresh values.
            clearCloudAccStore();
        }
    }
}
