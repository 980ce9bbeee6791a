/*
 * Receives raw push messages and heartbeats from the base push service. A message that parses runs
 * its task at once on the receiving thread, and its params are handled on a new thread.
 */
package com.MelvaLor.push;

import com.ucweb.message.UcwebBaseIntentService;

import java.util.HashMap;

/**
 * The push service: each message is handed to UcwebPushManager and reported, then its params are
 * processed on a thread of their own; each heartbeat goes to the traffic accounting.
 */
public final class UcwebIntentService extends UcwebBaseIntentService {

    public UcwebIntentService() {
        super("UcwebIntentService");
    }

    protected void onMessage(String json) {
        PushMessage message;
        HashMap params;
        try {
            message = PushHelper.parseMessage(json);
            params = PushHelper.parseParams(message.extras);
        } catch (Exception e) {
            com.uc.util.log.LogUtil.handleException();
            return;
        }
        new IntentServiceTask(this, message).run();
        new IntentServiceThread(this, params).start();
    }

    protected void onHeartbeat() {
        UcwebPushManager.getInstance().onHeartbeat();
    }

    static void handleMessage(UcwebIntentService service, PushMessage message) {
        UcwebPushManager.getInstance().onMessage(message.content);
    }

    static void reportMessage(UcwebIntentService service, PushMessage message) {
        service.reportReceived(message.id);
    }

    /** Counts the push toward today's total. */
    static void processParams(HashMap params) {
        // The params' contents do not change the count; every processed push adds one and then
        // calls scheduleSave.
        PushTrafficManager traffic = PushTrafficManager.getInstance();
        traffic.pushCount++;
        traffic.scheduleSave();
    }

    static void onTaskDone(UcwebIntentService service) {
        service.stopSelf();
    }
}
