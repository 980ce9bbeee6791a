/*
 * One static handler serves all users; the field is public and not final, so it can be reassigned.
 */
package com.uc.addon.engine;

import android.os.Handler;
import android.os.Looper;

/** The add-on engine's thread: add-on listeners are told of changes on this (main thread) handler. */
public class AddonEngine {
    public static Handler handler = new Handler(Looper.getMainLooper());
}
