/*
 * Maps a directory and a name to a file under the app's files directory. read loads the file whole
 * into a StoredStruct, and write serializes a DataObject over it. Both report I/O failure by
 * logging and returning null or false instead of throwing.
 */
package com.uc.browser;

import com.MelvaLor.b.AppContext;
import com.uc.base.data.core.DataObject;
import com.uc.util.log.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The app's store of data objects: each is kept as the bytes of its struct in the file
 * files/&lt;dir&gt;/&lt;name&gt; of the app storage.
 */
public final class DataStorage {
    private static DataStorage instance;

    /**
     * Created lazily on the first call.
     */
    public static DataStorage getInstance() {
        if (instance == null) {
            instance = new DataStorage();
        }
        return instance;
    }

    private static File file(String dir, String name) {
        return new File(new File(AppContext.context.getFilesDir(), dir), name);
    }

    /**
     * The stored struct, or null when nothing is stored (or it can't be read). With
     * createIfMissing an empty struct is returned instead of null.
     */
    public StoredStruct read(String dir, String name, boolean createIfMissing) {
        File f = file(dir, name);
        try {
            if (f.exists()) {
                // The buffer is sized from the file length as it is when the file is opened.
                byte[] data = new byte[(int) f.length()];
                FileInputStream in = new FileInputStream(f);
                try {
                    int off = 0;
                    // read may return fewer bytes than asked for, so this loops until the buffer
                    // is full or the stream ends.
                    while (off < data.length) {
                        int n = in.read(data, off, data.length - off);
                        if (n < 0) {
                            break;
                        }
                        off += n;
                    }
                } finally {
                    in.close();
                }
                return new StoredStruct(name, data);
            }
            if (createIfMissing) {
                // An empty byte array stands for an empty struct.
                return new StoredStruct(name, new byte[0]);
            }
        } catch (IOException e) {
            LogUtil.logCaughtException();
        }
        // Reached when the file is absent and createIfMissing is false, or when reading failed.
        return null;
    }

    /** Writes the object's struct, replacing what was stored. */
    public boolean write(String dir, String name, DataObject object) {
        File f = file(dir, name);
        try {
            // The object is serialized before the file is opened, so a serialization failure
            // leaves the old file in place.
            byte[] data = object.toByteArray();
            f.getParentFile().mkdirs();
            // Opening the stream truncates the existing file, replacing its old contents.
            FileOutputStream out = new FileOutputStream(f);
            try {
                out.write(data);
            } finally {
                out.close();
            }
            return true;
        } catch (IOException e) {
            LogUtil.logCaughtException();
            return false;
        }
    }
}
