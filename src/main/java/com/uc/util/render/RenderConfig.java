package com.uc.util.render;

/**
 * Drawing quality choices.
 */
public final class RenderConfig {
    /** Draw fast and plain (no filtering), e.g. while animating. */
    public static boolean lowQualityDrawing;
}
