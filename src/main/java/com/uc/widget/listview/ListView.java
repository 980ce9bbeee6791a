/*
 * Keeps copies of the platform's first visible position and row count, resynced after anything
 * that can move them: adapter and header or footer changes, layout, scrolling and every draw. It
 * takes the divider from the platform, which keeps only its height for spacing, and paints the
 * divider itself after the children. Clicks and long-press menu info go through package hooks that
 * can be overridden. Scrolling goes either straight through scrollListBy or, when animated,
 * through a FlingAnimator made on first use, with caches on during each step and cleared once
 * scrolling is idle.
 */
package com.uc.widget.listview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import java.util.ArrayList;

/**
 * A vertical list. The platform list lays out and recycles the rows; this class routes clicks to
 * {@link #handleItemClick}, long-press menus to {@link #buildContextMenuInfo}, draws the dividers
 * through {@link #drawDivider} and scrolls itself frame by frame with a {@link FlingAnimator}.
 */
public class ListView extends AbsListView {

    /** True while a FlingAnimator of any list runs. */
    static boolean flinging;

    /** Position of the first child, and the row count with headers and footers. */
    int firstPosition;
    int itemCount;
    /** The header and footer views added, in order. */
    final ArrayList headerViewInfos = new ArrayList();
    /**
     * Both lists hold the views themselves; a remove drops the view here even when the platform
     * call returns false.
     */
    final ArrayList footerViewInfos = new ArrayList();
    /**
     * Made on the first animated scroll and reused after that.
     */
    FlingAnimator flingAnimator;

    private ListAdapter listAdapter;
    // Set through setDivider, which the platform constructor may call before field initializers.
    private Drawable divider;
    private final Rect dividerBounds = new Rect();

    public ListView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(final ListAdapter adapter) {
        this.listAdapter = adapter;
        // Kept before super.setAdapter, because the platform wraps the adapter when headers or
        // footers exist, so getAdapter may return that wrapper instead.
        super.setAdapter(adapter);
        syncPositions();
    }

    /** The adapter given to setAdapter. */
    public ListAdapter getListAdapter() {
        return this.listAdapter;
    }

    /** The adapter the rows come from: the given one, wrapped when headers or footers exist. */
    public ListAdapter getBaseAdapter() {
        return getAdapter();
    }

    @Override
    public void addHeaderView(final View v, final Object data, final boolean isSelectable) {
        super.addHeaderView(v, data, isSelectable);
        this.headerViewInfos.add(v);
        syncPositions();
    }

    @Override
    public boolean removeHeaderView(final View v) {
        this.headerViewInfos.remove(v);
        final boolean removed = super.removeHeaderView(v);
        syncPositions();
        return removed;
    }

    @Override
    public void addFooterView(final View v, final Object data, final boolean isSelectable) {
        super.addFooterView(v, data, isSelectable);
        this.footerViewInfos.add(v);
        syncPositions();
    }

    @Override
    public boolean removeFooterView(final View v) {
        this.footerViewInfos.remove(v);
        final boolean removed = super.removeFooterView(v);
        syncPositions();
        return removed;
    }

    /**
     * These are plain copies, right only as of the last call, which is why dispatchDraw calls this
     * first.
     */
    private void syncPositions() {
        this.firstPosition = getFirstVisiblePosition();
        this.itemCount = getCount();
    }

    @Override
    protected void layoutChildren() {
        super.layoutChildren();
        syncPositions();
    }

    @Override
    protected void onScrollChanged(final int l, final int t, final int oldl, final int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        syncPositions();
    }

    /**
     * The divider is drawn here, row by row through drawDivider, so the platform keeps only its
     * height for the layout.
     */
    @Override
    public void setDivider(final Drawable drawable) {
        this.divider = drawable;
        // Passing null to the platform also sets its divider height to 0, so the drawable's height
        // is put back right after. A null drawable leaves the height at 0, and a drawable with no
        // intrinsic height reports -1; dispatchDraw draws nothing in either case.
        super.setDivider(null);
        if (drawable != null) {
            super.setDividerHeight(drawable.getIntrinsicHeight());
        }
    }

    @Override
    public Drawable getDivider() {
        return this.divider;
    }

    @Override
    protected void dispatchDraw(final Canvas canvas) {
        // Resynced first, so a drawDivider override can turn a child index into firstPosition +
        // index.
        syncPositions();
        super.dispatchDraw(canvas);
        final int dividerHeight = getDividerHeight();
        if (this.divider == null || dividerHeight <= 0) {
            return;
        }
        final Rect bounds = this.dividerBounds;
        bounds.left = getPaddingLeft();
        // The right edge in the view's own coordinates: width minus right padding.
        bounds.right = getRight() - getLeft() - getPaddingRight();
        // One divider below each row but the last.
        for (int i = 0, count = getChildCount() - 1; i < count; i++) {
            // With 3 children, dividers go under children 0 and 1; with none, count is -1 and
            // nothing is drawn. They are painted after the children, into the gap the platform
            // left from the divider height.
            bounds.top = getChildAt(i).getBottom();
            bounds.bottom = bounds.top + dividerHeight;
            drawDivider(canvas, bounds, i);
        }
    }

    /** Draws the divider below the child at index. */
    void drawDivider(final Canvas canvas, final Rect bounds, final int index) {
        // Package subclasses may override this to draw per row; index is a child index, not an
        // adapter position.
        this.divider.setBounds(bounds);
        this.divider.draw(canvas);
    }

    /** Resets the state of the child at index; nothing to reset here. */
    protected void resetChild(final int index) {}

    @Override
    public final boolean performItemClick(final View view, final int position, final long id) {
        // Final, so every click goes through handleItemClick, which subclasses override instead.
        return handleItemClick(view, position, id);
    }

    /** A tap on a row: the platform's click handling (item click listener, choice mode). */
    public boolean handleItemClick(final View view, final int position, final long id) {
        // Calls the platform method directly; calling performItemClick here would loop back into
        // this method.
        return super.performItemClick(view, position, id);
    }

    @Override
    protected ContextMenu.ContextMenuInfo getContextMenuInfo() {
        final ContextMenu.ContextMenuInfo info = super.getContextMenuInfo();
        // Only row info is rebuilt; null or any other kind passes through unchanged.
        if (info instanceof AdapterView.AdapterContextMenuInfo) {
            final AdapterView.AdapterContextMenuInfo rowInfo = (AdapterView.AdapterContextMenuInfo) info;
            return buildContextMenuInfo(rowInfo.targetView, rowInfo.position, rowInfo.id);
        }
        return info;
    }

    /** The menu info of a long-pressed row. */
    ContextMenu.ContextMenuInfo buildContextMenuInfo(final View view, final int position, final long id) {
        return new AdapterView.AdapterContextMenuInfo(view, position, id);
    }

    /**
     * Scrolls so that the child's top lands at offset: animated by the FlingAnimator, or at once.
     */
    void scrollToChild(final View child, final int offset, final boolean animate) {
        if (!animate) {
            // A view that is not in the list gives INVALID_POSITION, and then nothing happens.
            final int position = getPositionForView(child);
            if (position != INVALID_POSITION) {
                setSelectionFromTop(position, offset);
            }
            return;
        }
        // distance moves the child's top to offset, e.g. a top of 500 and an offset of 100 give
        // -400. The value after it is |distance| / 1.2 held within 128 to 300: 400 px gives 333,
        // so 300; 60 px gives 50, so 128.
        final int distance = offset - child.getTop();
        if (this.flingAnimator == null) {
            this.flingAnimator = new FlingAnimator(this);
        }
        final FlingAnimator animator = this.flingAnimator;
        animator.startFling(distance, Math.max(Math.min((int) (Math.abs(distance) / 1.2F), 300), 128),
            animator.interpolator, false);
    }

    /**
     * Scrolls the row at position so that its top lands at offset. A pending layout (after a data
     * change) is done first, so the row is found where it now is.
     */
    void scrollToPosition(final int position, final int offset, final boolean animate) {
        if (isLayoutRequested()) {
            // Without this, the children would still be laid out for the old data and the index
            // below could pick the wrong view.
            layoutChildren();
        }
        // getChildAt gives null for an index outside the children, that is, for a row not on
        // screen; that row then jumps there without animation.
        final View child = getChildAt(position - getFirstVisiblePosition());
        if (child == null) {
            setSelectionFromTop(position, offset);
            return;
        }
        scrollToChild(child, offset, animate);
    }

    /**
     * Moves the rows down by delta pixels (up when negative). Returns false when the list is at
     * that edge already, unless overScroll lets the caller go on past it.
     */
    boolean scrollItemsBy(final int delta, final boolean overScroll) {
        // Zero needs no move and counts as done, without turning the caches on.
        if (delta == 0) {
            return true;
        }
        // Rows moving down show earlier content, so a positive delta checks canScrollList(-1) and
        // a negative one checks canScrollList(1).
        if (!overScroll && !canScrollList(delta > 0 ? -1 : 1)) {
            return false;
        }
        // Caches go on before the move, once per scroll. scrollListBy takes the opposite sign, so
        // a delta of 30 scrolls by -30.
        createScrollingCache();
        scrollListBy(-delta);
        return true;
    }

    static void onFlingStart() {
        flinging = true;
    }

    static void onFlingEnd() {
        flinging = false;
    }

    /** The scroll has stopped: the drawing caches are cleared after delayMs. */
    void notifyScrollIdle(final long delayMs) {
        // Removing first keeps only one clear pending: each call pushes it back to delayMs after
        // the latest call.
        removeCallbacks(this.clearScrollingCache);
        postDelayed(this.clearScrollingCache, delayMs);
    }

    /** The list's state in a parcel, after the base view state. */
    static class SavedState extends BaseSavedState {

        public static final Parcelable.Creator CREATOR = new ListSavedStateCreator();

        /**
         * Adds no fields, so the parcel holds only the base view state.
         */
        SavedState(final Parcel parcel, final byte marker) {
            super(parcel);
        }
    }
}
