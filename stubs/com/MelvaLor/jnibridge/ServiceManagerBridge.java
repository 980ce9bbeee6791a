// Stand-in for the native service manager (JNI). A Java action table: an action is prepared,
// gets attributes, and handling it runs the Java handler registered for it (false if none);
// service int values come from a table that handlers or callers fill.
package com.MelvaLor.jnibridge;

import java.nio.charset.Charset;
import java.util.HashMap;

public final class ServiceManagerBridge {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    /** What handles an action for a service. */
    public interface ActionHandler {
        boolean handle(String service, HashMap<String, Object> attributes);
    }

    private static final HashMap<String, ActionHandler> handlers = new HashMap<String, ActionHandler>();
    private static final HashMap<String, HashMap<String, Object>> actions =
            new HashMap<String, HashMap<String, Object>>();
    private static final HashMap<String, Integer> values = new HashMap<String, Integer>();

    public ServiceManagerBridge() {
    }

    public static synchronized void registerHandler(String action, ActionHandler handler) {
        handlers.put(action, handler);
    }

    public static synchronized void setServiceIntValue(String service, String attr, int value) {
        values.put(service + "/" + attr, value);
    }

    private static String text(byte[] b) {
        return new String(b, UTF8);
    }

    public synchronized boolean native_prepareAction(byte[] action) {
        actions.put(text(action), new HashMap<String, Object>());
        return true;
    }

    public synchronized boolean native_setActionAttribute(byte[] action, byte[] attr, byte[] value) {
        HashMap<String, Object> a = actions.get(text(action));
        if (a == null) {
            return false;
        }
        a.put(text(attr), text(value));
        return true;
    }

    public synchronized boolean native_setActionAttribute(byte[] action, byte[] attr, int value) {
        HashMap<String, Object> a = actions.get(text(action));
        if (a == null) {
            return false;
        }
        a.put(text(attr), value);
        return true;
    }

    public synchronized boolean native_handleAction(byte[] action, byte[] service) {
        String name = text(action);
        ActionHandler h = handlers.get(name);
        HashMap<String, Object> a = actions.remove(name);
        if (h == null || a == null) {
            return false;
        }
        return h.handle(text(service), a);
    }

    /** The value, -1 when the table has none. */
    public synchronized int native_getServiceIntValue(byte[] service, byte[] attr) {
        Integer v = values.get(text(service) + "/" + text(attr));
        return v == null ? -1 : v;
    }
}
