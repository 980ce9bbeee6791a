/*
 * Nests the home page's views: the holder's content, once set, owns a Pager, a FrameLayout that
 * shows one child and sets the rest to GONE.
 */
package com.uc.browser.homepage;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The home page shown in a web window. Its content is built with the home page; until then
 * content is null.
 */
public class HomePageHolder {

    public Content content;

    /** The home page's content: a set of pages, one shown at a time. */
    public static class Content {
        public final Pager pager;

        public Content(Pager pager) {
            this.pager = pager;
        }
    }

    /** Shows one of its child views at a time. */
    public static class Pager extends FrameLayout {
        /**
         * -1 until the first valid switchTo; after that it is the last index shown.
         */
        private int currentIndex = -1;

        public Pager(Context context) {
            super(context);
        }

        public int getCurrentIndex() {
            return currentIndex;
        }

        /** Shows the page at index and hides the others; an index with no page changes nothing. */
        public void switchTo(int index, boolean animated) {
            // An out-of-range index returns before any change, so visibility and currentIndex stay
            // as they were.
            if (index < 0 || index >= getChildCount()) {
                return;
            }
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.setVisibility(i == index ? View.VISIBLE : View.GONE);
                // Fades in over 200 ms only when the page really changes. Switching to the page
                // already shown, or passing animated false, only sets visibility.
                if (i == index && animated && currentIndex != index) {
                    child.setAlpha(0f);
                    child.animate().alpha(1f).setDuration(200);
                }
            }
            currentIndex = index;
        }
    }
}
