/*
 * Ties one platform to one icon cell's click and forwards that platform to the bar's listener.
 */
package com.uc.browser.account;

import android.view.View;

import com.uc.browser.account.data.ThirdPartyPlatform;

/** The click listener of one icon cell: it tells the bar's listener which platform was tapped. */
final class ThirdPartyIconClickListener implements View.OnClickListener {
    private final ThirdPartyIconBar bar;

    private final ThirdPartyPlatform platform;

    ThirdPartyIconClickListener(ThirdPartyIconBar bar, ThirdPartyPlatform platform) {
        this.bar = bar;
        this.platform = platform;
    }

    @Override
    public void onClick(View v) {
        // The bar's listener is read at click time, so a listener set after the icons were built
        // is still the one told.
        bar.listener.onThirdPartyClick(platform);
    }
}
