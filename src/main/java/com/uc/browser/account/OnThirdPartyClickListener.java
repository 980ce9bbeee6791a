/*
 * Callback through which the third-party icon bar reports the platform whose icon was tapped.
 */
package com.uc.browser.account;

import com.uc.browser.account.data.ThirdPartyPlatform;

/** Told when an icon of the third-party icon bar is tapped. */
interface OnThirdPartyClickListener {
    void onThirdPartyClick(ThirdPartyPlatform platform);
}
