/*
 * Plain data holder: an episode number and its title, both public and mutable.
 */
package com.uc.browser.mediaplayer;

/**
 * One episode of a series.
 */
public class Episode {
    public int number;
    public String title;
}
