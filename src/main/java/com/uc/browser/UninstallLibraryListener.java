/*
 * Click handler that opens the system uninstall screen for this app's own package and then
 * dismisses the dialog.
 */
package com.uc.browser;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Asks the system to uninstall the app, whose library is broken.
 */
final class UninstallLibraryListener implements DialogInterface.OnClickListener {
    final Context context;

    UninstallLibraryListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Intent.ACTION_DELETE, Uri.fromParts("package", context.getPackageName(), null));
        // The new-task flag lets startActivity work even when the context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        dialog.dismiss();
    }
}
