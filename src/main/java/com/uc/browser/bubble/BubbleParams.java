/*
 * Plain settings a bubble view reads: its text, type and width, the anchor point and the placement
 * of its arrow, and whether a touch dismisses it.
 */
package com.uc.browser.bubble;

import android.graphics.Point;

/** Where and how to show a tip bubble, and its text. */
public class BubbleParams {
    public String text;
    public int type;
    public int width;
    /** Screen position of the bubble's anchor corner. */
    public Point position;
    /** True: the bubble hangs below its anchor; false: it sits above it. */
    public boolean anchorAtTop;
    /** Side of the bubble the arrow is on (2 top, 3 bottom). */
    public int arrowDirection;
    /** Where along the bubble's width the arrow points, 0..1. */
    public float arrowRatio;
    public boolean dismissOnTouch;
}
