/*
 * Robolectric tests that feed generated QR images to the decoder, once as a bitmap and once as a
 * converted YUV frame, and check that a blank white image decodes to null.
 */
package com.MelvaLor.barcode.client.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BarcodeDecoderTest {

    /** A white width x height bitmap with a QR code of text drawn in its left part. */
    static Bitmap qrBitmap(String text, int width, int height) throws Exception {
        // The code is rendered as a height x height square so it spans the full bitmap height; any
        // extra width is only white margin.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, height, height);
        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        int[] px = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Testing x first keeps m.get inside the matrix, and columns past it stay white:
                // for 300 x 200, columns 200 to 299 are white.
                px[y * width + x] = x < m.getWidth() && m.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        bmp.setPixels(px, 0, width, 0, 0, width, height);
        return bmp;
    }

    @Test
    public void q1_decodesQrCodeOfSavedImage() throws Exception {
        // 201 x 200 makes the image one pixel wider than the square code.
        Result r = BarcodeDecoder.decode(qrBitmap("http://example.com/q1", 201, 200));
        assertEquals("http://example.com/q1", r.getText());
        assertEquals(BarcodeFormat.QR_CODE, r.getBarcodeFormat());
    }

    @Test
    public void q2_decodesRotatedNonSquareCameraFrame() throws Exception {
        Bitmap bmp = qrBitmap("http://example.com/q2", 300, 200);
        byte[] yuv = BarcodeDecoder.bitmapToYuv(bmp, 300, 200);
        // The same 300 x 200 size is used for conversion and decoding, giving the non-square frame
        // the test name refers to.
        Result r = BarcodeDecoder.decodeFrame(yuv, 300, 200, null, null, true);
        assertEquals("http://example.com/q2", r.getText());
    }

    @Test
    public void imageWithoutCodeGivesNull() throws Exception {
        Bitmap blank = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        // No code found must come back as null, not as an exception.
        assertNull(BarcodeDecoder.decode(blank));
    }
}
