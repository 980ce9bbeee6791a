/*
 * Creates its MyVideoListPanel on first use and keeps it, so both messages switch to the same
 * window. When that window reports that it is shown, BaseVideoWindow calls onResume, and the items
 * are reloaded there.
 */
package com.uc.browser.myvideo;

import android.os.Message;

import com.uc.framework.WindowRegistry;

/**
 * The controller WindowFactory creates for id 79: 1689 and 1734 show the list window
 * (MyVideoListPanel) of the stored videos, newest first, and of the downloads not finished yet;
 * a row tap goes to the "my videos" window's onItemAction.
 */
public final class MyVideoListController extends BaseVideoWindow {

    public MyVideoListController() {
    }

    @Override
    protected BaseListWindow getListWindow() {
        // The panel gets this controller as its window callback, which routes STATE_SHOWN back to
        // onResume.
        if (listWindow == null) {
            listWindow = new MyVideoListPanel(mContext, this);
            // A row tap acts as a poster tap does: the "my videos" window (87) plays or resumes it.
            ((MyVideoListPanel) listWindow).itemListener = (ItemActionListener) WindowRegistry.obtain(87);
        }
        return listWindow;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1689 || msg.what == 1734) {
            mWindowMgr.switchWindow(getListWindow(), true);
        }
    }

    /** Each time the list comes on screen: the stored videos, newest first, then the downloads. */
    @Override
    protected void onResume() {
        // setItems also rebinds the rows and updates the bar.
        getListWindow().setItems(MyVideoWindow.loadItems());
    }
}
