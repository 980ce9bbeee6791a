package com.uc.data.entry;

/**
 * A piece of data handed to a saver.
 */
public class Entry {
}
