/*
 * Lays out the menu's two parts, a quick bar grid sized 4 by 1 and the scrolling item list, inside
 * one LinearLayout and keeps both themed and oriented. The constructor registers for
 * THEME_CHANGED; notify then recolours both parts and every MenuListItem in the list.
 * updateOrientation runs from the constructor and from MenuPanel on rotation, and rebuilds the
 * arrangement only when the orientation has changed: portrait stacks the bar above the list, and
 * any other orientation places the list first and the bar second in a row. setOnClickListener
 * gives one listener to both parts, so clicks are reported by their items, not by the container.
 */
package com.uc.framework.menu;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.widget.LinearLayout;

import com.MelvaLor.Line.R;
import com.uc.framework.WindowEventObserver;
import com.uc.framework.WindowEventType;
import com.uc.framework.WindowMessage;
import com.uc.framework.resources.FrameworkService;
import com.uc.framework.resources.StringResources;
import com.uc.util.device.DeviceInfo;
import com.uc.util.device.ScreenUtils;
import com.uc.util.ui.UiUtils;

public class MenuContainer extends LinearLayout implements WindowEventObserver {
    /**
     * -1 matches no orientation value, so the first updateOrientation call always builds the
     * layout.
     */
    private int orientation = -1;
    /**
     * Field initializers run after the LinearLayout constructor, so mContext is already set when
     * these are created.
     */
    MenuQuickBar quickBar = new MenuQuickBar(this.mContext);
    MenuItemList listView = new MenuItemList(this.mContext);

    public MenuContainer(Context context) {
        super(context);
        // Only long screens give the list extra top padding from resources; other screens keep no
        // top padding.
        if (ScreenUtils.isLongScreen(DeviceInfo.screenWidth, DeviceInfo.screenHeight)) {
            FrameworkService.getInstance().getResources();
            int topPadding = (int) StringResources.getDimension(R.dimen.intl_menu_list_top_padding);
            this.listView.setPadding(0, topPadding, 0, 0);
        }
        this.quickBar.setSpacing(2, 2);
        this.quickBar.setGridSize(4, 1);
        WindowEventType.getInstance();
        WindowEventType.register(this, WindowEventType.THEME_CHANGED);
        applyTheme();
        updateOrientation();
    }

    private void applyTheme() {
        FrameworkService.getInstance().getResources();
        this.quickBar.setBackgroundColor(StringResources.getColor("inter_menu_quick_bg"));
        this.quickBar.dividerPaint.setColor(StringResources.getColor("inter_menu_quick_divider"));
        this.listView.setBackgroundColor(StringResources.getColor("inter_menu_list_bg"));
    }

    @Override
    public void notify(WindowMessage message) {
        if (message.id == WindowEventType.THEME_CHANGED) {
            applyTheme();
            this.quickBar.updateTheme();
            MenuItemList list = this.listView;
            // Only MenuListItem children are re-themed; any other child is skipped.
            for (int i = 0; i < list.itemContainer.getChildCount(); i++) {
                View item = list.itemContainer.getChildAt(i);
                if (item instanceof MenuListItem) {
                    ((MenuListItem) item).updateTheme();
                }
            }
        }
    }

    public final void updateOrientation() {
        int curOrientation = UiUtils.getOrientation();
        if (this.orientation != curOrientation) {
            this.orientation = curOrientation;
            // Portrait takes the portrait dimensions: the layout turns vertical with the quick bar
            // on top.
            if (this.orientation == Configuration.ORIENTATION_PORTRAIT) {
                assert this.quickBar != null && this.listView != null;
                setOrientation(VERTICAL);
                FrameworkService.getInstance().getResources();
                int featureWidth = (int) StringResources.getDimension(R.dimen.intl_menu_port_width);
                FrameworkService.getInstance().getResources();
                int featureHeight = (int) StringResources.getDimension(R.dimen.intl_menu_quick_port_height);
                LinearLayout.LayoutParams quickLp = new LinearLayout.LayoutParams(featureWidth, featureHeight);
                // The bar is always detached first so it can be re-added in the right place. Once
                // added, the list stays a child and only gets new layout params.
                if (this.quickBar.getParent() != null) {
                    removeView(this.quickBar);
                }
                // On a rotation the list is already a child, so the bar is inserted at index 0
                // above it, and the list takes the remaining height with zero height and weight 1.
                // On the first build both are added in order.
                if (this.listView.getParent() != null) {
                    addView(this.quickBar, 0, quickLp);
                    LinearLayout.LayoutParams listLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
                    listLp.weight = 1.0f;
                    this.listView.setLayoutParams(listLp);
                } else {
                    addView(this.quickBar, quickLp);
                    LinearLayout.LayoutParams listLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
                    listLp.weight = 1.0f;
                    addView(this.listView, listLp);
                }
            } else {
                assert this.quickBar != null && this.listView != null;
                setOrientation(HORIZONTAL);
                FrameworkService.getInstance().getResources();
                if (this.quickBar.getParent() != null) {
                    removeView(this.quickBar);
                }
                // The list keeps its place and the bar is appended after it, so the list is first
                // and the bar second along the row. Each has a fixed width from resources and full
                // height.
                if (this.listView.getParent() != null) {
                    int listWidth = (int) StringResources.getDimension(R.dimen.intl_menu_list_lans_width);
                    LinearLayout.LayoutParams listLp = new LinearLayout.LayoutParams(listWidth, LinearLayout.LayoutParams.MATCH_PARENT);
                    this.listView.setLayoutParams(listLp);
                    int quickWidth = (int) StringResources.getDimension(R.dimen.intl_menu_quick_lans_width);
                    LinearLayout.LayoutParams quickLp = new LinearLayout.LayoutParams(quickWidth, LinearLayout.LayoutParams.MATCH_PARENT);
                    addView(this.quickBar, quickLp);
                } else {
                    int listWidth = (int) StringResources.getDimension(R.dimen.intl_menu_list_lans_width);
                    LinearLayout.LayoutParams listLp = new LinearLayout.LayoutParams(listWidth, LinearLayout.LayoutParams.MATCH_PARENT);
                    addView(this.listView, listLp);
                    int quickWidth = (int) StringResources.getDimension(R.dimen.intl_menu_quick_lans_width);
                    LinearLayout.LayoutParams quickLp = new LinearLayout.LayoutParams(quickWidth, LinearLayout.LayoutParams.MATCH_PARENT);
                    addView(this.quickBar, quickLp);
                }
            }
        }
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        // Replaces View's own behaviour: the listener goes to the parts' items, and the container
        // itself gets none.
        this.quickBar.setOnClickListener(listener);
        this.listView.setOnClickListener(listener);
    }
}
