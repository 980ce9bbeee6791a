/*
 * Maps lowercase extensions to byte type codes in a table filled once by the static block. getType
 * looks up the text after the last dot of a name, path or URL, and falls back to OTHER.
 */
package com.uc.browser.download.service;

import java.util.HashMap;
import java.util.Locale;

/** The kind of a file, told by its extension. */
public final class FileTypes {
    public static final byte OTHER = 0;
    public static final byte PAGE = 1;
    public static final byte AUDIO = 2;
    public static final byte VIDEO = 3;
    public static final byte IMAGE = 4;
    public static final byte APK = 5;

    /**
     * Keys are lowercase extensions without the dot; an extension put twice keeps the last type.
     */
    private static final HashMap<String, Byte> TYPES = new HashMap<String, Byte>();

    static {
        put(PAGE, "htm", "html", "xhtml", "mht", "mhtml");
        put(AUDIO, "mp3", "aac", "m4a", "wav", "ogg", "amr", "wma");
        put(VIDEO, "mp4", "3gp", "flv", "avi", "mkv", "rmvb", "webm", "wmv");
        put(IMAGE, "jpg", "jpeg", "png", "gif", "bmp", "webp");
        put(APK, "apk");
    }

    private static void put(byte type, String... extensions) {
        for (String extension : extensions) {
            TYPES.put(extension, type);
        }
    }

    /** The type of a file name (or path or URL); OTHER when it has no known extension. */
    public static Byte getType(String fileName) {
        if (fileName != null) {
            int dot = fileName.lastIndexOf('.');
            // The dot must follow the last slash, so a dot in a folder name does not count. For
            // example, "a.b/file" gives OTHER and "dir/clip.MP4" gives VIDEO.
            if (dot >= 0 && dot > fileName.lastIndexOf('/')) {
                // Locale.ENGLISH keeps lowercasing independent of the device locale; a name ending
                // in "." looks up "" and gets OTHER.
                Byte type = TYPES.get(fileName.substring(dot + 1).toLowerCase(Locale.ENGLISH));
                if (type != null) {
                    return type;
                }
            }
        }
        return OTHER;
    }
}
