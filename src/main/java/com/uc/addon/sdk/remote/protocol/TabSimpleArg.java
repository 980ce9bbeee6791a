/*
 * Reads a tab index from a request bundle; a missing key leaves tabId at 0.
 */
package com.uc.addon.sdk.remote.protocol;

import android.os.Bundle;

/** A request argument naming one tab (its window index, under the key "tabId"). */
public class TabSimpleArg {
    public int tabId;

    public void fromBundle(Bundle bundle) {
        tabId = bundle.getInt("tabId");
    }
}
