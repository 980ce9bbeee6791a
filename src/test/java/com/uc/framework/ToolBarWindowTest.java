/*
 * Exercises ToolBarWindow as a set of browser windows, each with its own stack. Every added
 * ToolBarView is a root, and a window pushed over the current root hides it. Switching, popping,
 * removing and the window limit are checked against the current, top and index queries. Touches go
 * to the window hit on ACTION_DOWN and stay there until UP. Full screen is applied to the
 * activity's window flags, and an overlay view and panel layer are handled alongside. setUp gives
 * each test a fresh activity and manager.
 */
package com.uc.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ToolBarWindowTest {

    private Activity activity;

    private ToolBarWindow wm;

    private ToolBarView a;

    private ToolBarView b;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        wm = new ToolBarWindow(activity);
        a = new ToolBarView(activity);
        b = new ToolBarView(activity);
    }

    /** M15: two browser windows, a window pushed over one, switching and popping. */
    @Test
    public void stacksWindowsPerBrowserWindow() {
        wm.addToolBar(a);
        wm.addToolBar(b);
        ToolBarView pushed = new ToolBarView(activity);
        // A pushed window is not a root. getWindowCount stays 2 and indexOf gives -1 for it, yet
        // it becomes current and the root under it turns INVISIBLE.
        wm.pushWindow(pushed, false);

        // Its root view is the activity's decor view, so the manager's layers are attached to the
        // activity window.
        assertSame(activity.getWindow().getDecorView(), pushed.getRootView());
        assertEquals(2, wm.getWindowCount());
        assertSame(pushed, wm.getCurrentWindow());
        assertSame(a, wm.getWindowAt(0));
        assertEquals(View.VISIBLE, pushed.getVisibility());
        assertEquals(View.INVISIBLE, a.getVisibility());

        // Switching to window 1 hides the whole stack of window 0, including the pushed view.
        // Switching back shows it again as that stack's top.
        wm.switchToWindow(1);
        assertSame(b, wm.getCurrentWindow());
        assertEquals(View.INVISIBLE, pushed.getVisibility());

        wm.switchToWindow(0);
        assertSame(pushed, wm.getTopWindow());
        // Popping detaches the pushed view and makes the root under it visible and current.
        wm.popWindow(false);
        assertSame(a, wm.getCurrentWindow());
        assertNull(pushed.getParent());
        assertEquals(View.VISIBLE, a.getVisibility());
    }

    @Test
    public void addsInBackgroundOrForeground() {
        wm.addToolBar(a);
        // Adding at index 0 in the background puts b before a without making it current, so a's
        // index moves from 0 to 1.
        wm.addBackgroundWindow(b, 0);
        assertSame(a, wm.getCurrentWindow());
        assertEquals(1, wm.getCurrentIndex());

        ToolBarView c = new ToolBarView(activity);
        // Adding in the foreground at index 1 puts c there and makes it current, and a shifts to
        // index 2, giving b, c, a.
        wm.addForegroundWindow(c, 1);
        assertSame(c, wm.getCurrentWindow());
        assertEquals(1, wm.indexOf(c));
        assertEquals(2, wm.indexOf(a));
    }

    @Test
    public void popToRootAndRemove() {
        wm.addToolBar(a);
        wm.addToolBar(b);
        ToolBarView p1 = new ToolBarView(activity);
        ToolBarView p2 = new ToolBarView(activity);
        wm.pushWindow(p1, false);
        wm.pushWindow(p2, false);
        assertEquals(-1, wm.indexOf(p2));
        // Removing p1 from the middle of the stack leaves p2 current; popToRoot then drops back to
        // a.
        wm.removeToolBar(p1);
        assertSame(p2, wm.getCurrentWindow());
        wm.popToRoot();
        assertSame(a, wm.getCurrentWindow());
        assertSame(a, wm.getRootToolBar());

        // Removing the current window makes the one taking its place current.
        assertTrue(wm.removeWindowAt(0));
        assertSame(b, wm.getCurrentWindow());
        assertNull(a.getParent());
        // After the removal only b remains, so index 3 is out of range and nothing is removed.
        assertFalse(wm.removeWindowAt(3));
        // The last window stays: WebWindowController.closeWindow opens a fresh one before it
        // removes the last.
        assertFalse(wm.removeWindowAt(0));
        assertSame(b, wm.getCurrentWindow());
    }

    @Test
    public void touchGoesToTopWindowHitOnDown() {
        final int[] touches = new int[1];
        // The target accepts and counts every event it receives, so touches counts what the
        // manager forwarded.
        ToolBarView target = new ToolBarView(activity) {
            @Override
            public boolean dispatchTouchEvent(MotionEvent ev) {
                touches[0]++;
                return true;
            }
        };
        wm.addToolBar(target);
        target.layout(0, 0, 100, 100);
        long t = SystemClock.uptimeMillis();

        // (150, 50) lies outside the 100 by 100 rect, so this DOWN finds no target and nothing is
        // forwarded.
        assertFalse(wm.dispatchToolBarTouch(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 150, 50, 0)));
        assertTrue(wm.dispatchToolBarTouch(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0)));
        // The gesture stays with its target outside the rect, until UP.
        assertTrue(wm.dispatchToolBarTouch(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 150, 50, 0)));
        assertTrue(wm.dispatchToolBarTouch(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 150, 50, 0)));
        // After UP the gesture has ended, so a MOVE with no new DOWN is not delivered even inside
        // the rect. The count of 3 is the DOWN, MOVE and UP.
        assertFalse(wm.dispatchToolBarTouch(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, 50, 0)));
        assertEquals(3, touches[0]);
    }

    @Test
    public void fullScreenSetsActivityWindowFlags() {
        wm.setFullScreen(true);
        int flags = activity.getWindow().getAttributes().flags;
        assertTrue(wm.isFullScreen());
        // Entering full screen leaves FLAG_FORCE_NOT_FULLSCREEN clear; leaving full screen sets
        // it.
        assertEquals(0, flags & WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        wm.setFullScreen(false);
        flags = activity.getWindow().getAttributes().flags;
        assertFalse(wm.isFullScreen());
        assertTrue((flags & WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN) != 0);
    }

    @Test
    public void overlayAndFloatViews() {
        View overlay = new View(activity);
        wm.addOverlayView(overlay);
        // Hiding makes the overlay INVISIBLE, so it keeps its layout space, rather than GONE.
        wm.hideOverlayView();
        assertEquals(View.INVISIBLE, overlay.getVisibility());
        wm.showOverlayView();
        assertEquals(View.VISIBLE, overlay.getVisibility());

        View floating = new View(activity);
        wm.addPanelView(floating);
        assertSame(wm.getPanelLayer(), floating.getParent());
        wm.removePanelView(floating);
        assertNull(floating.getParent());
    }

    @Test
    public void windowLimitAndGestureMode() {
        // MAX_WINDOW_COUNT - 1 windows leave room for one more, so the limit is only reached when
        // a takes the last slot.
        for (int i = 0; i < BasePanel.MAX_WINDOW_COUNT - 1; i++) {
            wm.addToolBar(new ToolBarView(activity));
        }
        assertFalse(wm.isFull());
        wm.addToolBar(a);
        assertTrue(wm.isWindowLimitReached());

        ToolBarView top = wm.getCurrentWindow();
        top.layout(0, 0, 100, 100);
        top.setClickable(true);
        long t = SystemClock.uptimeMillis();
        // In gesture mode the toolbar host refuses a DOWN inside a clickable window's bounds.
        // After exitGestureMode the same event is taken.
        wm.enterGestureMode();
        assertFalse(wm.getRootLayer().toolBarHost.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0)));
        wm.exitGestureMode();
        assertTrue(wm.getRootLayer().toolBarHost.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0)));
    }
}
