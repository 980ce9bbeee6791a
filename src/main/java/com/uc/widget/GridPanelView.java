/*
 * Splits the padded area into columns x rows equal cells with fixed gaps between them. Measure,
 * layout and draw all size cells through cellWidth and cellHeight, so children and divider lines
 * line up. The dividers are drawn after the children, so they paint over anything that spills into
 * a gap.
 */
package com.uc.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out in a grid of equal cells, row by row, with a gap between cells in which
 * divider lines are drawn with dividerPaint.
 */
public class GridPanelView extends ViewGroup {

	public Paint dividerPaint = new Paint();

	private int columns = 1;

	private int rows = 1;

	private int horizontalSpacing;

	private int verticalSpacing;

	public GridPanelView(Context context) {
		super(context);
		setWillNotDraw(false);
	}

	public void setSpacing(int horizontal, int vertical) {
		horizontalSpacing = horizontal;
		verticalSpacing = vertical;
		requestLayout();
	}

	public void setGridSize(int cols, int rowCount) {
		columns = cols;
		rows = rowCount;
		requestLayout();
	}

	private int cellWidth(int width) {
		// Example: width 330 with no padding, 3 columns and 15 px spacing gives (330 - 30) / 3 =
		// 100 px cells. columns and rows must be positive, or this divides by zero.
		return (width - getPaddingLeft() - getPaddingRight() - (columns - 1) * horizontalSpacing) / columns;
	}

	private int cellHeight(int height) {
		return (height - getPaddingTop() - getPaddingBottom() - (rows - 1) * verticalSpacing) / rows;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		// When padding and gaps exceed the size, the result turns negative, so it is clamped to 0
		// before building a spec.
		int cw = Math.max(0, cellWidth(width));
		int ch = Math.max(0, cellHeight(height));
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cw, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(ch, MeasureSpec.EXACTLY));
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int cw = Math.max(0, cellWidth(r - l));
		int ch = Math.max(0, cellHeight(b - t));
		int cell = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// A GONE child takes no cell, so the next visible child moves into its place. Once all
			// columns x rows cells are filled, the remaining children are not laid out.
			if (child.getVisibility() == GONE || cell >= columns * rows) {
				continue;
			}
			int x = getPaddingLeft() + (cell % columns) * (cw + horizontalSpacing);
			int y = getPaddingTop() + (cell / columns) * (ch + verticalSpacing);
			child.layout(x, y, x + cw, y + ch);
			cell++;
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		int cw = cellWidth(getWidth());
		int ch = cellHeight(getHeight());
		for (int c = 1; c < columns; c++) {
			// Each vertical divider fills the gap left of column c: with 100 px cells and a 15 px
			// gap, the first runs from x 100 to 115.
			int x = getPaddingLeft() + c * (cw + horizontalSpacing) - horizontalSpacing;
			canvas.drawRect(x, getPaddingTop(), x + horizontalSpacing, getHeight() - getPaddingBottom(), dividerPaint);
		}
		for (int r = 1; r < rows; r++) {
			int y = getPaddingTop() + r * (ch + verticalSpacing) - verticalSpacing;
			canvas.drawRect(getPaddingLeft(), y, getWidth() - getPaddingRight(), y + verticalSpacing, dividerPaint);
		}
	}
}
