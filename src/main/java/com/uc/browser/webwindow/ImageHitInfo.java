/*
 * Holds one image URL, set at construction and never changed; a null URL is stored and returned as
 * is.
 */
package com.uc.browser.webwindow;

/**
 * The image under the last touch.
 */
public class ImageHitInfo {

    private final String imageUrl;

    public ImageHitInfo(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
