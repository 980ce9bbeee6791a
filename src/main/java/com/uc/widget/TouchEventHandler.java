/*
 * Contract for views that receive touches forwarded by a host, ordered by priority.
 */
package com.uc.widget;

import android.view.MotionEvent;

/** A view that takes touches handed on by its host; higher priority is asked first. */
public interface TouchEventHandler {
    boolean handleTouchEvent(MotionEvent event);

    int getTouchPriority();
}
