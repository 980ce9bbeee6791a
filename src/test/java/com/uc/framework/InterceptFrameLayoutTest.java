/*
 * Checks InterceptFrameLayout in two ways. A TouchHandler decides both whether touches are
 * intercepted from the children and whether the layout consumes them. The drawSuppressed field
 * keeps the children from drawing. The layout is measured and laid out at 50 by 50 so the child
 * has a size and a draw pass can reach it.
 */
package com.uc.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InterceptFrameLayoutTest {

    /**
     * Each call makes a new ACTION_DOWN at (10, 10), using the current uptime as both down time
     * and event time.
     */
    private static MotionEvent down() {
        long t = SystemClock.uptimeMillis();
        return MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0);
    }

    /** M18: the handler gets the touches first; suppressed drawing hides the children. */
    @Test
    public void handlerFirstAndDrawSuppressed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InterceptFrameLayout layout = new InterceptFrameLayout(activity);
        final int[] childDraws = new int[1];
        View child = new View(activity) {
            @Override
            protected void onDraw(Canvas canvas) {
                childDraws[0]++;
            }
        };
        // A plain View skips onDraw while willNotDraw is set, so without this the counter would
        // stay 0 even when drawing is allowed.
        child.setWillNotDraw(false);
        layout.addView(child);
        layout.measure(View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 50, 50);

        // The handler reads this array on every call, so changing its entries switches the answers
        // without installing a new handler.
        final boolean[] answer = {true, true};
        layout.setTouchHandler(new TouchHandler() {
            public boolean shouldInterceptTouch() {
                return answer[0];
            }

            public boolean shouldConsumeTouch() {
                return answer[1];
            }
        });
        assertTrue(layout.onInterceptTouchEvent(down()));
        assertTrue(layout.onTouchEvent(down()));
        answer[0] = false;
        answer[1] = false;
        assertFalse(layout.onInterceptTouchEvent(down()));
        assertFalse(layout.onTouchEvent(down()));

        Canvas canvas = new Canvas(Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888));
        // With drawing suppressed, one draw reaches no child. Once the flag is cleared, one draw
        // gives exactly one onDraw.
        layout.drawSuppressed = true;
        layout.draw(canvas);
        assertEquals(0, childDraws[0]);
        layout.drawSuppressed = false;
        layout.draw(canvas);
        assertEquals(1, childDraws[0]);
    }
}
