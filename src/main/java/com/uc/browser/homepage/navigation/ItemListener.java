/*
 * Grid-site callback; both events carry the site's url.
 */
package com.uc.browser.homepage.navigation;

/** Told when a site of the grid is tapped or long-pressed. */
interface ItemListener {
    void onItemClick(String url);

    void onItemLongClick(String url);
}
