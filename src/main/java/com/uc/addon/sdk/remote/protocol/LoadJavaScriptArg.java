/*
 * Unpacks a script request from its Bundle; the fields keep their defaults (0 and null) until
 * fromBundle is called.
 */
package com.uc.addon.sdk.remote.protocol;

import android.os.Bundle;

/** A request to run script in a tab: the tab ("tabId") and the script ("js"). */
public class LoadJavaScriptArg {
    public int tabId;
    public String js;

    public void fromBundle(Bundle bundle) {
        tabId = bundle.getInt("tabId");
        js = bundle.getString("js");
    }
}
