/*
 * A single-callback interface; implementers receive the bitmap in onPicture.
 */
package com.uc.browser.webwindow;

import android.graphics.Bitmap;

/**
 * A request for a picture of the page, answered through onPicture.
 */
public interface PictureRequest {
    void onPicture(Bitmap picture);
}
