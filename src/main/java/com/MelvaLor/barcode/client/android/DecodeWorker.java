/*
 * Base for a named decoding thread whose handler callers obtain through getHandler.
 */
package com.MelvaLor.barcode.client.android;

import android.os.Handler;

/**
 * A thread that decodes frames and images sent to its handler.
 */
abstract class DecodeWorker extends Thread {

    DecodeWorker(String name) {
        super(name);
    }

    /** The handler of the worker's looper; waits until the thread has made it. */
    abstract Handler getHandler();
}
