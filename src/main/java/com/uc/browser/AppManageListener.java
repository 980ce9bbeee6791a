/*
 * A dialog button handler that opens the system settings list of installed apps, then dismisses
 * the dialog.
 */
package com.uc.browser;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * Opens the system's app-management screen, where storage can be freed.
 */
final class AppManageListener implements DialogInterface.OnClickListener {
    final Context context;

    AppManageListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
        // NEW_TASK is needed because the stored context may not be an Activity, and starting an
        // activity from a non-Activity context without it throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        dialog.dismiss();
    }
}
