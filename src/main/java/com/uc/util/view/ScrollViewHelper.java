/*
 * Applies theme drawables to a ScrollView as far as the public API allows: the thumb only on API
 * 29 and later, and the over-scroll drawables not at all.
 */
package com.uc.util.view;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.ScrollView;

/** Themes the scroll bar and over-scroll edges of a scroll view. */
public final class ScrollViewHelper {

    /** Sets the vertical scroll bar thumb (only possible from API 29). */
    public static void setScrollbarThumb(ScrollView view, Drawable thumb) {
        // On older versions, or with a null view or thumb, nothing changes.
        if (view != null && thumb != null && Build.VERSION.SDK_INT >= 29) {
            view.setVerticalScrollbarThumbDrawable(thumb);
        }
    }

    /**
     * Over-scroll edge and glow drawables have no public API: the platform draws its own glow, so
     * only the over-scroll mode is kept on.
     */
    public static void setOverscrollDrawables(ScrollView view, Drawable edge, Drawable glow) {
        if (view != null) {
            // OVER_SCROLL_IF_CONTENT_SCROLLS shows the effect only when the content is larger than
            // the view.
            view.setOverScrollMode(View.OVER_SCROLL_IF_CONTENT_SCROLLS);
        }
    }
}
