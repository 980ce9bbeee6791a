/*
 * Three calls a service connection makes: one per incoming message, one on connect, one on
 * disconnect.
 */
package com.uc.browser.download.service;

import android.os.Message;

/**
 * The client side of the download service session: replies from the service, and the session's
 * start (connected) and stop (disconnected).
 */
interface DownloadCallback {

    void handleMessage(Message message);

    void start();

    void stop();
}
