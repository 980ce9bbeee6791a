/*
 * Custom View that draws one line of text with its own 14sp Paint. setText triggers a new measure
 * and a redraw, and the colour comes from the public textColor field, which is read at each draw.
 */
package com.uc.customview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A one-line text label whose colour the row sets in textColor before each draw. */
public class LabelView extends View {
    /**
     * Setting it does not invalidate; a change shows only on the next draw.
     */
    public int textColor;

    private CharSequence text = "";

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setText(CharSequence text) {
        // Null is stored as empty text, so measuring and drawing never see null.
        this.text = text == null ? "" : text;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        int width = (int) Math.ceil(paint.measureText(text, 0, text.length())) + getPaddingLeft() + getPaddingRight();
        // Height uses the font's top and bottom extents, so it is the same for any text, including
        // empty text.
        int height = fm.bottom - fm.top + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(textColor);
        // The baseline sits at paddingTop minus the negative top metric: with top -15 and padding
        // 4, the baseline is at y 19.
        canvas.drawText(text, 0, text.length(), getPaddingLeft(),
                getPaddingTop() - paint.getFontMetricsInt().top, paint);
    }
}
