package com.uc.browser;

final class CreateMainWindowTask extends StartupTask {
    final StartupFlow owner;

    private CreateMainWindowTask(StartupFlow startupFlow) {
        super(startupFlow);
        this.owner = startupFlow;
    }

    /**
     * The byte argument is ignored; it only selects this package-visible constructor.
     */
    CreateMainWindowTask(StartupFlow startupFlow, byte b) {
        this(startupFlow);
    }

    @Override
    public final void execute() {
        // Message 1027 goes out only after the main window has been created.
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
