/*
 * Parses an ini file into a map of sections, each mapping trimmed keys to trimmed values, and
 * serves lookups by section and key. load can be called on several files: sections and keys
 * accumulate across calls, and a later value for the same key replaces the earlier one.
 */
package com.uc.util.file;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;

import com.uc.GlobalConst;

/**
 * An ini file: [Section] headers and key=value lines; lines starting with ; or # are comments.
 */
public final class IniFile {
    private final HashMap<String, HashMap<String, String>> sections = new HashMap<String, HashMap<String, String>>();

    /** Reads the file; inDataDir takes the path as relative to GlobalConst.gDataDir. */
    public void load(String path, boolean inDataDir) throws IOException {
        File file = inDataDir ? new File(GlobalConst.gDataDir, path) : new File(path);
        // Text is read as UTF-8; a missing file throws from FileInputStream before the try, when
        // there is no reader to close yet.
        BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
        try {
            HashMap<String, String> section = null;
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.length() == 0 || line.startsWith(";") || line.startsWith("#")) {
                    continue;
                }
                if (line.startsWith("[") && line.endsWith("]")) {
                    String name = line.substring(1, line.length() - 1).trim();
                    // A repeated header reuses the existing section, so the keys of both parts
                    // merge.
                    section = sections.get(name);
                    if (section == null) {
                        section = new HashMap<String, String>();
                        sections.put(name, section);
                    }
                    continue;
                }
                int eq = line.indexOf('=');
                // Lines before the first header and lines with no key before '=' are dropped; only
                // the first '=' splits, so "a=b=c" stores "b=c" under "a".
                if (section != null && eq > 0) {
                    section.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
                }
            }
        } finally {
            // Closing in finally also happens when a read throws partway through.
            reader.close();
        }
    }

    /** The value, or null when the section or key is missing. */
    public String getValue(String section, String key) {
        HashMap<String, String> values = sections.get(section);
        return values == null ? null : values.get(key);
    }
}
