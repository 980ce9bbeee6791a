/*
 * A plain FrameLayout that keeps its controller in a package-visible field, so other classes in
 * the package can reach the controls from the panel.
 */
package com.uc.browser.mediaplayer;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The layer shown over the video in full screen while the controls are hidden and the lock
 * button is up.
 */
public class SeekPanelView extends FrameLayout {
    final PlayerControllerView controller;

    public SeekPanelView(PlayerControllerView controller, Context context) {
        super(context);
        this.controller = controller;
    }
}
