package com.uc.browser.myvideo.view;

/**
 * Listener a video list gives its rows' posters.
 */
public interface PosterListener
{
}
