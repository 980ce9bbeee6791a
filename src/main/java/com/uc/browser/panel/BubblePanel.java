/*
 * Builds a help bubble whose text is looked up by the string resource named setting_help_ plus id,
 * sizes and places it in refresh, and draws the arrow itself in onDraw. Callers set maxWidth,
 * anchor, arrowRatio and the offset first and then call refresh, since none of those setters
 * measures or moves the panel.
 */
package com.uc.browser.panel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.uc.framework.Panel;

/**
 * A help bubble: a text box with an arrow on its top edge, placed at anchor (plus the offset) and
 * at most maxWidth wide. The arrow sits at arrowRatio of the width. Its text is the help of the
 * settings panel id (16 to 25).
 */
public class BubblePanel extends Panel {
    /**
     * Arrow height and half-width in pixels; the text gets the same top margin so the arrow fits
     * above it.
     */
    private static final int ARROW = 12;

    public int maxWidth;

    public Point anchor = new Point(0, 0);

    public float arrowRatio = .5F;

    private int offsetX;

    private int offsetY;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Path arrow = new Path();

    public BubblePanel(Context context, int id) {
        super(context);
        setWillNotDraw(false);
        paint.setColor(Color.rgb(0x42, 0x42, 0x42));
        TextView text = new TextView(context);
        // getIdentifier returns 0 when no string has that name, so such an id leaves the text
        // empty instead of failing.
        int resId = getResources().getIdentifier("setting_help_" + id, "string",
                context.getPackageName());
        if (resId != 0) {
            text.setText(resId);
        }
        text.setTextColor(Color.WHITE);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // Same colour as the arrow paint, so box and arrow draw as one shape.
        text.setBackgroundColor(Color.rgb(0x42, 0x42, 0x42));
        text.setPadding(24, 16, 24, 16);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = ARROW;
        addContentView(text, lp);
    }

    public void setOffset(int x, int y) {
        offsetX = x;
        offsetY = y;
    }

    /** Measures the bubble within maxWidth and places it at anchor plus the offset. */
    public void refresh() {
        // With no positive maxWidth the width is unbounded and the bubble takes its text's natural
        // width.
        int widthSpec = maxWidth > 0 ? View.MeasureSpec.makeMeasureSpec(maxWidth,
                View.MeasureSpec.AT_MOST) : View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // For example anchor (100, 200) with offset (-20, 10) puts the top-left corner at (80,
        // 210).
        setPosition(anchor.x + offsetX, anchor.y + offsetY);
        setSize(getMeasuredWidth(), getMeasuredHeight());
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With width 300 and arrowRatio .5 the tip is at x 150 and the base runs from 138 to 162
        // at y 12.
        float x = getWidth() * arrowRatio;
        arrow.reset();
        arrow.moveTo(x - ARROW, ARROW);
        arrow.lineTo(x, 0);
        arrow.lineTo(x + ARROW, ARROW);
        arrow.close();
        canvas.drawPath(arrow, paint);
    }
}
