/*
 * Keeps the AddonContext it was given and adds no methods, since BrowserAdapter declares none.
 */
package com.uc.addon.adapter;

import com.uc.browser.addon.context.AddonContext;

/** The browser as add-ons see it, reached through the add-on context's dispatcher. */
public class BrowserAdapterImpl implements BrowserAdapter {
    final AddonContext context;

    public BrowserAdapterImpl(AddonContext context) {
        this.context = context;
    }
}
