package com.uc.browser;

/**
 * Loads the given native library. If it cannot be loaded the callback shows the invalid-library
 * dialog and the startup stops here.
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
            callback.onTaskResult(this, StartupSteps.DIALOG_INVALID_LIB);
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
