/*
 * Holds a process-wide list of app items guarded by the list's own lock: addApp appends under the
 * lock, and getApps copies under it, so callers may iterate or change the result without locking
 * and duplicates are kept.
 */
package com.uc.browser.launcher.model.appcenter;

import com.uc.browser.apps.AppItem;

import java.util.ArrayList;

/** The app center's apps, as shown on the launcher. */
public class LauncherAppCenterModel {
    private static final ArrayList<AppItem> apps = new ArrayList<AppItem>();

    /** Adds an app to the app center. */
    public static void addApp(AppItem item) {
        synchronized (apps) {
            apps.add(item);
        }
    }

    /** A copy of the app list. */
    public static ArrayList<AppItem> getApps() {
        synchronized (apps) {
            return new ArrayList<AppItem>(apps);
        }
    }
}
