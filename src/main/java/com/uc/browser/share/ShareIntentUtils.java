package com.uc.browser.share;

import android.content.Intent;

/**
 * Reads the share intents that ShareTypes.build() makes.
 */
public final class ShareIntentUtils {

    private ShareIntentUtils() {
    }

    /** The MIME type of what is shared: the intent's type, else its "mine_type" extra. */
    public static String getMimeType(Intent intent) {
        String type = intent.getType();
        if (type == null) {
            type = intent.getStringExtra("mine_type");
        }
        return type;
    }

    /** Where the share started (ShareTypes.sourceType): 0 page, 1 link or selection, 2 picture, 3 plain text. */
    public static int getSourceType(Intent intent) {
        return intent.getIntExtra("source_type", 0);
    }
}
