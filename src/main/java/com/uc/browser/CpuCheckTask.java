/*
 * A startup step that reads the CPU architecture and completes with 1 for arm or x86. For any
 * other value, null included, it first reports its own step id to the callback and then completes
 * with 0.
 */
package com.uc.browser;

import com.uc.util.device.CpuInfo;

/**
 * Checks that this build runs on the device's CPU (arm or x86). On another CPU the callback
 * shows the CPU dialog and the startup stops here.
 */
final class CpuCheckTask extends StartupTask {
    final StartupFlow owner;
    final TaskCallback callback;

    CpuCheckTask(StartupFlow startupFlow, TaskCallback callback) {
        super(startupFlow);
        this.owner = startupFlow;
        this.callback = callback;
    }

    @Override
    public final void execute() {
        String arch = CpuInfo.getCpuArch();
        // The constant-first equals handles a null arch, which falls to the failure branch.
        if ("arm".equals(arch) || "x86".equals(arch)) {
            complete(1, 0);
        } else {
            // The callback receives this step's own id as the result, and only then is the step
            // completed with 0.
            callback.onTaskResult(this, getStepId());
            complete(0, 0);
        }
    }

    @Override
    public final String getDescription() {
        return "Cpu Check";
    }

    @Override
    public final int getStepId() {
        return StartupSteps.CPU_CHECK;
    }
}
