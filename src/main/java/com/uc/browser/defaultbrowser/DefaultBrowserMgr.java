/*
 * Checks which app the system resolves plain web links to, and sends the user to the system screen
 * that changes that choice. Every method reads the shared AppContext.context, and callers go
 * through one lazily made instance.
 */
package com.uc.browser.defaultbrowser;

import android.app.role.RoleManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.MelvaLor.b.AppContext;

/** Answers whether this browser is the device's default for web links. */
public class DefaultBrowserMgr {
    private static DefaultBrowserMgr sInstance;

    /**
     * Synchronized so two threads calling for the first time cannot make two instances.
     */
    public static synchronized DefaultBrowserMgr getInstance() {
        if (sInstance == null) {
            sInstance = new DefaultBrowserMgr();
        }
        return sInstance;
    }

    public boolean isDefaultBrowser() {
        Context context = AppContext.context;
        // A bare http view intent with MATCH_DEFAULT_ONLY resolves to the app set as default; with
        // no default set the system returns its chooser, whose package differs, so the answer is
        // false.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://"));
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return info != null && info.activityInfo != null
                && context.getPackageName().equals(info.activityInfo.packageName);
    }

    /**
     * True: asks the system to make this app the default browser (its prompt while it can show
     * one, else the default-apps settings). False: opens this app's system settings, where the
     * user clears its defaults.
     */
    public void setDefault(boolean isDefault) {
        Context context = AppContext.context;
        Intent intent;
        // The role prompt is used only when canPromptSetDefault said yes, which also guarantees
        // RoleManager exists (Android Q and later).
        if (isDefault && canPromptSetDefault()) {
            intent = context.getSystemService(RoleManager.class)
                    .createRequestRoleIntent(RoleManager.ROLE_BROWSER);
        } else if (isDefault) {
            intent = new Intent(Settings.ACTION_MANAGE_DEFAULT_APPS_SETTINGS);
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", context.getPackageName(), null));
        }
        // The context is not guaranteed to be an Activity, and starting an activity from a context
        // that is not one needs a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Whether the system can still show its prompt to make this app the default browser. */
    public boolean canPromptSetDefault() {
        // RoleManager only exists from Android Q, so older systems never get the prompt.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return false;
        }
        RoleManager roles = AppContext.context.getSystemService(RoleManager.class);
        // Once the role is held the prompt has nothing to ask, so the current default browser gets
        // false.
        return roles != null && roles.isRoleAvailable(RoleManager.ROLE_BROWSER)
                && !roles.isRoleHeld(RoleManager.ROLE_BROWSER);
    }
}
