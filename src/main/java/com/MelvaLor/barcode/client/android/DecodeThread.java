/*
 * Decodes barcodes on its own looper thread: run prepares the looper, builds the handler and only
 * then releases the latch that getHandler waits on, so callers never get the handler before it
 * exists. Camera frames are decoded against CameraConfig's framing rectangle and orientation,
 * gallery images as a whole; every message yields exactly one success or failure report to the
 * capture handler.
 */
package com.MelvaLor.barcode.client.android;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.MelvaLor.barcode.client.android.camera.ScanListener;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;

import java.util.concurrent.CountDownLatch;

/**
 * The capture screen's decode thread: decodes camera frames (ScanListener.DECODE_FRAME) and local
 * images (-838860799, obj the Bitmap) and reports to the CaptureHandler: -838860783 with the
 * Result, or -838860782; both carry the image as "barcode_bitmap" when there is one. A success
 * first sends the picture it was read from (-838860798, a grey thumbnail for a camera frame).
 */
final class DecodeThread extends DecodeWorker {

    /**
     * Message codes the capture handler tells apart; they must stay distinct from each other and
     * from ScanListener.DECODE_FRAME.
     */
    static final int DECODE_LOCAL = -838860799;
    static final int DECODE_SUCCEEDED = -838860783;
    static final int DECODE_FAILED = -838860782;
    static final int THUMBNAIL = -838860798;

    private final Handler captureHandler;
    private final CameraConfig config;
    private final CountDownLatch ready = new CountDownLatch(1);
    private Handler handler;

    DecodeThread(Bundle data, Activity activity, Handler captureHandler, ScanListener scanListener,
            CameraConfig config) {
        super("DecodeThread");
        this.captureHandler = captureHandler;
        this.config = config;
    }

    @Override
    Handler getHandler() {
        try {
            // If the wait is interrupted, the flag is restored and the handler may still be null.
            ready.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return handler;
    }

    @Override
    public void run() {
        // Required before new Handler(), which binds to the current thread's looper and throws
        // without one.
        Looper.prepare();
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == ScanListener.DECODE_FRAME) {
                    Result result = BarcodeDecoder.decodeFrame((byte[]) msg.obj, msg.arg1, msg.arg2,
                            config.getFramingRect(), null, config.isPortrait());
                    if (result != null) {
                        // Built only on success, so failed frames cost no thumbnail; the crop
                        // spans the whole width-by-height frame unmirrored, and ZXing renders the
                        // thumbnail at half size, so 640 by 480 gives 320 by 240.
                        PlanarYUVLuminanceSource frame = new PlanarYUVLuminanceSource((byte[]) msg.obj, msg.arg1,
                                msg.arg2, 0, 0, msg.arg1, msg.arg2, false);
                        Message.obtain(captureHandler, THUMBNAIL, Bitmap.createBitmap(frame.renderThumbnail(),
                                frame.getThumbnailWidth(), frame.getThumbnailHeight(), Bitmap.Config.ARGB_8888)).sendToTarget();
                    }
                    // Camera frames pass no bitmap, so their reports carry no "barcode_bitmap".
                    report(result, null);
                } else if (msg.what == DECODE_LOCAL) {
                    Bitmap bitmap = (Bitmap) msg.obj;
                    Result result = BarcodeDecoder.decode(bitmap);
                    if (result != null) {
                        // Sent before the report to the same handler, so it is queued first.
                        Message.obtain(captureHandler, THUMBNAIL, bitmap).sendToTarget();
                    }
                    report(result, bitmap);
                }
            }
        };
        ready.countDown();
        Looper.loop();
    }

    private void report(Result result, Bitmap bitmap) {
        Message message = result != null
                ? Message.obtain(captureHandler, DECODE_SUCCEEDED, result)
                : Message.obtain(captureHandler, DECODE_FAILED);
        if (bitmap != null) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("barcode_bitmap", bitmap);
            message.setData(bundle);
        }
        message.sendToTarget();
    }
}
