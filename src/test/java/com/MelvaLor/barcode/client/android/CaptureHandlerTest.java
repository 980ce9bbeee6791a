package com.MelvaLor.barcode.client.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.MelvaLor.Line.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.MelvaLor.b.AppContext;
import com.uc.browser.InnerUCMobile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CaptureHandlerTest {

    private CaptureActivity decoded(String text) {
        AppContext.context = RuntimeEnvironment.getApplication(); // set by the browser's start
        CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        Result result = new Result(text, null, null, BarcodeFormat.QR_CODE);
        activity.handler.handleMessage(Message.obtain(activity.handler, -838860783, result));
        return activity;
    }

    @Test
    public void q3_decodedUrlGoesBackToBrowser() {
        CaptureActivity activity = decoded("http://example.com/q3");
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
        assertFalse(activity.isFinishing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.result_view).getVisibility());
        assertEquals("javascript:alert(1)",
                ((TextView) activity.findViewById(R.id.contents_text_view)).getText().toString());
    }

    @Test
    public void q4_localImageWithoutCodeShowsFailureView() throws Exception {
        AppContext.context = RuntimeEnvironment.getApplication();
        CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        Bitmap blank = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        activity.fromLocal = true;
        Message.obtain(activity.handler, R.id.button_local, blank).sendToTarget();
        for (int i = 0; i < 100 && activity.lastBitmap == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(blank, activity.lastBitmap);
        assertEquals(View.VISIBLE, activity.localFailView.getVisibility());
    }
}
