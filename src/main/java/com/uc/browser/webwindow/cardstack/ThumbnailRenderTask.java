/*
 * Drives thumbnail rendering for a CardStackView. Each run asks the view to render one pending
 * card, searching first from the focused index up to the card count and then from 0 up to the
 * focused index. It re-posts itself on the view after 500 ms while an unselected card still waits.
 */
package com.uc.browser.webwindow.cardstack;

/**
 * Renders pending thumbnails one per run. While the mode reports active or a fling is running, it
 * only retries 500 ms later, so rendering waits for touch and scrolling to settle.
 */
final class ThumbnailRenderTask implements Runnable {
    /**
     * The view that posts this task and supplies the mode, the fling state, the cards and the
     * focused index read on each run.
     */
    final CardStackView view;

    ThumbnailRenderTask(CardStackView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        int index = 0;
        if (!this.view.mode.isActive() && !this.view.isFlingRunning()) {
            int count = this.view.getCardCount();
            int focused = this.view.panel.getFocusedIndex();
            // Render one pending thumbnail, starting at the focused card, and
            // reschedule while others remain.
            if (CardStackView.renderFirstPendingCard(this.view, focused, count)
                    || CardStackView.renderFirstPendingCard(this.view, 0, focused)) {
                // Reschedules only if another pending card remains; otherwise the task stops until
                // it is posted again.
                for (; index < count; ++index) {
                    WindowCard card = this.view.getCard(index);
                    // Selected cards and null slots never keep the task alive.
                    if (card != null && !card.selected && card.renderPending) {
                        this.view.postDelayed(this, 500L);
                        return;
                    }
                }
            }
        } else {
            // A busy view keeps the task posted every 500 ms without rendering anything.
            this.view.postDelayed(this, 500L);
        }
    }
}
