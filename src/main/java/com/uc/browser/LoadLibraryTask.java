/*
 * A startup step that asks a new FeatureSwitch to enable the given native library. On success it
 * completes with 1; on failure it reports a dialog step id to the callback and completes with 0.
 */
package com.uc.browser;

import android.os.StatFs;

import com.uc.GlobalConst;

/**
 * Loads the given native library. If it cannot be loaded the callback shows a dialog and the
 * startup stops here: the ROM clean-up dialog when internal storage has no free space left to
 * unpack it into, else the invalid-library dialog.
 */
final class LoadLibraryTask extends StartupTask {
    final StartupFlow owner;
    final NativeFeature feature;
    final TaskCallback callback;

    LoadLibraryTask(StartupFlow startupFlow, NativeFeature feature, TaskCallback callback) {
        super(startupFlow);
        this.owner = startupFlow;
        this.feature = feature;
        this.callback = callback;
    }

    @Override
    public final void execute() {
        if (new FeatureSwitch().enable(feature)) {
            complete(1, 0);
        } else {
            // Only exactly zero free bytes on the data directory's volume picks the clean-up
            // dialog; even one free byte selects the invalid-library dialog.
            boolean noRoom = new StatFs(GlobalConst.gDataDir).getAvailableBytes() == 0;
            // Unlike CpuCheckTask, the callback receives a dialog id here, not this step's own id.
            callback.onTaskResult(this, noRoom ? StartupSteps.DIALOG_ROM_CLEANUP : StartupSteps.DIALOG_INVALID_LIB);
            complete(0, 0);
        }
    }

    @Override
    public final String getDescription() {
        return "Load Library";
    }

    @Override
    public final int getStepId() {
        return StartupSteps.LOAD_LIBRARY;
    }
}
