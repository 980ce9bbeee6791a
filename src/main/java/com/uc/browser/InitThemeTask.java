/*
 * Startup step that runs the host's theme initialisation and then completes, so the theme is set
 * up before the main window is created.
 */
package com.uc.browser;

final class InitThemeTask extends StartupTask {
    final StartupFlow owner;

    InitThemeTask(StartupFlow startupFlow) {
        super(startupFlow);
        this.owner = startupFlow;
    }

    @Override
    public final void execute() {
        StartupHost.initTheme();
        complete(1, 0);
    }

    @Override
    public final String getDescription() {
        return "init theme";
    }

    @Override
    public final int getStepId() {
        return StartupSteps.INIT_THEME;
    }
}
