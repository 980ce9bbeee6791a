/*
 * A horizontal row with an icon and a single-line title. RecentHistoryRows reuses rows from a
 * spare pool and resets url, iconKey, title and icon each time, so nothing from a previous use
 * survives.
 */
package com.uc.browser.homepage.navigation;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uc.framework.resources.StringResources;

/** One row of the recent-history list: the site's icon and title; url and iconKey say which site. */
final class RecentHistoryItem extends LinearLayout {
    /**
     * Both url and iconKey are set to the visited url by RecentHistoryRows.
     */
    String url;
    String iconKey;
    final TextView titleView;
    private final ImageView iconView;

    RecentHistoryItem(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        iconView = new ImageView(context);
        addView(iconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        titleView = new TextView(context);
        titleView.setSingleLine(true);
        // Zero width with weight 1 lets the title take all width left after the icon.
        LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        params.weight = 1;
        // A raw 8 pixels, not scaled by screen density.
        params.leftMargin = 8;
        addView(titleView, params);
        // Colours are set once here; call refreshTheme again after a theme change.
        refreshTheme();
    }

    void refreshTheme() {
        titleView.setTextColor(StringResources.getColor("homepage_site_title_color"));
    }

    void setIcon(Drawable icon) {
        iconView.setImageDrawable(icon);
    }
}
