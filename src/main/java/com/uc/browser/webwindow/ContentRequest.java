/*
 * A callback interface whose single method receives the page content as a string.
 */
package com.uc.browser.webwindow;

/**
 * A request for the page content, answered through onContent.
 */
public interface ContentRequest {
    void onContent(String content);
}
