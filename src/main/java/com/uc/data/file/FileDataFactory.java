/*
 * Builds a FileData with only path set and returns it typed as Object, so callers must cast.
 */
package com.uc.data.file;

/**
 * Makes the FileData for a path.
 */
public final class FileDataFactory {
    public static Object create(String path) {
        FileData data = new FileData();
        data.path = path;
        return data;
    }
}
