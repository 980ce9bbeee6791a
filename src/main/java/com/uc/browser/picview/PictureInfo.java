/*
 * Immutable record of one picture: every field is set once in the constructor, and the bitmap is
 * reached only through getBitmap.
 */
package com.uc.browser.picview;

import android.graphics.Bitmap;

/** A picture in the picture viewer: where it came from, its size in bytes and its image. */
public class PictureInfo {
    public final String url;
    public final float size;
    private final Bitmap bitmap;

    public PictureInfo(String url, float size, Bitmap bitmap) {
        this.url = url;
        this.size = size;
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
