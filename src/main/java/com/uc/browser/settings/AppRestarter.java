/*
 * Relaunches the app's launch activity in a fresh task and then kills the current process.
 */
package com.uc.browser.settings;

import android.content.Context;
import android.content.Intent;

/** Starts the app again, for settings that take effect only after a restart. */
final class AppRestarter {
    private AppRestarter() {
    }

    static void restart(Context context) {
        Intent intent = context.getPackageManager()
                .getLaunchIntentForPackage(context.getPackageName());
        // With no launch intent nothing is started and the process is left running.
        if (intent == null) {
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        // The kill comes after startActivity, so the launch request has already gone out when this
        // process ends.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
