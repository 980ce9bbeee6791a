/*
 * Rebuilds a named DataStruct from stored bytes in the constructor; a failed read surfaces as the
 * IOException.
 */
package com.uc.browser;

import com.uc.base.data.core.DataStruct;

import java.io.IOException;

/**
 * A struct read back from DataStorage; the stored chain follows through next.
 */
public final class StoredStruct extends DataStruct {

    StoredStruct(String name, byte[] data) throws IOException {
        super(name, 0);
        readFrom(data);
    }
}
