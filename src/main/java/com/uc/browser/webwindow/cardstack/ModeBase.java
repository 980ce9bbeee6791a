/*
 * Base for card-stack modes, which all share one static host view; the default hooks do nothing,
 * and handleTouch returns whatever isActive reports.
 */
package com.uc.browser.webwindow.cardstack;

import android.view.MotionEvent;

public class ModeBase {
    static CardStackView host;

    ModeBase() {
    }

    boolean isActive() {
        return false;
    }

    boolean handleTouch(MotionEvent event) {
        return isActive();
    }

    void onEnter() {
    }

    void onExit() {
    }

    void onFinish() {
    }
}
