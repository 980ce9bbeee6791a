/*
 * An ordered public list of episodes with a lookup from episode number to list position.
 */
package com.uc.browser.mediaplayer;

import java.util.ArrayList;
import java.util.List;

/**
 * The episodes of the series being played, in order.
 */
public class EpisodeSource {
    public final List<Episode> episodes = new ArrayList<Episode>();

    /** Position of the episode with this number, -1 when absent. */
    public int indexOf(int number) {
        // Linear scan; with duplicate numbers the first match wins.
        for (int i = 0; i < episodes.size(); i++) {
            if (episodes.get(i).number == number) {
                return i;
            }
        }
        return -1;
    }
}
