package com.uc.widget.listview;

import android.content.Context;
import android.view.animation.Interpolator;

/**
 * An external animation controller for scrolling operation.
 */
public final class ScrollController {
    int state;
    Interpolator interpolator = null;
    final boolean hasFlywheel;
    final ScrollerHelper horizontalScroller;
    final ScrollerHelper verticalScroller;

    public ScrollController(final Context context) {
        // The public constructor reaches the char overload through the byte one; only that
        // overload sets the fields.
        this(context, (byte) 0);
    }

    private ScrollController(final Context context, final byte marker) {
        this(context, '\0');
    }

    private ScrollController(final Context context, final char marker) {
        this.hasFlywheel = true;
        this.horizontalScroller = new ScrollerHelper();
        this.verticalScroller = new ScrollerHelper();
        // Static setup of ScrollerHelper from the context, run again on each construction.
        ScrollerHelper.init(context);
    }

    public final boolean isFinished() {
        // Counts as finished only when both axes are.
        return this.horizontalScroller.finished &&
                this.verticalScroller.finished;
    }
}
