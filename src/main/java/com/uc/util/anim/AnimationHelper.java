/*
 * prepare has an empty body, so calling it has no effect.
 */
package com.uc.util.anim;

/**
 * Hook run before a flying animation starts (nothing to prepare here).
 */
public final class AnimationHelper {
    public static void prepare() {
    }
}
