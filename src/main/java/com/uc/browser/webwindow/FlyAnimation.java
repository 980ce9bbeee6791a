/*
 * Draws one dot that moves in a straight line from fromPoint to toPoint as the AnimationLayer's
 * animator advances. onAnimationUpdate stores the animated value as progress, and onDraw
 * interpolates between the points with it. When the animation ends, targetView starts its sequence
 * at 0. The caller sets the points and the target before the flight, and reset clears them; while
 * either point is null, nothing is drawn.
 */
package com.uc.browser.webwindow;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;

import com.uc.framework.AnimationLayer;

/**
 * The "throw" shown when a download starts: a dot flies from fromPoint to the download button
 * (toPoint) of targetView, which then plays its sequence.
 */
public class FlyAnimation extends AnimationLayer {

    /** How far above the button the flight ends when it starts below it. */
    public static int yOffset = 40;

    public Point fromPoint;

    public Point toPoint;

    public SequenceView targetView;

    public WebWindow webWindow;

    private float progress;

    /** Clears the progress of the previous flight. */
    public final Runnable resetAction = new Runnable() {
        @Override
        public void run() {
            // Sets progress back to 0, so the next draw starts at fromPoint.
            progress = 0f;
        }
    };

    /** Readies the colour of the flight. */
    public final Runnable startAction = new Runnable() {
        @Override
        public void run() {
            paint.setColor(Color.rgb(0x21, 0x96, 0xF3));
        }
    };

    /**
     * Clears the targets as well as progress, so the end of a later animation does nothing until a
     * new targetView is set.
     */
    public void reset() {
        fromPoint = null;
        toPoint = null;
        targetView = null;
        webWindow = null;
        progress = 0f;
    }

    public void runAction(Runnable action) {
        action.run();
    }

    @Override
    protected long getDuration() {
        return 400L;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // Casts to Float, so the animator must produce float values.
        progress = (Float) animator.getAnimatedValue();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (fromPoint == null || toPoint == null) {
            return;
        }
        // Linear interpolation, e.g. from (0,100) to (200,0) at progress 0.25 gives (50,75).
        float x = fromPoint.x + (toPoint.x - fromPoint.x) * progress;
        float y = fromPoint.y + (toPoint.y - fromPoint.y) * progress;
        // Drawn with the layer's paint, whose colour startAction sets.
        canvas.drawCircle(x, y, 12f, paint);
    }

    @Override
    public void onAnimationEnd(android.animation.Animator animator) {
        // Calls super first, then the target's sequence; a target that reset has set to null is
        // skipped.
        super.onAnimationEnd(animator);
        if (targetView != null) {
            targetView.startSequence(0);
        }
    }
}
