/*
 * Each call overwrites the last, so only the newest selection is kept, and null clears it.
 */
package com.uc.addon.adapter;

/** Holds the text last selected for the add-ons' selection action. */
public class ToolbarAdapterImpl implements AddonSelectionAdapter {
    String selectedText;

    @Override
    public void handleSelectedText(String text) {
        selectedText = text;
    }
}
