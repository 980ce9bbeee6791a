/*
 * Places child views in a grid of equal cells in row-major order and keeps an occupancy table of
 * which cells are taken. The owner sets gridWidth and itemCount and calls recalculateGrid to size
 * the table before adding views with addViewToCell. onMeasure then derives each auto-positioned
 * child's size and offset from its cell and span, and onLayout places children at those offsets
 * inside the padding. Every remove method releases the removed views' cells before the view leaves
 * the group.
 */
package com.uc.browser.addon.shortcut;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.MelvaLor.Line.R;
import com.uc.framework.resources.FrameworkService;
import com.uc.framework.resources.StringResources;

/**
 * 平均分割宫格视图
 */
public final class ShortcutGrid extends ViewGroup {

    /** 宫格横向间隔值 */
    private int columnSpacing;

    /** 宫格纵向间隔值 */
    private int rowGap;

    int columns;

    private int rows;

    int itemCount = 0;

    int gridWidth;

    private int cellWidth;

    private int cellHeight;

    /**
     * 宫格之间的水平间距
     */
    private int columnGap;

    /**
     * 标志每个格子的占用情况的二维数组
     */
    private boolean[][] occupancy;

    public ShortcutGrid(Context context) {
        super(context);

        setWillNotDraw(false);

        StringResources sr = FrameworkService.getInstance().getResources();
        cellWidth = (int) sr.getDimension(R.dimen.addon_shortcut_panel_cell_width);
        cellHeight = (int) sr.getDimension(R.dimen.addon_shortcut_panel_cell_height);
        // columnSpacing is used to count columns and columnGap to place cells; both start as the
        // same themed width gap.
        columnGap = columnSpacing =
         (int) sr.getDimension(R.dimen.addon_shortcut_panel_cell_width_gap);
        rowGap = (int) sr.getDimension(R.dimen.addon_shortcut_panel_cell_height_gap);
        // Until recalculateGrid runs with a nonzero gridWidth, the grid is 2 columns by 4 rows.
        columns = 2;
        rows = 4;
        occupancy = new boolean[columns][rows];

        setAlwaysDrawnWithCacheEnabled(false);
    }

    /**
     * 重新计算宫格尺寸
     */
    final void recalculateGrid() {
        // Without a width there is nothing to divide, so the previous column and row counts and
        // the table stay.
        if (gridWidth == 0 || cellWidth == 0) {
            return;
        }
        // Example: gridWidth 480, cellWidth 100 and spacing 20 give 4 columns; 9 items then need 2
        // full rows plus one partial row, so rows is 3.
        columns = gridWidth / (cellWidth + columnSpacing);
        rows = itemCount / columns;
        if (itemCount % columns != 0) {
            rows += 1;
        }
        // A new table is made, so any occupancy marked before this call is dropped.
        occupancy = new boolean[columns][rows];
    }

    public final int getRowPitch() {
        return cellHeight + rowGap;
    }

    public final boolean addViewToCell(View view, int index) {
        boolean added = true;

        CellLayoutParams layoutParams = new CellLayoutParams();
        // Example: with 4 columns, index 6 goes to row 1, column 2. An index past columns times
        // rows is rejected, and the method returns false without adding the view.
        layoutParams.cellY = index / columns;
        layoutParams.cellX = index % columns;
        if (layoutParams.cellX < 0 || layoutParams.cellX > columns - 1
            || layoutParams.cellY < 0 || layoutParams.cellY > rows - 1) {
            added = false;
        } else {
            addView(view, layoutParams);
            if (view != null && view.getParent() == this) {
                CellLayoutParams lp = (CellLayoutParams) view.getLayoutParams();
                markCells(lp.cellX, lp.cellY, lp.spanX, lp.spanY, true);
            }
        }

        return added;
    }

    @Override
    protected final void onMeasure(int w, int h) {
        int heightSize = MeasureSpec.getSize(h);
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom());
        // The width is always gridWidth, whatever the parent allows; the height fits all rows but
        // is never below the offered size.
        w = gridWidth;
        // Example: 3 rows of height 120 with a row gap of 10 and no padding need 380.
        h = getPaddingTop() + getPaddingBottom() + rows * cellHeight + (rows - 1) * rowGap;
        if (h < heightSize) {
            h = heightSize;
        }

        setMeasuredDimension(w, h);

        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child != null) {
                CellLayoutParams lp = (CellLayoutParams) child.getLayoutParams();
                if (lp.autoPosition) {
                    int spanX = lp.spanX;
                    int spanY = lp.spanY;
                    int cellX = lp.cellX;
                    int cellY = lp.cellY;
                    // For a span of 1 the width is the cell width less the margins; each extra
                    // column adds one cell plus one gap, so the gaps between spanned cells are
                    // covered.
                    lp.width = (spanX - 1) * columnGap + spanX * cellWidth - lp.leftMargin - lp.rightMargin;
                    lp.height = spanY * cellHeight + (spanY - 1) * rowGap - lp.topMargin - lp.bottomMargin;
                    // Example: cellX 2 with cellWidth 100 and a gap of 20 gives x 240 plus the
                    // left margin. Children without autoPosition keep their own x, y, width and
                    // height.
                    lp.x = (cellWidth + columnGap) * cellX + lp.leftMargin;
                    lp.y = (cellHeight + rowGap) * cellY + lp.topMargin;
                }
                child.measure(MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY));
            }
        }

        setMeasuredDimension(w, h);
    }

    @Override
    protected final void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child == null || child.getVisibility() == View.GONE) {
                continue;
            }
            CellLayoutParams lp = (CellLayoutParams) child.getLayoutParams();
            // Positions are relative to the content area, so the padding is added here rather than
            // in onMeasure.
            l = lp.x + getPaddingLeft();
            t = lp.y + getPaddingTop();
            r = l + lp.width;
            b = t + lp.height;
            child.layout(l, t, r, b);
        }
    }

    @Override
    public final void removeAllViews() {
        clearOccupancy();
        super.removeAllViews();
    }

    @Override
    public final void removeAllViewsInLayout() {
        if (getChildCount() > 0) {
            clearOccupancy();
            super.removeAllViewsInLayout();
        }
    }

    @Override
    public final void removeView(View view) {
        // Cells are released before super removes the view, because releaseCell ignores views
        // whose parent is no longer this group.
        releaseCell(view);
        super.removeView(view);
    }

    @Override
    public final void removeViewAt(int index) {
        releaseCell(getChildAt(index));
        super.removeViewAt(index);
    }

    @Override
    public final void removeViewInLayout(View view) {
        releaseCell(view);
        super.removeViewInLayout(view);
    }

    @Override
    public final void removeViews(int start, int count) {
        int end = start + count;
        for (int i = start; i < end; i++) {
            releaseCell(getChildAt(i));
        }
        super.removeViews(start, count);
    }

    @Override
    public final void removeViewsInLayout(int start, int count) {
        int end = start + count;
        for (int i = start; i < end; i++) {
            releaseCell(getChildAt(i));
        }
        super.removeViewsInLayout(start, count);
    }

    private void clearOccupancy() {
        for (int i = 0; i < columns; i++) {
            for (int j = 0; j < rows; j++) {
                occupancy[i][j] = false;
            }
        }
    }

    private void releaseCell(View view) {
        if (null != view && view.getParent() == this) {
            final CellLayoutParams lp = (CellLayoutParams) view.getLayoutParams();
            markCells(lp.cellX, lp.cellY, lp.spanX, lp.spanY, false);
        }
    }

    private void markCells(int x, int y, int spanX, int spanY, boolean value) {
        // Marking stops at the grid's edge, so a span running past the last column or row marks
        // only the cells inside it.
        for (int i = x; i < x + spanX && i < columns; i++) {
            for (int j = y; j < y + spanY && j < rows; j++) {
                occupancy[i][j] = value;
            }
        }
    }

    @Override
    public final void cancelLongPress() {
        super.cancelLongPress();
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            getChildAt(i).cancelLongPress();
        }
    }

    @Override
    protected final boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof CellLayoutParams;
    }

    @Override
    protected final ViewGroup.LayoutParams generateLayoutParams(
            ViewGroup.LayoutParams p) {
        // Any other params given to this group are wrapped in CellLayoutParams, because measuring
        // and layout cast every child's params to that type.
        return new CellLayoutParams(p);
    }
}
