/*
 * Keeps the context, window manager, dispatcher and window callbacks it is given and registers
 * itself with LoginService as the result handler when built; subclasses supply panel and
 * result-code handling.
 */
package com.uc.browser.account;

import android.content.Context;
import android.os.Message;

import com.uc.browser.account.data.LoginService;
import com.uc.framework.BasePanel;
import com.uc.framework.LoadParams;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.UiWindow;
import com.uc.framework.WindowCallback;

/**
 * The shared part of the account controller: the objects it works with, the sign-in server's
 * result codes (it is the server's handler) and page loads in the current window.
 */
public abstract class BaseAccountController extends UiWindow {
    protected final Context context;

    protected final BasePanel windowManager;

    protected final MessageDispatcher dispatcher;

    protected final WindowCallback windowCallbacks;

    public BaseAccountController(Context context, BasePanel windowManager, MessageDispatcher dispatcher,
            WindowCallback windowCallbacks) {
        this.context = context;
        this.windowManager = windowManager;
        this.dispatcher = dispatcher;
        this.windowCallbacks = windowCallbacks;
        // The handler field is static, so the latest controller built receives all sign-in
        // results, replacing any earlier one.
        LoginService.handler = this;
    }

    public abstract void clearPanels();

    public abstract void handleResultCode(int code, int arg, int error);

    public abstract void hidePanels();

    public abstract boolean isAccountCenterShowing();

    public abstract boolean isLoginPanelShowing();

    public abstract void onStateReset(byte state);

    /** Loads url in the current window; source is the load source the statistics see. */
    protected final void loadUrl(String url, int source) {
        LoadParams params = new LoadParams();
        params.url = url;
        params.source = source;
        // The load goes as message 1146 with the params as obj, sent without delay through the
        // static sendMessage rather than the dispatcher field.
        Message message = Message.obtain();
        message.what = 1146;
        message.obj = params;
        MessageDispatcher.sendMessage(message, 0L);
    }
}
