/*
 * Places one content view relative to an anchor rectangle and controls how long it stays up.
 * Callers set the anchor type, rectangle, offsets and content, and layoutContent then computes the
 * position from them. show arms a one-shot dismiss timer when duration is positive. dismiss
 * cancels that timer, hides the panel and tells the listener.
 */
package com.uc.browser.guide;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.uc.framework.Panel;
import com.uc.widget.panel.PanelListener;

/**
 * A bubble panel (panel 13) that points at a part of the screen with a guide text. A touch, or
 * the end of its duration, dismisses it.
 */
public class BubbleGuidePanel extends Panel {
    public static final int ANCHOR_BELOW = 0;
    public static final int ANCHOR_ABOVE = 1;

    public int offsetX;
    public int offsetY;
    public long duration;
    /** Told when the bubble is dismissed. */
    public PanelListener listener;

    private int anchorType;
    /**
     * setAnchorRect copies values into this rectangle, so later changes to the caller's Rect do
     * not move the bubble.
     */
    private final Rect anchorRect = new Rect();
    private View content;

    private final Runnable dismissTask = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    public BubbleGuidePanel(Context context, int anchorType) {
        super(context);
        this.anchorType = anchorType;
    }

    public void setAnchorType(int anchorType) {
        this.anchorType = anchorType;
    }

    public void setAnchorRect(Rect rect) {
        if (rect == null) {
            // A null anchor becomes an all-zero rectangle, so a below bubble lands at (offsetX,
            // offsetY).
            anchorRect.setEmpty();
        } else {
            anchorRect.set(rect);
        }
    }

    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        // Replaces any earlier content; only the latest view is kept.
        removeAllViews();
        content = view;
        // Missing params mean wrap content both ways; given params are copied into RelativeLayout
        // params.
        RelativeLayout.LayoutParams lp = layoutParams == null
                ? new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                : new RelativeLayout.LayoutParams(layoutParams);
        addContentView(view, lp);
    }

    /** Places the bubble below (or above) its anchor, moved by the offsets. */
    public void layoutContent() {
        int height = 0;
        if (content != null) {
            // UNSPECIFIED lets the content take its natural height, with no limit from the parent.
            content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            height = content.getMeasuredHeight();
        }
        // For example, with an anchor whose top is 100 and bottom is 140 and a content height of
        // 60, ABOVE gives y 40 and BELOW gives y 140, and offsetY is then added.
        int y = anchorType == ANCHOR_ABOVE ? anchorRect.top - height : anchorRect.bottom;
        setPosition(anchorRect.left + offsetX, y + offsetY);
    }

    @Override
    public void show(boolean animate) {
        super.show(animate);
        // Clears a timer left from an earlier show, so showing again restarts the countdown
        // instead of adding a second one.
        removeCallbacks(dismissTask);
        // A duration of zero or less arms no timer, and the bubble waits for a touch.
        if (duration > 0) {
            postDelayed(dismissTask, duration);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The first ACTION_DOWN dismisses; returning true consumes every touch the panel receives.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            dismiss();
        }
        return true;
    }

    private void dismiss() {
        removeCallbacks(dismissTask);
        // The isShowing check stops a timer that fires after a touch dismissal, or the reverse,
        // from hiding again or notifying the listener twice.
        if (isShowing()) {
            hide(false);
            if (listener != null) {
                listener.onPanelDismissed();
            }
        }
    }
}
