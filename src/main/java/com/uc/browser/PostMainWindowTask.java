/*
 * A startup step that sends message 1028 synchronously through the window dispatcher, ends the
 * splash, and completes with success.
 */
package com.uc.browser;

import com.uc.framework.UiWindow;

final class PostMainWindowTask extends StartupTask {
    final StartupFlow owner;

    PostMainWindowTask(StartupFlow startupFlow) {
        super(startupFlow);
        this.owner = startupFlow;
    }

    @Override
    public final void execute() {
        // Message 1028 puts the main window that 1027 created on the window manager; with the
        // first window on screen the splash has ended.
        UiWindow.mDispatcher.sendMessageSync(1028);
        // Reached only after the synchronous send has returned.
        StartupHost.finishSplash();
        complete(1, 0);
    }

    @Override
    public final String getDescription() {
        return "Post Main Window";
    }

    @Override
    public final int getStepId() {
        return StartupSteps.POST_MAIN_WINDOW;
    }
}
