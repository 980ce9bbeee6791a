/*
 * A mutable request record filled by its producer and read by the dispatcher; flags are tested bit
 * by bit.
 */
package com.uc.browser.launch;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A request to show something, coming from outside the browser (another app, a shortcut):
 * held by the web window controller until start-up has finished, then dispatched by type
 * (0 url, 1 search, 2 share page, 3 html data, 10 and 12 video ...).
 */
public class LoadRequest {
    public int type;
    /**
     * Bits that say where to load: 1 a new window, 2 the window named by data, 4 no new window,
     * 8 not marked as an external load, 32 the current window.
     */
    public int flags;
    /** The url, search text, html or path, depending on the type. */
    public String data;
    public String query;
    public int openMode;
    public boolean isForeground;
    /**
     * Always created, so readers never meet null maps or lists unless a producer replaces them.
     */
    public HashMap params = new HashMap();
    public HashMap extras = new HashMap();
    public List extraNames = new ArrayList();
    public List extraValues = new ArrayList();

    /**
     * True if any bit of flag is set: with flags 5 (1|4), hasFlag(4) is true, hasFlag(32) false,
     * and hasFlag(36) true.
     */
    public boolean hasFlag(int flag) {
        return (flags & flag) != 0;
    }
}
