package com.uc.base.param;

/**
 * Told when a server-sent parameter it registered for changes.
 */
public interface UcParamChangeListener {

    /** type is a UcParamChangeType constant; returns true when the change was handled. */
    boolean onUcParamChange(int type, String key, String value);
}
