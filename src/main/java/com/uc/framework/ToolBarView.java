/*
 * The base class for the views a window manager stacks; its hooks do nothing here and
 * getWindowCallback returns null, so subclasses override what they need.
 */
package com.uc.framework;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A window view: what the window manager stacks, pushes and switches.
 */
public class ToolBarView extends FrameLayout {

    protected Context mContext;

    /** Set while the window is the focused card of the window list. */
    public boolean highlighted = false;

    public ToolBarView(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * setSelected passes the flag into the view's selected state, so selector drawables can
     * reflect the highlight.
     */
    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
        setSelected(highlighted);
    }

    /**
     * The window's state changed; the code says how.
     */
    public void onStateChange(byte state) {
    }

    public void onThemeChange() {
    }

    /** The controller whose exit hook runs when BACK leaves this window; null: the window is popped. */
    public WindowCallback getWindowCallback() {
        return null;
    }
}
