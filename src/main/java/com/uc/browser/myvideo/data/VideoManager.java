/*
 * Lazily creates one video store, one poster store and one frame cache, all under the myvideo
 * folder of the app's files directory, and wraps play requests in platform Messages. Each getter
 * is synchronized on the class, so two first calls at once still build only one instance.
 * VideoContext.mContext must be set before the first call, since baseDir reads it.
 */
package com.uc.browser.myvideo.data;

import android.os.Message;

import com.uc.browser.mediaplayer.VideoPlayInfo;
import com.uc.browser.mediaplayer.VideoSource;
import com.uc.browser.myvideo.imagecache.ImageCache;

import java.io.File;

/**
 * Holds the video store, the poster store and the poster image cache (under the app's files
 * directory), and makes the messages that ask the media player to play a video.
 */
public final class VideoManager
{
    // message of the media player window: obj is Object[]{null, VideoPlayInfo}
    static final int MSG_PLAY = 1566;

    private static VideoStore store;
    private static PosterStore posterStore;
    private static ImageCache imageCache;

    private static File baseDir()
    {
        return new File(VideoContext.mContext.getFilesDir(), "myvideo");
    }

    public static synchronized VideoStore getStore()
    {
        if (store == null)
        {
            // Building the store reads videos.json at once, while this lock is held.
            store = new VideoStore(new File(baseDir(), "videos.json"));
        }
        return store;
    }

    public static synchronized PosterStore getPosterStore()
    {
        if (posterStore == null)
        {
            posterStore = new PosterStore(new File(baseDir(), "posters"));
        }
        return posterStore;
    }

    public static synchronized ImageCache getImageCache()
    {
        if (imageCache == null)
        {
            imageCache = new ImageCache(new File(baseDir(), "frames"));
        }
        return imageCache;
    }

    public static Message createPlayMessage(VideoPlayInfo playInfo)
    {
        // The message comes from the platform pool; obj carries null in its first slot and the
        // play info in its second.
        Message message = Message.obtain();
        message.what = MSG_PLAY;
        message.obj = new Object[] {null, playInfo};
        return message;
    }

    public static Message createLocalPlayMessage(String title, String path, VideoSource source)
    {
        VideoPlayInfo info = new VideoPlayInfo();
        // The local file path is the only URI added.
        info.addUri(path);
        info.title = title;
        info.source = source;
        return createPlayMessage(info);
    }
}
