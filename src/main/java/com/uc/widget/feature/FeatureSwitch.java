/*
 * Holds one static flag, false by default, that code sets through the public field and reads
 * through isEnabled.
 */
package com.uc.widget.feature;

/**
 * The switch of the progress-dialog feature (controller group 37); off unless turned on.
 */
public final class FeatureSwitch {
    public static boolean enabled;

    private FeatureSwitch() {
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
