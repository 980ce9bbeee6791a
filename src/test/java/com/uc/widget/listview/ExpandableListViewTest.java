/*
 * Drives the list's own ExpandableListView in a 480 × 400 frame with groups of 5, 0 and 3 children
 * and rows 100 px tall. It checks pinned group headers, divider choice, context-menu positions,
 * expand and collapse by tap, state save and restore, and delayed scrolling. The helpers simulate
 * a tap with performItemClick and then force a measure and layout pass, because the tests read
 * child positions right afterwards. settle drains posted work such as flings before laying out
 * again. Row and CountingDrawable count draw calls, so the tests can tell which views and dividers
 * were painted.
 */
package com.uc.widget.listview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView.LayoutParams;
import android.widget.BaseExpandableListAdapter;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ExpandableListViewTest {

    /**
     * Every row is 100 px tall, so the 400 px list shows four rows at a time.
     */
    static final int ROW = 100;

    /** A row that counts how often it is drawn. */
    static final class Row extends View {
        int draws;

        Row(android.content.Context c) {
            super(c);
            setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, ROW));
        }

        @Override
        public void draw(Canvas canvas) {
            draws++;
            super.draw(canvas);
        }
    }

    /** Groups 0..n-1; group g has childCounts[g] children. */
    static final class Adapter extends BaseExpandableListAdapter {
        /**
         * Not final, so a test can replace the counts and then call notifyDataSetChanged.
         */
        int[] childCounts;
        /**
         * Group positions in the order the list reported them expanded or collapsed.
         */
        final ArrayList<Integer> expanded = new ArrayList<>();
        final ArrayList<Integer> collapsed = new ArrayList<>();

        Adapter(int... childCounts) {
            this.childCounts = childCounts;
        }

        public int getGroupCount() { return childCounts.length; }
        public int getChildrenCount(int g) { return childCounts[g]; }
        public Object getGroup(int g) { return "g" + g; }
        public Object getChild(int g, int c) { return "g" + g + "c" + c; }
        public long getGroupId(int g) { return g; }
        /**
         * Child ids restart at 0 in every group; the context-menu test compares against
         * getCombinedChildId, which combines them with the group id.
         */
        public long getChildId(int g, int c) { return c; }
        public boolean hasStableIds() { return true; }
        public boolean isChildSelectable(int g, int c) { return true; }

        public View getGroupView(int g, boolean isExpanded, View convert, ViewGroup parent) {
            // Returns the recycled view when one is given, so draw counts stay on the same Row
            // objects.
            return convert != null ? convert : new Row(parent.getContext());
        }

        public View getChildView(int g, int c, boolean isLast, View convert, ViewGroup parent) {
            return convert != null ? convert : new Row(parent.getContext());
        }

        @Override
        public void onGroupExpanded(int g) { expanded.add(g); }

        @Override
        public void onGroupCollapsed(int g) { collapsed.add(g); }
    }

    /** Counts its draws. */
    static final class CountingDrawable extends Drawable {
        int draws;
        public void draw(Canvas canvas) { draws++; }
        public void setAlpha(int alpha) {}
        public void setColorFilter(ColorFilter cf) {}
        public int getOpacity() { return PixelFormat.OPAQUE; }
        @Override
        public int getIntrinsicHeight() { return 2; }
    }

    Activity activity;
    ExpandableListView list;
    Adapter adapter;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new ExpandableListView(activity, null);
        adapter = new Adapter(5, 0, 3);
        list.setAdapter(adapter);
        FrameLayout root = new FrameLayout(activity);
        // A fixed 480 × 400 size, matching the sizes that layout forces.
        root.addView(list, new FrameLayout.LayoutParams(480, 400));
        activity.setContentView(root);
        layout();
    }

    void layout() {
        // Runs posted work first, then forces an exact 480 × 400 measure and layout, so child tops
        // can be read at once without waiting for a frame.
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 400);
    }

    /** Taps the row at flat position, as the list does for a tap. */
    boolean tap(int position) {
        // A position past the last visible row is brought on screen with setSelection and a layout
        // first, since only visible rows have child views.
        if (position > list.getLastVisiblePosition()) {
            list.setSelection(position);
            layout();
        }
        // The child index is the flat position minus the first visible position.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        boolean handled = list.performItemClick(row, position, list.getItemIdAtPosition(position));
        layout();
        return handled;
    }

    /** Runs posted work (flings included) until the queue is empty. */
    void settle() {
        shadowOf(Looper.getMainLooper()).idle();
        layout();
    }

    static MotionEvent touch(int action, float y) {
        long t = SystemClock.uptimeMillis();
        return MotionEvent.obtain(t, t, action, 10, y, 0);
    }

    ExpandableListConnector connector() {
        return (ExpandableListConnector) list.getListAdapter();
    }

    /** H1: an expanded group's row stays pinned over the top while its children scroll by. */
    @Test
    public void expandedGroupHeaderIsPinnedWhileScrolled() {
        assertTrue(tap(0));
        settle();
        // Three group rows plus group 0's five children give eight flat rows.
        assertEquals(3 + 5, list.getCount());
        Row header = (Row) connector().headerView;
        assertSame(header, list.getChildAt(0));

        // After a 50 px scroll the real group row is half off the top.
        list.scrollListBy(50);
        layout();
        assertEquals(-50, header.getTop());
        int before = header.draws;
        list.draw(new Canvas(Bitmap.createBitmap(480, 400, Bitmap.Config.ARGB_8888)));
        // Hidden in the list, drawn once as the pinned copy.
        assertEquals(View.INVISIBLE, header.getVisibility());
        assertEquals(before + 1, header.draws);

        // A touch on the pinned header goes to it, not to the rows below.
        final int[] headerTouches = new int[1];
        header.setOnTouchListener((v, e) -> { headerTouches[0]++; return true; });
        // A down at y = 10 lands inside the pinned header, and both the down and the up reach its
        // listener, which gives two touches.
        assertTrue(list.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10)));
        list.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 10));
        assertEquals(2, headerTouches[0]);

        // Back at the top, the row shows in the list again and no copy is drawn.
        list.scrollListBy(-50);
        layout();
        before = header.draws;
        list.draw(new Canvas(Bitmap.createBitmap(480, 400, Bitmap.Config.ARGB_8888)));
        assertEquals(View.VISIBLE, header.getVisibility());
        assertEquals(before + 1, header.draws);
    }

    /** H1: child rows and expanded groups take the child divider, collapsed groups the list's. */
    @Test
    public void childDividerBelowChildrenAndExpandedGroups() {
        adapter.childCounts = new int[] {1, 0, 0};
        adapter.notifyDataSetChanged();
        layout();
        tap(0);
        settle();
        // Rows: group 0 (expanded), its child, group 1, group 2: three dividers.
        assertEquals("2 child, 1 plain", drawDividers());
    }

    /** Draws the list with a plain and a child divider; tells how often each was drawn. */
    String drawDividers() {
        // Fresh counters on every call; the expected totals of three show one divider between each
        // pair of the four rows.
        CountingDrawable divider = new CountingDrawable();
        CountingDrawable childDivider = new CountingDrawable();
        list.setDivider(divider);
        list.setChildDivider(childDivider);
        layout();
        list.draw(new Canvas(Bitmap.createBitmap(480, 400, Bitmap.Config.ARGB_8888)));
        return childDivider.draws + " child, " + divider.draws + " plain";
    }

    /** H1: below a header row, the child divider still follows the children and expanded groups. */
    @Test
    public void childDividerFollowsTheRowsBelowAHeader() {
        list.addHeaderView(new Row(activity));
        adapter.childCounts = new int[] {2};
        adapter.notifyDataSetChanged();
        // With the header row at flat position 0, group 0 is at flat position 1.
        tap(1);
        settle();
        // Rows: the header, group 0 (expanded) and its two children: three dividers.
        assertEquals("2 child, 1 plain", drawDividers());
    }

    /** H1: a long-press gives the packed group/child position and the row's combined id. */
    @Test
    public void longPressGivesPackedPositions() {
        tap(0);
        settle();
        // Flat position 2 is group 0's child 1, because group 0 sits at 0 and its child 0 at 1.
        list.showContextMenuForChild(list.getChildAt(2));
        android.widget.ExpandableListView.ExpandableListContextMenuInfo info =
            (android.widget.ExpandableListView.ExpandableListContextMenuInfo) list.getContextMenuInfo();
        assertEquals(android.widget.ExpandableListView.getPackedPositionForChild(0, 1),
            info.packedPosition);
        assertEquals(adapter.getCombinedChildId(0, 1), info.id);
        assertSame(list.getChildAt(2), info.targetView);

        // Flat position 0 is the group row itself, so a group position and group id are expected.
        list.showContextMenuForChild(list.getChildAt(0));
        info = (android.widget.ExpandableListView.ExpandableListContextMenuInfo) list.getContextMenuInfo();
        assertEquals(android.widget.ExpandableListView.getPackedPositionForGroup(0), info.packedPosition);
        assertEquals(adapter.getCombinedGroupId(0), info.id);
    }

    /** H2: a tap opens a group and closes the open one; a tap on the open group closes it. */
    @Test
    public void tapKeepsOneGroupOpenAndCollapseFlings() {
        assertTrue(tap(0));
        settle();
        assertTrue(tap(7)); // group 2, below group 0's five children and group 1
        settle();
        ExpandableListConnector conn = connector();
        // Only one group stays open: opening group 2 collapsed group 0, which the adapter saw as
        // expanded [0, 2] and collapsed [0].
        assertEquals(1, conn.expandedGroups.size());
        assertEquals(2, ((ExpandableListConnector.GroupMetadata) conn.expandedGroups.get(0)).groupPosition);
        // The three group rows plus group 2's three children.
        assertEquals(3 + 3, list.getCount());
        assertEquals("[0, 2]", adapter.expanded.toString());
        assertEquals("[0]", adapter.collapsed.toString());
        // The opened group (flat position 2 now) was scrolled to the top.
        assertEquals(0, list.getChildAt(2 - list.getFirstVisiblePosition()).getTop());

        // With group 0 collapsed again, group 2 sits at flat position 2, below groups 0 and 1.
        View row = list.getChildAt(2 - list.getFirstVisiblePosition());
        assertTrue(list.performItemClick(row, 2, 0));
        assertEquals(0, conn.expandedGroups.size());
        assertEquals(3, list.getCount());
        // The collapse flings by the list height: 400 / 1.2 ms, at most 300 ms.
        assertEquals(300, list.flingAnimator.animation.getDuration());
        settle();
        // The animation is cleared when the fling ends, and the list is back at its first row.
        assertNull(list.flingAnimator.animation);
        assertEquals(0, list.getFirstVisiblePosition());
    }

    /** H2: under a limit of two open groups, opening a second group leaves the first open. */
    @Test
    public void aLimitOfTwoKeepsBothGroupsOpen() {
        // Raising the limit from the default of one lets two groups stay open.
        connector().maxExpandedGroups = 2;
        tap(0);
        settle();
        tap(7);
        settle();
        assertEquals(2, connector().expandedGroups.size());
        assertEquals("[]", adapter.collapsed.toString());
    }

    /** H2: an interceptor that takes the group tap stops the expansion; child taps go to theirs. */
    @Test
    public void interceptorsTakeGroupAndChildTaps() {
        // The list's click interfaces take no arguments. Returning true takes the tap, so tap
        // still reports it handled but no group opens.
        list.setOnGroupClickListener(() -> true);
        assertTrue(tap(0));
        assertEquals(0, connector().expandedGroups.size());

        list.setOnGroupClickListener(() -> false);
        tap(0);
        settle();
        final int[] childTaps = new int[1];
        list.setOnChildClickListener(() -> { childTaps[0]++; return false; });
        // Flat position 1 is group 0's first child. The child listener returns false, so
        // performItemClick reports the tap not handled, yet the listener ran once.
        assertFalse(tap(1));
        assertEquals(1, childTaps[0]);
    }

    /** H3: the expanded groups are parcelled with the list state and opened again on restore. */
    @Test
    public void expandedGroupsSurviveSaveAndRestore() {
        // Flat position 2 is group 2, since the collapsed groups 0 and 1 take one row each.
        tap(2); // group 2 (groups 0 and 1 are collapsed)
        settle();
        // Passing the state through a real Parcel checks that the expanded groups are written and
        // read back, not only held in memory.
        Parcelable saved = restoreFromParcel(list.onSaveInstanceState());

        ExpandableListView restored = new ExpandableListView(activity, null);
        restored.setAdapter(new Adapter(5, 0, 3));
        ((ViewGroup) list.getParent()).addView(restored);
        restored.onRestoreInstanceState(saved);
        list = restored;
        layout();
        assertEquals(3 + 3, restored.getCount());
        // Flat position 2 is group 2 and flat position 3 is its first child, which shows the group
        // was opened again.
        assertTrue(restored.getListAdapter().isGroupHeader(2));
        assertFalse(restored.getListAdapter().isGroupHeader(3));
    }

    /** H3: nothing is opened when a saved group no longer exists. */
    @Test
    public void restoreSkippedWhenSavedGroupIsGone() {
        tap(2);
        settle();
        Parcelable saved = restoreFromParcel(list.onSaveInstanceState());
        ExpandableListView restored = new ExpandableListView(activity, null);
        // The new adapter has only groups 0 and 1, so saved group 2 is out of range.
        restored.setAdapter(new Adapter(5, 0));
        restored.onRestoreInstanceState(saved);
        assertEquals(0, ((ExpandableListConnector) restored.getListAdapter()).expandedGroups.size());
        // Two collapsed groups and nothing opened.
        assertEquals(2, restored.getCount());
    }

    static Parcelable restoreFromParcel(Parcelable state) {
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(state, 0);
        parcel.setDataPosition(0);
        // readParcelable is given the test's class loader so it can find the saved state's class;
        // the parcel is recycled once it has been read.
        Parcelable read = parcel.readParcelable(ExpandableListViewTest.class.getClassLoader());
        parcel.recycle();
        return read;
    }

    /** H5: a later scroll puts the child at the bottom at once, or flings it to the top. */
    @Test
    public void delayedScrollAndCacheClearedAfterFling() {
        tap(0);
        settle();
        // Puts flat position 4, group 0's child 3, at the top of the list.
        list.setSelection(4);
        layout();
        View child = list.getChildAt(0);
        // false moves the child straight to the bottom without a fling, so its top becomes 400 −
        // 100 = 300.
        list.scrollToChildLater(child, false);
        settle();
        assertEquals(400 - ROW, child.getTop());

        // With the scrolling cache on, the rows are drawn from their caches during the fling.
        list.setScrollingCacheEnabled(true);
        View row = list.getChildAt(list.getChildCount() - 1);
        // true flings the last visible row to the top instead.
        list.scrollToChildLater(row, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, row.getTop());
        // The rows were drawn from their caches during the fling; 80 ms after it they are not.
        assertTrue(list.cachingActive);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(80));
        assertFalse(list.cachingActive);
    }

    /** H5: a scroll controller is finished only when both of its axes are. */
    @Test
    public void scrollControllerFinishedOnlyWhenBothAxesAre() {
        // A fresh controller has both axes finished, and clearing the vertical scroller's flag
        // alone is enough to make the whole controller unfinished.
        ScrollController controller = new ScrollController(activity);
        assertTrue(controller.isFinished());
        controller.verticalScroller.finished = false;
        assertFalse(controller.isFinished());
    }
}
