/*
 * Robolectric tests that set up the UI framework by hand on a plain Activity and store two
 * finished videos and one unfinished download. They then open the poster window through message
 * 1690. One test checks the listing order and finished flags; the other selects the newest video
 * in edit mode, confirms the delete dialog, and checks that both the store and the window lose it.
 */
package com.uc.browser.myvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.MelvaLor.b.AppContext;
import com.uc.browser.myvideo.data.VideoContext;
import com.uc.browser.myvideo.data.VideoManager;
import com.uc.browser.myvideo.data.VideoRecord;
import com.uc.browser.myvideo.data.VideoStore;
import com.uc.browser.myvideo.model.VideoTask;
import com.uc.browser.myvideo.view.VideoItem;
import com.uc.framework.MessageBinding;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.ToolBarView;
import com.uc.framework.UiWindow;
import com.uc.framework.WindowRegistry;
import com.uc.framework.resources.FrameworkService;
import com.uc.widget.c.ContentDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyVideoWindowTest {
    /**
     * The store VideoManager returns, emptied of tasks before each test and read back in the
     * delete assertions.
     */
    private VideoStore videos;

    @Before
    public void setUp() {
        // A plain Activity is used, so the contexts, resources, window facility and tool bar are
        // set up here before any window opens.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppContext.context = activity;
        VideoContext.mContext = activity;
        FrameworkService.init(activity.getApplicationContext());
        UiWindow.initFacility(activity);
        UiWindow.mWindowMgr.addToolBar(new ToolBarView(activity));
        videos = VideoManager.getStore();
        for (VideoTask task : new ArrayList<VideoTask>(videos.getTasks())) {
            videos.removeTask(task.id);
        }
        store(1, "older", true);
        store(2, "newer", true);
        store(3, "downloading", false);
        videos.save();
        WindowRegistry registry = new WindowRegistry();
        // Binds 87 to message 1690 on a new registry's binder; open relies on this to get the
        // poster window.
        registry.binder.bind(MessageBinding.of(87, new int[]{1690}));
    }

    /**
     * The task id is recordId * 10, so record 2, "newer", owns task 20; only finished tasks get a
     * record, so "downloading" stays a bare task.
     */
    private void store(int recordId, String title, boolean finished) {
        VideoTask task = new VideoTask();
        task.id = recordId * 10;
        task.title = title;
        task.recordId = recordId;
        task.finished = finished;
        videos.addTask(task);
        if (finished) {
            VideoRecord record = new VideoRecord();
            record.recordId = recordId;
            record.title = title;
            record.taskId = task.id;
            record.taskIds.add(task.id);
            videos.getRecords().add(record);
        }
    }

    private PosterWindow open() {
        MessageDispatcher.sendMessage(1690);
        // Flushing the dispatcher and then idling the main looper lets the window switch finish
        // before the current window is read.
        MessageDispatcher.flush();
        ShadowLooper.idleMainLooper();
        return (PosterWindow) UiWindow.mWindowMgr.getCurrentWindow();
    }

    // V11 + V12: message 1690 switches in the poster window, which lists the stored videos
    // newest first, then the unfinished downloads
    @Test
    public void message1690ShowsStoredVideosNewestFirst() {
        List<VideoItem> items = open().getItems();

        // Three items, from two records plus the bare task: record 2 before record 1, with the
        // download last.
        assertEquals(3, items.size());
        assertEquals("newer", items.get(0).title);
        assertEquals("older", items.get(1).title);
        assertEquals("downloading", items.get(2).title);
        assertTrue(items.get(0).isFinished());
        assertFalse(items.get(2).isFinished());
    }

    // V14: a video selected in edit mode and confirmed in the delete dialog leaves the store
    @Test
    public void deleteConfirmedRemovesTheSelectedVideo() {
        PosterWindow posters = open();
        posters.lifecycleListener.onEdit();
        // In edit mode the item action selects "newer" (task 20) instead of playing it.
        posters.itemListener.onItemAction((VideoItem) posters.getItems().get(0));
        posters.lifecycleListener.onDeleteRequested();
        ContentDialog dialog = (ContentDialog) ShadowDialog.getLatestDialog();

        dialog.keyListener.onButtonClick(dialog, ContentDialog.OK_BUTTON_ID);

        // Task 20 is gone, one record is left, and the window drops to two items with "older"
        // first.
        assertNull(videos.getTask(20));
        assertEquals(1, videos.getRecords().size());
        assertEquals(2, posters.getItems().size());
        assertEquals("older", ((VideoItem) posters.getItems().get(0)).title);
    }
}
