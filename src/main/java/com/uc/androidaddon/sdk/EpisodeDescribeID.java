/*
 * A plain holder of three ids, each 0 until it is set.
 */
package com.uc.androidaddon.sdk;

/** Which episode of which video, from which source, a play request is about. */
public class EpisodeDescribeID {
    public int index;
    public int sourceId;
    public int videoId;
}
