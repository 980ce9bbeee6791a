/*
 * PanelAdapterImpl implements it, adding each created window id and dropping closed ones.
 */
package com.uc.addon.adapter;

/** Told when a browser window opens or closes, so add-ons can follow the tabs. */
public interface AddonWindowObserver {
    void onWindowCreated(int windowId, boolean foreground);

    void onWindowClosed(int windowId);
}
