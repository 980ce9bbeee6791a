// Stand-in for the camera settings: no camera, so frames are decoded whole (no framing rect) and,
// as a phone camera delivers landscape frames, turned 90 degrees when the screen is portrait.
package com.MelvaLor.barcode.client.android;

import android.content.res.Configuration;
import android.graphics.Rect;
import android.view.View;

public class CameraConfig {

    private final View viewfinder;

    public CameraConfig(View viewfinder) {
        this.viewfinder = viewfinder;
    }

    /** The part of the frame to decode; null for the whole frame. */
    public Rect getFramingRect() {
        return null;
    }

    public boolean isPortrait() {
        return viewfinder != null && viewfinder.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_PORTRAIT;
    }
}
