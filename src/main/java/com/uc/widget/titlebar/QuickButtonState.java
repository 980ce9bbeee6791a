/*
 * Holds the quick button's geometry and pressed flag and builds its two-state QR drawable.
 * updateResources must run before getDrawable returns anything, and it reapplies the stored
 * pressed flag to each new drawable.
 */
package com.uc.widget.titlebar;

import android.graphics.Rect;
import android.graphics.drawable.StateListDrawable;

import com.uc.framework.resources.StringResources;
import com.uc.util.device.DeviceInfo;

/**
 * The quick button of the address bar: its image (the QR code, darker when pressed), where it is
 * placed and whether it is pressed. A width or height of 0 means the size of the bounds.
 */
final class QuickButtonState {

    final Rect bounds = new Rect();

    Rect drawBounds;

    int width;

    int height;

    boolean pressed;

    private StateListDrawable drawable;

    /**
     * Matches only when the view is both pressed and enabled.
     */
    private static final int[] PRESSED = { android.R.attr.state_pressed, android.R.attr.state_enabled };

    /**
     * The empty set matches any state, so it must be added after PRESSED, or it would always win.
     */
    private static final int[] NORMAL = {};

    void updateResources() {
        String suffix = DeviceInfo.isHighResolution() ? ".720p.png" : ".png";
        StateListDrawable d = new StateListDrawable();
        d.addState(PRESSED, StringResources.getDrawable("siri_url_list_icon_qrcode_pressed" + suffix));
        d.addState(NORMAL, StringResources.getDrawable("siri_url_list_icon_qrcode" + suffix));
        drawable = d;
        // Carries the pressed flag over to the new drawable, which starts in its default state.
        setPressed(pressed);
    }

    StateListDrawable getDrawable() {
        return drawable;
    }

    void setPressed(boolean pressed) {
        this.pressed = pressed;
        // Before updateResources has run, only the flag is stored.
        if (drawable != null) {
            drawable.setState(pressed ? PRESSED : NORMAL);
        }
    }
}
