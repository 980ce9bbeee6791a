/*
 * Startup step that has the host build the main window, then sends message 1027 through the
 * dispatcher's synchronous call before completing, so that send happens ahead of the
 * post-main-window step.
 */
package com.uc.browser;

final class CreateMainWindowTask extends StartupTask {
    final StartupFlow owner;

    CreateMainWindowTask(StartupFlow startupFlow) {
        super(startupFlow);
        this.owner = startupFlow;
    }

    @Override
    public final void execute() {
        this.owner.host.createMainWindow(1);
        StartupHost.mDispatcher.sendMessageSync(1027);
        complete(1, 0);
    }

    @Override
    public final String getDescription() {
        return "Create Main Window";
    }

    @Override
    public final int getStepId() {
        return StartupSteps.CREATE_MAIN_WINDOW;
    }
}
