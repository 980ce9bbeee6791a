/*
 * Classifies files by mime type and extension and builds time-stamped file names. getExtension
 * asks the platform MimeTypeMap, isMediaFile asks MimeTypeHelper for a type from the name and
 * falls back to the URL, and canPlayDirectly compares the lower-cased extension with a fixed list.
 * Only buildFileName goes through the shared instance; the other methods are static.
 */
package com.uc.util.base;

import android.content.Context;
import android.webkit.MimeTypeMap;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import com.uc.util.misc.MimeTypeHelper;

/**
 * File types by mime type and name.
 */
public final class FileTypeHelper {
    private static final FileTypeHelper sInstance = new FileTypeHelper();
    /** Formats the platform media player plays. */
    private static final String[] PLAYABLE = {"mp4", "3gp", "webm", "mkv", "mp3", "m4a", "aac", "ogg", "wav", "flac"};

    public static FileTypeHelper getInstance() {
        return sInstance;
    }

    /** The extension of a mime type, "" when unknown. */
    public static String getExtension(String mimeType) {
        // A null mime type and an unknown one both end up as "".
        String ext = mimeType == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
        return ext == null ? "" : ext;
    }

    /** A new file name from the time, with the extension. */
    public String buildFileName(String extension) {
        // Names have one-second resolution, so two calls within the same second return the same
        // name; an empty extension leaves off the dot.
        String name = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        return extension.length() == 0 ? name : name + "." + extension;
    }

    private static String extensionOf(String fileName) {
        // Takes the text after the last dot, lower-cased: "Clip.MP4" gives "mp4", while a null
        // name or one without a dot gives "".
        int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
        return dot < 0 ? "" : fileName.substring(dot + 1).toLowerCase(Locale.US);
    }

    /** The name (or else the URL) is audio or video. */
    public static boolean isMediaFile(Context context, String fileName, String url) {
        // The URL is only consulted when the name yields an empty type; the result counts only if
        // it starts with video/ or audio/.
        String type = MimeTypeHelper.getInstance().getMimeType(fileName);
        if (type.length() == 0) {
            type = MimeTypeHelper.getInstance().getMimeType(url);
        }
        return type.startsWith("video/") || type.startsWith("audio/");
    }

    /** The file is in a format the platform player plays as it downloads. */
    public static boolean canPlayDirectly(String fileName, String url) {
        // The lower-cased extension of fileName is compared with each PLAYABLE entry, so
        // "song.FLAC" matches "flac".
        String ext = extensionOf(fileName);
        for (String p : PLAYABLE) {
            if (p.equals(ext)) {
                return true;
            }
        }
        return false;
    }
}
