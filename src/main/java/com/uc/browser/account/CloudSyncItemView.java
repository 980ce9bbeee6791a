/*
 * A two-line row, account name over last sync time, whose texts start empty until the setters fill
 * them; it keeps the SettingItem it was made for.
 */
package com.uc.browser.account;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.MelvaLor.Line.R;

/** The cloud-sync row of the account center: the account synced and the last sync time. */
public class CloudSyncItemView extends LinearLayout {
    final SettingItem item;

    private final TextView accountView;

    private final TextView timeView;

    public CloudSyncItemView(Context context, SettingItem item) {
        super(context);
        this.item = item;
        setOrientation(VERTICAL);
        // Same padding dimen as the account center's default rows, so the two kinds line up.
        int padding = getResources().getDimensionPixelSize(R.dimen.ucaccount_center_item_padding);
        setPadding(padding, padding, padding, padding);
        accountView = new TextView(context);
        accountView.setTextColor(Color.rgb(0x33, 0x33, 0x33));
        addView(accountView);
        timeView = new TextView(context);
        timeView.setTextColor(Color.rgb(0x88, 0x88, 0x88));
        addView(timeView);
    }

    /**
     * Each setter only replaces its line's text; nothing else about the row changes.
     */
    public void setSyncAccount(String name) {
        accountView.setText(name);
    }

    public void setLastSyncTime(String time) {
        timeView.setText(time);
    }
}
