/*
 * A startup step with no work of its own; it holds its step id in the startup order and reports
 * success.
 */
package com.uc.browser;

final class PostModelTask extends StartupTask {
    final StartupFlow owner;

    PostModelTask(StartupFlow startupFlow) {
        super(startupFlow);
        this.owner = startupFlow;
    }

    @Override
    public final void execute() {
        // The models are loaded and nothing waits on them here; the step keeps its place in the
        // sequence and completes at once.
        complete(1, 0);
    }

    @Override
    public final String getDescription() {
        return "Post Model";
    }

    @Override
    public final int getStepId() {
        return StartupSteps.POST_MODEL;
    }
}
