/*
 * Asks the launcher to pin a shortcut that opens the app's launch activity, using the app's label
 * and icon. It returns silently when the shortcut service, the launch intent or pin support is
 * missing.
 */
package com.uc.util.common;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;

/**
 * Puts the app's shortcut on the desktop.
 */
public final class ShortcutHelper {
    public static void addToDesktop(Context context) {
        ShortcutManager sm = context.getSystemService(ShortcutManager.class);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (sm == null || launch == null || !sm.isRequestPinShortcutSupported()) {
            return;
        }
        // The fixed id "desktop" makes repeated requests describe the same shortcut rather than
        // new ones.
        ShortcutInfo info = new ShortcutInfo.Builder(context, "desktop")
                .setShortLabel(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setIcon(Icon.createWithResource(context, context.getApplicationInfo().icon))
                .setIntent(launch.setAction(Intent.ACTION_MAIN))
                .build();
        // With a null callback the caller is never told whether the user accepted the pin.
        sm.requestPinShortcut(info, null);
    }
}
