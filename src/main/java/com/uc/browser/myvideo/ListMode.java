/*
 * BaseListWindow starts in PLAY mode and shows back and edit there.
 */
package com.uc.browser.myvideo;

/**
 * Mode of a video list: PLAY plays the tapped item, EDIT selects it.
 */
public enum ListMode
{
    PLAY, EDIT
}
