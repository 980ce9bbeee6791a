/*
 * Static Context read by the app's helpers; it stays null until something assigns it.
 */
package com.MelvaLor.b;

import android.content.Context;

/**
 * The app-wide context. It holds the Activity, since dialogs are built on it.
 */
public final class AppContext {
    public static Context context;
}
