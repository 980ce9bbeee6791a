/*
 * Wraps raw bytes for a struct field. fromString and toString convert text through one shared
 * UTF-8 charset, so a round trip returns the same text.
 */
package com.uc.base.data.core;

import java.nio.charset.Charset;

/**
 * A byte field of a DataStruct; text is kept as its UTF-8 bytes.
 */
public final class DataBytes {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * Package-private so DataStruct can write and read the bytes directly; the constructor stores
     * the array as given, without copying it.
     */
    final byte[] bytes;

    DataBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    public static DataBytes fromString(String text) {
        return new DataBytes(text.getBytes(UTF8));
    }

    /** The stored text. */
    public String toString() {
        return new String(bytes, UTF8);
    }
}
