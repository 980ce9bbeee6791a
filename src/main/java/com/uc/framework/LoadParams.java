/*
 * A plain holder with no behaviour: a sender sets only the fields that apply and leaves the rest
 * at their Java defaults (null, 0, false), which a receiver cannot tell apart from values set on
 * purpose. The object travels by reference, so later changes to it are seen wherever it is held.
 */
package com.uc.framework;

/**
 * What to load and where: sent as the object of messages 1145/1146/1151 and kept on a window.
 */
public class LoadParams {
    public String url;
    /** Where the request came from (a source code, e.g. 12 search box, 40 download mode). */
    public int source;
    public int from;
    public int entry;
    public int loadType;
    public boolean newWindow;
    public boolean inBackground;
    public boolean animateOpen;
    public boolean reuseBlankWindow;
    public boolean newWindowUnlessFull;
    public boolean fromContextMenu;
    public boolean fromUser;
    public boolean fromThirdParty;
    public boolean fromHomePage;
    public boolean fromAddon;
    public String referrer;
    public boolean needTag;
    public String tag;
    /** The window to load into, when the sender chose one. */
    public Object target;
    /** Content loaded directly (message 1151) instead of fetched from url. */
    public Object data;
    public String mimeType;
    public String encoding;
}
