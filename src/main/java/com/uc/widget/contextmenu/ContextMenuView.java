/*
 * A vertical LinearLayout that notes the raw screen position of every touch-down before any child
 * sees the event.
 */
package com.uc.widget.contextmenu;

import android.content.Context;
import android.graphics.Point;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * The list of rows a context menu shows. It remembers where on the screen it was last touched,
 * so a pick can be animated from there.
 */
public class ContextMenuView extends LinearLayout {

    public final Point touchPoint = new Point();

    public ContextMenuView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Raw coordinates are relative to the screen, not to this view. The point is set
            // before dispatch, so a row that consumes the touch still leaves it here; moves and
            // lifts never change it.
            touchPoint.set((int) ev.getRawX(), (int) ev.getRawY());
        }
        return super.dispatchTouchEvent(ev);
    }
}
