/*
 * Kept in VideoPlayInfo.source, which VideoPlayManager.play leaves null.
 */
package com.uc.browser.mediaplayer;

/** Where a play request came from: thirdparty for another app, cached for a stored download. */
public enum VideoSource {
    thirdparty,
    cached
}
