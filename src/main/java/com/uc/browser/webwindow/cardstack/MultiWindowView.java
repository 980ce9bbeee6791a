/*
 * Callbacks for the host of the card stack: thumbnail drawing by index, panel enter and exit,
 * toolbar actions from the presenter, and per-card scroll, removal, selection and creation.
 */
package com.uc.browser.webwindow.cardstack;

import android.graphics.Canvas;

import com.uc.framework.WindowCallbacks;

public interface MultiWindowView extends WindowCallbacks {
    void drawThumbnail(int index, Canvas canvas);

    void onViewDetached();

    void onCloudSync();

    void onCloseAll();

    void onEditMode();

    void onPanelEnter();

    void onPanelExit();

    void scrollToCard(int index);

    void onCardRemoved(int index);

    void onCardSelected(int index);

    void createWindow(int index);
}
