/*
 * Implementers fetch an episode's play data, act on a chosen episode and redraw the panels.
 */
package com.uc.browser.mediaplayer;

/**
 * The episode ("drama") panel's calls to the player controls.
 */
public interface DramaPanelListener {
    void requestPlayData(Episode episode);

    void onEpisodeSelected(Episode episode);

    void refreshPanels();
}
