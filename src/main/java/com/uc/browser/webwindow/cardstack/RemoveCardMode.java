package com.uc.browser.webwindow.cardstack;

import android.animation.ValueAnimator;

/**
 * Removes a card swiped up. onEnter moves it off the top; onFinish closes its window and pans the
 * neighbours into the gap.
 */
public final class RemoveCardMode extends ModeBase {
    private static ModeBase instance;

    private RemoveCardMode() {
    }

    public static ModeBase getInstance() {
        if (instance == null) {
            instance = new RemoveCardMode();
        }
        return instance;
    }

    final boolean isActive() {
        return true;
    }

    final void onEnter() {
        super.onEnter();
        host.animateCardTo(host.draggedCard, -host.getHeight());
    }

    final void onFinish() {
        super.onFinish();
        CardStackView cardStack = host;
        WindowCard card = host.draggedCard;

        int srcIndex = cardStack.indexOfCard(card);
        int cardCount = cardStack.getCardCount();
        // Closing the last card skips the pan. The remaining focused card, if any, is scaled to
        // 0.632.
        if (cardCount <= 1) {
            if (cardStack.multiWindowView != null) {
                cardStack.multiWindowView.onCardRemoved(srcIndex);
                WindowCard focusedCard = cardStack.getFocusedCard();
                if (focusedCard != null) {
                    focusedCard.setScale(0.632f);
                }
            }
            cardStack.setMode(SnapBackState.getInstance());
            return;
        }

        // Being current passes to the previous card if the last card is removed, otherwise to the next
        // card.
        if (card.current) {
            card.setCurrent(false);
            if (srcIndex == cardCount - 1) {
                cardStack.getCard(srcIndex - 1).setCurrent(true);
            } else {
                cardStack.getCard(srcIndex + 1).setCurrent(true);
            }
        }

        int focusedIndex = cardStack.indexOfCard(cardStack.findNearestCard());

        boolean mutateFocus;
        if (srcIndex == focusedIndex) {
            mutateFocus = true;
        } else {
            mutateFocus = false;
        }

        // Removing a non-focused card at either end needs no shift of the others.
        if (srcIndex != focusedIndex && (srcIndex == 0 || srcIndex == cardCount - 1)) {
            if (cardStack.multiWindowView != null) {
                cardStack.multiWindowView.onCardRemoved(srcIndex);
                cardStack.reportScrollProgress();
            }
            cardStack.setMode(IdleState.getInstance());
            return;
        }

        cardStack.animating = true;

        boolean goAfter;
        if (srcIndex == focusedIndex + 1) {
            goAfter = true;
        } else {
            goAfter = false;
        }
        boolean goBefore;
        // Neighbours pan left when the removed card is right after focus, or when the focused
        // first card is removed; otherwise they pan right.
        if (goAfter || (mutateFocus && srcIndex == 0)) {
            goBefore = true;
        } else {
            goBefore = false;
        }

        float translationDx;
        if (goBefore) {
            // One slot is width × 0.632 plus the gap. For example, width 1000 and gap 20 give
            // −652.
            translationDx = (-cardStack.getWidth()) * 0.632f - cardStack.cardGap;
        } else {
            translationDx = cardStack.getWidth() * 0.632f + cardStack.cardGap;
        }

        int anchorIndex;
        if (goBefore) {
            anchorIndex = srcIndex + 1;
        } else {
            anchorIndex = 0;
        }

        int anchorFallback;
        if (goBefore) {
            anchorFallback = cardCount - 1;
        } else {
            anchorFallback = srcIndex - 1;
        }

        WindowCard panCard = cardStack.getCard(anchorIndex);

        float panStart = panCard.translateX;
        float panEnd = panCard.translateX + translationDx;

        // With 5 cards and focus 2, targetScale is 0.4. baseScale is 2/4 = 0.5 when goAfter is
        // set, else 1/4 = 0.25.
        float targetScale = ((float) focusedIndex) / ((float) cardCount);

        float baseScale;

        if (goAfter) {
            cardCount -= 1;
            if (cardCount <= 0) {
                baseScale = 0.0f;
            } else {
                baseScale = ((float) focusedIndex) / ((float) cardCount);
            }
        } else {
            cardCount -= 1;
            if (cardCount > 0 && focusedIndex > 0) {
                baseScale = ((float) (focusedIndex - 1)) / ((float) cardCount);
            } else {
                baseScale = 0.0f;
            }
        }

        // cardCount was at least 2 before the decrement, so deltaTarget never divides by zero.
        // deltaBase uses the original count.
        float deltaBase = 1.0f / ((float) (cardCount + 1));

        float deltaTarget = 1.0f / ((float) cardCount);

        ValueAnimator animator = ValueAnimator.ofFloat(panStart, panEnd);
        animator.addUpdateListener(new CardFlingUpdateListener(cardStack,
                panCard, anchorIndex, anchorFallback, panStart,
                translationDx, targetScale, baseScale, deltaBase, deltaTarget));
        // srcIndex is captured before the pan and handed to the end listener.
        animator.addListener(new CardRemoveEndListener(cardStack, srcIndex));
        animator.setDuration(300).start();
    }
}
