// Stand-in for the native remote-read-file service library (JNI). Registration keeps the handler
// the native side would post to; the file server itself is Java (httpcore).
package com.MelvaLor.jnibridge;

import com.uc.framework.AbstractHandler;

public final class RemoteReadFileServiceBridge {
    public AbstractHandler handler;

    public RemoteReadFileServiceBridge() {
    }

    public boolean nativeRegisterSo(AbstractHandler handler) {
        this.handler = handler;
        return true;
    }

    public void nativeUnregisterSo() {
        this.handler = null;
    }
}
