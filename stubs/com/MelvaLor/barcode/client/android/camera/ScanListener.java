// Stand-in for the camera: no camera is opened. Each request posts one YUV (NV21) frame, from the
// source the caller sets, to the given handler under DecodeThread's decode id (arg1 width, arg2
// height, obj the frame); without a source nothing is posted.
package com.MelvaLor.barcode.client.android.camera;

import android.os.Handler;
import android.os.Message;

public class ScanListener {

    /** Gives the frames the camera would take. */
    public interface FrameSource {
        byte[] nextFrame();

        int getWidth();

        int getHeight();
    }

    /** DecodeThread's message id for a preview frame. */
    public static final int DECODE_FRAME = -838860800;

    private FrameSource source;

    public void setSource(FrameSource source) {
        this.source = source;
    }

    public void requestPreviewFrame(Handler handler) {
        if (source == null || handler == null) {
            return;
        }
        byte[] frame = source.nextFrame();
        if (frame != null) {
            Message.obtain(handler, DECODE_FRAME, source.getWidth(), source.getHeight(), frame)
                    .sendToTarget();
        }
    }
}
