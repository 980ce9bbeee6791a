// Stand-in for the push SDK's intent service, the base of the app's push service (the SDK is not
// available). An intent with a message (UcwebRegister.deliver) goes to onMessage, any other
// (UcwebRegister.heartbeat) to onHeartbeat; both on the service's worker thread.
package com.ucweb.message;

import android.app.IntentService;
import android.content.Intent;

public abstract class UcwebBaseIntentService extends IntentService {

    public UcwebBaseIntentService(String name) {
        super(name);
    }

    protected final void onHandleIntent(Intent intent) {
        String message = intent == null ? null : intent.getStringExtra(UcwebRegister.EXTRA_MESSAGE);
        if (message != null) {
            onMessage(message);
        } else {
            onHeartbeat();
        }
    }

    protected abstract void onMessage(String json);

    protected abstract void onHeartbeat();

    /** Tells the server the message arrived; the ids are kept as a record. */
    protected final void reportReceived(String messageId) {
        getSharedPreferences("push_sdk", MODE_PRIVATE).edit()
                .putString("reported_" + messageId, messageId).commit();
    }
}
