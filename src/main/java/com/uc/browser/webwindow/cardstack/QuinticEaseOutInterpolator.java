/*
 * Eases out as 1 + (t − 1)^5, fast at first and flat at the end: 0.5 maps to 0.96875.
 */
package com.uc.browser.webwindow.cardstack;

import android.view.animation.Interpolator;

final class QuinticEaseOutInterpolator implements Interpolator {

    @Override
    public final float getInterpolation(float input) {
        input -= 1.0F;
        return input * (input * input * input * input) + 1.0F;
    }
}
