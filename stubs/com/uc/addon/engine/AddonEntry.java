// Stand-in for the add-on engine's entry of an installed add-on app: the real one talks to the
// external add-on APK over IPC. Here sendEvent delivers nothing; an in-process add-on (such as a
// test add-on) subclasses AddonEntry and overrides sendEvent to receive its events.
package com.uc.addon.engine;

import android.content.IntentFilter;

import com.uc.addon.sdk.remote.protocol.IValueCallback;

public class AddonEntry {
    public String id;
    /** The intents (actions) this add-on answers. */
    public IntentFilter filter;
    public boolean enabled;
    /** What the add-on says about itself; null when unknown. */
    public AddonInfo info;

    public AddonEntry(String id, IntentFilter filter) {
        this.id = id;
        this.filter = filter;
    }

    /** Lets go of the add-on's connection once it is removed. */
    public void release() {
    }

    public AddonInfo getInfo() {
        return info;
    }

    /** The entry this add-on puts on the toolbar; null when it has none. */
    public ToolbarItemInfo getItemInfo() {
        return null;
    }

    /** Sends an event to the add-on app. */
    public void sendEvent(String event, Object arg, IValueCallback callback) {
    }
}
