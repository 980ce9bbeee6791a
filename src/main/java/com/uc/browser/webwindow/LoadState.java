/*
 * Draws a filled square that moves in a straight line from fromPoint to toPoint over 350 ms,
 * shrinking as it goes. The animator's value sets progress, and each draw works out the square's
 * position and size from it.
 */
package com.uc.browser.webwindow;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;

import com.uc.framework.AnimationLayer;

/**
 * The flight shown when a link opens in a background window: a shrinking square from the
 * context menu (fromPoint) to the window-count button (toPoint).
 */
public class LoadState extends AnimationLayer {

    public final Point fromPoint = new Point();

    public final Point toPoint = new Point();

    public WebWindow webWindow;

    private float progress;

    public LoadState() {
        paint.setColor(Color.argb(0xC0, 0x60, 0x60, 0x60));
    }

    @Override
    protected long getDuration() {
        return 350L;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        progress = (Float) animator.getAnimatedValue();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Linear interpolation: with from at (100, 900), to at (600, 100) and progress 0.5, the
        // centre is at (350, 500).
        float x = fromPoint.x + (toPoint.x - fromPoint.x) * progress;
        float y = fromPoint.y + (toPoint.y - fromPoint.y) * progress;
        // The half-side falls from 46 units at progress 0 to 6 at progress 1, so the square never
        // disappears; at 0.5 it is 26.
        float half = 40f * (1f - progress) + 6f;
        canvas.drawRect(x - half, y - half, x + half, y + half, paint);
    }
}
