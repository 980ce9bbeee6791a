/*
 * An empty provider object with nothing to configure; ProviderRegistry holds it.
 */
package com.MelvaLor.provider;

/**
 * The app's own data provider, the one the startup registers.
 */
public class DefaultProvider {

    public DefaultProvider() {
    }
}
