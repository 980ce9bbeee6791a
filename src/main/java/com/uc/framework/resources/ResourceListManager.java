/*
 * Keeps, per launch mode, a newline-joined list of image names and a change counter in a private
 * SharedPreferences file, and compares that list with the names StringResources has decoded so
 * far. setLaunchMode picks the keys that every other method reads and writes. init must follow
 * FrameworkService.init, because it takes its Context from there.
 */
package com.uc.framework.resources;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Test-mode record of the theme images a launch loads: per launch mode the list saved last
 * time (the default list) is compared with the images loaded in this run (the current list).
 */
public final class ResourceListManager {

    private static ResourceListManager instance;

    private final SharedPreferences store;

    private String launchMode = "";

    private ResourceListManager(Context context) {
        store = context.getSharedPreferences("resource_list", Context.MODE_PRIVATE);
    }

    public static synchronized void init() {
        if (instance == null) {
            instance = new ResourceListManager(FrameworkService.context);
        }
    }

    public static ResourceListManager getInstance() {
        // Null until init has run.
        return instance;
    }

    /** Selects the saved list of this kind of launch ("newinstall", "navigation", "launcher"). */
    public void setLaunchMode(String mode) {
        launchMode = mode;
    }

    /** The list saved for the launch mode; empty when none was saved. */
    public List<String> getDefaultList() {
        String saved = store.getString("list_" + launchMode, "");
        // Names must not contain a newline, since newline is the separator. A stored empty string
        // means no list.
        return saved.length() == 0 ? new ArrayList<String>() : new ArrayList<String>(Arrays.asList(saved.split("\n")));
    }

    /** The images loaded so far in this run, in the order of loading. */
    public List<String> getCurrentList() {
        return StringResources.loadedImages();
    }

    /** Loaded now but not in the saved list. */
    public List<String> getMoreList() {
        List<String> more = getCurrentList();
        // getCurrentList returns a new copy, so removing from it leaves the loaded set intact.
        // removeAll drops every occurrence of a saved name.
        more.removeAll(getDefaultList());
        return more;
    }

    /** In the saved list but not loaded now. */
    public List<String> getLessList() {
        List<String> less = getDefaultList();
        // getDefaultList builds a new list on each call, so this edits only the local copy.
        less.removeAll(getCurrentList());
        return less;
    }

    /** How many times save() has replaced a different saved list of this launch mode. */
    public long getDataChangeCount() {
        return store.getLong("changes_" + launchMode, 0L);
    }

    /** Saves the current list as the launch mode's list. */
    public void save() {
        List<String> current = getCurrentList();
        long changes = getDataChangeCount();
        // List equality depends on order, so the same images loaded in another order count as a
        // change. Example: saved a,b against current b,a raises the count from 3 to 4.
        if (!current.equals(getDefaultList())) {
            changes++;
        }
        StringBuilder list = new StringBuilder();
        for (String name : current) {
            if (list.length() > 0) {
                list.append('\n');
            }
            list.append(name);
        }
        // commit writes synchronously, so save blocks the calling thread until the preferences are
        // stored.
        store.edit().putString("list_" + launchMode, list.toString()).putLong("changes_" + launchMode, changes).commit();
    }
}
