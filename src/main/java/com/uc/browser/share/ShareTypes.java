package com.uc.browser.share;

import android.content.Intent;

/**
 * What to share (text, link, picture) and from where; build() makes the share Intent that goes
 * to the local share handler as the object of message 1131.
 */
public class ShareTypes {
    /** The text the user picked, when the share started from a selection. */
    public String text;
    public String content;
    public String url;
    public String title;
    public String mimeType;
    /** A picture file to share with the text; null for text only. */
    public String imagePath;
    /** Where the share started: 0 page, 1 link or selection, 2 picture, 3 plain text. */
    public int sourceType;
    /** Title of the share target chooser. */
    public String dialogTitle;

    public Intent build() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        if (mimeType != null) {
            intent.setType(mimeType);
            intent.putExtra("mine_type", mimeType);
        }
        intent.putExtra("text", text);
        intent.putExtra("content", content);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("source_type", sourceType);
        intent.putExtra("dialog_title", dialogTitle);
        if (imagePath != null) {
            intent.putExtra("file", imagePath);
        }
        return intent;
    }
}
