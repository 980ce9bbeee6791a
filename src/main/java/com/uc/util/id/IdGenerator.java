/*
 * Hands out ids from View.generateViewId, which gives a fresh value on each call, even across
 * threads.
 */
package com.uc.util.id;

import android.view.View;

/**
 * The one id counter of the app: view, button and flag ids never collide.
 */
public final class IdGenerator {
    public static int generateId() {
        return View.generateViewId();
    }
}
