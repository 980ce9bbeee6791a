/*
 * Startup step that delegates third-party handling to the host and completes right after the call
 * returns; it never waits on a callback or event.
 */
package com.uc.browser;

final class HandleThirdPartyTask extends StartupTask {
    final StartupFlow owner;

    HandleThirdPartyTask(StartupFlow startupFlow) {
        super(startupFlow);
        this.owner = startupFlow;
    }

    @Override
    public final void execute() {
        this.owner.host.handleThirdParty();
        complete(1, 0);
    }

    @Override
    public final String getDescription() {
        return "Handle Third party";
    }

    @Override
    public final int getStepId() {
        return StartupSteps.HANDLE_THIRD_PARTY;
    }
}
