/*
 * Draws count dots centred in one row, reading the radius and colours from StringResources on
 * every draw. update only invalidates, so changes to count or current appear on the next frame.
 */
package com.uc.widget.gesture;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.MelvaLor.Line.R;
import com.uc.framework.resources.StringResources;

/**
 * A row of dots, one for each window, with the dot of the current window highlighted. Set count
 * (and current), then call update().
 */
public final class WindowIndicator extends View {

	public int count;

	int current;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public WindowIndicator(Context context) {
		super(context);
	}

	public void update() {
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (count <= 0) {
			return;
		}
		float radius = StringResources.getDimension(R.dimen.window_indicator_dot_radius);
		float gap = radius * 3;
		// Dot centres are three radii apart, and x is the first centre, which puts the span in the
		// middle. Example: width 300, radius 4, count 5 give a gap of 12, a span of 48, x of 126
		// and centres from 126 to 174.
		float x = (getWidth() - gap * (count - 1)) / 2f;
		float y = getHeight() / 2f;
		for (int i = 0; i < count; i++) {
			paint.setColor(StringResources.getColor(i == current
					? "window_indicator_current" : "window_indicator_normal"));
			canvas.drawCircle(x + gap * i, y, radius, paint);
		}
	}
}
