/*
 * Finishes an address bar transition: it resets the animation first, then reports the mode change
 * with the bar's long-press flag and true as the second argument.
 */
package com.uc.widget.titlebar;

/**
 * Ends a mode transition of the address bar whose frames stopped coming (e.g. the bar is not
 * drawn): it settles the layout and reports the mode change.
 * @see AddressBarView#setModeAnimated(int, boolean)
 */
final class AnimationEndTask implements Runnable {

    final AddressBarView owner;

    AnimationEndTask(AddressBarView bar) {
        owner = bar;
    }

    @Override
    public final void run() {
        owner.resetAnimation();
        owner.notifyModeChanged(owner.isLongPressed, true);
    }
}
