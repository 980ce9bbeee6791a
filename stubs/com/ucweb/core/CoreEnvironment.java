// Stand-in for the web engine: the engine environment holding the app's delegate.
package com.ucweb.core;

public final class CoreEnvironment {

    private static CoreDelegate sDelegate;

    private CoreEnvironment() {
    }

    public static void setDelegate(CoreDelegate delegate) {
        sDelegate = delegate;
    }

    public static CoreDelegate getDelegate() {
        return sDelegate;
    }
}
