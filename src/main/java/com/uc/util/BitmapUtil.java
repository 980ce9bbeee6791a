/*
 * Wraps Android bitmap calls so that callers get null or 0 instead of an error: creation that runs
 * out of memory or gets a bad size, the byte count of a null bitmap, and image bytes that can't be
 * decoded.
 */
package com.uc.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayInputStream;

/**
 * Bitmap helpers.
 */
public final class BitmapUtil {
    /** A new bitmap, or null when it can't be made (no memory, bad size). */
    public static Bitmap createBitmap(int width, int height, Bitmap.Config config) {
        // OutOfMemoryError is caught alongside IllegalArgumentException, which covers zero or
        // negative sizes, so an oversized request just yields null.
        try {
            return Bitmap.createBitmap(width, height, config);
        } catch (OutOfMemoryError e) {
            return null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** Bytes the bitmap's pixels take, 0 for none. */
    public static int getBitmapSize(Bitmap bitmap) {
        return bitmap == null ? 0 : bitmap.getByteCount();
    }

    /**
     * A drawable of the encoded image bytes (padding, if given, gets the nine-patch padding), or
     * null when the bytes are no image.
     */
    public static Drawable createDrawable(Resources res, byte[] data, Rect padding, BitmapFactory.Options options) {
        // decodeStream returns null for bytes it can't decode, which turns into a null drawable
        // here.
        Bitmap bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(data), padding, options);
        return bitmap == null ? null : new BitmapDrawable(res, bitmap);
    }

    /** The bitmap scaled to width x height (filtered). */
    public static Bitmap resize(Bitmap bitmap, int width, int height) {
        // Filtering smooths the scaled pixels; the aspect ratio is kept only if the caller passes
        // matching sizes.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
