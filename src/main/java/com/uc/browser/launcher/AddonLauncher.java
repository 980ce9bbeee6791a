/*
 * Starts an add-on's own app through the package manager's launch intent. A missing package name,
 * a package with no launcher activity, or a failed start all end silently.
 */
package com.uc.browser.launcher;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.uc.addon.engine.InstalledAddon;

/** Opens an add-on that is an app of its own: starts its package's launcher activity. */
public class AddonLauncher {
    final Context context;
    final InstalledAddon addon;

    public AddonLauncher(Context context, InstalledAddon addon) {
        this.context = context;
        this.addon = addon;
    }

    /** Does nothing when the add-on's package has no launcher activity (e.g. not installed). */
    public void launch() {
        String packageName = addon.getInfo().packageName;
        // Nothing can be launched without a package name.
        if (packageName == null) {
            return;
        }
        // Returns null when the package has no launcher activity.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            // NEW_TASK lets the start work from a context that is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // If the activity vanishes before starting, the exception is swallowed and nothing
            // happens.
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
            }
        }
    }
}
