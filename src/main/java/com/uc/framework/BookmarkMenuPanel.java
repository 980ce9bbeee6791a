/*
 * Builds a menu panel with one group of four items. Each item gets a label looked up by a numeric
 * string id, an item id, an icon key and the same background drawable. The group is installed only
 * after all four items are added. The panel closes itself through hide(false) when a HIDE_PANELS
 * message arrives, and each show first returns the tab pager to page 0.
 */
package com.uc.framework;

import android.content.Context;

import com.uc.framework.resources.FrameworkService;
import com.uc.framework.resources.StringResources;
import com.uc.widget.menu.panel.MenuGroup;
import com.uc.widget.menu.panel.MenuItem;
import com.uc.widget.menu.panel.MenuPanel;

/**
 * 收藏夹MenuPanel
 */
public final class BookmarkMenuPanel extends MenuPanel {
    
	public BookmarkMenuPanel(Context context) {
		super(context);
		Context ctx = getContext();
		String str = null;
		
		MenuGroup menu = new MenuGroup(ctx);
		
		FrameworkService.getInstance().getResources();
		str = StringResources.getString(189);
		// All four items follow the same steps: label lookup, construction, then setting iconName
		// and calling updateIcon so the icon is reloaded from that name, which matches the item's
		// key string.
		MenuItem bookmarkMenuItem = new MenuItem(mContext, 10039, "menu_addtobookmark",
		        "panel_bookmark_patchdrawable.xml", str);
		bookmarkMenuItem.iconName = "menu_addtobookmark";
        bookmarkMenuItem.updateIcon();
		menu.addItem(bookmarkMenuItem, 0);

		FrameworkService.getInstance().getResources();
		str = StringResources.getString(191);
		MenuItem sendToNaviItem = new MenuItem(mContext, 10036, "menu_sendtonavi",
		        "panel_bookmark_patchdrawable.xml", str);
        sendToNaviItem.iconName = "menu_sendtonavi";
        sendToNaviItem.updateIcon();
        menu.addItem(sendToNaviItem, 0);
		
		FrameworkService.getInstance().getResources();
		str = StringResources.getString(192);
		MenuItem sendToDesktopItem = new MenuItem(mContext, 10037, "menu_sendtodesktop",
                "panel_bookmark_patchdrawable.xml", str);
        sendToDesktopItem.iconName = "menu_sendtodesktop";
        sendToDesktopItem.updateIcon();
        menu.addItem(sendToDesktopItem, 0);
		
		FrameworkService.getInstance().getResources();
		str = StringResources.getString(194);
		MenuItem refreshMenuItem = new MenuItem(mContext, 10040, "menu_refresh",
		        "panel_bookmark_patchdrawable.xml", str);
        refreshMenuItem.iconName = "menu_refresh";
        refreshMenuItem.updateIcon();
        menu.addItem(refreshMenuItem, 0);
		
		this.setMenuGroup(menu);
	}
	
	@Override
	public final void notify(WindowMessage msg) {
		super.notify(msg);
		// super.notify runs first, so the base panel still sees every message; only HIDE_PANELS
		// also closes this panel.
		if (msg.id == WindowEventType.HIDE_PANELS) {
			hide(false);
		}
	}
	
	@Override
	public final void show(boolean needAnim) {
        // Switching before super.show makes the panel open on the first page even if it was closed
        // on another. When it is already on page 0, nothing is reset.
        if (tabWidget.pager.getCurrentIndex() != 0) {
        	tabWidget.setCurrentTab(0, false);
        }

		super.show(needAnim);
	}
}
