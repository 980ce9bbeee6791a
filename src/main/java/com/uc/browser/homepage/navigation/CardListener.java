/*
 * Implemented by FullPageCardListener, which closes the full page.
 */
package com.uc.browser.homepage.navigation;

/** Told when the full page's title is tapped. */
interface CardListener {
    void onTitleClick();
}
