/*
 * A lazily created singleton. init stores the dispatcher and the context, getContext reads the
 * context back through the instance, and play wraps one download task in a VideoPlayInfo and sends
 * it with message 1566.
 */
package com.uc.browser.mediaplayer;

import android.content.Context;

import com.uc.browser.download.DownloadTask;
import com.uc.framework.MessageDispatcher;

/**
 * Plays media files the page offers for download: hands them to the media player window
 * (message 1566, obj Object[]{null, VideoPlayInfo}).
 */
public class VideoPlayManager {

    /** Ids of the "play" and "download" buttons of the play-or-download dialog; 0 until made. */
    public static int sPlayButtonId;
    public static int sDownloadButtonId;

    private static VideoPlayManager sInstance;

    public Context context;
    public MessageDispatcher dispatcher;

    public static VideoPlayManager getInstance() {
        if (sInstance == null) {
            sInstance = new VideoPlayManager();
        }
        return sInstance;
    }

    public static Context getContext() {
        // Returns null until init has run, because getInstance creates the manager without a
        // context.
        return getInstance().context;
    }

    public void init(MessageDispatcher dispatcher, Context context) {
        this.dispatcher = dispatcher;
        this.context = context;
    }

    public void play(DownloadTask task) {
        // Only task.url goes into uris, so the list holds exactly one entry. fileName becomes the
        // title and referer becomes the page URL; videoId and index stay 0, and source stays null.
        VideoPlayInfo info = new VideoPlayInfo();
        info.addUri(task.url);
        info.title = task.fileName;
        info.pageUrl = task.referer;
        MessageDispatcher.sendObjectMessage(1566, 0, 0, new Object[]{null, info});
    }
}
