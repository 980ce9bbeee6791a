/*
 * Keeps each struct's fields in a TreeMap keyed by tag, so they are always written in ascending
 * tag order. toByteArray serializes the struct and every struct chained after it through
 * DataOutputStream, which is big-endian. readFrom reverses this and creates chained structs while
 * records remain. The field names passed to put are not stored.
 */
package com.uc.base.data.core;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

/**
 * A tagged record: each field has a number (tag) and a value (int, long or bytes). Structs of
 * several types can be chained through next. In bytes: per struct its typeId, field count and the
 * fields (tag, kind, value); the chain follows in order.
 */
public class DataStruct {
    /**
     * A kind byte is written before each value so readFrom knows what follows: 4 bytes for INT, 8
     * for LONG, and a 4-byte length plus the bytes for BYTES.
     */
    private static final byte INT = 1;
    private static final byte LONG = 2;
    private static final byte BYTES = 3;

    public final String name;
    public int typeId;
    public DataStruct next;
    /**
     * A second put with the same tag replaces the earlier value, whatever its kind.
     */
    private final TreeMap<Integer, Object> fields = new TreeMap<Integer, Object>();

    public DataStruct(String name, int typeId) {
        this.name = name;
        this.typeId = typeId;
    }

    public void put(int tag, String name, DataBytes value) {
        fields.put(tag, value);
    }

    public void put(int tag, String name, long value) {
        fields.put(tag, value);
    }

    public void put(int tag, String name, int value) {
        fields.put(tag, value);
    }

    /** null when the tag is missing. */
    public DataBytes getDataBytes(int tag) {
        Object v = fields.get(tag);
        // A tag that holds a number yields null here, not a conversion.
        return v instanceof DataBytes ? (DataBytes) v : null;
    }

    /** 0 when the tag is missing. */
    public long getLong(int tag) {
        Object v = fields.get(tag);
        // Any stored number converts, so an int field read as long is widened; a DataBytes field
        // yields 0.
        return v instanceof Number ? ((Number) v).longValue() : 0;
    }

    /** 0 when the tag is missing. */
    public int getInt(int tag) {
        Object v = fields.get(tag);
        // A long field is narrowed to its low 32 bits, so 4294967297L reads as 1.
        return v instanceof Number ? ((Number) v).intValue() : 0;
    }

    /** This struct and the chain after it, as bytes. */
    public byte[] toByteArray() throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(buffer);
        for (DataStruct s = this; s != null; s = s.next) {
            out.writeInt(s.typeId);
            out.writeInt(s.fields.size());
            // Example: typeId 7 with one int field, tag 2 and value 5, encodes as 00000007
            // 00000001 00000002 01 00000005, which is 17 bytes.
            for (Map.Entry<Integer, Object> e : s.fields.entrySet()) {
                out.writeInt(e.getKey());
                Object v = e.getValue();
                if (v instanceof Integer) {
                    out.writeByte(INT);
                    out.writeInt((Integer) v);
                } else if (v instanceof Long) {
                    out.writeByte(LONG);
                    out.writeLong((Long) v);
                } else {
                    byte[] b = ((DataBytes) v).bytes;
                    out.writeByte(BYTES);
                    out.writeInt(b.length);
                    out.write(b);
                }
            }
        }
        out.flush();
        return buffer.toByteArray();
    }

    /** Reads what toByteArray wrote: the first struct into this one, the rest into the chain. */
    protected void readFrom(byte[] data) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
        DataStruct s = null;
        // Records are read until the buffer is exhausted; an empty array leaves this struct
        // untouched, and truncated data makes a read throw EOFException.
        while (in.available() > 0) {
            if (s == null) {
                // The first record goes into this struct and merges with any fields already
                // present; nothing is cleared first.
                s = this;
            } else {
                // Chained structs take this struct's name, and their typeId comes from the data.
                s.next = new DataStruct(name, 0);
                s = s.next;
            }
            s.typeId = in.readInt();
            int count = in.readInt();
            for (int i = 0; i < count; i++) {
                int tag = in.readInt();
                byte kind = in.readByte();
                if (kind == INT) {
                    s.fields.put(tag, in.readInt());
                } else if (kind == LONG) {
                    s.fields.put(tag, in.readLong());
                } else {
                    byte[] b = new byte[in.readInt()];
                    in.readFully(b);
                    s.fields.put(tag, new DataBytes(b));
                }
            }
        }
    }
}
