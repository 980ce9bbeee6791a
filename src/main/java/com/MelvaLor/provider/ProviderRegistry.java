/*
 * A static slot for the provider. getProvider returns null until register runs, and a later
 * register replaces the held provider.
 */
package com.MelvaLor.provider;

/**
 * Holds the data provider registered at startup.
 */
public final class ProviderRegistry {
    private static DefaultProvider provider;

    private ProviderRegistry() {
    }

    public static void register(DefaultProvider p) {
        provider = p;
    }

    public static DefaultProvider getProvider() {
        return provider;
    }
}
