/*
 * Lays out site tiles in a four-column grid whose rows all have the height of one dimension
 * resource. setSites replaces the children with tiles built from type 0 entries among the first 16
 * in the list, then sizes the grid and its layout height to the tile count. Clicks and long clicks
 * read the SiteInfo tag of the tile and pass its URL to the listener.
 */
package com.uc.browser.homepage.navigation;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.MelvaLor.Line.R;
import com.uc.framework.resources.FrameworkService;
import com.uc.framework.resources.StringResources;
import com.uc.widget.GridContainer;

import java.util.List;

public final class SiteGridView extends GridContainer implements View.OnClickListener, View.OnLongClickListener {
    /**
     * The list most recently given to setSites.
     */
    private List items;
    /**
     * While null, taps do nothing, yet long presses are still consumed.
     */
    ItemListener listener;
    int itemHeight;

    public SiteGridView(Context context) {
        super(context);
        stretchChildren = false;
        FrameworkService.getInstance().getTheme();
        itemHeight = (int) StringResources.getDimension(R.dimen.inter_famous_site_item_height);
        // Portrait and landscape use the same row height, so rotation does not change the tile
        // height.
        portraitRowHeight = landscapeRowHeight = itemHeight;
    }

    public final void setSites(List list) {
        // A null or empty list leaves the existing tiles untouched.
        if (list != null && list.size() != 0) {
            if (getChildCount() > 0) {
                removeAllViews();
            }
            this.items = list;
            List siteList = this.items;
            if (siteList != null) {
                int rows = 0;
                int size = siteList.size();
                int count = 0;
                // The limit applies to list positions, not tiles: null or non-type-0 entries are
                // skipped, so 16 entries with 3 of another type give 13 tiles.
                for (int index = 0; index < size && index < 16; index++) {
                    Object obj = siteList.get(index);
                    com.uc.browser.homepage.data.SiteInfo siteInfo = (com.uc.browser.homepage.data.SiteInfo) obj;
                    if (siteInfo == null || siteInfo.type != 0) {
                        obj = null;
                    } else {
                        NavigationItem navigationItem = new NavigationItem(mContext);
                        navigationItem.title = siteInfo.title;
                        navigationItem.prepare();
                        navigationItem.iconDrawable = new BitmapDrawable(siteInfo.icon);
                        if (navigationItem.iconDrawable != null) {
                            navigationItem.iconDrawable.setBounds(navigationItem.bounds);
                            FrameworkService.getInstance().getTheme().transformDrawable(navigationItem.iconDrawable);
                        }
                        navigationItem.setTag(siteInfo);
                        navigationItem.setOnClickListener(this);
                        navigationItem.setOnLongClickListener(this);
                        obj = navigationItem;
                    }
                    View itemView = (View) obj;
                    if (itemView != null) {
                        addView(itemView);
                        count++;
                    }
                }
                if (count > 0) {
                    // Rounds up to whole rows: 13 tiles give (13 - 1) / 4 + 1 = 4 rows, and no
                    // tiles leaves 0 rows.
                    rows = (count - 1) / 4 + 1;
                }
                setGridSize(rows, 4);
                layoutCells(rows, 4);
                ViewGroup.LayoutParams layoutParams = getLayoutParams();
                if (layoutParams != null) {
                    // For example, 4 rows of 100 px with 10 px top and bottom padding give a
                    // height of 420 px.
                    layoutParams.height = (rows * this.itemHeight) + getPaddingTop() + getPaddingBottom();
                    setLayoutParams(layoutParams);
                }
            }
        }
    }

    @Override
    public final void onClick(View view) {
        if (this.listener != null && (view instanceof NavigationItem)) {
            Object tag = ((NavigationItem) view).getTag();
            if (tag instanceof com.uc.browser.homepage.data.SiteInfo) {
                com.uc.browser.homepage.data.SiteInfo siteInfo = (com.uc.browser.homepage.data.SiteInfo) tag;
                this.listener.onItemClick(siteInfo.url);
            }
        }
    }

    @Override
    public final boolean onLongClick(View view) {
        if (this.listener != null && (view instanceof NavigationItem)) {
            Object tag = ((NavigationItem) view).getTag();
            if (tag instanceof com.uc.browser.homepage.data.SiteInfo) {
                com.uc.browser.homepage.data.SiteInfo siteInfo = (com.uc.browser.homepage.data.SiteInfo) tag;
                this.listener.onItemLongClick(siteInfo.url);
            }
        }
        // Always returns true, so a long press never falls through to a click.
        return true;
    }
}
