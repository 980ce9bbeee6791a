/*
 * Binds an event receiver to a native event dispatcher: the handler must be non-null, is kept as
 * owner, and the bridge's native side is constructed last.
 */
package com.uc.data.service;

import com.MelvaLor.jnibridge.EventDispatcherBridge;
import com.uc.framework.EventReceiver;
import com.uc.util.debug.AssertUtil;

public final class EventHub {

    private EventDispatcherBridge dispatcher;
    public EventReceiver owner;

    public EventHub(EventReceiver handler) {
        dispatcher = null;

        AssertUtil.check(handler != null, null);
        owner = handler;
        dispatcher = new EventDispatcherBridge(this);
        dispatcher.nativeConstructEventDispatcher();
    }

}
