/*
 * A FrameLayout whose touch interception and consumption an attached TouchHandler can force, and
 * whose child drawing drawSuppressed can switch off; with no handler and the flag false it acts as
 * a plain FrameLayout.
 */
package com.uc.framework;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.widget.FrameLayout;

final class InterceptFrameLayout extends FrameLayout {
    private TouchHandler touchHandler = null;

    boolean drawSuppressed = false;

    public InterceptFrameLayout(Context context) {
        super(context);
    }

    public final void setTouchHandler(TouchHandler handler) {
        touchHandler = handler;
    }

    @Override
    protected final void dispatchDraw(Canvas canvas) {
        if (!drawSuppressed) {
            super.dispatchDraw(canvas);
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        // A true answer from the handler wins; the framework's own decision runs only when there
        // is no handler or it declines.
        return touchHandler != null && touchHandler.shouldInterceptTouch() ||
               super.onInterceptTouchEvent(ev);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        return touchHandler != null && touchHandler.shouldConsumeTouch() ||
               super.onTouchEvent(event);
    }
}
