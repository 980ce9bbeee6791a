/*
 * Writes an entry's text to a file, replacing any file already at the target path.
 */
package com.uc.data.service;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import com.uc.data.entry.AttrEntry;
import com.uc.data.entry.Entry;
import com.uc.data.file.FileData;
import com.uc.data.file.FileDataFactory;
import com.uc.util.log.LogUtil;

public class FileSaver extends BaseSaver {
	
    public String filePath = null;
    private SaveHandler saveHandler;

    public FileSaver(String path) {
        saveHandler = new SaveHandler();
        filePath = path;
        setHandler(saveHandler);
    }

    /**
     * handleEntry runs first, and the entry must then be an AttrEntry or the cast throws
     * ClassCastException. Its text is encoded with the entry's own charset, the bytes are kept on
     * the entry, and then written out.
     */
    public void writeEntry(Entry entry) throws IOException {
        handleEntry(entry);
        AttrEntry attrEntry = (AttrEntry) entry;
        attrEntry.bytes = attrEntry.text.getBytes(attrEntry.charset);
        byte[] buffer = attrEntry.bytes;

        saveBytes(buffer);
    }


    public final void saveBytes(byte[] data) throws IOException {
    	// The target path comes from the FileData built for filePath, not from filePath itself.
    	FileData fileData = (FileData) FileDataFactory.create(filePath);
    	fileData.bytes = data;
        byte[] bytes = fileData.bytes;
        OutputStream stream = null;
        try {
            // The old file is deleted, missing parent folders are created, and an empty file is
            // created before the stream writes all the bytes at once. A write IOException reaches
            // the caller after the stream is closed, while close errors are only logged.
            File file = new File(fileData.path);
            // Replace any existing file with a fresh one
            if (file.exists()) {
                file.delete();
                new StringBuilder().append(fileData.path).append("is delete!");
            }
            if (!file.exists()) {
                if (file.getParentFile() != null) {
                    file.getParentFile().mkdirs();
                }
                boolean created = file.createNewFile();
                new StringBuilder().append(fileData.path).append("create success : ").append(created);
            }
            stream = new FileOutputStream(file);
            stream.write(bytes);
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (Exception e) {
                    LogUtil.logCaughtException();
                }
            }
        }
        new StringBuilder().append(fileData.path).append("is save!");
    }
}
