/*
 * A static slot for the latest launch intent. Only this package can set it, anyone can read it,
 * and it is null before the first set.
 */
package com.uc.browser;

import android.content.Intent;

/**
 * The Intent the main Activity was (last) launched with.
 */
public final class LaunchIntents {
    private static Intent launchIntent;

    private LaunchIntents() {
    }

    public static Intent getLaunchIntent() {
        return launchIntent;
    }

    static void setLaunchIntent(Intent intent) {
        launchIntent = intent;
    }
}
