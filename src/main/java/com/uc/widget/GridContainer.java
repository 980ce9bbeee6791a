/*
 * Places child i in column i % columnCount and row i / columnCount, filling each row left to
 * right. onMeasure and onLayout both take the cell height from rowHeight, so the two passes agree.
 * setGridSize or layoutCells must set a row count above zero before any cell gets height.
 */
package com.uc.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out in a grid of rowCount rows and columnCount columns, row by row. Rows are
 * portraitRowHeight (orientation 1) or landscapeRowHeight high; columns share the width. With
 * stretchChildren the cells share the height instead.
 */
public class GridContainer extends ViewGroup {
    public boolean stretchChildren = true;
    public int rowCount;
    public int columnCount = 1;
    public int orientation = 1;
    public int portraitRowHeight;
    public int landscapeRowHeight;

    public GridContainer(Context context) {
        super(context);
    }

    public void setGridSize(int rows, int columns) {
        rowCount = rows;
        // Clamping columns to 1 keeps the width divisions in onMeasure and onLayout from dividing
        // by zero.
        columnCount = Math.max(1, columns);
    }

    /** Lays the cells out again for rows x columns. */
    public void layoutCells(int rows, int columns) {
        setGridSize(rows, columns);
        requestLayout();
    }

    private int rowHeight(int height) {
        // A fixed height is used only with stretching off and a positive height for the current
        // orientation. Otherwise the padded height is split evenly: 620 px with 10 px top and
        // bottom padding over 3 rows gives 200 px per row. With no rows the height is 0.
        if (stretchChildren || (orientation == 1 ? portraitRowHeight : landscapeRowHeight) <= 0) {
            return rowCount > 0 ? (height - getPaddingTop() - getPaddingBottom()) / rowCount : 0;
        }
        return orientation == 1 ? portraitRowHeight : landscapeRowHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // With stretching off and an open height, the grid asks for rows of the fixed height plus
        // padding: 4 rows of 50 px with 8 px padding on each side gives 216 px.
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? rowCount * rowHeight(0) + getPaddingTop() + getPaddingBottom()
                : MeasureSpec.getSize(heightMeasureSpec);
        // Integer division can leave up to columnCount - 1 pixels unused at the right edge.
        int cellWidth = (width - getPaddingLeft() - getPaddingRight()) / columnCount;
        int cellHeight = rowHeight(height);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cellWidth = (r - l - getPaddingLeft() - getPaddingRight()) / columnCount;
        int cellHeight = rowHeight(b - t);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int x = getPaddingLeft() + (i % columnCount) * cellWidth;
            int y = getPaddingTop() + (i / columnCount) * cellHeight;
            child.layout(x, y, x + cellWidth, y + cellHeight);
        }
    }
}
