/*
 * Builds a vertical, centred block of an icon above white text on a translucent black background;
 * callers fill both children through the getters.
 */
package com.uc.browser.mediaplayer;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The hint block in the middle of the player: an icon over a text (e.g. the volume).
 */
public class CenterInfoView extends LinearLayout {
    private final ImageView iconView;
    private final TextView textView;

    public CenterInfoView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // An alpha of 0x99 over black is about 60% opaque, so the video shows through.
        setBackgroundColor(0x99000000);
        iconView = new ImageView(context);
        // -2 is WRAP_CONTENT, so the block is only as large as its icon and text.
        addView(iconView, new LinearLayout.LayoutParams(-2, -2));
        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        addView(textView, new LinearLayout.LayoutParams(-2, -2));
    }

    public ImageView getIconView() {
        return iconView;
    }

    public TextView getTextView() {
        return textView;
    }
}
