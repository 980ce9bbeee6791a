/*
 * Horizontal slider drawn as a full-width track with a thumb. The thumb's left edge and width are
 * fractions of the device screen width. A touch becomes a drag once it moves past the touch slop
 * horizontally or the long-press timeout elapses, and it becomes a tap on a release outside the
 * thumb. Drags and taps go to the SliderCallback with the old and the new progress. Drags update
 * progress locally, and the owner pushes values back through setProgress and setThumbRatio.
 */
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
     * Left edge of the thumb as a fraction of screen width. positionToProgress keeps it within 0
     * and (width − thumb) / width, but setProgress does not clamp it.
     */
    float progress;
    Drawable trackDrawable;
    Drawable thumbDrawable;
    private float thumbRatio;
    private SliderCallback listener;

    private PointF downPoint = new PointF();
    private PointF lastPoint = new PointF();
    private long downTime;

    /**
     * 0 means the value has not been read yet; getTouchSlop fills it on first use.
     */
    private int touchSlop = 0;
    /**
     * 300 s, so a drag started by hold time alone needs a very long press.
     */
    private int longPressTimeout = 300000; // msec
    private boolean dragging = false;
    private boolean scrolling = false;

    public ProgressSliderView(Context context, SliderCallback listener) {
        super(context);
        this.listener = listener;
    }

    /**
     * Zero, negative and unchanged ratios are ignored; a redraw happens only when the ratio
     * changes.
     */
    public final void setThumbRatio(float ratio) {
        if (ratio > 0.0f && this.thumbRatio != ratio) {
            this.thumbRatio = ratio;
            invalidate();
        }
    }

    public final void setProgress(float progress) {
        if (this.progress != progress) {
            this.progress = progress;
            invalidate();
        }
    }

    /**
     * Uses the screen width, not the view width: a 1080 px screen and progress 0.25 give 270 px.
     */
    private int getTrackOffset() {
        return (int) (DeviceInfo.screenWidth * this.progress);
    }

    private int getThumbWidth() {
        return (int) (DeviceInfo.screenWidth * this.thumbRatio);
    }

    private int getTouchSlop() {
        if (this.touchSlop == 0) {
            this.touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        }
        return this.touchSlop;
    }

    /**
     * Centres the thumb under the finger and keeps it inside the view. With width 1000 and thumb
     * 200, x 650 gives 0.55, x 50 gives 0, and x 980 clamps to 800, which gives 0.8.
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
                // Each gesture starts with no drag and no scroll.
                this.scrolling = false;
                this.dragging = false;
                this.downTime = System.currentTimeMillis();
                this.downPoint.x = motionEvent.getX();
                this.downPoint.y = motionEvent.getY();
                this.lastPoint.x = motionEvent.getX();
                this.lastPoint.y = motionEvent.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(motionEvent.getX() - this.downPoint.x);
                float dy = Math.abs(motionEvent.getY() - this.downPoint.y);
                // Elapsed time or horizontal slop starts a drag, which then lasts for the rest of
                // the gesture. Vertical slop sets scrolling, which only blocks taps; both flags
                // can be set together.
                if (System.currentTimeMillis() - this.downTime > ((long) this.longPressTimeout)) {
                    this.dragging = true;
                }
                if (dx > getTouchSlop()) {
                    this.dragging = true;
                }
                if (dy > getTouchSlop()) {
                    this.scrolling = true;
                }
                this.lastPoint.x = motionEvent.getX();
                this.lastPoint.y = motionEvent.getY();
                // Without a listener, progress does not follow the finger.
                if (this.dragging && this.listener != null) {
                    float newProgress = positionToProgress((int) this.lastPoint.x);
                    // The listener receives the previous progress before the field is updated.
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
                    PointF up = this.lastPoint;
                    if (this.listener != null) {
                        int offset = getTrackOffset();
                        // This test reads the field directly, so the slop is 0 until a move has
                        // called getTouchSlop.
                        if (up.x > ((float) offset) + ((float) getThumbWidth()) + ((float) this.touchSlop) || up.x < ((float) offset) - ((float) this.touchSlop)) {
                            float position = up.x / ((float) getWidth());
                            float clamped = position < 0.0f ? 0.0f : position > 1.0f ? 1.0f : position;
                            // The division is between integers before the 0.5 is added, so width
                            // 1000 and thumb 300 give 3 steps.
                            int steps = (int) ((getWidth() / getThumbWidth()) + 0.5d);
                            this.listener.onTap(this.progress, ((float) ((int) (steps * clamped))) / ((float) steps));
                        }
                    }
                }
                if (this.dragging && this.listener != null) {
                    // lastPoint is not updated on release, so this is the position of the last
                    // move, which the last onDrag already reported.
                    float newProgress = positionToProgress((int) this.lastPoint.x);
                    this.listener.onDragEnd();
                    this.progress = newProgress;
                    break;
                }
                break;
        }
        // Every event is consumed, so the slider keeps the whole gesture.
        return true;
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        // The track spans the full view width and is centred vertically at its intrinsic height.
        // The thumb uses the same centring at the offset and width derived from the screen.
        if (this.trackDrawable != null) {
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
