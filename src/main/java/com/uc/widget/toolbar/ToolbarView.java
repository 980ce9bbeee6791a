/*
 * A toolbar widget that adds one child per item of its list, makes itself each item's click
 * listener and forwards taps to its ToolbarListener. Widths come from paramsFor: a positive
 * itemWidth is fixed, and otherwise width 0 with weight 1 shares the space left over.
 * refreshLayout reapplies this after itemWidth changes. itemGroup keeps the list given to
 * setItems, so lookups by id or index go to that list, not to the child views.
 */
package com.uc.widget.toolbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of {@link ToolbarItem}s. An item with itemWidth 0 shares the free width with the other
 * such items; an item with a positive itemWidth keeps that width. A bottom toolbar draws a
 * divider line along its top edge.
 */
public class ToolbarView extends ToolbarWidget implements View.OnClickListener {

    public ToolbarItemList itemGroup;

    public ToolbarListener listener;

    private final boolean atBottom;

    private final Paint dividerPaint = new Paint();

    public ToolbarView(Context context) {
        // The short constructor makes a bottom bar with no items.
        this(context, true, null);
    }

    public ToolbarView(Context context, boolean atBottom, ToolbarItemList items) {
        super(context);
        this.atBottom = atBottom;
        dividerPaint.setColor(0xFFDDDDDD);
        setWillNotDraw(false);
        setItems(items);
    }

    /** Shows the given items (null: none) in their order. */
    public void setItems(ToolbarItemList items) {
        // Old children are removed first, so items from an earlier list do not stay on screen.
        removeAllViews();
        itemGroup = items;
        if (items == null) {
            return;
        }
        for (ToolbarItem item : items) {
            // Replaces any click listener the item already had, so its taps always reach onClick
            // here.
            item.setOnClickListener(this);
            addView(item, paramsFor(item));
        }
    }

    public void setListener(ToolbarListener listener) {
        this.listener = listener;
    }

    /** The item with the given id, or null. */
    public ToolbarItem findItem(int id) {
        return itemGroup == null ? null : itemGroup.findItem(id);
    }

    /** Sets the pressed state of the item at the given position. */
    public void setItemState(int index, boolean pressed) {
        // A missing list or an out-of-range index is ignored rather than thrown.
        if (itemGroup != null && index >= 0 && index < itemGroup.size()) {
            itemGroup.get(index).setPressed(pressed);
        }
    }

    /**
     * Gives every item the width its itemWidth asks for; with requestLayout the bar is laid out
     * again at once.
     */
    public void refreshLayout(boolean requestLayout) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ToolbarItem) {
                // The existing params are updated in place, and the fresh ones only supply width
                // and weight; children added through setItems carry LinearLayout params, so the
                // cast holds for them.
                LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) child.getLayoutParams();
                LinearLayout.LayoutParams n = paramsFor((ToolbarItem) child);
                p.width = n.width;
                // Weight is reset too, so an item that gains a fixed width stops taking a share:
                // changing itemWidth from 0 to 120 gives width 120 and weight 0.
                p.weight = n.weight;
            }
        }
        // Without requestLayout, the new widths wait for the next layout pass.
        if (requestLayout) {
            requestLayout();
            invalidate();
        }
    }

    private static LinearLayout.LayoutParams paramsFor(ToolbarItem item) {
        if (item.itemWidth > 0) {
            return new LinearLayout.LayoutParams(item.itemWidth, LayoutParams.MATCH_PARENT);
        }
        // On a 500 px bar, two items of width 0 beside one 100 px item get 200 px each.
        return new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);
    }

    @Override
    public void onClick(View v) {
        // Taps are dropped while no listener is set.
        if (listener != null && v instanceof ToolbarItem) {
            listener.onToolbarItemClicked((ToolbarItem) v);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (atBottom) {
            // A 1 px line drawn after the children, so it lies over them along the top edge.
            canvas.drawRect(0, 0, getWidth(), 1, dividerPaint);
        }
    }
}
