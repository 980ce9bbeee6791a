package com.uc.widget.titlebar;

import com.uc.widget.toolbar.ToolbarListener;

/**
 * What a title bar asks of the code that runs it.
 */
public interface TitleBarPresenter {

    /** Receives the taps on the landscape toolbar's items. */
    ToolbarListener getToolbarListener();
}
