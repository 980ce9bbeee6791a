/*
 * Routing is by message id through a static map, with the active window registry as fallback.
 * Asynchronous sends go through one lazily built main-looper Handler and are tracked in pending,
 * so flush can pull them out early. Every send overload ends in sendMessage(Message, long). A
 * message is delivered once: whichever of the handler or flush removes it from pending first
 * dispatches it.
 */
package com.uc.framework;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The one app-wide message dispatcher. A message goes to the controller that claimed its id
 * (UiWindow.registerMessage): sent messages reach its handleMessage on the main thread, sync
 * messages reach its handleMessageSync at once and return its answer. All members are static, so
 * calls through an instance (UiWindow.mDispatcher) reach the same dispatcher.
 */
public final class MessageDispatcher implements EventReceiver {

    /**
     * One controller per id; a later register for the same id replaces the earlier one.
     */
    private static final ConcurrentHashMap<Integer, UiWindow> targets = new ConcurrentHashMap<Integer, UiWindow>();

    private static Handler handler;

    /** The sent messages still waiting in the handler's queue, in the order they were sent. */
    private static final ArrayList<Message> pending = new ArrayList<Message>();

    public MessageDispatcher() {
    }

    static void register(int what, UiWindow target) {
        targets.put(what, target);
    }

    /**
     * The controller that receives message id what: the one that claimed it, else the one the
     * registry binds it to; null when there is none.
     */
    static UiWindow findTarget(int what) {
        UiWindow target = targets.get(what);
        // The claimed map wins over the registry, and the registry is consulted only while
        // WindowRegistry.active is set.
        if (target == null && WindowRegistry.active != null) {
            target = WindowRegistry.active.findController(what);
        }
        return target;
    }

    /**
     * Synchronized so that concurrent first sends still create a single handler bound to the main
     * looper.
     */
    private static synchronized Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    boolean waiting;
                    synchronized (pending) {
                        // remove succeeds only if flush has not already taken this message, so a
                        // message never reaches its controller twice.
                        waiting = pending.remove(msg);
                    }
                    if (waiting) {
                        dispatch(msg);
                    }
                }
            };
        }
        return handler;
    }

    /** Delivers the message to its controller's handleMessage now, on the calling thread. */
    public static void dispatch(Message msg) {
        // A message with no target is dropped without any error.
        UiWindow target = findTarget(msg.what);
        if (target != null) {
            target.handleMessage(msg);
        }
    }

    // Asynchronous: delivered on the main thread after delayMillis. The caller's Message is
    // copied, so it may be sent again.

    public static void sendMessage(Message msg, long delayMillis) {
        // Message.obtain(msg) copies the fields into a pooled message, leaving the caller's
        // message free for reuse.
        Message copy = Message.obtain(msg);
        synchronized (pending) {
            // Recorded before it is queued, so the handler always finds it in pending when it
            // runs.
            pending.add(copy);
        }
        getHandler().sendMessageDelayed(copy, delayMillis);
    }

    /**
     * Delivers every sent message that is still waiting (delayed ones too) now, on the calling
     * thread, in the order they were sent.
     */
    public static void flush() {
        ArrayList<Message> waiting = new ArrayList<Message>();
        synchronized (pending) {
            for (Message msg : pending) {
                waiting.add(Message.obtain(msg));
            }
            pending.clear();
            // Clears the handler's whole queue, delayed messages included; a message enqueued just
            // after this is still skipped by the handler because it is no longer in pending.
            getHandler().removeCallbacksAndMessages(null);
        }
        // Dispatch runs outside the lock on a snapshot, so messages that controllers send during
        // the flush are queued normally instead of joining this batch.
        for (Message msg : waiting) {
            dispatch(msg);
        }
    }

    /**
     * This overload and every one below only build a Message or forward to sendMessage(Message,
     * long); the post, send and empty-message names all behave the same.
     */
    public static void sendMessage(Message msg) {
        sendMessage(msg, 0L);
    }

    public static void sendMessage(int what) {
        sendMessage(what, 0L);
    }

    public static void sendMessage(int what, long delayMillis) {
        Message msg = Message.obtain();
        msg.what = what;
        sendMessage(msg, delayMillis);
    }

    public static void sendMessage(int what, int arg1, int arg2, Object obj) {
        Message msg = Message.obtain();
        msg.what = what;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        msg.obj = obj;
        sendMessage(msg, 0L);
    }

    public static void sendMessage(int what, int arg1, int arg2, long delayMillis) {
        Message msg = Message.obtain();
        msg.what = what;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        sendMessage(msg, delayMillis);
    }

    public static void sendMessageDelayed(Message msg, long delayMillis) {
        sendMessage(msg, delayMillis);
    }

    public static void sendMessageDelayed(int what, long delayMillis) {
        sendMessage(what, delayMillis);
    }

    public static void post(Message msg, long delayMillis) {
        sendMessage(msg, delayMillis);
    }

    public static void post(int what, long delayMillis) {
        sendMessage(what, delayMillis);
    }

    public static void post(int what, int arg1, int arg2, long delayMillis) {
        sendMessage(what, arg1, arg2, delayMillis);
    }

    public static void post(int what, int arg1, int arg2, Object obj) {
        sendMessage(what, arg1, arg2, obj);
    }

    public static void postMessage(int what, int arg1, int arg2, Object obj) {
        sendMessage(what, arg1, arg2, obj);
    }

    public static void sendObjectMessage(int what, int arg1, int arg2, Object obj) {
        sendMessage(what, arg1, arg2, obj);
    }

    public static void obtainAndSend(int what, int arg1, int arg2, Object obj) {
        sendMessage(what, arg1, arg2, obj);
    }

    public static void sendArgsMessage(int what, int arg1, int arg2, long delayMillis) {
        sendMessage(what, arg1, arg2, delayMillis);
    }

    public static void sendEmptyMessage(int what) {
        sendMessage(what, 0L);
    }

    public static void sendEmptyMessage(int what, long delayMillis) {
        sendMessage(what, delayMillis);
    }

    public static void sendEmptyMessageDelayed(int what, long delayMillis) {
        sendMessage(what, delayMillis);
    }

    public static void send(Message msg) {
        sendMessage(msg, 0L);
    }

    // Synchronous: the controller's handleMessageSync runs now and its answer is returned (null
    // when no controller claimed the id).

    public static Object sendMessageSync(Message msg) {
        // Runs on the calling thread at once, bypassing the queue and pending, so it can overtake
        // earlier asynchronous sends.
        UiWindow target = findTarget(msg.what);
        return target == null ? null : target.handleMessageSync(msg);
    }

    public static Object sendMessageSync(int what) {
        Message msg = Message.obtain();
        msg.what = what;
        return sendMessageSync(msg);
    }

    public static Object sendMessageSync(int what, int arg1, int arg2, Object obj) {
        Message msg = Message.obtain();
        msg.what = what;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        msg.obj = obj;
        return sendMessageSync(msg);
    }

    public static Object sendSyncMessage(int what) {
        return sendMessageSync(what);
    }
}
