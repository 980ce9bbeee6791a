/*
 * Holds one shared Context, which must be set before the video classes use it.
 */
package com.uc.browser.myvideo.data;

import android.content.Context;

/**
 * The context the "my videos" classes use for dialogs, toasts and their files.
 */
public final class VideoContext
{
    public static Context mContext;
}
