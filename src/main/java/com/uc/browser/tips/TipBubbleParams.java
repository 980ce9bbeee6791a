/*
 * Plain holder of one tip bubble's settings; callers fill the public fields directly, and with no
 * constructor anchor starts null and the numbers start at 0.
 */
package com.uc.browser.tips;

import android.graphics.Point;

/** A tip bubble to show: its text, size, and where its arrow points. */
public class TipBubbleParams {
    public String text;
    public boolean cancelable;
    public int style;
    public int width;
    /** The arrow is on the bubble's top edge (the bubble hangs below the anchor). */
    public boolean arrowUp;
    /** Side the bubble opens to: 2 down from the anchor, 3 up. */
    public int direction;
    /** The point the arrow touches, in screen coordinates. */
    public Point anchor;
    /** Where along the bubble's width the arrow sits, 0..1. */
    public float arrowOffsetRatio;
}
