/*
 * Startup step that runs three device set-ups on the host in a fixed order: device info, then
 * device storage, then device receivers. It completes only after all three calls return, with no
 * branching and no checks on their results.
 */
package com.uc.browser;

final class DeviceWorkTask extends StartupTask {
    final StartupFlow owner;

    DeviceWorkTask(StartupFlow startupFlow) {
        super(startupFlow);
        this.owner = startupFlow;
    }

    @Override
    public final void execute() {
        StartupHost startupHost = this.owner.host;
        StartupHost.initDeviceInfo();
        startupHost = this.owner.host;
        StartupHost.initDeviceStorage();
        startupHost = this.owner.host;
        StartupHost.initDeviceReceivers();
        complete(1, 0);
    }

    @Override
    public final String getDescription() {
        return "Do works about device";
    }

    @Override
    public final int getStepId() {
        return StartupSteps.DEVICE_WORK;
    }
}
