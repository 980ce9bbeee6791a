/*
 * Startup step POST_SPLASH: through the owner flow's host it calls the web window controller's
 * onAppStart, then completes with result 1.
 */
package com.uc.browser;

final class PostSplashTask extends StartupTask {
    final StartupFlow owner;

    PostSplashTask(StartupFlow startupFlow) {
        super(startupFlow);
        this.owner = startupFlow;
    }

    @Override
    public final void execute() {
        // The splash is gone: the app has started for the web window controller.
        this.owner.host.webWindowController.onAppStart();
        // Result 1 runs the next step in the chain; complete never reads the arg 0.
        complete(1, 0);
    }

    @Override
    public final String getDescription() {
        return "Post Splash";
    }

    @Override
    public final int getStepId() {
        return StartupSteps.POST_SPLASH;
    }
}
