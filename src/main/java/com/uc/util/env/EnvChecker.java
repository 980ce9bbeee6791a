/*
 * check has an empty body, so calling it has no effect.
 */
package com.uc.util.env;

/**
 * Hook that checks the environment once the first page loads (nothing to check here).
 */
public final class EnvChecker {
    public static void check() {
    }
}
