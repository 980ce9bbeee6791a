/*
 * The address bar uses this to report taps on either input or the quick button, the start of
 * address or search modes, mode changes and changes to the input layout.
 */
package com.uc.widget.titlebar;

/**
 * Receives the taps and mode changes of an {@link AddressBarView}. Modes 0 and 1 are the
 * address modes (0 widens the address input, 1 returns to the shared layout), 2 and 3 the search
 * modes.
 */
public interface AddressBarListener {

    /** The input rects changed (size change or end of a transition). */
    void onLayoutChanged();

    void onAddressInputClicked();

    void onSearchInputClicked();

    void onQuickButtonClicked();

    void onAddressModeStart();

    void onSearchModeStart();

    void onAddressModeChanged(int mode, boolean isLongPress);

    void onSearchModeChanged(int mode, boolean isAnimation);
}
