/*
 * Serves as the card-stack mode used when the stack opens around the focused window. onEnter marks
 * only the focused card as current and sets every other card to 0.632 scale. It then lays the
 * stack out around the focused card, shrinks that card from its current scale to 0.632 over 300
 * ms, and renders its two direct neighbours. onFinish renders the rest of the cards and switches
 * the stack to IdleState.
 */
package com.uc.browser.webwindow.cardstack;

import android.animation.ValueAnimator;

import com.uc.util.trace.AnimationTracker;

/**
 * Shrinks the focused card back to 0.632 scale and arranges the stack around it.
 */
public final class OpenStackMode extends ModeBase {
    static ModeBase instance;

    OpenStackMode() {
    }

    /**
     * This mode always reports itself as active.
     */
    final boolean isActive() {
        return true;
    }

    final void onEnter() {
        super.onEnter();
        CardStackView cardStack = host;

        int totalCount = cardStack.getCardCount();
        int focused = cardStack.panel.getFocusedIndex();

        // Only the focused card stays current. The others go to 0.632 and have no render pending.
        for (int i = 0; i < totalCount; i++) {
            WindowCard card = cardStack.getCard(i);
            if (card != null) {
                if (i == focused) {
                    card.setCurrent(true);
                } else {
                    card.setCurrent(false);
                    card.setScale(0.632f);
                }
                // renderPending is cleared on every card, including the focused one, so no render
                // left over from before carries into this mode.
                card.renderPending = false;
            }
        }

        // Layout and focus are set before getFocusedCard supplies the start scale.
        cardStack.layoutAroundCard(cardStack.getCard(focused));
        cardStack.setCardFocused(focused, true);

        AnimationTracker.mark();
        WindowCard target = cardStack.getFocusedCard();
        // The animation starts from whatever scale the focused card has now. A card at 1.0 goes to
        // 0.632 over 300 ms.
        float startScale = target.scale;
        float endScale = 0.632f;

        ValueAnimator animator = ValueAnimator.ofFloat(startScale, endScale);
        animator.addUpdateListener(new SnapItemUpdateListener(cardStack, target));
        animator.addListener(new DismissAnimEndListener(cardStack));
        animator.setDuration(300).start();

        // The focused index is read again here, after setCardFocused.
        int index = cardStack.panel.getFocusedIndex();
        // Direct neighbours render now so they are visible during the shrink.
        cardStack.renderCard(index - 1);
        cardStack.renderCard(index + 1);
    }

    final void onFinish() {
        super.onFinish();
        CardStackView cardStack = host;

        int i = cardStack.panel.getFocusedIndex();
        int count = cardStack.getCardCount();

        // Renders the remaining cards. i − 1 and i + 1 were already rendered in onEnter.
        cardStack.renderCard(i);
        // Here j stops before i − 1. With 5 cards and i = 2, this renders card 2, then card 0,
        // then card 4, because onEnter already rendered cards 1 and 3.
        for (int j = 0; j < i - 1; j++) {
            cardStack.renderCard(j);
        }
        for (int k = i + 2; k < count; k++) {
            cardStack.renderCard(k);
        }
        // Once every card is rendered, the stack goes back to the idle state.
        cardStack.setMode(IdleState.getInstance());
    }
}
