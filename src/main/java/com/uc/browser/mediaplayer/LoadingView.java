/*
 * Layers a full-size spinner under a centred content box that holds the white percent text;
 * startLoading and stopLoading only toggle the spinner. The speed text is made here but given no
 * parent; callers reach it, the percent text and the content box through the getters.
 */
package com.uc.browser.mediaplayer;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The spinner shown while the video loads, with the loaded percent (id 9531) and, in full
 * screen, the speed below it.
 */
public class LoadingView extends FrameLayout {
    private final PlayerControllerView controller;
    private final ProgressBar spinner;
    private final RelativeLayout content;
    private final TextView percentView;
    private final TextView speedView;

    public LoadingView(PlayerControllerView controller, Context context) {
        super(context);
        this.controller = controller;
        spinner = new ProgressBar(context);
        // -1 is MATCH_PARENT: the spinner takes the whole view, while the content box wraps its
        // text and sits centred.
        addView(spinner, new FrameLayout.LayoutParams(-1, -1));
        content = new RelativeLayout(context);
        percentView = new TextView(context);
        percentView.setId(9531);
        percentView.setTextColor(Color.WHITE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        content.addView(percentView, params);
        speedView = new TextView(context);
        speedView.setTextColor(Color.WHITE);
        addView(content, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
    }

    public void startLoading() {
        spinner.setVisibility(VISIBLE);
    }

    public void stopLoading() {
        // INVISIBLE keeps the spinner's space, so the layout does not change between states.
        spinner.setVisibility(INVISIBLE);
    }

    public TextView getPercentView() {
        return percentView;
    }

    public TextView getSpeedView() {
        return speedView;
    }

    public ViewGroup getContentLayout() {
        return content;
    }
}
