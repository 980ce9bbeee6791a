/*
 * Records only whether load has been called, by setting loaded.
 */
package com.uc.browser.backend;

/**
 * The backend service's store; load is called once the provider is set.
 */
public final class BackendStore {
    public boolean loaded;

    public void load() {
        loaded = true;
    }
}
