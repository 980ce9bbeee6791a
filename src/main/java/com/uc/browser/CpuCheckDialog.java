/*
 * Builds a non-cancelable alert whose only button dismisses it and finishes the given Activity;
 * the message depends on whether the device is MIPS.
 */
package com.uc.browser;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import com.MelvaLor.Line.R;

/**
 * Tells the user that this build does not run on the device's CPU and names the build to get;
 * its button closes the app.
 */
final class CpuCheckDialog {

    private CpuCheckDialog() {
    }

    static Dialog create(final Activity activity, boolean isMips, String abiLabel) {
        // The MIPS text takes no argument, while the other format string is filled in with
        // abiLabel.
        String message = isMips ? activity.getString(R.string.cpu_check_mips_msg)
                : activity.getString(R.string.cpu_check_msg, abiLabel);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getString(R.string.init_error_title));
        builder.setMessage(message);
        // Back presses and outside taps do not close it, so the button is the only way out.
        builder.setCancelable(false);
        builder.setPositiveButton(activity.getString(R.string.cpu_check_exit), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Dismissed before finish, so the dialog is not left attached to a finishing
                // Activity.
                dialog.dismiss();
                activity.finish();
            }
        });
        return builder.create();
    }
}
