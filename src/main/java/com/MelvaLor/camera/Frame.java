package com.MelvaLor.camera;

/**
 * A snapshot of a player's picture.
 */
public class Frame {
}
