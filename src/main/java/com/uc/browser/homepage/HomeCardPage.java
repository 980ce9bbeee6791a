/*
 * Public fields only: the card's web window and its holder.
 */
package com.uc.browser.homepage;

import com.uc.browser.webwindow.WebPageWindow;

/** The web page a home card shows, with the holder that routes its touches. */
public class HomeCardPage {
    public WebPageWindow webWindow;
    public WebWindowHolder holder;
}
