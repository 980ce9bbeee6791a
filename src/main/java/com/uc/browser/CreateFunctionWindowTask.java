package com.uc.browser;

final class CreateFunctionWindowTask extends StartupTask {
    final StartupFlow owner;

    private CreateFunctionWindowTask(StartupFlow startupFlow) {
        super(startupFlow);
        this.owner = startupFlow;
    }

    /**
     * The byte argument is ignored; it only selects this package-visible constructor.
     */
    CreateFunctionWindowTask(StartupFlow startupFlow, byte b) {
        this(startupFlow);
    }

    @Override
    public final void execute() {
        StartupHost.createFunctionWindow();
        // This step completes synchronously, right after the function window is created.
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
