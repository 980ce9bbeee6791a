/*
 * Posted for a long press on an address bar: it flags the press as long, then performs the bar's
 * long click.
 */
package com.uc.widget.titlebar;

/** @see AddressBarView#onTouchEvent(android.view.MotionEvent) */
final class LongPressTask implements Runnable {

    final AddressBarView owner;

    LongPressTask(AddressBarView bar) {
        owner = bar;
    }

    @Override
    public final void run() {
        // Marks the press as long, so the coming up event is no tap.
        owner.isLongPressPending = true;
        owner.performLongClick();
    }
}
