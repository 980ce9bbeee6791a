/*
 * Stores the flag key "guide_" plus the id, so id 112 sets guide_112, which MediaPlayerView reads
 * before showing the guide.
 */
package com.uc.browser.mediaplayer;

import com.uc.browser.guide.GuideView;

/**
 * The player's first-use guide: once shown it is marked as seen.
 */
final class FresherGuideListener implements GuideView.Listener {
    @Override
    public void onGuideShown(int guideId) {
        com.MelvaLor.model.SettingFlags.setFlag("guide_" + guideId, true);
    }
}
