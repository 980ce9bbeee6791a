/*
 * Base for one animation: startAnimation attaches the layer and runs a 0-to-1 ValueAnimator with
 * the layer as both update and lifecycle listener. The container redraws the layer while it is
 * attached, and onAnimationEnd detaches it. Subclasses override onDraw, getDuration, computeBounds
 * and the listener methods.
 */
package com.uc.framework;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;

/**
 * One animation drawn over the windows by an AnimationContainer. Subclasses draw a frame in
 * onDraw and move on in onAnimationUpdate; the layer leaves its container when it ends.
 */
public abstract class AnimationLayer implements ValueAnimator.AnimatorUpdateListener, Animator.AnimatorListener {

    protected Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** The container the layer was last added to; kept after the layer ends so it can show again. */
    AnimationContainer container;

    private ValueAnimator animator;

    /**
     * Bound to the main Looper, so post and postDelayed run their tasks on the UI thread whichever
     * thread calls them.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    protected void onDraw(Canvas canvas) {
    }

    /** How long one run lasts, in milliseconds. */
    protected long getDuration() {
        return 300L;
    }

    /** The area the layer draws in, in container coordinates: the whole container by default. */
    protected void computeBounds(Rect bounds) {
        if (container != null) {
            bounds.set(0, 0, container.getWidth(), container.getHeight());
        }
    }

    /** Starts (or restarts) the run in the layer's container; does nothing before it was added to one. */
    public void startAnimation() {
        AnimationContainer parent = container;
        if (parent == null) {
            // Without a container the call does nothing, which is why addAnimation sets container
            // before starting.
            return;
        }
        parent.attach(this);
        if (animator != null) {
            // Listeners come off before cancel because cancel fires onAnimationEnd, which would
            // detach the layer that was just attached again.
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
            animator.cancel();
        }
        // The animated value runs from 0 to 1 over getDuration, which is 300 ms unless overridden.
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(getDuration());
        animator.addUpdateListener(this);
        animator.addListener(this);
        animator.start();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        if (container != null) {
            container.detach(this);
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    public final boolean post(Runnable task) {
        return handler.post(task);
    }

    public final boolean postDelayed(Runnable task, long delayMillis) {
        return handler.postDelayed(task, delayMillis);
    }

    public final void removeCallbacks(Runnable task) {
        handler.removeCallbacks(task);
    }
}
