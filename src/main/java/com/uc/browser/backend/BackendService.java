/*
 * Eagerly created singleton. Its provider is a static field set and read through static methods,
 * separate from the instance, and its store is created together with the instance.
 */
package com.uc.browser.backend;

/**
 * The backend service: its provider and its store.
 */
public final class BackendService {
    private static final BackendService sInstance = new BackendService();
    private static BackendProvider provider;

    public final BackendStore store = new BackendStore();

    public static BackendService getInstance() {
        return sInstance;
    }

    public static void setProvider(BackendProvider p) {
        provider = p;
    }

    public static BackendProvider getProvider() {
        return provider;
    }
}
