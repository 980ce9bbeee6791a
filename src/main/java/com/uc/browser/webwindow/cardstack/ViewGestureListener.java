package com.uc.browser.webwindow.cardstack;

interface ViewGestureListener {
    void onScrollProgress(float percent);

    void setToolbarVisible(boolean visible);

    /**
     * The presenter sends progressX to the indicator progress and progressY (the thumb size as a
     * fraction of the track) to the indicator bar's thumb ratio.
     */
    void onPanOffset(float progressX, float progressY);

    void onStackShown();

    void onStackHidden();
}
