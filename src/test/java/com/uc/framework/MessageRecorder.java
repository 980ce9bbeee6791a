/*
 * Copies each delivered message with Message.obtain, because the looper recycles the original
 * after dispatch. release searches every entry of MessageDispatcher's static targets map through
 * reflection and removes the ones that point at this instance.
 */
package com.uc.framework;

import android.os.Message;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Test helper: takes the messages it is registered for and keeps copies; release() unregisters it. */
public final class MessageRecorder extends UiWindow {

    public final List<Message> sent = new ArrayList<Message>();

    @Override
    public void handleMessage(Message msg) {
        sent.add(Message.obtain(msg));
    }

    public void release() throws Exception {
        Field targets = MessageDispatcher.class.getDeclaredField("targets");
        targets.setAccessible(true);
        ((Map<?, ?>) targets.get(null)).values().removeIf(w -> w == this);
    }
}
