/*
 * Holds a message id as a named constant; the private constructor keeps the class from being
 * instantiated.
 */
package com.uc.framework;

/**
 * Message ids shared by name rather than by number.
 */
public final class CommonMessages {
    /** The message of group 66 that its binding names by constant (no sender in the tree). */
    public static final int DEFAULT_MESSAGE = 1636;

    private CommonMessages() {
    }
}
