/*
 * Controllers subclass this and override the empty hooks. Messages reach a controller only after
 * it claims their ids. initFacility must set the shared statics before any controller uses them.
 * Every asynchronous send funnels into the overridable sendMessage(Message, long), and sync sends
 * return whatever the claiming controller's handleMessageSync returns.
 */
package com.uc.framework;

import android.app.Activity;
import android.content.Context;
import android.os.Message;

import com.uc.widget.contextmenu.ContextMenuManager;
import com.uc.widget.panel.PanelController;

/**
 * The base of the controllers. It receives the messages whose ids it claims with registerMessage
 * (handleMessage for sent ones, handleMessageSync for sync ones) and the window events it
 * registers for (notify). The shared window manager, panel manager and dispatcher are static, set
 * up once by initFacility.
 */
public class UiWindow implements WindowEventObserver {

    public static Context mContext;

    public static MessageDispatcher mDispatcher = new MessageDispatcher();

    public static BasePanel mWindowMgr;

    public static PanelController mPanelManager;

    public static DeviceManager mDeviceMgr;

    private static ContextMenuManager contextMenuManager;

    public UiWindow() {
    }

    /**
     * Binds the shared objects to the activity: the device manager, the window manager (which
     * becomes the activity's content), the panel manager showing panels in the window manager,
     * and the context menu manager.
     */
    public static void initFacility(Activity activity) {
        // Each call replaces all the shared objects; the window manager is built before the panel
        // manager because the panel manager takes its panel host.
        mContext = activity;
        mDeviceMgr = new DeviceManager(activity);
        mWindowMgr = new ToolBarWindow(activity);
        mPanelManager = new PanelController(activity, mWindowMgr.getPanelHost());
        contextMenuManager = new ContextMenuManager(activity);
    }

    public void handleMessage(Message msg) {
    }

    public Object handleMessageSync(Message msg) {
        return null;
    }

    @Override
    public void notify(WindowMessage message) {
    }

    /** Claims message id what: from now on the dispatcher delivers it to this controller. */
    public final void registerMessage(int what) {
        // The dispatcher keeps one controller per id, so when two controllers claim 1145 the later
        // claim wins.
        MessageDispatcher.register(what, this);
    }

    public ContextMenuManager getContextMenuManager() {
        return contextMenuManager;
    }

    /**
     * The one non-final send, so an override here sees every asynchronous send made through this
     * controller's overloads.
     */
    public void sendMessage(Message msg, long delayMillis) {
        MessageDispatcher.sendMessage(msg, delayMillis);
    }

    public final void sendMessage(Message msg) {
        sendMessage(msg, 0L);
    }

    public final void sendMessage(int what) {
        Message msg = Message.obtain();
        msg.what = what;
        sendMessage(msg, 0L);
    }

    public final void sendMessage(int what, int arg1, int arg2) {
        sendMessage(what, arg1, arg2, null);
    }

    public final void sendMessage(int what, int arg1, int arg2, Object obj) {
        Message msg = Message.obtain();
        msg.what = what;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        msg.obj = obj;
        sendMessage(msg, 0L);
    }

    public final Object sendMessageSync(int what) {
        return MessageDispatcher.sendMessageSync(what);
    }

    public final Object sendMessageSync(int what, Object obj) {
        // arg1 and arg2 go out as 0; a null result can mean there is no claiming controller or
        // that it answered null.
        return MessageDispatcher.sendMessageSync(what, 0, 0, obj);
    }
}
