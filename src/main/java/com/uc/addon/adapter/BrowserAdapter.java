package com.uc.addon.adapter;

/** The browser as add-ons see it. */
public interface BrowserAdapter {
}
