/*
 * Startup step STARTUP_CHECK: it needs GlobalConst.gDataDir set beforehand (StartupHost's
 * constructor does it); a failed check goes to the callback with this step's id, and the chain
 * continues with result 1 regardless.
 */
package com.uc.browser;

import java.io.File;

import com.uc.GlobalConst;

/**
 * Checks that the app's data directory can be written; if not, tells the callback and goes on.
 */
final class StartupCheckTask extends StartupTask {
    final StartupFlow owner;
    final TaskCallback callback;

    StartupCheckTask(StartupFlow startupFlow, TaskCallback callback) {
        super(startupFlow);
        this.owner = startupFlow;
        this.callback = callback;
    }

    @Override
    public final void execute() {
        File dir = new File(GlobalConst.gDataDir);
        if (!dir.isDirectory() || !dir.canWrite()) {
            // The callback runs before complete, so it acts before the next step starts.
            callback.onTaskResult(this, getStepId());
        }
        complete(1, 0);
    }

    @Override
    public final String getDescription() {
        return "Startup Check";
    }

    @Override
    public final int getStepId() {
        return StartupSteps.STARTUP_CHECK;
    }
}
