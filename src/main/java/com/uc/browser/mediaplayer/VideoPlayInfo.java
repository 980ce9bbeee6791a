/*
 * A mutable request that the sender fills and the player window reads. uris is final and starts
 * empty, so addUri only appends, keeping both order and duplicates.
 */
package com.uc.browser.mediaplayer;

import com.uc.androidaddon.sdk.EpisodeDescribeID;

import java.util.ArrayList;

/** A request to play a video: sent as the second element of message 1566's Object[]. */
public class VideoPlayInfo {
    public final ArrayList<String> uris = new ArrayList<String>();
    public String title;
    public String pageUrl;
    public int videoId;
    public int index;
    public EpisodeDescribeID episode;
    public VideoSource source;
    public PlayMode playMode;
    public boolean fromThirdParty;

    public void addUri(String uri) {
        uris.add(uri);
    }
}
