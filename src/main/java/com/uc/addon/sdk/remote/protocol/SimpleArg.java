/*
 * Copies one untyped value out of a request bundle; the caller casts value to the type it expects.
 */
package com.uc.addon.sdk.remote.protocol;

import android.os.Bundle;

/** A request argument holding one value (under the key "value" of the request bundle). */
public class SimpleArg {
    public Object value;

    public void fromBundle(Bundle bundle) {
        value = bundle.get("value");
    }
}
