// Stand-in for the native library loader: no library is loaded. BROWSERSHELL_UC has Java
// stand-ins, so it is enabled; ZXINGJNI is not (the barcode reader takes its Java path).
package com.uc.browser;

public final class FeatureSwitch {

    public FeatureSwitch() {
    }

    /** Sets and returns feature.enabled. */
    public boolean enable(NativeFeature feature) {
        feature.enabled = feature == NativeFeature.BROWSERSHELL_UC;
        return feature.enabled;
    }

    /** Whether the feature's library is usable (the stand-in loads nothing: see enable). */
    public boolean isEnabled(NativeFeature feature) {
        return enable(feature);
    }
}
