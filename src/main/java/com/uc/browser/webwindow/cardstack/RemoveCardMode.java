/*
 * Serves as the card-stack mode for a card swiped up to close it. onEnter animates the dragged
 * card to −height, fully above the view. onFinish reports the removal and decides how the other
 * cards move: closing the only card snaps back, and closing a non-focused card at either end goes
 * straight to idle. Otherwise it hands the current flag to a neighbour and pans one side of the
 * stack by a single slot over 300 ms, carrying the scroll progress and thumb ratio along with the
 * pan, and passes the removed index to CardRemoveEndListener.
 */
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

    /**
     * One shared instance is created on first use.
     */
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
        // The target is −height, which puts the card's whole height above the top edge.
        host.animateCardTo(host.draggedCard, -host.getHeight());
    }

    final void onFinish() {
        super.onFinish();
        CardStackView cardStack = host;
        WindowCard card = host.draggedCard;

        // srcIndex is the dragged card's position before the removal.
        int srcIndex = cardStack.indexOfCard(card);
        int cardCount = cardStack.getCardCount();
        // Closing the last card skips the pan. The remaining focused card, if any, is scaled to
        // 0.632.
        if (cardCount <= 1) {
            // With no multiWindowView set, the removal is not reported here and the mode still
            // snaps back.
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

        // The focus is taken from the card nearest the centre, after the current flag has been
        // handed on.
        int focusedIndex = cardStack.indexOfCard(cardStack.findNearestCard());

        boolean removesFocused;
        if (srcIndex == focusedIndex) {
            removesFocused = true;
        } else {
            removesFocused = false;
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

        // animating is set only on this path, the one with a pan.
        cardStack.animating = true;

        boolean afterFocused;
        if (srcIndex == focusedIndex + 1) {
            afterFocused = true;
        } else {
            afterFocused = false;
        }
        boolean panLeft;
        // Neighbours pan left when the removed card is right after focus, or when the focused
        // first card is removed; otherwise they pan right.
        if (afterFocused || (removesFocused && srcIndex == 0)) {
            panLeft = true;
        } else {
            panLeft = false;
        }

        float translationDx;
        if (panLeft) {
            // One slot is width × 0.632 plus the gap. For example, width 1000 and gap 20 give
            // −652.
            translationDx = (-cardStack.getWidth()) * 0.632f - cardStack.cardGap;
        } else {
            translationDx = cardStack.getWidth() * 0.632f + cardStack.cardGap;
        }

        int anchorIndex;
        if (panLeft) {
            anchorIndex = srcIndex + 1;
        } else {
            anchorIndex = 0;
        }

        int lastIndex;
        if (panLeft) {
            lastIndex = cardCount - 1;
        } else {
            lastIndex = srcIndex - 1;
        }

        WindowCard panCard = cardStack.getCard(anchorIndex);

        // The pan starts at the anchor card's current x offset and moves exactly one slot.
        float panStart = panCard.translateX;
        float panEnd = panCard.translateX + translationDx;

        // With 5 cards and focus 2, startProgress is 0.4. endProgress is 2/4 = 0.5 when afterFocused is
        // set, else 1/4 = 0.25.
        float startProgress = ((float) focusedIndex) / ((float) cardCount);

        float endProgress;

        // When the removed card comes right after the focused one, the focus keeps its index.
        // Otherwise the focus index drops by one, and it is kept at 0 or above.
        if (afterFocused) {
            cardCount -= 1;
            if (cardCount <= 0) {
                endProgress = 0.0f;
            } else {
                endProgress = ((float) focusedIndex) / ((float) cardCount);
            }
        } else {
            cardCount -= 1;
            if (cardCount > 0 && focusedIndex > 0) {
                endProgress = ((float) (focusedIndex - 1)) / ((float) cardCount);
            } else {
                endProgress = 0.0f;
            }
        }

        // cardCount was at least 2 before the decrement, so endThumbRatio never divides by zero.
        // startThumbRatio uses the original count.
        float startThumbRatio = 1.0f / ((float) (cardCount + 1));

        // With 5 cards before the removal, the thumb ratio goes from 1/5 = 0.2 to 1/4 = 0.25.
        float endThumbRatio = 1.0f / ((float) cardCount);

        ValueAnimator animator = ValueAnimator.ofFloat(panStart, panEnd);
        // The update listener gets the range from anchorIndex to lastIndex, the pan start and
        // distance, and both the progress pair and the thumb pair.
        animator.addUpdateListener(new CardFlingUpdateListener(cardStack,
                panCard, anchorIndex, lastIndex, panStart,
                translationDx, startProgress, endProgress, startThumbRatio, endThumbRatio));
        // srcIndex is captured before the pan and handed to the end listener.
        animator.addListener(new CardRemoveEndListener(cardStack, srcIndex));
        // The pan lasts 300 ms, the same time as the open animation in OpenStackMode.
        animator.setDuration(300).start();
    }
}
