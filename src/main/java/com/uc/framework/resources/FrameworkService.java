/*
 * Process-wide holder of the application Context and of a lazily built StringResources. init must
 * run before anything reads resources, because StringResources and ResourceListManager take their
 * Context from the static context field here. getResources builds the StringResources on the first
 * call, under the instance lock. Every other accessor delegates to getResources, so all of them
 * return the same object.
 */
package com.uc.framework.resources;

import android.content.Context;

/**
 * The app's resource service: holds the Context given at startup and the one
 * {@link StringResources} (strings, colours and drawables of the theme). Every accessor
 * makes sure the resources are loaded and returns them.
 */
public final class FrameworkService {

    private static FrameworkService instance;

    /**
     * Package-visible so the resource classes can read it; null until init has run.
     */
    static Context context;

    private static boolean ready;

    private StringResources resources;

    private FrameworkService() {
    }

    /**
     * Created under the class lock, so concurrent first calls get one instance.
     */
    public static synchronized FrameworkService getInstance() {
        if (instance == null) {
            instance = new FrameworkService();
        }
        return instance;
    }

    /** Called once at startup (InitBasicEnvironmentTask) with the application context. */
    public static void init(Context ctx) {
        context = ctx;
    }

    /** Set once startup has initialised the service. */
    public static void setReady(boolean isReady) {
        ready = isReady;
    }

    /** Bytes of decoded theme images in the cache (used), or the cache's limit (used false). */
    public static int getCacheSize(boolean used) {
        // Delegates to the static image cache; the result does not depend on this service's state.
        return StringResources.cacheSize(used);
    }

    /** Loads the theme tables on first use and returns the resources. */
    public synchronized StringResources getResources() {
        if (resources == null) {
            // The constructor reads the string and colour tables at once, so the first call does
            // asset I/O and needs init to have run.
            resources = new StringResources();
        }
        return resources;
    }

    public StringResources getStringResources() {
        return getResources();
    }

    public StringResources getTheme() {
        return getResources();
    }

    public StringResources loadTheme() {
        return getResources();
    }

    public StringResources ensureInit() {
        return getResources();
    }

    public StringResources getThemeManager() {
        return getResources();
    }

    public StringResources ensureResources() {
        return getResources();
    }

    public StringResources loadResources() {
        return getResources();
    }

    public StringResources getResourceLoader() {
        return getResources();
    }

    public StringResources getResourceManager() {
        return getResources();
    }

    public StringResources init() {
        return getResources();
    }

    public StringResources prepare() {
        return getResources();
    }

    public StringResources getDelegate() {
        return getResources();
    }
}
