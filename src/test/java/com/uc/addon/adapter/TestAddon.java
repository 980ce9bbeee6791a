/*
 * An add-on entry that matches one intent action and names itself "Add-on " plus its id. It keeps
 * the events sent to it and whether it was released instead of acting on them, so tests can assert
 * on what the host did.
 */
package com.uc.addon.adapter;

import android.content.IntentFilter;

import com.uc.addon.engine.AddonEntry;
import com.uc.addon.engine.AddonInfo;
import com.uc.addon.sdk.remote.protocol.IValueCallback;

import java.util.ArrayList;
import java.util.List;

/** An in-process add-on: answers one action and records the events the host sends it. */
class TestAddon extends AddonEntry {
    /**
     * events and args are parallel: index i of each comes from the same sendEvent call.
     */
    final List<String> events = new ArrayList<String>();
    final List<Object> args = new ArrayList<Object>();
    boolean released;

    TestAddon(String id, String action) {
        super(id, new IntentFilter(action));
        // The chooser shows info.name, which is how tests find an add-on's row by its text.
        info = new AddonInfo();
        info.id = id;
        info.name = "Add-on " + id;
    }

    @Override
    public void release() {
        released = true;
    }

    @Override
    public void sendEvent(String event, Object arg, IValueCallback callback) {
        events.add(event);
        args.add(arg);
    }
}
