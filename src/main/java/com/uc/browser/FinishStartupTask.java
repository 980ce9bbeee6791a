/*
 * The last startup step: it marks the app ready, starts the push service with the application
 * context, broadcasts STARTUP_FINISHED, and completes with success.
 */
package com.uc.browser;

import com.MelvaLor.b.AppContext;
import com.MelvaLor.push.UcwebPushManager;
import com.uc.AppState;
import com.uc.framework.WindowEventType;
import com.uc.framework.WindowMessage;

final class FinishStartupTask extends StartupTask {
    final StartupFlow owner;

    FinishStartupTask(StartupFlow startupFlow) {
        super(startupFlow);
        this.owner = startupFlow;
    }

    @Override
    public final void execute() {
        // Set before the broadcast, so listeners that react to STARTUP_FINISHED already see the
        // app as ready.
        AppState.isReady = true;
        UcwebPushManager.start(AppContext.context);
        WindowEventType.dispatch(new WindowMessage(WindowEventType.STARTUP_FINISHED, null));
        complete(1, 0);
    }

    @Override
    public final String getDescription() {
        return "Finish Startup";
    }

    @Override
    public final int getStepId() {
        return StartupSteps.FINISH_STARTUP;
    }
}
