/*
 * Plain mutable holder: url stays null and duration stays 0 until someone sets them.
 */
package com.uc.browser.mediaplayer;

/**
 * The playing video: its address and length in ms.
 */
public class VideoInfo {
    public String url;
    public int duration;
}
