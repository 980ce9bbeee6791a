/*
 * A plain data holder with public mutable fields and no logic of its own.
 */
package com.uc.browser.guide;

import android.graphics.Rect;
import android.view.ViewGroup;

/** A guide bubble to show: its text, what it points at and for how long. */
public class BubbleGuideInfo {
    public String text;
    /** BubbleGuidePanel.ANCHOR_BELOW or ANCHOR_ABOVE. */
    public int anchorType;
    /** Screen rectangle of the thing the bubble points at. */
    public Rect anchorRect;
    public int offsetX;
    public int offsetY;
    /** How long the bubble stays, in ms; 0 keeps it until it is touched. */
    public long duration;
    public ViewGroup.LayoutParams layoutParams;
    public boolean animated;
}
