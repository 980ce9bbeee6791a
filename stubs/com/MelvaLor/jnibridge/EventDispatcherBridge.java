// Stand-in for the native event dispatcher (JNI): no native side; it holds the EventHub, whose
// owner receives what is posted to it.
package com.MelvaLor.jnibridge;

import com.uc.data.service.EventHub;

public final class EventDispatcherBridge {
    public final EventHub hub;
    public boolean constructed;

    public EventDispatcherBridge(EventHub hub) {
        this.hub = hub;
    }

    public void nativeConstructEventDispatcher() {
        constructed = true;
    }
}
