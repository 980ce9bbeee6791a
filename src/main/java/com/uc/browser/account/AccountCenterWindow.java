/*
 * Builds the account center screen: the constructor stacks a blue title, a scrolling SettingList
 * and a log-out button, and the controller then fills the list with SettingItem rows and groups.
 * Taps flow out through the listener: the button to showExitConfirm, a row to dispatchAction or
 * openUrl. setAccount rewrites the header item's texts and rebuilds every row, since rows copy
 * item fields only when made.
 */
package com.uc.browser.account;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.MelvaLor.Line.R;
import com.uc.framework.ToolBarView;
import com.uc.framework.WindowCallback;
import com.uc.framework.resources.StringResources;

import java.util.ArrayList;
import java.util.List;

/**
 * The account center: a title, the rows the controller builds (account header, cloud sync
 * group, account pages) and a log-out button.
 */
public class AccountCenterWindow extends ToolBarView {
    final WindowCallback callbacks;

    /**
     * Not set by the constructor; it must be assigned before the exit button or any row can be
     * tapped, as every tap goes through it.
     */
    AccountCenterCallback listener;

    AccountProfile account;

    /**
     * The header row setAccount rewrites; while it is null, setAccount only stores the profile.
     */
    SettingItem accountItem;

    SettingItemGroup cloudGroup;

    final SettingList settingList;

    /** A vertical column headed by the given title, as the account and sync windows show it. */
    public static LinearLayout titledColumn(Context context, int titleRes) {
        // The returned column holds only the title; callers add their content below it.
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(context);
        title.setText(titleRes);
        title.setTextColor(Color.WHITE);
        title.setBackgroundColor(Color.rgb(0x1E, 0x88, 0xE5));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        int padding = context.getResources().getDimensionPixelSize(R.dimen.ucaccount_center_item_padding);
        title.setPadding(padding, padding, padding, padding);
        root.addView(title, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return root;
    }

    public AccountCenterWindow(Context context, WindowCallback callbacks) {
        super(context);
        this.callbacks = callbacks;
        setBackgroundColor(Color.rgb(0xF5, 0xF5, 0xF5));
        LinearLayout root = titledColumn(context, R.string.ucaccount_center_title);
        ScrollView scroll = new ScrollView(context);
        settingList = new SettingList(context);
        scroll.addView(settingList, new ScrollView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Height 0 with weight 1 gives the list all space left by the title and button, keeping
        // the button at the bottom.
        root.addView(scroll, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        Button exit = new Button(context);
        exit.setId(R.id.ucaccount_center_exit);
        exit.setText(R.string.ucaccount_center_exit);
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // listener is read at tap time, not when the button is built, so assigning it
                // after construction works.
                listener.showExitConfirm();
            }
        });
        root.addView(exit, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(root, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public WindowCallback getWindowCallback() {
        return callbacks;
    }

    /** Shows another account in the header row. */
    public void setAccount(AccountProfile profile) {
        account = profile;
        if (accountItem != null && profile != null) {
            // Example: nickName null and accountId "u1" give title string 100 and summary string
            // 87 followed by "u1".
            accountItem.title = profile.nickName != null ? profile.nickName : StringResources.getString(100);
            accountItem.summary = StringResources.getString(87) + profile.accountId;
            // Passing the current list back rebuilds all rows, since addRow copies title and
            // summary into new views only.
            settingList.setItems(settingList.items);
        }
    }

    /** The rows of the center; a group shows its rows one after another. */
    final class SettingList extends LinearLayout implements View.OnClickListener {
        /**
         * Entries must be SettingItem or SettingItemGroup; setItems casts anything else to
         * SettingItem.
         */
        List items = new ArrayList();

        SettingList(Context context) {
            super(context);
            setOrientation(VERTICAL);
        }

        void setItems(List list) {
            items = list;
            // Old row views go first, so calling setItems again never duplicates rows.
            removeAllViews();
            for (Object o : list) {
                if (o instanceof SettingItemGroup) {
                    // A group adds no header row of its own, only its items, in order.
                    for (SettingItem item : ((SettingItemGroup) o).items) {
                        addRow(item);
                    }
                } else {
                    addRow((SettingItem) o);
                }
            }
        }

        private void addRow(SettingItem item) {
            // A custom view from the item is used as it is; otherwise a default row of optional
            // icon, title and summary is built.
            View row = item.customView;
            if (row == null) {
                LinearLayout line = new LinearLayout(getContext());
                line.setOrientation(HORIZONTAL);
                int padding = getResources().getDimensionPixelSize(R.dimen.ucaccount_center_item_padding);
                line.setPadding(padding, padding, padding, padding);
                if (item.iconName != null) {
                    ImageView icon = new ImageView(getContext());
                    icon.setImageDrawable(StringResources.getDrawable(item.iconName));
                    line.addView(icon, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                }
                LinearLayout texts = new LinearLayout(getContext());
                texts.setOrientation(VERTICAL);
                TextView title = new TextView(getContext());
                title.setText(item.title);
                title.setTextColor(Color.rgb(0x33, 0x33, 0x33));
                texts.addView(title);
                TextView summary = new TextView(getContext());
                summary.setText(item.summary);
                summary.setTextColor(Color.rgb(0x88, 0x88, 0x88));
                texts.addView(summary);
                line.addView(texts, new LinearLayout.LayoutParams(0, -2, 1f));
                row = line;
            } else if (row.getParent() instanceof ViewGroup) {
                ((ViewGroup) row.getParent()).removeView(row);
            }
            // The tag carries the item to onClick, and item.view points back at the row.
            row.setTag(item);
            row.setOnClickListener(this);
            item.view = row;
            addView(row, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }

        @Override
        public void onClick(View v) {
            SettingItem item = (SettingItem) v.getTag();
            // A non-zero action id wins over a URL; a row with neither does nothing when tapped.
            if (item.actionId != 0) {
                listener.dispatchAction(item.actionId);
            } else if (item.url != null) {
                listener.openUrl(item.url);
            }
        }
    }
}
