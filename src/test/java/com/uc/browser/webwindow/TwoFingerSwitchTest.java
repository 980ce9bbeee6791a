/*
 * Tests that a two-finger horizontal swipe over the browser's content switches windows. The test
 * resets the home page singleton, starts the activity and opens two more windows with message
 * 1035, giving three. It turns on the TwoFingerGestureSwitch setting and feeds raw multi-pointer
 * events to the decor view through touch. It finds the gesture view by walking the view tree,
 * checks that it shows a count of 3 during the swipe, and checks that it is gone and the first
 * window is current after both fingers lift.
 */
package com.uc.browser.webwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.MotionEvent;
import android.view.View;

import com.MelvaLor.model.SettingModel;
import com.uc.browser.InnerUCMobile;
import com.uc.browser.homepage.navigation.HomePageWindow;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.UiWindow;
import com.uc.widget.gesture.TwoFingerGestureView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

/** W54: a two-finger swipe over the page switches windows. */
@RunWith(RobolectricTestRunner.class)
public class TwoFingerSwitchTest {

    /**
     * Builds one MotionEvent carrying the given number of finger pointers with ids 0..pointers-1,
     * all at y 300. It dispatches the event to the root view, recycles it and then idles the main
     * looper, so work the gesture code posts runs before the next event arrives.
     */
    private static void touch(View root, int action, float x, long time, int pointers) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[pointers];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[pointers];
        for (int i = 0; i < pointers; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            // Pointers sit 40 px apart from x, so with x 100 and two pointers the fingers are at
            // 100 and 140 and move together.
            coords[i].x = x + i * 40;
            coords[i].y = 300;
        }
        MotionEvent event = MotionEvent.obtain(0L, time, action, pointers, props, coords, 0, 0, 1f, 1f, 0, 0, 0, 0);
        root.dispatchTouchEvent(event);
        event.recycle();
        ShadowLooper.idleMainLooper();
    }

    /** Two fingers moved right over the third window (of 3) show the gesture view with the count; lifting them shows the first. */
    @Test
    public void twoFingerSwipeSwitchesWindows() throws Exception {
        // The home page is a singleton: a fresh one for this activity, whose view takes the touch.
        Field instance = HomePageWindow.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        InnerUCMobile activity = Robolectric.buildActivity(InnerUCMobile.class).setup().get();
        // Each 1035 message adds a window, so these two plus the window the start made give the
        // count of 3 asserted below.
        MessageDispatcher.sendEmptyMessage(1035, 0L);
        MessageDispatcher.sendEmptyMessage(1035, 0L);
        // Runs the posted window creation before the setting is changed and the windows are read.
        ShadowLooper.idleMainLooper();
        SettingModel.setBooleanValueByKey("TwoFingerGestureSwitch", true);
        View root = activity.getWindow().getDecorView();
        WebWindow first = (WebWindow) UiWindow.mWindowMgr.getWindowAt(0);
        assertEquals(3, ((WebWindowController) first.controller).getWindowCount());
        // The second finger's index, 1, is shifted into the action's pointer-index bits:
        // ACTION_POINTER_DOWN 5 | 1 << 8 gives 0x105, and the up action is built the same way.
        int pointerDown = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        int pointerUp = MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);

        // The order matters: one finger goes down, then the second finger goes down, then both
        // move, as a real two-finger gesture reports them.
        touch(root, MotionEvent.ACTION_DOWN, 20, 0L, 1);
        touch(root, pointerDown, 20, 10L, 2);
        touch(root, MotionEvent.ACTION_MOVE, 80, 20L, 2);
        TwoFingerGestureView gestureView = null;
        // Six moves at x 100, 140, 180, 220, 260 and 300, with event times of 20 + x so time keeps
        // increasing. The view is looked up after each move until it is found, and then it is
        // kept.
        for (int x = 100; x <= 300; x += 40) {
            touch(root, MotionEvent.ACTION_MOVE, x, 20L + x, 2);
            if (gestureView == null) {
                gestureView = findGestureView(root);
            }
        }
        // If no gesture view ever turned up, gestureView is still null here and the test fails
        // with a NullPointerException.
        assertEquals(View.VISIBLE, gestureView.getVisibility());
        assertEquals(3, gestureView.indicator.count);

        // The second finger lifts first as a pointer-up, then the last finger lifts as ACTION_UP,
        // which ends the gesture.
        touch(root, pointerUp, 300, 400L, 2);
        touch(root, MotionEvent.ACTION_UP, 300, 410L, 1);

        assertSame(first, UiWindow.mWindowMgr.getCurrentWindow());
        assertEquals(View.GONE, gestureView.getVisibility());
    }

    /**
     * Depth-first search that returns the first TwoFingerGestureView in child order, or null when
     * the subtree has none.
     */
    private static TwoFingerGestureView findGestureView(View view) {
        if (view instanceof TwoFingerGestureView) {
            return (TwoFingerGestureView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TwoFingerGestureView found = findGestureView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
