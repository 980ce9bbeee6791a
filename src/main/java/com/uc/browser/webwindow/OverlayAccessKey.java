package com.uc.browser.webwindow;

/**
 * The key an overlay is shown under; the same key hides it again.
 */
public class OverlayAccessKey {
}
