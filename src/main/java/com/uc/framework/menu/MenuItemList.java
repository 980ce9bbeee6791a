/*
 * Scrolling list of fixed menu entries. The constructor fills a vertical LinearLayout with seven
 * MenuListItems, all of one height from resources, whose view ids are ones that
 * MainMenuController.onItemClick switches on. The first entry, 10045, shows its tip at
 * construction when the flag MainMenuController sets at startup is on. MenuContainer re-themes the
 * entries through itemContainer, and setOnClickListener passes one listener to every entry.
 */
package com.uc.framework.menu;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.MelvaLor.Line.R;
import com.MelvaLor.model.SettingFlags;
import com.uc.framework.resources.FrameworkService;
import com.uc.framework.resources.StringResources;
import com.uc.util.ui.UiUtils;

public final class MenuItemList extends ScrollView {
    /**
     * The scroll view's single child; code that needs the entries, such as theming, click wiring
     * and lookups by id, goes through it.
     */
    LinearLayout itemContainer;

    public MenuItemList(Context context) {
        super(context);
        setHorizontalScrollBarEnabled(true);
        setVerticalScrollBarEnabled(false);
        UiUtils.applyScrollStyle(this);
        this.itemContainer = new LinearLayout(this.mContext);
        this.itemContainer.setGravity(Gravity.TOP);
        this.itemContainer.setOrientation(LinearLayout.VERTICAL);
        this.itemContainer.setPadding(0, 0, 0, 0);
        addView(this.itemContainer);
        setPadding(0, 0, 0, 0);
        FrameworkService.getInstance().getResources();
        int listItemHeight = (int) StringResources.getDimension(R.dimen.intl_menu_list_item_height);
        // The one params object is passed to every addView below, so all entries share the same
        // height.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, listItemHeight);
        MenuListItem item = new MenuListItem(this.mContext, 10045, StringResources.getString(1890));
        this.itemContainer.addView(item, lp);
        if (SettingFlags.getFlag("538F2CA626C5856A5CBDC57D74911A8D")) {
            item.showTip();
        }
        this.itemContainer.addView(new MenuListItem(this.mContext, 85001, StringResources.getString(315)), lp);
        this.itemContainer.addView(new MenuListItem(this.mContext, 85002, StringResources.getString(314)), lp);
        this.itemContainer.addView(new MenuListItem(this.mContext, 10007, StringResources.getString(199)), lp);
        this.itemContainer.addView(new MenuListItem(this.mContext, 10012, StringResources.getString(204)), lp);
        this.itemContainer.addView(new MenuListItem(this.mContext, 10011, StringResources.getString(203)), lp);
        this.itemContainer.addView(new MenuListItem(this.mContext, 10026, StringResources.getString(217)), lp);
    }

    @Override
    public final void setOnClickListener(View.OnClickListener onClickListener) {
        // Only entries present at call time get the listener.
        for (int i = 0; i < this.itemContainer.getChildCount(); i++) {
            View item = this.itemContainer.getChildAt(i);
            item.setOnClickListener(onClickListener);
        }
    }
}
