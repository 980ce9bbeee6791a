/*
 * Shows an ExpandableListAdapter as one flat list through an ExpandableListConnector, and draws
 * group and child indicators, child dividers and a pinned group header over the rows. Rows are
 * turned into FlatListItem objects by the connector after the header view count is subtracted, and
 * each one is recycled when the method is done with it. A tap on a collapsed group may be stopped
 * by the group interceptor; otherwise it expands the group, first collapsing the first entry of
 * the expanded list when the connector's limit is reached, and scrolls the group row to the top. A
 * tap on an expanded group collapses it and starts a fling. Expanded groups go through SavedState
 * across instance-state saves.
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
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.AdapterView;
import android.widget.ExpandableListAdapter;
import android.widget.ListAdapter;

import java.util.ArrayList;

/**
 * ListView中的每个条目(item)都包含或可能包含1到多个其他条目.
 */
public class ExpandableListView extends ListView {
    private static final int[] EMPTY_STATE_SET = {};
    private static final int[] GROUP_EXPANDED_STATE_SET =
        {android.R.attr.state_expanded};
    private static final int[] GROUP_EMPTY_STATE_SET =
        {android.R.attr.state_empty};
    private static final int[] GROUP_EXPANDED_EMPTY_STATE_SET =
        {android.R.attr.state_expanded, android.R.attr.state_empty};
    /**
     * Indexed by a bit mask built in dispatchDraw: 1 for expanded, 2 for empty, so an expanded
     * empty group gives 1 | 2 = 3.
     */
    private static final int[][] GROUP_STATE_SETS = {
        EMPTY_STATE_SET, // 0
        GROUP_EXPANDED_STATE_SET, // 1
        GROUP_EMPTY_STATE_SET, // 2
        GROUP_EXPANDED_EMPTY_STATE_SET // 3
    };
    /**
     * State for the last child row of a group.
     */
    private static final int[] CHILD_LAST_STATE_SET = {android.R.attr.state_last};

    /**
     * Set only by setAdapter; drawing, measuring, layout, touch and click handling read it without
     * a null check, so an adapter must be set before the list is shown.
     */
    private ExpandableListConnector connector;
    /**
     * One rectangle reused for every indicator in dispatchDraw; its left and right are recomputed
     * only when the row type changes.
     */
    private final Rect indicatorRect = new Rect();
    private Drawable groupIndicator;    // 分组标识
    private Drawable childIndicator;    // 条目标识
    private int childIndicatorLeft;
    private int childIndicatorRight;
    private int indicatorLeft;
    private int indicatorRight;

    private Drawable childDivider;
    /**
     * When true the child divider is drawn clipped to the divider bounds instead of being sized to
     * them.
     */
    private boolean childDividerClip;
    /**
     * Switches the pinned header handling in dispatchDraw, onMeasure, onLayout and
     * dispatchTouchEvent.
     */
    private boolean pinnedHeaderEnabled = true;
                                        // 是否启用固定部件
    private DisplayListener displayListener; // 分组头部显示监听器
    private GroupCollapseListener onGroupCollapseListener; // 收缩分组监听器
    private GroupExpandListener onGroupExpandListener; // 展开分组监听器
    private GroupClickInterceptor onGroupClickListener; // 分组点击拦截器
    private ItemClickInterceptor onChildClickListener; // 条目点击拦截器

    /**
     * True from a down on the pinned header until up, cancel or a move off the header; while true
     * the gesture goes to the header view.
     */
    private boolean touchDownOnHeader = false;

    /**
     * One reusable runnable, so a newer scrollToChildLater replaces the target of a pending one.
     */
    private DelayedScrollRunnable delayedScroll;
    /**
     * Same object as the connector, used to turn item positions into ids.
     */
    private GroupIdProvider idProvider; // 数据集合ID提供者
    private Interpolator interpolator;  // 插值器

    public ExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.displayListener = new ExpandDisplayListener(this);

        this.delayedScroll = new DelayedScrollRunnable(this, (byte) 0);
        this.interpolator = new AccelerateDecelerateInterpolator();
    }
    public ExpandableListView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /** Shows the adapter's groups; a tap on a group expands it and collapses the open one. */
    public void setAdapter(final ExpandableListAdapter adapter) {
        // A fresh connector wraps each adapter, and the list itself only ever receives the
        // connector.
        this.connector = new ExpandableListConnector(adapter);
        this.idProvider = this.connector;
        super.setAdapter(this.connector);
    }

    /** The divider below child rows and below expanded groups. */
    public void setChildDivider(final Drawable childDivider) {
        this.childDivider = childDivider;
    }

    public void setGroupIndicator(final Drawable groupIndicator) {
        this.groupIndicator = groupIndicator;
    }

    public void setChildIndicator(final Drawable childIndicator) {
        this.childIndicator = childIndicator;
    }

    /** Left and right edges of the group indicator. */
    public void setIndicatorBounds(final int left, final int right) {
        this.indicatorLeft = left;
        this.indicatorRight = right;
    }

    /** Left and right edges of the child indicator; -1 takes the group indicator's edge. */
    public void setChildIndicatorBounds(final int left, final int right) {
        this.childIndicatorLeft = left;
        this.childIndicatorRight = right;
    }

    public void setOnGroupClickListener(final GroupClickInterceptor listener) {
        this.onGroupClickListener = listener;
    }

    public void setOnChildClickListener(final ItemClickInterceptor listener) {
        this.onChildClickListener = listener;
    }

    /**
     * Once the queued layout has run, scrolls the child to the top (animated) or puts it at the
     * bottom of the list (at once).
     */
    public void scrollToChildLater(final View child, final boolean animate) {
        this.delayedScroll.set(child, animate);
        // Removing before posting keeps at most one queued run; the runnable already holds the
        // newest target.
        removeCallbacks(this.delayedScroll);
        post(this.delayedScroll);
    }

    @Override
    public final ExpandableAdapter getListAdapter() {
        return (ExpandableAdapter) super.getListAdapter();
    }
    @Override
    public final ListAdapter getBaseAdapter() {
        return super.getListAdapter();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The header's top is read once before drawing so both header checks below use the same
        // position.
        final View wrapped = this.connector.headerView;
        final int top = wrapped != null ? wrapped.getTop() : 0;

        // The header row stays visible in the list until it scrolls past the top
        if (this.pinnedHeaderEnabled && wrapped != null) { // The pinned header
            // While its top is on screen the header row shows as a normal child; once it passes
            // above the top it is hidden and only the pinned copy drawn after the children shows.
            if (top >= 0) {
                if (wrapped.getVisibility() == INVISIBLE) {
                    wrapped.setVisibility(VISIBLE);
                }
            } else {
                if (wrapped.getVisibility() == VISIBLE) {
                    wrapped.setVisibility(INVISIBLE);
                }
            }
        }
        // Children draw first so the pinned copy drawn next covers them.
        super.dispatchDraw(canvas);
        if (this.pinnedHeaderEnabled) {
            // Draw the pinned header on top of the children
            final View header = this.connector.headerView;
            // The pinned copy is drawn when the real row is above the top, or when the header's
            // row is at or before the first visible position and the header view has no parent.
            if (header != null && (
                top < 0 || this.connector.headerFlatPosition <= this.firstPosition
                    && header.getParent() == null)) {
                header.draw(canvas);
            }
        }

        if (this.childIndicator != null || this.groupIndicator != null) {  // 两个标识之一
            final int headerCount = this.headerViewInfos.size();
            // Index of the last adapter row, with header and footer views left out; e.g. 20 rows
            // in all with 2 headers and 1 footer give 16.
            final int bottom = this.itemCount - this.footerViewInfos.size() - headerCount - 1;
            final int listBottom = this.getBottom();
            final Rect indicatorRect = this.indicatorRect;

            // -4 matches no item type, so the first drawn row always sets the indicator bounds.
            int prevDrawnLevel = -4;    // 先前已绘制层级
            // i is the adapter-row index of child itemI: the first visible position minus the
            // header count, so header views come out negative.
            for (int i = firstPosition - headerCount, itemI = 0, count = getChildCount();
                    itemI < count; i++, itemI++) {
                if (i < 0) {    // 头部部件
                    continue;
                }
                if (i > bottom) {   // 尾部部件
                    break;
                }

                final View item = getChildAt(itemI);
                final int bottomItemTop = item.getTop();
                final int bottomItemBottom = item.getBottom();

                // Rows lying wholly above the list or below its bottom get no indicator.
                if (bottomItemBottom < 0 || bottomItemTop > listBottom) {
                    continue;
                }

                final FlatListItem flItem = this.connector.getFlatItem(i);
                // Bounds are recomputed only when the type differs from the last row handled.
                if (flItem.position.type != prevDrawnLevel) { // 层级改变, 重新计算矩形范围
                    if (flItem.position.type == ItemPosition.CHILD) {
                        indicatorRect.left = this.childIndicatorLeft == -1 ? this.indicatorLeft
                            : this.childIndicatorLeft;
                        indicatorRect.right = this.childIndicatorRight == -1 ? this.indicatorRight
                            : this.childIndicatorRight;
                    } else {
                        indicatorRect.left = this.indicatorLeft;
                        indicatorRect.right = this.indicatorRight;
                    }
                    prevDrawnLevel = flItem.position.type;
                }

                // Equal left and right give a zero-width indicator, so nothing is drawn, but the
                // item is still recycled.
                if (indicatorRect.left == indicatorRect.right) {    // 不进行绘制
                    flItem.recycle();
                    continue;
                }
                final Drawable indicator;

                // Any row that is not a group row takes the child indicator.
                final boolean isItemIndicator = flItem.position.type != ItemPosition.GROUP; // 待绘制标识类型: 项目标识
                int stateSetIndex = 0;

                if (isItemIndicator) {                 // 更新项目标识状态
                    indicator = this.childIndicator;
                    if (indicator != null && indicator.isStateful()) {
                        // A child is marked last when its flat position equals its group's last
                        // child flat position.
                        indicator.setState(flItem.position.flatListPosition
                            == flItem.groupMetadata.lastChildFlatPosition ? CHILD_LAST_STATE_SET
                            : EMPTY_STATE_SET);
                    }
                } else {                               // 更新分组标识状态
                    indicator = this.groupIndicator;
                    if (indicator != null && indicator.isStateful()) {
                        // A group with no metadata, or whose last child position equals its own,
                        // has no children; e.g. a group at flat position 5 with last child 5 is
                        // empty.
                        final boolean empty = flItem.groupMetadata == null ||
                            flItem.groupMetadata.lastChildFlatPosition == flItem.groupMetadata.flatPosition;
                        if (empty) {
                            stateSetIndex |= 2;
                        }
                        if (flItem.isExpanded()) {
                            stateSetIndex |= 1;
                        }
                        indicator.setState(GROUP_STATE_SETS[stateSetIndex]);
                    }
                }

                // The indicator spans the full row height; only the horizontal bounds come from
                // the setters.
                indicatorRect.top = bottomItemTop;
                indicatorRect.bottom = bottomItemBottom;

                if (indicator != null) {
                    indicator.setBounds(indicatorRect);
                    indicator.draw(canvas);
                }
                // Each FlatListItem taken from the connector in this loop is recycled on every
                // path.
                flItem.recycle();
            }
        }
    }

    /**
     * Measure the view and its content to determine the measured width and the
     * measured height. This method is invoked by {@link #measure(int, int)} and
     * should be overriden by subclasses to provide accurate and efficient
     * measurement of their contents.
     * <p/>
     * <strong>CONTRACT:</strong> When overriding this method, you <em>must</em>
     * call {@link #setMeasuredDimension(int, int)} to store the measured width
     * and height of this view.
     * </p>
     *
     * @param widthMeasureSpec     horizontal space requirements as imposed by the parent.
     *                             The requirements are encoded with
     *                             {@link android.view.View.MeasureSpec}.
     * @param heightMeasureSpec    vertical space requirements as imposed by the parent.
     *                             The requirements are encoded with
     *                             {@link android.view.View.MeasureSpec}.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The header view is measured with the list's own specs only while its bottom is at or
        // above the list's top, when the pinned copy is in use.
        if (this.pinnedHeaderEnabled) {
            final View wrapped = this.connector.headerView;
            if (wrapped != null && wrapped.getBottom() <= 0) {
                wrapped.measure(widthMeasureSpec, heightMeasureSpec);
            }
        }
    }

    /**
     * Called from layout when this view should assign a size and position to
     * each of its children. Derived classes with children should override this
     * method and call layout on each of their children.
     *
     * @param changed this is a new size or position for this view
     * @param l       left position, relative to parent
     * @param t       top position, relative to parent
     * @param r       right position, relative to parent
     * @param b       bottom position, relative to parent
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (this.pinnedHeaderEnabled) {
            final View wrapped = this.connector.headerView;
            if (wrapped != null && wrapped.getBottom() <= 0) {
                // Laid out at the list's full width, keeping its current top and bottom.
                wrapped.layout(0, wrapped.getTop(),
                    r - l, wrapped.getBottom());
            }
        }
    }

    /**
     * Pass the touch screen motion event down to the target view, or this
     * view if it is the target.
     *
     * @param ev The motion event.
     * @return True if the event was handled, false otherwise.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = false;
        if (this.pinnedHeaderEnabled) {
            final View wrapped = this.connector.headerView;
            if (wrapped != null) {
                switch (ev.getAction()) {
                  case MotionEvent.ACTION_DOWN:
                    // A down goes to the header when the header's top is at or above the list's
                    // top and the touch Y is within the header's height.
                    if (wrapped.getTop() <= 0 &&
                            !(ev.getY() > wrapped.getHeight())) {
                        this.touchDownOnHeader = true;
                        handled = true;
                    }
                    break;
                  case MotionEvent.ACTION_UP:
                  case MotionEvent.ACTION_CANCEL:
                    // Up or cancel ends the gesture; it goes to the header only if the down did.
                    handled = this.touchDownOnHeader;
                    this.touchDownOnHeader = false;
                    break;
                  case MotionEvent.ACTION_MOVE:
                    if (this.touchDownOnHeader) {
                        if (wrapped.getTop() <= 0 &&
                                !(ev.getY() > wrapped.getHeight())) {
                            handled = true;
                            break;
                        }
                        // The touch left the header: cancel it there
                        final MotionEvent cancel = MotionEvent.obtain(ev);
                        // The header gets a copy turned into a cancel, the copy is recycled, and
                        // the original move goes on unchanged to the list.
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        wrapped.dispatchTouchEvent(cancel);
                        cancel.recycle();
                        this.touchDownOnHeader = false;
                    }
                    break;
                }
                if (handled) {
                    // Only the header's area is redrawn, and the event goes straight to the header
                    // view instead of the list's children.
                    this.invalidate(0, 0,
                        wrapped.getWidth(), wrapped.getHeight());
                    return wrapped.dispatchTouchEvent(ev);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 绘制分隔部件
     *
     * @param canvas  画布
     * @param bounds  绘制边界
     * @param index   children索引
     */
    @Override
    final void drawDivider(final Canvas canvas, final Rect bounds, int index) {
        // The child index is turned into a list position by adding the first visible position;
        // header rows come before the adapter's first row and take the list's divider.
        index += this.firstPosition;  // 列表位置
        if (index >= this.headerViewInfos.size()) {
            final FlatListItem item = this.connector.getFlatItem(index - this.headerViewInfos.size());
            // 子项或已展开且非空的分组
            if (item.position.type == ItemPosition.CHILD || item.isExpanded() && item.groupMetadata.lastChildFlatPosition !=
                    item.groupMetadata.flatPosition) {
                final Drawable part = this.childDivider;
                final boolean clip = this.childDividerClip;
                // Saving before the clip and restoring after keeps the clip from affecting later
                // drawing.
                if (clip) {
                    canvas.save();
                    canvas.clipRect(bounds);
                } else {
                    part.setBounds(bounds);
                }
                part.draw(canvas);
                if (clip) {
                    canvas.restore();
                }
                item.recycle();
                return;
            }
            item.recycle();
        }
        super.drawDivider(canvas, bounds, index);
    }

    @Override
    protected final void resetChild(final int child) {}

    @Override
    public final boolean handleItemClick(final View view, final int position, final long id) {
        boolean handled = false;
        final int headerCount = this.headerViewInfos.size();
        final int footerStart = this.itemCount - this.footerViewInfos.size();
        // Only adapter rows are handled here; header and footer views go to the list's own click
        // handling.
        if (position >= headerCount && position < footerStart) {
            final FlatListItem flItem = this.connector.getFlatItem(position - headerCount);
            this.getPackedItemId(flItem.position);
            if (flItem.position.type == ItemPosition.GROUP) {
                if (flItem.isExpanded()) {
                    this.connector.collapseGroup(flItem);
                    final int height = this.getHeight();
                    // The animator is made on first use and kept for later clicks.
                    if (this.flingAnimator == null) {
                        this.flingAnimator = new FlingAnimator(this);
                    }
                    final FlingAnimator animator = this.flingAnimator;
                    // Flings over the list height for height/1.2 ms clamped to 128..300, e.g.
                    // height 600 gives 500, cut to 300; height 120 gives 100, raised to 128.
                    animator.startFling(height,
                        Math.max(Math.min((int) (Math.abs(height) / 1.2F), 300), 128),
                        animator.interpolator, false);
                    this.playSoundEffect(SoundEffectConstants.CLICK);
                } else {
                    // The interceptor is asked only about collapsed groups; true stops both the
                    // expansion and the scroll.
                    if (this.onGroupClickListener != null) {
                        if (this.onGroupClickListener.onGroupClick()) {
                            flItem.recycle();
                            return true;
                        }
                    }
                    final ExpandableListConnector conn = this.connector;
                    // Expands only a group with position 0 or more that has no metadata yet, and a
                    // limit of 0 blocks expansion.
                    if (flItem.position.groupPosition >= 0 && conn.maxExpandedGroups != 0
                            && flItem.groupMetadata == null) {
                        // 已展开的分组达到上限时先收起第一个
                        if (conn.expandedGroups.size() >= conn.maxExpandedGroups) {
                            final ExpandableListConnector.GroupMetadata collapsed =
                                (ExpandableListConnector.GroupMetadata) conn.expandedGroups.get(0);
                            final int collapsedIndex = conn.expandedGroups.indexOf(collapsed);
                            conn.collapseGroupAt(collapsed.groupPosition);
                            // Removing the collapsed entry shifts later entries down one, so an
                            // insert index after it moves back by one; e.g. collapsing entry 0
                            // turns insert index 2 into 1.
                            if (flItem.groupInsertIndex > collapsedIndex) {
                                flItem.groupInsertIndex--;
                            }
                        }
                        final ExpandableListConnector.GroupMetadata expanded =
                            ExpandableListConnector.GroupMetadata.obtain(-1, -1,
                                flItem.position.groupPosition,
                                conn.adapter.getGroupId(flItem.position.groupPosition));
                        // The new metadata goes in at the group's insert index, then the connector
                        // refreshes, notifies its observers and runs its expand handling.
                        conn.expandedGroups.add(flItem.groupInsertIndex, expanded);
                        conn.refreshExpandedGroups(false);
                        conn.observable.notifyChanged();
                        conn.onGroupExpanded();
                    }
                    // The group's row is scrolled to offset 0 with animation. The rows are laid
                    // out anew after the change, so the row is found by its new flat position.
                    this.scrollToPosition(headerCount + conn.headerFlatPosition, 0, true);
                    this.playSoundEffect(SoundEffectConstants.CLICK);
                }
                handled = true;
            } else if (this.onChildClickListener != null) {
                this.playSoundEffect(SoundEffectConstants.CLICK);
                return this.onChildClickListener.onItemClick();
            }
            flItem.recycle();
        } else {
            handled = super.handleItemClick(view, position, id);
        }
        return handled;
    }

    @Override
    final ContextMenu.ContextMenuInfo buildContextMenuInfo(final View targetView,
                            int flatListPosition, final long id) {
        final int adjustedPosition = flatListPosition - this.headerViewInfos.size();
        // Header views get the plain adapter menu info with the raw position.
        if (adjustedPosition < 0) {
            return new AdapterView.AdapterContextMenuInfo(targetView,
                flatListPosition, id);
        }

        final ItemPosition itemPosition;
        final FlatListItem flItem = this.connector.getFlatItem(adjustedPosition);
        itemPosition = flItem.position;
        flItem.recycle();
        // The id is taken while the position is still in use, before it is recycled below.
        final long packedId = this.getPackedItemId(itemPosition);

        final int MASK = 0x7FFFFFFF;
        // Masking keeps the group position to 31 bits so it cannot reach the top bit that flags a
        // child.
        final int groupPosition = itemPosition.groupPosition & MASK;

        // 打包位置: 最高位标记子项, 高32位为分组位置
        final long packedPosition;
        // E.g. child 3 of group 2 packs to 0x8000000200000003, and group 2 alone to
        // 0x0000000200000000.
        if (itemPosition.type == ItemPosition.CHILD) {   // 子项
            packedPosition = itemPosition.childPosition & ~0L
                | (0x8000000000000000L | (long) groupPosition << 32);
        } else {                        // 分组项
            packedPosition = (long) groupPosition << 32;
        }

        itemPosition.recycle();
        // The platform's ExpandableListContextMenuInfo type holds the packed position and id for
        // menu handlers.
        return new android.widget.ExpandableListView.ExpandableListContextMenuInfo(targetView,
            packedPosition, packedId);
    }

    private long getPackedItemId(final ItemPosition position) {
        // Children are looked up by group and child position, groups by group position alone.
        if (position.type == ItemPosition.CHILD) {
            return this.idProvider.getChildId(position.groupPosition, position.childPosition);
        }
        return this.idProvider.getGroupId(position.groupPosition);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        final Parcelable superState = super.onSaveInstanceState();
        // Saves the connector's expanded group list itself; with no adapter set it saves null.
        return new SavedState(superState, this.connector != null ?
            this.connector.expandedGroups : null);
    }

    @Override
    public void onRestoreInstanceState(final Parcelable state) {
        // States of any other class go straight to the list's own restore.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        final SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        if (this.connector != null && ss.expandedGroups != null) {
            final ExpandableListConnector conn = this.connector;
            final ArrayList groups = ss.expandedGroups;
            if (groups != null && conn.adapter != null) {
                final int groupCount = conn.adapter.getGroupCount();
                // 分组已不存在时不恢复
                for (int i = groups.size() - 1; i >= 0; i--) {
                    if (((ExpandableListConnector.GroupMetadata) groups.get(i)).groupPosition >= groupCount) {
                        return;
                    }
                }
                // The saved list replaces the connector's own before the connector refreshes from
                // it.
                conn.expandedGroups = groups;
                conn.refreshExpandedGroups(true);
            }
        }
    }

    /**
     * Carries the list's saved state plus the expanded group list through a Parcel.
     */
    static class SavedState extends View.BaseSavedState
    {

        ArrayList expandedGroups;
        /**
         * CREATOR is the field the platform reads to rebuild this Parcelable from a Parcel.
         */
        public static final Parcelable.Creator CREATOR = new SavedStateCreator();

        SavedState(Parcel parcel, byte marker)
        {
            this(parcel);
        }

        SavedState(Parcelable parcelable, ArrayList arraylist)
        {
            super(parcelable);
            expandedGroups = arraylist;
        }

        private SavedState(Parcel parcel)
        {
            super(parcel);
            expandedGroups = new ArrayList();
            // Read with the connector's class loader so the saved group entries can be rebuilt.
            parcel.readList(expandedGroups, ExpandableListConnector.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel parcel, int i)
        {
            super.writeToParcel(parcel, i);
            // Written after the superclass fields, the same order the Parcel constructor reads
            // them in.
            parcel.writeList(expandedGroups);
        }
    }
}
