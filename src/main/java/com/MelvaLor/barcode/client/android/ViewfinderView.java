/*
 * Draws the viewfinder square and, while scanning, animates a line down it by redrawing every 40
 * ms.
 */
package com.MelvaLor.barcode.client.android;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The capture screen's viewfinder: a square frame in the middle, with a moving line while it
 * scans.
 */
public final class ViewfinderView extends View {

    private static final long FRAME_DELAY = 40L;

    private final Paint paint = new Paint();
    private boolean scanning;
    private int linePos;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(4f);
    }

    public void setScanning(boolean scanning) {
        this.scanning = scanning;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Two thirds of the shorter side, centred: a 1080 by 1920 view gives size 720, left 180,
        // top 600.
        int size = Math.min(getWidth(), getHeight()) * 2 / 3;
        int left = (getWidth() - size) / 2;
        int top = (getHeight() - size) / 2;
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xFFFFFFFF);
        canvas.drawRect(left, top, left + size, top + size, paint);
        // size > 0 keeps the modulo from dividing by zero before the view has a size.
        if (scanning && size > 0) {
            paint.setColor(0xFF4CAF50);
            // Moves 6 px per frame and wraps to the top at size.
            linePos = (linePos + 6) % size;
            canvas.drawLine(left, top + linePos, left + size, top + linePos, paint);
            // Redraws are scheduled only here, so setScanning(false) ends the loop at the next
            // draw.
            postInvalidateDelayed(FRAME_DELAY);
        }
    }
}
