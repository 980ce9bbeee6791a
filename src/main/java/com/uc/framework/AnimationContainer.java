/*
 * Full-size View that draws a list of AnimationLayers. addAnimation hands itself to a layer, the
 * layer attaches when it starts and detaches when its animator ends, and onDraw clips each layer
 * to its bounds and redraws every frame while any layer is attached.
 */
package com.uc.framework;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import java.util.ArrayList;

/**
 * The top layer of the window stack where flying animations (download button, window count,
 * open-in-background) are drawn over everything. It takes no touches.
 */
public class AnimationContainer extends View {

    /** While true, animations that ask first (isLocked) do not show. */
    public static boolean locked;

    private final ArrayList<AnimationLayer> layers = new ArrayList<AnimationLayer>();

    private final Rect bounds = new Rect();

    public AnimationContainer(Context context) {
        super(context);
        setWillNotDraw(false);
        setClickable(false);
        setFocusable(false);
    }

    public static boolean isLocked() {
        return locked;
    }

    /** Adds the layer and starts its run. */
    public void addAnimation(AnimationLayer layer) {
        if (layer == null) {
            return;
        }
        layer.container = this;
        layer.startAnimation();
    }

    final void attach(AnimationLayer layer) {
        // Guarded so that a restarted layer is not drawn twice.
        if (!layers.contains(layer)) {
            layers.add(layer);
        }
        invalidate();
    }

    final void detach(AnimationLayer layer) {
        layers.remove(layer);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no layers the frame loop stops; the invalidate in detach gives one last frame that
        // clears the old drawing.
        if (layers.isEmpty()) {
            return;
        }
        // A copy is iterated so that a layer attaching or detaching during a draw cannot break the
        // loop.
        for (AnimationLayer layer : new ArrayList<AnimationLayer>(layers)) {
            // Reset for each layer because computeBounds may shrink it.
            bounds.set(0, 0, getWidth(), getHeight());
            layer.computeBounds(bounds);
            canvas.save();
            canvas.clipRect(bounds);
            layer.onDraw(canvas);
            canvas.restore();
        }
        // Keep drawing frames while any layer is running.
        invalidate();
    }
}
