/*
 * Gives a collection's size with null counted as empty, so callers need no null check.
 */
package com.uc.util;

import java.util.Collection;

/**
 * Collection helpers.
 */
public final class CollectionUtil {
    /** The size, 0 for null. */
    public static int size(Collection c) {
        return c == null ? 0 : c.size();
    }
}
