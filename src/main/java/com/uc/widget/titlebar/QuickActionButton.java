/*
 * A plain View that draws icon centred; its owner sets the public fields, and nothing is drawn
 * while icon is null.
 */
package com.uc.widget.titlebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * The refresh/stop/QR button of the landscape toolbar: draws icon centred at its own size (or
 * shrunk to fit). The title bar picks the icon from showLoadState and pageLoaded.
 */
public class QuickActionButton extends View {

    public boolean showLoadState;

    public boolean pageLoaded;

    public Drawable icon;

    public QuickActionButton(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (icon == null) {
            return;
        }
        // An intrinsic width of 0 or less falls back to the view width; either way the icon is
        // never wider than the view, so a 64 px icon in a 48 px view is drawn at 48.
        int w = Math.min(icon.getIntrinsicWidth() > 0 ? icon.getIntrinsicWidth() : getWidth(), getWidth());
        int h = Math.min(icon.getIntrinsicHeight() > 0 ? icon.getIntrinsicHeight() : getHeight(), getHeight());
        // Centring example: a 32 px icon in a 48 px view starts at x 8.
        int x = (getWidth() - w) / 2;
        int y = (getHeight() - h) / 2;
        icon.setBounds(x, y, x + w, y + h);
        icon.draw(canvas);
    }
}
