// Stand-in for the media player's statistics upload: counts each reported event locally
// through the StatsModel stand-in.
package com.uc.browser.mediaplayer.stats;

import com.MelvaLor.model.StatsModel;

public final class PlayerStats
{
    public static void report(String event)
    {
        StatsModel.addCustomStats("player_" + event);
    }
}
