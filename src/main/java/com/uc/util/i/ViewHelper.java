/*
 * Applies scrollbar and overscroll styling to views. One drawable serves as both scrollbar thumbs,
 * and the overscroll colour is sampled by drawing the glow drawable into a one-pixel bitmap.
 */
package com.uc.util.i;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

/**
 * Styling of scrolling views.
 */
public final class ViewHelper {
    /** The drawable becomes the thumb of both scrollbars. */
    public static void setScrollbarThumb(View view, Drawable thumb) {
        view.setVerticalScrollbarThumbDrawable(thumb);
        view.setHorizontalScrollbarThumbDrawable(thumb);
    }

    /**
     * The overscroll edge effect takes the colour of the glow image (the platform edge effect
     * draws itself; it takes a colour, not images).
     */
    public static void setOverscrollEffect(View view, Drawable edge, Drawable glow) {
        if (glow == null) {
            return;
        }
        // Drawing the glow scaled to 1x1 and reading that pixel back reduces it to one ARGB
        // colour; setBounds leaves the caller's drawable with 1x1 bounds afterwards.
        Bitmap pixel = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        glow.setBounds(0, 0, 1, 1);
        glow.draw(new Canvas(pixel));
        int color = pixel.getPixel(0, 0);
        // Only ScrollView and HorizontalScrollView take the colour, and any other view is left as
        // it is.
        if (view instanceof ScrollView) {
            ((ScrollView) view).setEdgeEffectColor(color);
        } else if (view instanceof HorizontalScrollView) {
            ((HorizontalScrollView) view).setEdgeEffectColor(color);
        }
    }
}
