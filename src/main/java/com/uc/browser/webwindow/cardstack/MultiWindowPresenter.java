/*
 * Wires the multi-window manager together. It listens to the WindowList, builds a tool layer and a
 * card stack view, adds both to the BasePanel, and turns list changes, slider gestures, toolbar
 * taps and theme events into calls on them. The card stack is driven by swapping mode objects
 * through setMode, while MultiWindowView callbacks report cloud sync, close-all, edit mode and
 * panel enter or exit. setView must supply the view before the toolbar actions that use it.
 * resetPanel unregisters every listener and nulls all fields, after which the presenter cannot be
 * used again.
 */
package com.uc.browser.webwindow.cardstack;

import android.view.View;

import com.MelvaLor.b.AppContext;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.StatsModel;
import com.uc.browser.webwindow.WindowItem;
import com.uc.browser.webwindow.WindowList;
import com.uc.browser.webwindow.WindowListListener;
import com.uc.framework.BasePanel;
import com.uc.framework.WindowEventObserver;
import com.uc.framework.WindowEventType;
import com.uc.framework.WindowMessage;
import com.uc.framework.resources.FrameworkService;
import com.uc.framework.resources.StringResources;

/**
 * 多窗口管理：连接窗口列表、卡片面板与工具层，并处理它们的事件
 */
public final class MultiWindowPresenter implements WindowSlideListener, MultiWindowPanel, ViewGestureListener,
        WindowListListener, WindowEventObserver {
    /**
     * Set by setView and cleared by resetPanel; onIncognitoToggle, onCloudSyncSelected and
     * onCloseAllSelected use it without a null check.
     */
    private MultiWindowView view;
    private CardStackView cardPanel;
    private WindowList windowList;
    private BasePanel windowManager;
    private MultiWinManagerView toolLayer;
    /**
     * 1 once a view is attached, 0 before that and after resetPanel.
     */
    private int refCount;

    public MultiWindowPresenter(WindowList windowList, BasePanel panel) {
        this.windowList = windowList;
        this.windowManager = panel;
        // Registered first so list changes reach onWindowListChanged; resetPanel removes it before
        // the card list is cleared.
        this.windowList.addListener(this);
        this.toolLayer = new MultiWinManagerView(AppContext.context, this);
        this.toolLayer.setClickable(true);
        // The count comes from the BasePanel's window count, not from the list size;
        // onWindowListChanged refreshes it the same way.
        this.toolLayer.setCount(this.windowManager.getWindowCount());
        this.windowManager.addPanelView(this.toolLayer);

        this.cardPanel = new CardStackView(AppContext.context, this.windowManager);
        this.cardPanel.setCards(windowList);
        // The card panel reports gestures back to this presenter through gestureListener.
        this.cardPanel.gestureListener = this;
        this.windowManager.addPanelView(this.cardPanel);
        // applyTheme needs both the card panel's title bar and the tool layer, so it runs after
        // both are built; false sets the background colour without the expand animation.
        applyTheme(false);

        WindowEventType.getInstance();
        // Theme changes arrive in notify; resetPanel removes this observer.
        WindowEventType.register(this, WindowEventType.THEME_CHANGED);
    }

    /**
     * 按无痕模式设置刷新工具层背景和卡片标题
     * @param animate 是否以展开动画切换工具层背景
     */
    private void applyTheme(boolean animate) {
        boolean isIncognito = SettingModel.getBooleanValueByKey("IsNoFootmark");
        toolLayer.backgroundColorKey = isIncognito ? 
        		"multi_window_manager_tool_layer_bg_incognito" : "multi_window_manager_tool_layer_bg";
        // In incognito mode with animate, the colour is not set here and startExpand runs with
        // expanding false. In normal mode the colour is set at once and, with animate, startExpand
        // follows with expanding true.
        if (isIncognito) {
            if (!animate) {
                FrameworkService.getInstance().getStringResources();
                toolLayer.setBackgroundColor(StringResources.getColor(toolLayer.backgroundColorKey));
            } else {
                toolLayer.computeOrigin();
                toolLayer.expanding = false;
                toolLayer.startExpand();
            }
        } else {
            FrameworkService.getInstance().getStringResources();
            toolLayer.setBackgroundColor(StringResources.getColor(toolLayer.backgroundColorKey));
            if (!animate) {
                FrameworkService.getInstance().getStringResources();
                toolLayer.setBackgroundColor(StringResources.getColor(toolLayer.backgroundColorKey));
            } else {
                toolLayer.computeOrigin();
                toolLayer.expanding = true;
                toolLayer.startExpand();
            }
        }
        // The count view's icon and the title bar flag follow the same setting, and the card stack
        // is invalidated so the cards redraw with it.
        toolLayer.countView.setIncognito(isIncognito);
        CardStackView cardStackView = this.cardPanel;
        MultiWindowTitleBar multiWindowTitleBar = cardStackView.titleBar;
        if (multiWindowTitleBar.incognito != isIncognito) {
            multiWindowTitleBar.incognito = isIncognito;
        }
        cardStackView.invalidate();
    }

    @Override
	public final void setView(MultiWindowView view) {
        // A null view is ignored, keeping any previously attached view and refCount.
        if (view == null) {
            return;
        }
        this.view = view;
        // The card panel holds the same view, and resetPanel clears both references.
        this.cardPanel.multiWindowView = this.view;
        this.refCount = 1;
    }

    /**
     * Stopping the animation ends the running mode at once: the stack hides without its animation.
     */
    @Override
    public final void setAnimating(boolean animating) {
        // Passing true has no effect; false stops any fling before switching to ShowWindowMode.
        if (!animating) {
            this.cardPanel.stopFling();
            this.cardPanel.setMode(ShowWindowMode.getInstance());
        }
    }

    @Override
    public final int getRefCount() {
        return this.refCount;
    }

    @Override
	public final void showPanel(boolean animated) {
        // The animated flag is not consulted; opening always goes through OpenStackMode.
        CardStackView cardStackView = this.cardPanel;
        // Acts only while the panel is hidden. The OpenStackMode instance is created once and then
        // reused.
        if (!cardStackView.isVisible()) {
            if (OpenStackMode.instance == null) {
                OpenStackMode.instance = new OpenStackMode();
            }
            cardStackView.setMode(OpenStackMode.instance);
        }
    }

    @Override
	public final void togglePanel(boolean animated) {
        CardStackView cardStackView = this.cardPanel;
        // While the stack is hidden nothing happens; animated picks SnapBackState, otherwise
        // ShowWindowMode is set directly.
        if (cardStackView.isVisible()) {
            if (animated) {
                cardStackView.setMode(SnapBackState.getInstance());
            } else {
                cardStackView.setMode(ShowWindowMode.getInstance());
            }
        }
    }

    @Override
	public final boolean isPanelOpen() {
        return this.cardPanel.isVisible();
    }

    @Override
	public final boolean isPanelBusy() {
        // Busy means the current card-stack mode reports itself active.
        return this.cardPanel.mode.isActive();
    }

    @Override
	public final int getPanelMode() {
        // Always 1 for this implementation.
        return 1;
    }

    @Override
	public final void setToolbarVisible(boolean visible) {
        MultiWinManagerView managerView = this.toolLayer;
        managerView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
	public final void onPanOffset(float progress, float thumbRatio) {
        this.toolLayer.setIndicatorProgress(progress);
        this.toolLayer.indicatorBar.setThumbRatio(thumbRatio);
    }

    @Override
	public final void onScrollProgress(float percent) {
        this.toolLayer.setIndicatorProgress(percent);
    }

    @Override
	public final void onSliderRelease() {
        // Card movement is skipped while a drag animation runs, but the stats event is still
        // counted.
        if (!this.cardPanel.dragAnimating) {
            CardStackView stackView = this.cardPanel;
            stackView.snapToNearestCard();
        }
        StatsModel.addCustomStats("kly14_1");
    }


    @Override
	public final void onSliderTap(float from, float to) {
        if (!this.cardPanel.dragAnimating) {
            CardStackView stackView = this.cardPanel;
            // A tap passes true as the last argument and a drag passes false; otherwise the two
            // paths are the same, except that only the tap records a stat.
            stackView.dragCardsBy(from, to, true);
        }
        StatsModel.addCustomStats("kly14_2");
    }

    @Override
	public final void onSliderDrag(float from, float to) {
        if (!this.cardPanel.dragAnimating) {
            CardStackView stackView = this.cardPanel;
            stackView.dragCardsBy(from, to, false);
        }
    }

    @Override
	public final void onAddWindow() {
        CardStackView cardStackView = this.cardPanel;
        // NewTabMode is created on first use and reused after that.
        if (NewTabMode.instance == null) {
            NewTabMode.instance = new NewTabMode();
        }
        cardStackView.setMode(NewTabMode.instance);
        StatsModel.addCustomStats("kly24");
    }

    @Override
	public final void onIncognitoToggle() {
        // The stat reflects the setting before onEditMode runs; applyTheme then rereads it after
        // onEditMode has returned.
        if (!SettingModel.getBooleanValueByKey("IsNoFootmark")) {
            StatsModel.addCustomStats("kly22");
        } else {
            StatsModel.addCustomStats("kly23");
        }
        this.view.onEditMode();
        applyTheme(true);
    }

    @Override
	public final void onWindowCountClick() {
        // The toggle is animated and has an effect only while the stack is visible.
        togglePanel(true);
        StatsModel.addCustomStats("kly1_1");
    }

    @Override
	public final void onCloudSyncSelected() {
        // The stack is toggled before the view starts cloud sync.
        togglePanel(true);
        this.view.onCloudSync();
        StatsModel.addCustomStats("klycloud");
    }

    @Override
	public final void onCloseAllSelected() {
        this.view.onCloseAll();
        StatsModel.addCustomStats("kly13");
    }

    @Override
	public final void onWindowListChanged(int status, int index, WindowItem item) {
        CardStackView cardStackView = this.cardPanel;
        // Status codes: 0 inserts item at index, 1 removes the card at index, and 2 copies the
        // title and current flag into the existing card; other codes only refresh the count.
        switch (status) {
            case 0:
                cardStackView.insertCard(item, index);
                break;
            case 1:
                // The card's thumbnail goes back to the pool before the list entry is removed, because removing
                // the entry shifts later indices.
                cardStackView.recycleBitmap(cardStackView.getCard(index));
                cardStackView.cards.remove(index);
                break;
            case 2:
                // 修改卡片信息
                WindowCard card = (WindowCard) cardStackView.cards.get(index);
                card.title = item.title;
                card.setSelected(item.isCurrent);
                break;
        }
        // Runs for every status, including unknown ones.
        this.toolLayer.setCount(this.windowManager.getWindowCount());
    }

    @Override
	public final void onStackShown() {
        // The showing flag is set when the stack shows and cleared when it hides, which also closes any
        // open menu.
        this.windowManager.setManagerShowing(true);
        // The view may not be attached yet, so it is null-checked here, unlike in the toolbar
        // actions.
        if (this.view != null) {
            this.view.onPanelEnter();
        }
    }

    @Override
	public final void onStackHidden() {
        this.windowManager.setManagerShowing(false);
        this.toolLayer.toolbar.dismissMenu();
        if (this.view != null) {
            this.view.onPanelExit();
        }
    }

    /**
     * 重置当前卡片的位移并缩小，然后切换面板
     */
    @Override
    public final void onPanelActivated() {
        WindowCard card = this.cardPanel.getFocusedCard();
        if (card != null) {
            card.reset();
            // 0.632 equals the title bar's minScale, where drawTitle's alpha is
            // 255/(1-0.632)*(1-0.632), about 255, so the title draws at or near full opacity.
            card.setScale(0.632f);
        }

        // With no focused card, only the toggle runs.
        togglePanel(true);
    }

    @Override
    public final void resetPanel() {
        // Listeners are removed first so that no theme or list callback can reach the fields torn
        // down below.
        WindowEventType.getInstance().removeObserver(this, WindowEventType.THEME_CHANGED);
        windowList.removeListener(this);
        CardStackView cardStackView = this.cardPanel;
        cardStackView.stopFling();
        // Flinging is stopped and rendered cards are cleared before the title bar's bitmap pool is
        // recycled.
        cardStackView.clearRenderedCards();

        // Bitmaps are recycled before the title bar is dropped, since afterwards nothing can reach
        // them.
        cardStackView.titleBar.recycleBitmaps();
        cardStackView.titleBar = null;

        // 清空包含的卡片
        cardStackView.cards.clear();

        // ModeBase.host is static, so clearing it affects every mode instance, including the
        // reused singletons.
        ModeBase.host = null;
        this.cardPanel.gestureListener = null;
        this.cardPanel.multiWindowView = null;

        // 清理标题栏相关
        MultiWinManagerView winView = this.toolLayer;
        // This presenter never registered the tool layer for orientation events, but it removes
        // that observer as part of teardown.
        WindowEventType.getInstance().removeObserver(winView, WindowEventType.ORIENTATION_CHANGED);

        MultiWindowMenuButton multiWindowMenuButton = winView.toolbar;
        // Only a popup that exists needs teardown: it is dismissed, unregistered from theme events
        // and emptied, and its listener is cut before the reference is dropped.
        if (multiWindowMenuButton.menuPopup != null) {
            multiWindowMenuButton.menuPopup.dismiss();

            // 将Menu从监听器中移除,并清空menuitem,dividers
            MultiWinMenu multiWinMenu = multiWindowMenuButton.menuPopup;
            WindowEventType.getInstance().removeObserver(multiWinMenu, WindowEventType.THEME_CHANGED);
            multiWinMenu.container.removeAllViews();
            multiWinMenu.menuItems.clear();
            multiWinMenu.dividers.clear();
            // 释放监听
            multiWinMenu.listener = null;
            multiWindowMenuButton.menuPopup = null;
        }

        // Children are removed before both views are taken off the panel and every field is
        // nulled; refCount 0 marks the presenter as detached.
        winView.removeAllViews();

        this.windowManager.removePanelView(this.toolLayer);
        this.windowManager.removePanelView(this.cardPanel);

        this.toolLayer = null;
        this.cardPanel = null;
        this.view = null;
        this.windowList = null;
        this.windowManager = null;
        this.refCount = 0;
    }

    @Override
	public final void notify(WindowMessage message) {
        // On a theme change, card colours are reloaded, the cards are redrawn and the tool layer is
        // refreshed.
        if (message.id == WindowEventType.THEME_CHANGED) {
            // Only THEME_CHANGED is handled; other message ids fall through.
            CardStackView stackView = this.cardPanel;
            stackView.titleBar.loadColors();
            stackView.invalidate();
            this.toolLayer.refreshTheme();
        }
    }
}
