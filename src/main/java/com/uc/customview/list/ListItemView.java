/*
 * Keeps an inflated row layout together with a state int and a fade switch. The host calls
 * onMeasure before onDraw, because drawing uses the size and child positions set by the last
 * measure and layout.
 */
package com.uc.customview.list;

import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;

/**
 * One row of a host-drawn list. It is no view of its own: it inflates the host's row layout and
 * the host measures and draws it through onMeasure and onDraw. State 1 is selected (pressed).
 */
public class ListItemView {
    /** The background drawn under a selected row when the fade background is on. */
    private static final int FADE_COLOR = 0x33000000;

    protected final ListItemHost host;

    protected final View root;

    private int state;

    private boolean fadeBackground;

    public ListItemView(ListItemHost host) {
        this.host = host;
        // Inflating with a null parent drops the root element's layout_ attributes, so the specs
        // passed to onMeasure alone decide the size.
        root = LayoutInflater.from(host.getContext()).inflate(host.getItemLayout(), null);
    }

    /** A selected row gets a darkened background. */
    public final void enableFadeBackground() {
        fadeBackground = true;
    }

    public final View findViewById(int id) {
        return root.findViewById(id);
    }

    public final int getState() {
        return state;
    }

    public final void setState(int state) {
        this.state = state;
    }

    public void onDraw(Canvas canvas) {
        // Any state other than 1 draws no fade; drawColor fills the canvas's current clip, so the
        // host's clip decides the darkened area.
        if (fadeBackground && state == 1) {
            canvas.drawColor(FADE_COLOR);
        }
        // Drawn after the fade so the row's content stays on top of it.
        root.draw(canvas);
    }

    /** Measures and lays out the row for the given specs; true when its size changed. */
    public boolean onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int oldWidth = root.getMeasuredWidth();
        int oldHeight = root.getMeasuredHeight();
        root.measure(widthMeasureSpec, heightMeasureSpec);
        // Laid out at the origin, so child positions are relative to the row itself.
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        // Before the first measure both old sizes are 0, so any non-empty result returns true;
        // re-measuring to the same 320x48 returns false.
        return oldWidth != root.getMeasuredWidth() || oldHeight != root.getMeasuredHeight();
    }
}
