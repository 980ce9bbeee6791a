/*
 * Public-field holder; FileDataFactory sets only path, so bytes stay null until a caller fills
 * them.
 */
package com.uc.data.file;

/**
 * Bytes bound for the file at path.
 */
public class FileData {
    public String path;
    public byte[] bytes;
}
