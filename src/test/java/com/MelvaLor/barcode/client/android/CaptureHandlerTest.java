/*
 * Robolectric tests of how the capture activity treats decoded results: a web address closes it
 * with a result intent, javascript text is only displayed, a camera frame with a code shows a
 * thumbnail, and a local image without one shows the failure view.
 */
package com.MelvaLor.barcode.client.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.MelvaLor.Line.R;
import com.MelvaLor.barcode.client.android.camera.ScanListener;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.MelvaLor.b.AppContext;
import com.uc.browser.InnerUCMobile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CaptureHandlerTest {

    /**
     * Builds a fully set-up activity and hands it a QR result with the given text, the way a
     * decoder would report a found code.
     */
    private CaptureActivity decoded(String text) {
        AppContext.context = RuntimeEnvironment.getApplication(); // set by the browser's start
        CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        Result result = new Result(text, null, null, BarcodeFormat.QR_CODE);
        // handleMessage is called directly instead of sending, so the result is processed before
        // this returns and no looper idling is needed; the result travels as the message's obj.
        activity.handler.handleMessage(Message.obtain(activity.handler, -838860783, result));
        return activity;
    }

    @Test
    public void q3_decodedUrlGoesBackToBrowser() {
        CaptureActivity activity = decoded("http://example.com/q3");
        // A web address is expected to end the activity with RESULT_OK and a result intent aimed
        // at the class below, with type 2 and the address.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent intent = shadowOf(activity).getResultIntent();
        assertEquals(InnerUCMobile.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("barcode_result_type", 0));
        assertEquals("http://example.com/q3", intent.getStringExtra("barcode_result_string_uri"));
    }

    @Test
    public void javascriptIsShownNotOpened() {
        CaptureActivity activity = decoded("javascript:alert(1)");
        // Javascript text must not close the activity; it stays on screen in result_view, shown
        // unchanged.
        assertFalse(activity.isFinishing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.result_view).getVisibility());
        assertEquals("javascript:alert(1)",
                ((TextView) activity.findViewById(R.id.contents_text_view)).getText().toString());
    }

    /** Q4: the camera's frame with a code in it shows, as a thumbnail beside the preview, the picture the code was read from. */
    @Test
    public void q4_decodedFrameShowsItsPicture() throws Exception {
        AppContext.context = RuntimeEnvironment.getApplication();
        // Only created, not started, so the frame source can be swapped in before start and resume
        // run.
        ActivityController<CaptureActivity> capture = Robolectric.buildActivity(CaptureActivity.class).create();
        // Built once and returned by every nextFrame call, so each read gives the same QR image.
        final byte[] frame = BarcodeDecoder.bitmapToYuv(BarcodeDecoderTest.qrBitmap("q4 words", 300, 200), 300, 200);
        capture.get().scanListener.setSource(new ScanListener.FrameSource() {
            public byte[] nextFrame() {
                return frame;
            }

            public int getWidth() {
                return 300;
            }

            public int getHeight() {
                return 200;
            }
        });
        capture.start().resume();
        CaptureActivity activity = capture.get();
        // Polls up to 100 times at 50 ms, about five seconds, idling the main looper each round so
        // posted results are handled, and stops once lastResult is set.
        for (int i = 0; i < 100 && activity.lastResult == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // 150 is half the 300-pixel frame width.
        assertEquals(150, ((BitmapDrawable) activity.barcodeImageView.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void q4_localImageWithoutCodeShowsFailureView() throws Exception {
        AppContext.context = RuntimeEnvironment.getApplication();
        CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        Bitmap blank = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        // Set before the message is sent, so the handler already sees the local-image flag.
        activity.fromLocal = true;
        // sendToTarget only queues the message, unlike the direct handleMessage above, which is
        // why the polling loop follows.
        Message.obtain(activity.handler, R.id.button_local, blank).sendToTarget();
        for (int i = 0; i < 100 && activity.lastBitmap == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The same bitmap instance is expected back, not a copy.
        assertEquals(blank, activity.lastBitmap);
        assertEquals(View.VISIBLE, activity.localFailView.getVisibility());
    }
}
