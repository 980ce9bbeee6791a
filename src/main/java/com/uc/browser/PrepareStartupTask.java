/*
 * Startup step PREPARE_STARTUP: compares the build number stored by the last run with the current
 * one to set the install flags, stores the current build, stamps the first start time on a new
 * install, counts this start in two counters, and saves before handing on.
 */
package com.uc.browser;

import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.SettingModel;
import com.uc.config.BuildConfig;

final class PrepareStartupTask extends StartupTask {
    final StartupFlow owner;

    PrepareStartupTask(StartupFlow startupFlow) {
        super(startupFlow);
        this.owner = startupFlow;
    }

    @Override
    public final void execute() {
        // The version stored by the last run tells a new install (none stored) and an upgrade
        // (another one stored) apart; UCMobile.isFirstRun/isUpgraded read the two flags.
        String stored = SettingModel.getValueByKey("UBISiVersion");
        String current = BuildConfig.BUILD_NUMBER;
        SettingModel.setBooleanValueByKey("InstallIsNewInstall", stored.length() == 0);
        // Example: nothing stored gives new install true and upgrade false; a different stored
        // build gives upgrade true; the same build gives both false.
        SettingModel.setBooleanValueByKey("InstallIsUpgrade", stored.length() != 0 && !stored.equals(current));
        // Written only after both comparisons, so the next run compares against this build.
        SettingModel.setValueByKey("UBISiVersion", current);
        // The first start's time (the prompts' day rules count from it) and the number of starts
        // (the desktop prompt's second showing reads the _inter count).
        if (stored.length() == 0) {
            SettingFlags.setLongValue("4a5957bc62c1fd91400321689f192ddb", System.currentTimeMillis());
        }
        SettingModel.setValueByKey("StartAppCount", String.valueOf(SettingModel.getIntValueByKey("StartAppCount", 0) + 1));
        SettingModel.setValueByKey("StartAppCount_inter", String.valueOf(SettingModel.getIntValueByKey("StartAppCount_inter", 0) + 1));
        SettingModel.saveSetting(true);
        complete(1, 0);
    }

    @Override
    public final String getDescription() {
        return "Prepare Startup";
    }

    @Override
    public final int getStepId() {
        return StartupSteps.PREPARE_STARTUP;
    }
}
