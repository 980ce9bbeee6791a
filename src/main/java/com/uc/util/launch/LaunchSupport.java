/*
 * prepare has an empty body, so calling it has no effect.
 */
package com.uc.util.launch;

/**
 * Hook run before the app relaunches itself (nothing to prepare here).
 */
public final class LaunchSupport {
    public static void prepare() {
    }
}
