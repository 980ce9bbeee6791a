/*
 * Runs every name in theme/drawable through getDrawable, which decodes and caches it; a selector
 * name is expanded into its item images.
 */
package com.uc.framework.resources;

/**
 * Decodes the theme's images ahead of their first use, so the windows opened next find them in
 * the image cache.
 */
public final class ResourcePreloader {

    private ResourcePreloader() {
    }

    public static void preload() {
        for (String name : StringResources.imageNames()) {
            StringResources.getDrawable(name);
        }
    }
}
