/*
 * Startup step PRE_MODEL: makes the directory under the app data path that the models need, then
 * completes with result 1 so the chain goes on.
 */
package com.uc.browser;

import java.io.File;

import com.uc.GlobalConst;

final class PreModelTask extends StartupTask {
    final StartupFlow owner;

    PreModelTask(StartupFlow startupFlow) {
        super(startupFlow);
        this.owner = startupFlow;
    }

    @Override
    public final void execute() {
        // The models keep their files under the data directory: it must exist before they load.
        File dir = new File(GlobalConst.gDataDir, "UCMobile");
        // Only a missing directory is made; mkdirs also creates any missing parents.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        complete(1, 0);
    }

    @Override
    public final String getDescription() {
        return "Pre Model";
    }

    @Override
    public final int getStepId() {
        return StartupSteps.PRE_MODEL;
    }
}
