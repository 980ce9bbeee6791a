/*
 * Maps a URL or file name to a mime type through the platform's extension table, using one shared
 * instance that holds no state.
 */
package com.uc.util.misc;

import android.webkit.MimeTypeMap;

/**
 * Mime types by file extension.
 */
public final class MimeTypeHelper {
    private static final MimeTypeHelper sInstance = new MimeTypeHelper();

    public static MimeTypeHelper getInstance() {
        return sInstance;
    }

    /** The mime type of the URL's or name's extension, "" when unknown. */
    public String getMimeType(String url) {
        String ext = MimeTypeMap.getFileExtensionFromUrl(url);
        // Lowercasing lets "PDF" and "pdf" match the same table entry.
        String type = ext == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase());
        return type == null ? "" : type;
    }
}
