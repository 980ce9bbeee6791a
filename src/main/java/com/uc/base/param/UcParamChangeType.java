/*
 * Holds int constants for change kinds; the private constructor prevents instances.
 */
package com.uc.base.param;

/**
 * The kinds of parameter change UcParamRegistry reports.
 */
public final class UcParamChangeType {
    public static final int UPDATE = 1;

    private UcParamChangeType() {
    }
}
