/*
 * AddonBase.selectAddon sends the picked index, or -1 on cancel, and never calls onChoiceChanged.
 */
package com.uc.addon.adapter;

/** Told which add-on the user picked in a chooser; a negative index means none. */
public interface ChoiceCallback {
    void onChoiceSelected(int index);

    void onChoiceChanged(int oldIndex, int newIndex);
}
