/*
 * Thin wrapper over the native service manager bridge. Each call first checks that it runs on the
 * main thread, encodes its string arguments as UTF-8 bytes and returns the native result. When
 * encoding fails it falls back to false or -1. The single instance is created lazily on first use,
 * without synchronization.
 */
package com.uc.data.service;

import com.MelvaLor.jnibridge.ServiceManagerBridge;
import com.uc.util.log.LogUtil;
import com.uc.util.system.SystemHelper;

import java.io.UnsupportedEncodingException;

public final class ServiceManagerClient {

    private static ServiceManagerClient instance = null;
    private ServiceManagerBridge bridge;

    private ServiceManagerClient() {
        bridge = new ServiceManagerBridge();
    }

    public static ServiceManagerClient getInstance() {
        if (instance == null) {
            instance = new ServiceManagerClient();
        }
        return instance;
    }

    public final boolean prepareAction(String action) {
    	checkMainThread();
        boolean ret = false;
        try {
            // UTF-8 is a charset every Java platform must support, so these catch branches are not
            // expected to run.
            ret = bridge.native_prepareAction(action.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
        	LogUtil.logCaughtException();
        }
        return ret;
    }

    public final boolean setActionAttribute(String action, String attr, String val) {
    	checkMainThread();
        boolean ret = false;
        try {
            ret = bridge.native_setActionAttribute(action.getBytes("UTF-8"),
                    attr.getBytes("UTF-8"), val.getBytes("UTF-8"));
        } catch (Exception e) {
        	LogUtil.logCaughtException();
        }
        return ret;
    }

    public final boolean setActionAttribute(String action, String attr, int val) {
    	checkMainThread();
        boolean ret = false;
        try {
            ret = bridge.native_setActionAttribute(action.getBytes("UTF-8"),
                    attr.getBytes("UTF-8"), val);
        } catch (UnsupportedEncodingException e) {
        	LogUtil.logCaughtException();
        }
        return ret;
    }

    public final boolean handleAction(String action, String service) {
    	checkMainThread();
        boolean ret = false;
        try {
            ret = bridge.native_handleAction(action.getBytes("UTF-8"),
                    service.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
        	LogUtil.logCaughtException();
        }
        return ret;
    }

    public final int getServiceIntValue(String service, String attr) {
    	checkMainThread();
        int ret = -1;
        try {
            ret = bridge.native_getServiceIntValue(service.getBytes("UTF-8"),
                    attr.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
           	LogUtil.logCaughtException();
        }
        // Any negative native result collapses to -1, the same value returned when encoding fails;
        // for example, -5 becomes -1 and 7 stays 7.
        return (ret >= 0) ? ret : -1;
    }
    
    /**
     * Off the main thread the problem is reported, not prevented. The exception goes to the
     * default uncaught handler, or is logged if none is set, and the caller's native call still
     * runs.
     */
    private static void checkMainThread() {
        if (!SystemHelper.isMainThread()) {
            Exception exception = new Exception("ServiceManager run in non-ui-thread, call maintainer@mail.example pls");
            Thread.UncaughtExceptionHandler uncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
            if (uncaughtExceptionHandler != null) {
                uncaughtExceptionHandler.uncaughtException(Thread.currentThread(), exception);
            } else {
                LogUtil.logCaughtException();
            }
        }
    }
}
