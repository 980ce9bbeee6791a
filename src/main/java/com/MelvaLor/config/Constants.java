package com.MelvaLor.config;

/**
 * Fixed names of the app.
 */
public final class Constants {
    /** The user this app registers with the push service. */
    public static final String PUSH_USER_NAME = "browser";
}
