/*
 * Adapts address-bar events to a WebWindowCallback. A tap on either input box calls the matching
 * click method and then the matching input-event method. The quick button starts the capture
 * Activity and waits for a result. The layout and mode callbacks have empty bodies.
 */
package com.uc.browser.webwindow;

import android.app.Activity;
import android.content.Intent;

import com.MelvaLor.barcode.client.android.CaptureActivity;
import com.uc.browser.InnerUCMobile;
import com.uc.framework.UiWindow;
import com.uc.widget.titlebar.AddressBarListener;

/**
 * A web window's address bar listener: taps on the URL box and the search box reach the web
 * window controller (URL input 1030, search input 1032); the quick (QR) button opens the barcode
 * capture screen, whose result comes back to InnerUCMobile.onActivityResult.
 */
final class AddressBarHandler implements AddressBarListener {

    private final WebWindowCallback controller;

    AddressBarHandler(WebWindowCallback controller) {
        this.controller = controller;
    }

    @Override
    public void onLayoutChanged() {
    }

    @Override
    public void onAddressInputClicked() {
        // The click notice comes first, then the input event with 0 and false.
        controller.onUrlBoxClick();
        controller.onUrlInputEvent(0, false);
    }

    @Override
    public void onSearchInputClicked() {
        controller.onSearchBoxClick();
        // The search box passes 2 where the URL box passes 0; both send false.
        controller.onSearchInputEvent(2, false);
    }

    /**
     * Casts the shared UiWindow context to Activity, so the context must be one or this throws
     * ClassCastException; the result comes back under InnerUCMobile.REQUEST_BARCODE.
     */
    @Override
    public void onQuickButtonClicked() {
        ((Activity) UiWindow.mContext).startActivityForResult(new Intent(UiWindow.mContext, CaptureActivity.class),
                InnerUCMobile.REQUEST_BARCODE);
    }

    @Override
    public void onAddressModeStart() {
    }

    @Override
    public void onSearchModeStart() {
    }

    @Override
    public void onAddressModeChanged(int mode, boolean isLongPress) {
    }

    @Override
    public void onSearchModeChanged(int mode, boolean isAnimation) {
    }
}
