/*
 * Frame layout with an active flag tied to its visibility: setActive records the flag and shows or
 * hides the container, while setVisibleNow changes only the visibility.
 */
package com.uc.browser.webwindow;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holds a window's page views; only the active layer's container is shown.
 */
public class WebPageContainer extends FrameLayout {

    private boolean active = true;

    public WebPageContainer(Context context) {
        super(context);
    }

    public void setVisibleNow(boolean visible) {
        // INVISIBLE rather than GONE keeps the container's size in the layout while it is hidden.
        setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setActive(boolean active) {
        this.active = active;
        setVisibleNow(active);
    }

    public boolean isActive() {
        return active;
    }
}
