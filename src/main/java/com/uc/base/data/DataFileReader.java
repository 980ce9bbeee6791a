/*
 * Loads a bundled asset under data/ fully into memory through a 4096-byte buffer, using the shared
 * application context.
 */
package com.uc.base.data;

import com.MelvaLor.b.AppContext;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** Reads the data files that ship with the app (assets/data/<name>). */
public final class DataFileReader {

    /** The file's bytes, or null when it is missing. */
    public static byte[] readBytes(String name) {
        try {
            InputStream in = AppContext.context.getAssets().open("data/" + name);
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                // Copies chunk by chunk until read reports end of stream, with the output buffer
                // growing as needed.
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                return out.toByteArray();
            } finally {
                // Closed in finally, so the asset stream is released on both the return path and
                // the error path.
                in.close();
            }
        } catch (IOException e) {
            // Any I/O error, including a missing file or a failed read, yields null rather than an
            // exception, so callers must check.
            return null;
        }
    }
}
