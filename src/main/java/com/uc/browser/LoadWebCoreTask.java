/*
 * Startup step that does no work of its own: execute completes straight away, so the chain passes
 * directly from third-party handling to theme set-up.
 */
package com.uc.browser;

final class LoadWebCoreTask extends StartupTask {
    final StartupFlow owner;

    LoadWebCoreTask(StartupFlow startupFlow) {
        super(startupFlow);
        this.owner = startupFlow;
    }

    @Override
    public final void execute() {
        complete(1, 0);
    }

    @Override
    public final String getDescription() {
        return "load and init webcore";
    }

    @Override
    public final int getStepId() {
        return StartupSteps.LOAD_WEBCORE;
    }
}
