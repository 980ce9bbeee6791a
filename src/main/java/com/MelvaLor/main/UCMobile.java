/*
 * Reads the two install flags from SettingModel, defaulting to false, so both answer false until
 * the startup has stored them.
 */
package com.MelvaLor.main;

import android.content.Context;

import com.MelvaLor.model.SettingModel;

/**
 * Answers how this start of the app relates to its install: the first start after a new install,
 * or the first start after an upgrade. The startup records both in the settings.
 */
public final class UCMobile {

    public static boolean isFirstRun(Context context) {
        return SettingModel.getBooleanValueByKey("InstallIsNewInstall", false);
    }

    public static boolean isUpgraded(Context context) {
        return SettingModel.getBooleanValueByKey("InstallIsUpgrade", false);
    }
}
