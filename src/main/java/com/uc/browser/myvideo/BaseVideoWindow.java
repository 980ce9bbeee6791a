/*
 * Links a list window to the window state. Constructing one stores the holder's context in
 * VideoContext. Each STATE_SHOWN from the list window runs the base handling first and then calls
 * onResume, which subclasses use to reload their items.
 */
package com.uc.browser.myvideo;

import com.uc.browser.myvideo.data.VideoContext;
import com.uc.framework.WindowHolderBase;

/**
 * Controller of a "my videos" window: owns the list window, and reloads its items each time the
 * window is shown.
 */
public abstract class BaseVideoWindow extends WindowHolderBase
{
    protected BaseListWindow listWindow;

    public BaseVideoWindow()
    {
        VideoContext.mContext = mContext;
    }

    protected abstract BaseListWindow getListWindow();

    /** Fills the list window from the store; the subclass does it. */
    protected void reloadItems()
    {
    }

    /** The list window has come on screen. */
    protected void onResume()
    {
    }

    @Override
    public void onWindowStateChange(byte newState)
    {
        super.onWindowStateChange(newState);
        if (newState == BaseListWindow.STATE_SHOWN)
        {
            onResume();
        }
    }
}
