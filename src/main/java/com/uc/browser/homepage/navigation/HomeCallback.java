/*
 * Views reach this through FolderBar.callbackOf, which returns the callback of the enclosing
 * HomepageNavigationView. Of its methods, the views here call onSiteClicked when a site card
 * opens, openUrl when a history row is tapped, and showSiteContextMenu on a history row's long
 * press. Since it extends ContextMenuListener, the same object also receives context menu events.
 */
package com.uc.browser.homepage.navigation;

import android.view.View;

import com.MelvaLor.Public.Interface.IGenenalSyncResult;
import com.MelvaLor.Public.Interface.WebChromeClient;
import com.uc.browser.homepage.data.NavigationSite;
import com.uc.browser.webwindow.WebWindowEvent;
import com.uc.widget.contextmenu.ContextMenuItem;
import com.uc.widget.contextmenu.ContextMenuListener;
import com.uc.widget.contextmenu.ContextMenuManager;

/** What the home page views ask of the window that hosts them. */
public interface HomeCallback extends ContextMenuListener {
    ContextMenuManager obtainContextMenuManager();

    ContextMenuManager getContextMenuManager();

    void notifyPageEvent(WebWindowEvent event, String[] args);

    void notifyWebWindow(WebWindowEvent event);

    void sendCursorMoveResult(WebChromeClient.MoveCursorToTextInputResult result);

    void requestReload();

    void loadUrlInNewWindow(String url);

    void loadUrlInCurrentWindow(String url);

    void refreshNavigation();

    void addNavigationSite(NavigationSite site);

    /**
     * Called by HomeCard with the card's index, only when a card of non-zero type opens.
     */
    void onSiteClicked(NavigationSite site, int pos);

    void resetSiteState(NavigationSite site);

    void loadUrlWithReferrer(String url, String referrer);

    void onSyncResult(IGenenalSyncResult result);

    /**
     * Receives the long-pressed history row view.
     */
    void showSiteContextMenu(View view);

    void onContextMenuItemClick(ContextMenuItem item, Object userData);

    View getHomeView();

    View getBannerView();

    void openInNewWindow(String url);

    void onEditMenuAction();

    /**
     * RecentHistoryListener passes a null referrer.
     */
    void openUrl(String url, String referrer);
}
