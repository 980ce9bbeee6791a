/*
 * AddonHost and AddonManagers reply by passing one Bundle here, mostly under the key "value".
 */
package com.uc.addon.sdk.remote.protocol;

import android.os.Bundle;

/** The reply channel of an add-on request. */
public interface IValueCallback {
    void onReceiveValue(Bundle value);
}
