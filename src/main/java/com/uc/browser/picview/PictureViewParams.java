/*
 * Immutable bundle of what the picture viewer needs to open one picture; all four fields are fixed
 * at construction and never change.
 */
package com.uc.browser.picview;

import android.graphics.Bitmap;

/** A picture to show in the picture viewer (message 1242). */
public class PictureViewParams {
    public final Bitmap bitmap;
    public final String title;
    /** Initial zoom, in percent. */
    public final int percentage;
    public final int direction;

    public PictureViewParams(Bitmap bitmap, String title, int percentage, int direction) {
        this.bitmap = bitmap;
        this.title = title;
        this.percentage = percentage;
        this.direction = direction;
    }
}
