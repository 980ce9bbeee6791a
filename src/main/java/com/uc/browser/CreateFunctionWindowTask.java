/*
 * Startup step that asks the host to create the function window and then completes at once, so the
 * chain moves on to the splash-wait step.
 */
package com.uc.browser;

final class CreateFunctionWindowTask extends StartupTask {
    final StartupFlow owner;

    CreateFunctionWindowTask(StartupFlow startupFlow) {
        super(startupFlow);
        this.owner = startupFlow;
    }

    @Override
    public final void execute() {
        StartupHost.createFunctionWindow();
        complete(1, 0);
    }

    @Override
    public final String getDescription() {
        return "Create New Function Window";
    }

    @Override
    public final int getStepId() {
        return StartupSteps.CREATE_FUNCTION_WINDOW;
    }
}
