/*
 * A window whose title bar is a TabWidget. Each added TabItem contributes a content page, a text
 * label and a ToolBarModel that it fills itself. The tabs and toolBarItems lists are kept at
 * matching indices alongside tabCount, so one tab index selects both the TabItem and its toolbar
 * model. When the widget reports a change, the toolbar takes the new tab's model with that tab as
 * item listener, and the tabs are told their new state through onTabStateChange codes. Window
 * state and theme changes are passed on to the tabs in the same way.
 */
package com.uc.framework;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.MelvaLor.Line.R;
import com.uc.framework.resources.FrameworkService;
import com.uc.framework.resources.StringResources;
import com.uc.widget.TabChangeListener;
import com.uc.widget.TabWidget;
import com.uc.widget.panel.PanelController;
import com.uc.widget.panel.PanelHost;
import com.uc.widget.panel.PanelListener;
import com.uc.widget.toolbar.ToolBarModel;

import java.util.ArrayList;

/**
 * TAB条
 */
public class TabBarView extends BaseWindow implements TabChangeListener {
    
    /**
     * Assigned in onCreateTitleBar. applyTheme skips all styling while it is null.
     */
    public TabWidget tabWidget;

    /**
     * Grows by one per addTab. It bounds updateToolBar, drives the loops over tabs and switches to
     * the narrower cursor padding from three tabs on.
     */
    private int tabCount;

    /**
     * ToolBar项目的列表
     */
    private ArrayList toolBarItems = new ArrayList(3);

    /**
     * TAB项目的列表, 应确保和 tabWidget 中的 tabs 内容一致
     */
    private ArrayList tabs = new ArrayList(3);

    BasePanel windowManager;
    
    public TabBarView(Context context, BasePanel wm) {
        super(context, wm);
        windowManager = wm;
        applyTheme();
    }

    public TabBarView(Context context, BasePanel wm, int style) {
        super(context, wm, style);
        windowManager = wm;
        applyTheme();
    }

    /**
     * 添加一个Tab
     * 
     * @param tab
     */
    public final void addTab(TabItem tab) {
        FrameworkService.getInstance().getResources();
        String title = tab.getTitle();

        TextView item = new TextView(getContext());
        
        item.setText(title);
        item.setGravity(Gravity.CENTER);
        // The dimension is truncated to int and applied in raw pixels, so the TextView does not
        // scale it again.
        int size = (int) StringResources.getDimension(R.dimen.tabbar_textsize);
        item.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        tabWidget.addTab(tab.getContentView(), item);

    	// The tab fills its own model, which is stored at the same index as the tab; updateToolBar
    	// relies on that to find it.
    	ToolBarModel bar = new ToolBarModel();
    	tab.onCreateToolBar(bar);
        toolBarItems.add(bar);
        tabs.add(tab);

        tabCount++;
        
        int padding = (int) StringResources.getDimension(R.dimen.tabbar_cursor_padding);
        // Example: the first and second tab use tabbar_cursor_padding, and the third and every
        // later addTab switch to tabbar_cursor_padding_threetab.
        if (tabCount >= 3) {
            padding = (int) StringResources.getDimension(R.dimen.tabbar_cursor_padding_threetab);
        } 
        tabWidget.setCursorPadding(padding);
    }

    /**
     * 选中某个Tab并更新ToolBar
     */
    public final void selectTab(int index) {
    	tabWidget.setCurrentTab(index, false);
        // The toolbar is updated directly, so it follows the tab even when that tab was already
        // current, since onTabChanged ignores equal indices.
        updateToolBar(index);
    }
    
    /**
     * @return 当前选中Tab的索引
     */
    public final int getCurrentIndex() {
        return tabWidget.pager.getCurrentIndex();
    }

    @Override
    protected final View onCreateBottomBar() {
        return null;
    }

    @Override
    protected final View onCreateTitleBar() {
        TabWidget tw = new TabWidget(mContext);
        Resources r = getResources();
        int height = (int) r.getDimension(R.dimen.tabbar_height);
        int cursorHeight = (int) r.getDimension(R.dimen.tabbar_cursor_height);
        
        // setup runs before any sizing. The widget is stored in tabWidget and added to barLayout
        // here, as well as being returned.
        tw.setup();
        tw.setTabHeight(height);
        tw.setTabTextSize((int) r.getDimension(R.dimen.tabbar_textsize));
        tw.setCursorHeight(cursorHeight);
        tw.setOnTabChangeListener(this);
        tabWidget = tw;
        
        barLayout.addView(tw, getBarLayoutParams());
        return tw;
    }

    /**
     * 选中某个Tab
     * 
     * @param tabIndex <li>从左到右 从0开始，如第一个就是0
     */
    public final void setSelectedTab(int tabIndex) {
        // Unlike selectTab, this does not call updateToolBar itself. The toolbar changes only
        // through the listener callbacks.
        tabWidget.setCurrentTab(tabIndex, false);
    }

    /**
     * Every colour and drawable is read from the current theme resources; this runs from both
     * constructors and again on each theme change.
     */
    private void applyTheme() {
        StringResources sr = FrameworkService.getInstance().getResources();
        
        if (tabWidget != null) {
            if (tabWidget.headerView != null) {
                tabWidget.headerView.setBackgroundDrawable(null);
            }
            tabWidget.setShadowDrawables(sr.getDrawable("tab_shadow_left.png"), sr.getDrawable("tab_shadow_left.png"));
            tabWidget.setBarBackground(sr.getDrawable("tab_bg.fixed.9.png"));
            int color = StringResources.getColor("inter_tab_cursor_color");
            tabWidget.setCursorColor(color);
            color = StringResources.getColor("inter_tab_text_default_color");
            tabWidget.setTextColor(0, color);
            color = StringResources.getColor("inter_tab_text_selected_color");
            tabWidget.setTextColor(1, color);
        }
    }

    @Override
    public final void onThemeChange() {
        applyTheme();

        //dispatch theme-changed notification
        for (int i = 0; i < tabCount; i++) {
            TabItem tab = (TabItem) tabs.get(i);
            tab.onThemeChanged();
        }
    }

    @Override
    public void onStateChange(byte type) {
        super.onStateChange(type);
        
        int index;
        // Maps window state codes onto tab state codes for the current tab only: 0, 2 and 6 give
        // 0; 3, 5 and 9 give 1; and 1 first calls onPrepare on every tab, then gives 2. Other
        // codes are ignored. The bounds check skips the call when the pager index lies outside the
        // list, for example before any tab exists.
        switch(type) {
        case 0:
        case 2:
        case 6:
            index = tabWidget.pager.getCurrentIndex();
            if(index>=0&&index<tabs.size()) {
                TabItem item = (TabItem) tabs.get(index);

                item.onTabStateChange((byte) 0);
            }
            break;
        case 1:
            for (int i = 0; i < tabCount; i++) {
                TabItem tab = (TabItem) tabs.get(i);

                tab.onPrepare();
            }
            index = tabWidget.pager.getCurrentIndex();
            if(index>=0&&index<tabs.size()) {
                TabItem item = (TabItem) tabs.get(index);

                item.onTabStateChange((byte) 2);
            }
            break;
        case 3:
        case 5:
        case 9:
            index = tabWidget.pager.getCurrentIndex();
            if(index>=0&&index<tabs.size()) {
                TabItem item = (TabItem) tabs.get(index);

                item.onTabStateChange((byte) 1);
            }
            break;
        default:
            break;
        }
    }
    
    /**
     * 
     * 更新ToolBar功能面板
     * 
     * @param tabIndex
     * <li>从左到右 从0开始，如第一个就是0
     */
    private void updateToolBar(int tabIndex) {
        // Out-of-range indices change nothing. In range, the stored model is installed and the
        // matching TabItem becomes the toolbar's item listener, so taps reach the tab that owns
        // the model.
        if (tabIndex >= 0 && tabIndex < tabCount) {
            // 更新ToolBar
        	
        	ToolBarModel tabbar = (ToolBarModel) toolBarItems.get(tabIndex);

            if (tabbar != null) {
                getToolBar().setModel(tabbar);
		        TabItem tab = (TabItem) tabs.get(tabIndex);
		        getToolBar().setItemListener(tab);
            }
        } else {
            // 参数错误
            new StringBuilder("ERROR: updateToolBar(").append(tabIndex).append(")  tabIndex=").append(tabCount);
        }
    }
    
    @Override
    public final void onTabChanged(int index, int lastIndex){

        // Example of switching from tab 0 to tab 2: onTabChanging has disabled the items, then tab
        // 2's model is installed, the items are re-enabled, tab 0 gets state 1 and tab 2 gets
        // state 0. An out-of-range lastIndex skips the call to the old tab.
        if (index != lastIndex) {
            updateToolBar(index);
            getToolBar().setItemsEnabled(true);
            TabItem tabItem;
            if(lastIndex>=0&&lastIndex<tabs.size()) {
                tabItem = (TabItem) tabs.get(lastIndex);
    
                tabItem.onTabStateChange((byte) 1);
            }

            tabItem = (TabItem) tabs.get(index);

            tabItem.onTabStateChange((byte) 0);
        }
    }

    @Override
    public final void onTabChanging(int index, int lastIndex) {
        if (index != lastIndex) {
            // The items stay disabled until onTabChanged re-enables them, so the toolbar is
            // inactive while a switch is in progress.
            getToolBar().setItemsEnabled(false);
        }
    }

    public final void removeTabView(View view) {
        if (view != null) {
            // Only the view is removed from the content layout; tabs, toolBarItems and tabCount
            // stay unchanged.
            tabWidget.contentLayout.removeView(view);
        }
    }
    
    public final Panel getTab(int index) {
        return getTabController().getPanel(index);
    }
    
    public final void addListener(PanelListener l) {
        getTabController().addListener(l);
    }

    public final PanelController getTabController() {
        // The controller is created lazily on first use and is bound to tabPanelHost, which is
        // initialised with the field declarations.
        if (tabController == null) {
            tabController = new PanelController(getContext(), tabPanelHost);
        }
        return tabController;
    }
    
    private PanelController tabController = null;
    /**
     * Panels of this controller are placed in overlayLayout by TabPanelHost.
     */
    private PanelHost tabPanelHost = new TabPanelHost(this);

    @Override
    public final void onTabSelected(int index){
            
    }

    @Override
    public void draw(Canvas canvas) {
        // Each of these overrides sets viewCallFlag to 1 before delegating, covering draw, child
        // drawing, key dispatch, measure and layout.
        viewCallFlag = 1;
        super.draw(canvas);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        viewCallFlag = 1;
        super.dispatchDraw(canvas);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        viewCallFlag = 1;
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        viewCallFlag = 1;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        viewCallFlag = 1;
        super.onLayout(changed, left, top, right, bottom);
    }
}
