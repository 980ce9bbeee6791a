/*
 * Receives WindowCard change, translation and selection notifications.
 */
package com.uc.browser.webwindow.cardstack;

public interface WindowCardListener {
    void onCardsChanged();

    void onCardTransformed();

    void onCardSelectedChanged(WindowCard card, boolean isSelected);
}
