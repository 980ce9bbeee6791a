/*
 * Singleton mode in which the card stack is hidden: entering hides the stack and toolbar, frees
 * rendered card images and returns every card to full scale, and leaving shows them again. It
 * never consumes touches.
 */
package com.uc.browser.webwindow.cardstack;

import android.view.MotionEvent;
import android.view.View;

public final class ShowWindowMode extends ModeBase {
    private static ModeBase instance;

    private ShowWindowMode() {
    }

    public static ModeBase getInstance() {
        if (instance == null) {
            instance = new ShowWindowMode();
        }
        return instance;
    }

    /**
     * Returns false so touches pass through to whatever is below.
     */
    final boolean handleTouch(MotionEvent event) {
        return false;
    }

    final void onEnter() {
        super.onEnter();
        CardStackView cardStack = host;
        // onExit makes it visible again.
        cardStack.setVisibility(View.INVISIBLE);
        if (cardStack.gestureListener != null) {
            cardStack.gestureListener.setToolbarVisible(false);
            cardStack.gestureListener.onStackHidden();
        }
        // Frees the rendered card images and title bar bitmaps while the stack is hidden.
        cardStack.clearRenderedCards();
        cardStack.titleBar.recycleBitmaps();
        // Clears the focus state of the panel's focused card.
        cardStack.setCardFocused(cardStack.panel.getFocusedIndex(), false);
        for (int i = 0; i < cardStack.getCardCount(); i++) {
            WindowCard card = cardStack.getCard(i);
            if (card != null) {
                card.reset();
                card.setScale(1.0f);
            }
        }
    }

    final void onExit() {
        super.onExit();
        CardStackView cardStack = host;
        cardStack.setVisibility(View.VISIBLE);
        if (cardStack.gestureListener != null) {
            cardStack.gestureListener.setToolbarVisible(true);
            cardStack.gestureListener.onStackShown();
        }
    }
}
