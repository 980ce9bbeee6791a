/*
 * A plain holder of a long-press hit result, with accessors over its fields; getType and
 * getHitType return the same field.
 */
package com.uc.browser.webwindow;

/**
 * What lies under a long press on a page: the hit type (1/7 link, 5 image, 6/8 image link, 9
 * editable text, 20 the page itself) and its urls and text.
 */
public class ContextMenuInfo {

    public int type;

    public String linkUrl;

    public String imageUrl;

    public String selectedText;

    public boolean video;

    public int getType() {
        return type;
    }

    public int getHitType() {
        return type;
    }

    public boolean isValid() {
        // 0 marks no hit, so a new instance counts as invalid until type is set.
        return type != 0;
    }

    public boolean hasImage() {
        return imageUrl != null;
    }

    public boolean hasVideo() {
        return video;
    }

    public boolean hasMedia() {
        // An image here means a non-null imageUrl; a video is only the flag.
        return hasImage() || hasVideo();
    }

    public boolean canOpenImage() {
        // False when the image is also the link target (e.g. both "a.jpg"), so the image is not
        // offered twice; a null linkUrl with an image gives true.
        return imageUrl != null && !imageUrl.equals(linkUrl);
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getSelectedText() {
        return selectedText;
    }
}
