/*
 * Base for objects stored as a DataStruct. toByteArray asks the subclass for an empty struct, lets
 * it fill in the fields, then serializes that struct. Subclasses supply the struct, the field
 * mapping in both directions, and a factory for per-version values.
 */
package com.uc.base.data.core;

import java.io.IOException;

/**
 * A stored object: it writes its fields into a DataStruct and reads them back from one.
 */
public abstract class DataObject implements Quake {
    /** getQuakeType's answer for a struct-typed version. */
    public static final int QUAKE_STRUCT = 1;

    protected abstract DataStruct createStruct();

    protected abstract boolean serializeTo(DataStruct struct);

    protected abstract boolean parseFrom(DataStruct struct);

    protected abstract Quake createQuake(int ver);

    /** Every version that names a type is a struct. */
    protected int getQuakeType(int ver) {
        return QUAKE_STRUCT;
    }

    /** This object's fields as the bytes of its struct. */
    public final byte[] toByteArray() throws IOException {
        // Whatever serializeTo put into the struct is serialized; its boolean result does not stop
        // the write.
        DataStruct struct = createStruct();
        serializeTo(struct);
        return struct.toByteArray();
    }

}
