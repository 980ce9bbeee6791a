/*
 * A BaseWindow subclass with no behaviour of its own.
 */
package com.uc.browser.download;

import android.content.Context;

import com.uc.framework.BaseWindow;
import com.uc.framework.BasePanel;

/** The window that lists the downloads. */
public class DownloadWindow extends BaseWindow {
    /**
     * Passes the context and window manager straight to BaseWindow.
     */
    public DownloadWindow(Context context, BasePanel windowManager) {
        super(context, windowManager);
    }
}
