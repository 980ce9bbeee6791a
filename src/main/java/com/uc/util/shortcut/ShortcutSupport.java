/*
 * prepare has an empty body, so calling it at any time has no effect.
 */
package com.uc.util.shortcut;

/**
 * Hook run before a desktop shortcut is offered (nothing to prepare here).
 */
public final class ShortcutSupport {
    public static void prepare() {
    }
}
