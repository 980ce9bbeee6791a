/*
 * Names the playback engines and numbers them for the stats record.
 */
package com.MelvaLor.Public.Interface;

/**
 * The engine a video plays through.
 */
public enum PlayerType {
    UNKNOWN, SYSTEM, VITAMIO;

    /** The number the stats record carries: UNKNOWN 0, SYSTEM 1, VITAMIO 2. */
    public static int toInteger(PlayerType type) {
        // Uses ordinal, so reordering the constants changes the recorded numbers.
        return type == null ? 0 : type.ordinal();
    }
}
