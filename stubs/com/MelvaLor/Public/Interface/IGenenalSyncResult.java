// Stand-in for the web engine: a result the engine waits for while the app answers on another thread.
package com.MelvaLor.Public.Interface;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class IGenenalSyncResult {

    private final CountDownLatch latch = new CountDownLatch(1);

    private volatile int intResult;

    public void setIntResult(int value) {
        intResult = value;
    }

    public int getIntResult() {
        return intResult;
    }

    public void wakeUp() {
        latch.countDown();
    }

    /** Waits until wakeUp, at most timeoutMs; true when woken. */
    public boolean await(long timeoutMs) throws InterruptedException {
        return latch.await(timeoutMs, TimeUnit.MILLISECONDS);
    }
}
