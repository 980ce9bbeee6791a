package com.uc.browser;

import android.content.Intent;

import com.MelvaLor.model.StatsModel;
import com.uc.AppFlags;
import com.uc.framework.resources.FrameworkService;
import com.uc.framework.UiWindow;

final class InitBasicEnvironmentTask extends StartupTask {
    final StartupFlow owner;

    InitBasicEnvironmentTask(StartupFlow startupFlow) {
        super(startupFlow);
        this.owner = startupFlow;
    }

    @Override
    public final void execute() {
        StartupHost startupHost = this.owner.host;
        // The framework service gets the application context rather than the activity, and is
        // marked ready before the window facility is set up.
        FrameworkService.init(startupHost.activity.getApplicationContext());
        FrameworkService.setReady(true);
        UiWindow.initFacility(startupHost.activity);
        // This is true only when all of these hold: the intent and its action are non-null, the
        // launch is not from recents, the action starts with the com.MelvaLor.intent.action
        // prefix, and the "pd" extra is not "pd_widget". Only then is "cc_8" counted.
        boolean launchedByAction;
        Intent intent = LaunchIntents.getLaunchIntent();
        if (intent == null || intent.getAction() == null || (intent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0 || !intent.getAction().startsWith("com.MelvaLor.intent.action") || "pd_widget".equals(intent.getExtra("pd"))) {
            launchedByAction = false;
        } else {
            StatsModel.addCustomStats("cc_8");
            launchedByAction = true;
        }
        AppFlags.launchedByAction = launchedByAction;
        StartupMonitor.getInstance().start();
        complete(1, 0);
    }

    @Override
    public final String getDescription() {
        return "Initlize Basic Environment";
    }

    @Override
    public final int getStepId() {
        return StartupSteps.INIT_BASIC_ENVIRONMENT;
    }
}
