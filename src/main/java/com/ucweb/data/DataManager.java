/*
 * Keeps record tables as JSON trees cached by name, reading each from its file on first use and
 * editing that cached tree in place. Every accessor goes through table(); record() finds a record
 * by its decimal ref key, and children() returns the live ordered ref list of a parent or of the
 * table root. Edits stay in memory until commit writes the whole tree out, and load throws the
 * cached tree away for the file's. Failed reads and writes are logged, not thrown.
 */
package com.ucweb.data;

import com.MelvaLor.provider.storage.ExternalStorage;
import com.uc.util.log.LogUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.HashMap;

/**
 * A store of record tables. Each table is a tree of records: a record has a positive ref, a
 * parent (-1 for the rows at the root) and named string and int fields. A table lives in one
 * file at the root of the external storage ("data_cloudsync_tab" in "tab",
 * "data_cloudsync" in "cloudsync") and is read on first use; commit writes it back.
 */
public final class DataManager {

    private static final String PREFIX = "data_cloudsync";

    private static DataManager sInstance;

    /**
     * Table name to its tree, shaped as {next, records: {ref: {parent, children, fields}},
     * children: [root refs]}; an entry stays until load replaces it.
     */
    private final HashMap<String, JSONObject> tables = new HashMap<String, JSONObject>();

    public static synchronized DataManager getInstance() {
        if (sInstance == null) {
            sInstance = new DataManager();
        }
        return sInstance;
    }

    /**
     * "data_cloudsync" maps to the file "cloudsync", "data_cloudsync_tab" drops the prefix and
     * underscore to give "tab", and any other name is used unchanged.
     */
    static File fileOf(String table) {
        String name = table.equals(PREFIX) ? "cloudsync"
                : table.startsWith(PREFIX + "_") ? table.substring(PREFIX.length() + 1) : table;
        return new File(ExternalStorage.getRootPath() + "/" + name);
    }

    /**
     * A missing or unreadable file still caches an empty table, so the file is not tried again
     * until load is called.
     */
    private JSONObject table(String table) {
        JSONObject t = tables.get(table);
        if (t == null) {
            t = read(fileOf(table));
            tables.put(table, t);
        }
        return t;
    }

    private static JSONObject read(File file) {
        try {
            if (file.isFile()) {
                RandomAccessFile in = new RandomAccessFile(file, "r");
                byte[] bytes = new byte[(int) in.length()];
                in.readFully(bytes);
                in.close();
                return new JSONObject(new String(bytes, "UTF-8"));
            }
        } catch (Exception e) {
            LogUtil.logCaughtException();
        }
        // Reached when there is no file or it cannot be parsed: a fresh table hands out refs from
        // 1 and has no records.
        JSONObject empty = new JSONObject();
        try {
            empty.put("next", 1).put("records", new JSONObject());
        } catch (Exception e) {
            LogUtil.logCaughtException();
        }
        return empty;
    }

    private JSONObject record(String table, int ref) {
        return table(table).optJSONObject("records").optJSONObject(String.valueOf(ref));
    }

    /** The refs of the children of parentRef, or of the root rows for -1, in order. */
    private JSONArray children(String table, int parentRef) {
        JSONObject t = table(table);
        JSONObject holder = parentRef == -1 ? t : record(table, parentRef);
        // An unknown parent gets a new array that is not stored, so it reads as no children.
        if (holder == null) {
            return new JSONArray();
        }
        JSONArray list = holder.optJSONArray("children");
        // The list is attached on first request, so even a read adds an empty children array that
        // commit will then write.
        if (list == null) {
            list = new JSONArray();
            try {
                holder.put("children", list);
            } catch (Exception e) {
                LogUtil.logCaughtException();
            }
        }
        return list;
    }

    /** Reads the table again from its file (another process may have written it). */
    public void load(String table) {
        // Replaces the cached tree outright, so edits not yet committed are dropped.
        tables.put(table, read(fileOf(table)));
    }

    /** getInt with the table and field names as bytes; 0 when unset. */
    public int getInt(byte[] table, byte[] field, int ref) {
        return getInt(new String(table), new String(field), ref, 0);
    }

    public int getCount(String table) {
        return children(table, -1).length();
    }

    public int getRowAt(String table, int index) {
        return children(table, -1).optInt(index, -1);
    }

    public int getChildCount(String table, int parentRef) {
        return parentRef == -1 ? 0 : children(table, parentRef).length();
    }

    public int getChildAt(String table, int index, int parentRef) {
        return parentRef == -1 ? -1 : children(table, parentRef).optInt(index, -1);
    }

    public String getString(String table, String field, int ref, String def) {
        JSONObject r = record(table, ref);
        return r != null && r.has(field) ? r.optString(field) : def;
    }

    public int getInt(String table, String field, int ref, int def) {
        JSONObject r = record(table, ref);
        return r != null && r.has(field) ? r.optInt(field, def) : def;
    }

    public void setString(String table, String field, String value, int ref) {
        put(table, field, value, ref);
    }

    public void setInt(String table, String field, int value, int ref) {
        put(table, field, value, ref);
    }

    private void put(String table, String field, Object value, int ref) {
        // With no such record the set does nothing and logs nothing; refs come from appendChild.
        JSONObject r = record(table, ref);
        if (r != null) {
            try {
                r.put(field, value);
            } catch (Exception e) {
                LogUtil.logCaughtException();
            }
        }
    }

    /** Adds an empty record under parentRef (-1: a root row) and returns its ref. */
    public int appendChild(String table, int parentRef) {
        JSONObject t = table(table);
        if (parentRef != -1 && record(table, parentRef) == null) {
            return -1;
        }
        // The counter only grows and delete never lowers it, so refs are not reused: a new table
        // gives 1, then 2, and after deleting 2 the next is still 3.
        int ref = t.optInt("next", 1);
        try {
            t.put("next", ref + 1);
            t.getJSONObject("records").put(String.valueOf(ref), new JSONObject().put("parent", parentRef));
            children(table, parentRef).put(ref);
        } catch (Exception e) {
            LogUtil.logCaughtException();
            return -1;
        }
        return ref;
    }

    /** The first child of parentRef (-1: the root rows) whose int field has the value, or -1. */
    public int findItem(String table, int parentRef, String field, int value) {
        JSONArray list = children(table, parentRef);
        for (int i = 0; i < list.length(); i++) {
            int ref = list.optInt(i);
            // The default value - 1 never equals value, so records without the field are skipped;
            // for Integer.MIN_VALUE the default wraps to Integer.MAX_VALUE, still unequal.
            if (getInt(table, field, ref, value - 1) == value) {
                return ref;
            }
        }
        return -1;
    }

    /** Removes the record and everything under it; false when there is no such record. */
    public boolean delete(String table, int ref) {
        JSONObject r = record(table, ref);
        if (r == null) {
            return false;
        }
        // kids is the same array each child's delete edits when it removes itself from its
        // parent's list; walking from the end keeps earlier indexes valid, e.g. [4, 7] deletes 7
        // first and 4 stays at index 0.
        JSONArray kids = children(table, ref);
        for (int i = kids.length() - 1; i >= 0; i--) {
            delete(table, kids.optInt(i));
        }
        JSONArray siblings = children(table, r.optInt("parent", -1));
        for (int i = 0; i < siblings.length(); i++) {
            if (siblings.optInt(i) == ref) {
                siblings.remove(i);
                break;
            }
        }
        table(table).optJSONObject("records").remove(String.valueOf(ref));
        return true;
    }

    /** Writes the table back to its file. */
    public void commit(String table) {
        File file = fileOf(table);
        try {
            // Creates the folder if absent; the write then replaces the whole file with the
            // serialised tree.
            file.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            out.write(table(table).toString().getBytes("UTF-8"));
            out.close();
        } catch (Exception e) {
            LogUtil.logCaughtException();
        }
    }
}
