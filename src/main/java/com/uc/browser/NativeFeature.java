/*
 * A fixed set of library descriptors. The private constructor means only the two constants exist,
 * and each carries a mutable enabled flag seen by every user.
 */
package com.uc.browser;

/**
 * A native library the app can load; enabled is set by FeatureSwitch.enable.
 */
public final class NativeFeature {
    public static final NativeFeature BROWSERSHELL_UC = new NativeFeature("BrowserShell_UC");
    public static final NativeFeature ZXINGJNI = new NativeFeature("zxingjni");

    public final String libraryName;
    public boolean enabled;

    private NativeFeature(String libraryName) {
        this.libraryName = libraryName;
    }
}
