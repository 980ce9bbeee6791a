/*
 * A frame that draws its children and then, while overlayVisible is set, fills its whole area with
 * a translucent colour on top of them.
 */
package com.uc.browser.myvideo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.FrameLayout;

/**
 * Holds a poster; while overlayVisible it darkens the poster (the video is not fully
 * downloaded).
 */
public final class VideoPosterContainor extends FrameLayout
{
    // translucent black over the poster of an unfinished video
    private static final int OVERLAY_COLOR = 0x88000000;

    /**
     * A plain field: setting it does not redraw anything, and the new state shows on the next
     * draw.
     */
    public boolean overlayVisible;

    public VideoPosterContainor(Context context)
    {
        super(context);
        setWillNotDraw(false);
    }

    @Override
    protected void dispatchDraw(Canvas canvas)
    {
        // Children are drawn first so the colour lands over the poster and not under it.
        super.dispatchDraw(canvas);
        if (overlayVisible)
        {
            canvas.drawColor(OVERLAY_COLOR);
        }
    }
}
