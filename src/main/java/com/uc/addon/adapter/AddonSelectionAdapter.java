/*
 * ToolbarAdapterImpl implements it by storing the latest text.
 */
package com.uc.addon.adapter;

/** Hands text the user selected on a page to the add-ons. */
public interface AddonSelectionAdapter {
    void handleSelectedText(String text);
}
