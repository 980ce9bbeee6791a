/*
 * Starts the browser and taps the address bar's quick button with synthetic touches, then checks
 * that the capture activity was started for a result. It then hands back a scan result as if
 * capture had returned one. Finally it checks that the current window loads the scanned link
 * instead of a new window opening.
 */
package com.uc.browser;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;

import com.MelvaLor.barcode.client.android.CaptureActivity;
import com.uc.browser.webwindow.WebWindow;
import com.uc.browser.webwindow.WebWindowController;
import com.uc.widget.titlebar.AddressBarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BarcodeScanTest {

    /** Q4 + Q3: the address bar's quick button opens the capture screen; a scanned URL loads in the current window. */
    @Test
    public void quickButtonStartsCaptureAndScannedUrlLoadsInTheCurrentWindow() {
        InnerUCMobile activity = Robolectric.buildActivity(InnerUCMobile.class).setup().get();
        WebWindow window = WebWindowController.getCurrentWebWindow();

        // the quick (QR) button is the square at the right end of the address bar
        AddressBarView bar = window.addressBar;
        // The touch point is the centre of a square as tall as the bar at its right edge: for a
        // 720 by 96 bar, x = 720 − 48 = 672 and y = 48.
        float x = bar.getWidth() - bar.getHeight() / 2f;
        float y = bar.getHeight() / 2f;
        // A down followed by an up at the same point is a tap; with no up, the click handler is
        // not reached.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));

        // Taking the started-for-result intent also gives the request intent needed to deliver the
        // matching result below.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), started.intent.getComponent().getClassName());
        Intent result = new Intent(activity, InnerUCMobile.class);
        // These extras are what the browser reads from the capture result; the test relies on type
        // 2 with a URI extra leading to a page load.
        result.putExtra("barcode_result_type", 2);
        result.putExtra("barcode_result_string_uri", "http://example.org/scanned");
        // receiveResult matches the original request intent to find its request code, then calls
        // onActivityResult with RESULT_OK and this data.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, result);
        ShadowLooper.idleMainLooper();

        // The same window object is still current, so the scanned link loaded in place.
        assertEquals(window, WebWindowController.getCurrentWebWindow());
        assertEquals("http://example.org/scanned", window.getUrl());
    }
}
