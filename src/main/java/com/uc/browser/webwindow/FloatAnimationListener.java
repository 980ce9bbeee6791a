/*
 * Both methods have empty defaults, so an implementer overrides only the one it needs.
 */
package com.uc.browser.webwindow;

/**
 * Told when the floating download button's flight starts and finishes.
 */
public interface FloatAnimationListener {

    default void onAnimationStart() {
    }

    default void onAnimationFinished() {
    }
}
