package com.uc.browser.webwindow.cardstack;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.uc.util.device.DeviceInfo;

/**
 * Progress slider view
 */

public final class ProgressSliderView extends View {
    /**
     * progress and thumbRatio are fractions of DeviceInfo.screenWidth when drawn. Touch mapping
     * uses getWidth(), so the two agree only when the view is as wide as the screen.
     */
    float progress;
    Drawable trackDrawable;
    Drawable thumbDrawable;
    private float thumbRatio;
    private SliderCallback listener;

    private PointF downPoint = new PointF();
    private PointF lastPoint = new PointF();
    private long downTime;

    private int touchSlop = 0;
    /**
     * 300000 ms is 5 minutes.
     */
    private int longPressTimeout = 300000; // msec
    private boolean dragging = false;
    private boolean scrolling = false;

    public ProgressSliderView(Context context, SliderCallback listener) {
        super(context);
        this.listener = listener;
    }

    /**
     * Non-positive ratios are ignored; redraws only on a change.
     */
    public final void setThumbRatio(float f) {
        if (f > 0.0f && this.thumbRatio != f) {
            this.thumbRatio = f;
            invalidate();
        }
    }

    /**
     * Redraws only when the value changes.
     */
    public final void setProgress(float f) {
        if (this.progress != f) {
            this.progress = f;
            invalidate();
        }
    }

    private int getTrackOffset() {
        return (int) (DeviceInfo.screenWidth * this.progress);
    }

    private int getThumbWidth() {
        return (int) (DeviceInfo.screenWidth * this.thumbRatio);
    }

    private int getTouchSlop() {
        // Read lazily; 0 means not yet read.
        if (this.touchSlop == 0) {
            this.touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        }
        return this.touchSlop;
    }

    /**
     * Centres the thumb under the finger and clamps it inside the view. Width 1000, thumb 100, x
     * 500 gives 450 and 0.45.
     */
    private float positionToProgress(int position) {
        float progress;
        int centeredPos = position - getThumbWidth() / 2;
        if (centeredPos < 0) {
            centeredPos = 0;
        } else if (centeredPos > getWidth() - getThumbWidth()) {
            centeredPos = getWidth() - getThumbWidth();
        }
        progress = ((float) centeredPos) / getWidth();
        return progress;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.scrolling = false;
                this.dragging = false;
                this.downTime = System.currentTimeMillis();
                this.downPoint.x = motionEvent.getX();
                this.downPoint.y = motionEvent.getY();
                this.lastPoint.x = motionEvent.getX();
                this.lastPoint.y = motionEvent.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                PointF pointF = this.downPoint;
                float x = motionEvent.getX();
                float y = motionEvent.getY();
                float abs = Math.abs(x - pointF.x);
                float abs2 = Math.abs(y - pointF.y);
                // Holding past longPressTimeout or moving horizontally past the slop starts a
                // drag. Vertical movement past the slop marks a scroll, which blocks a tap but not
                // a drag.
                if (System.currentTimeMillis() - this.downTime > ((long) this.longPressTimeout)) {
                    this.dragging = true;
                }
                if (abs > ((float) getTouchSlop())) {
                    this.dragging = true;
                }
                if (abs2 > ((float) getTouchSlop())) {
                    this.scrolling = true;
                }
                this.lastPoint.x = motionEvent.getX();
                this.lastPoint.y = motionEvent.getY();
                // Old progress goes to the listener before it is replaced; there is no invalidate
                // here.
                if (this.dragging && this.listener != null) {
                    float newProgress = positionToProgress((int) this.lastPoint.x);
                    this.listener.onDrag(this.progress, newProgress);
                    this.progress = newProgress;
                    break;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // A tap needs a release (not a cancel), no drag, no scroll, release before the
                // timeout, and a position outside the thumb plus slop. It snaps to thumb-width
                // steps: width 1000 and thumb 200 give 5 steps, and x 730 gives 0.73, then 3/5 = 0.6.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP && !this.dragging && !this.scrolling && System.currentTimeMillis() - this.downTime < ((long) this.longPressTimeout)) {
                    PointF pointF2 = this.lastPoint;
                    if (this.listener != null) {
                        int offset = getTrackOffset();
                        if (pointF2.x > ((float) offset) + ((float) getThumbWidth()) + ((float) this.touchSlop) || pointF2.x < ((float) offset) - ((float) this.touchSlop)) {
                            SliderCallback sliderCallback = this.listener;
                            float f = this.progress;
                            float f2 = pointF2.x / ((float) getWidth());
                            float f3 = f2 < 0.0f ? 0.0f : f2 > 1.0f ? 1.0f : f2;
                            int width = (int) ((getWidth() / getThumbWidth()) + 0.5d);
                            sliderCallback.onTap(f, ((float) ((int) (width * f3))) / ((float) width));
                        }
                    }
                }
                // Ends the drag and stores the final position as progress.
                if (this.dragging && this.listener != null) {
                    float newProgress = positionToProgress((int) this.lastPoint.x);
                    SliderCallback sliderCallback2 = this.listener;
                    float f4 = this.progress;
                    sliderCallback2.onDragEnd();
                    this.progress = newProgress;
                    break;
                }
                break;
        }
        // Always consumes touch events.
        return true;
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        if (this.trackDrawable != null) {
            // Track spans the full width and is centred vertically at its intrinsic height.
            int top = (getHeight() - this.trackDrawable.getIntrinsicHeight()) / 2;
            this.trackDrawable.setBounds(0, top, getWidth(), this.trackDrawable.getIntrinsicHeight() + top);
            this.trackDrawable.draw(canvas);
        }
        if (this.thumbDrawable != null) {
            int top = (getHeight() - this.thumbDrawable.getIntrinsicHeight()) / 2;
            int offset = getTrackOffset();
            this.thumbDrawable.setBounds(offset, top, getThumbWidth() + offset, this.thumbDrawable.getIntrinsicHeight() + top);
            this.thumbDrawable.draw(canvas);
        }
    }
}
