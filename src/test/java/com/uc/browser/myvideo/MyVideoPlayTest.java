/*
 * Robolectric tests that fill the video store with a finished clip, a finished teleplay whose file
 * was never written, and an unfinished download. They then drive the poster window opened from the
 * browser menu and the list window opened by message 1689. The @Before method leaves the poster
 * window in posters, and each test reads items, cells or rows from it, checking titles,
 * visibility, toasts, a decoded poster pixel or that the controller reports media playing.
 */
package com.uc.browser.myvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.uc.browser.InnerUCMobile;
import com.uc.browser.myvideo.data.VideoContext;
import com.uc.browser.myvideo.data.VideoManager;
import com.uc.browser.myvideo.data.VideoRecord;
import com.uc.browser.myvideo.data.VideoStore;
import com.uc.browser.myvideo.model.VideoCategory;
import com.uc.browser.myvideo.model.VideoTask;
import com.uc.browser.myvideo.view.ListItemView;
import com.uc.browser.myvideo.view.ListItemViewHolder;
import com.uc.browser.myvideo.view.PosterView;
import com.uc.browser.myvideo.view.PosterViewHolder;
import com.uc.browser.myvideo.view.VideoItem;
import com.uc.browser.webwindow.WebWindowController;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.UiWindow;
import com.uc.framework.WindowRegistry;
import com.uc.widget.menu.panel.MenuItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MyVideoPlayTest {

    /**
     * Adds a finished task of type 2 and a record pointing at it; the task id is recordId * 10, so
     * record 2 owns task 20. Only the file's parent and name are stored and the file need not
     * exist, which is how record 1 ends up with a missing file.
     */
    private static VideoRecord store(VideoStore videos, int recordId, String title, File file) {
        VideoTask task = new VideoTask();
        task.id = recordId * 10;
        task.type = 2;
        task.title = title;
        task.recordId = recordId;
        task.finished = true;
        task.directory = file.getParent();
        task.fileName = file.getName();
        videos.addTask(task);
        VideoRecord record = new VideoRecord();
        record.recordId = recordId;
        record.title = title;
        record.taskId = task.id;
        record.taskIds.add(task.id);
        videos.getRecords().add(record);
        return record;
    }

    /**
     * The only video file written to disk; the cell test compares its absolute path with the
     * poster view's tag.
     */
    private File clip;
    private PosterWindow posters;

    /** Stores "gone" (a teleplay whose file is missing, with a red poster), "clip" and an unfinished download, then opens "my videos" from the menu. */
    @Before
    public void openMyVideos() throws Exception {
        VideoContext.mContext = Robolectric.buildActivity(InnerUCMobile.class).setup().get();
        VideoStore videos = VideoManager.getStore();
        // Loops over a copy because removeTask may change the list being read; emptying the store
        // keeps leftover tasks out of the item counts and order.
        for (VideoTask task : new ArrayList<VideoTask>(videos.getTasks())) {
            videos.removeTask(task.id);
        }
        File dir = Files.createTempDirectory("videos").toFile();
        clip = new File(dir, "clip.mp4");
        Files.write(clip.toPath(), new byte[]{1});
        // Robolectric's media player prepares only sources it has info for; this gives the clip a
        // 60000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip.getPath()), new ShadowMediaPlayer.MediaInfo(60000, 0));
        // gone.mp4 is never created, and the teleplay category is what the badge on this cell
        // reflects.
        store(videos, 1, "gone", new File(dir, "gone.mp4")).category = VideoCategory.teleplay;
        store(videos, 2, "clip", clip);
        // No recordId and finished left unset, so no record is made and it lists after both
        // records as an unfinished download.
        VideoTask download = new VideoTask();
        download.id = 30;
        download.title = "dl";
        videos.addTask(download);
        videos.save();
        // Writes a 160 by 90 red PNG as record 1's poster; mkdirs runs first because the poster
        // folder may not exist yet.
        File poster = VideoManager.getPosterStore().posterFile(1);
        poster.getParentFile().mkdirs();
        Bitmap red = Bitmap.createBitmap(160, 90, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        FileOutputStream out = new FileOutputStream(poster);
        red.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        ((WebWindowController) WindowRegistry.obtain(6)).onMenuItemClick(new MenuItem(UiWindow.mContext, 10042, null, null, ""));
        // Running the main looper lets the work posted by the menu click finish, so the poster
        // window is current when it is read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        posters = (PosterWindow) UiWindow.mWindowMgr.getCurrentWindow();
    }

    /** V13: from the menu's "my videos", a stored video plays in the player; one whose file is gone gives the notice. */
    @Test
    public void tappedPosterPlaysItsFileOrTellsItIsGone() {
        // Record 2 sorts before record 1, so "clip" is first and "gone" second.
        assertEquals("clip", ((VideoItem) posters.getItems().get(0)).title);

        // Index 1 is "gone", whose file does not exist, so a toast is expected instead of
        // playback.
        posters.itemListener.onItemAction((VideoItem) posters.getItems().get(1));
        assertEquals("The video's files are gone", ShadowToast.getTextOfLatestToast());

        posters.itemListener.onItemAction((VideoItem) posters.getItems().get(0));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((WebWindowController) WindowRegistry.obtain(6)).isMediaPlaying());
    }

    /** V15: cells show the title, a frame of the file requested from the image cache, the episode badge and the unfinished mask. */
    @Test
    public void posterCellsShowTitleFrameBadgeAndMask() {
        // holder passes a null convertView, so each call inflates a separate cell for its
        // position.
        ListView grid = posters.createListView();
        PosterViewHolder clipCell = holder(grid, 0);
        PosterViewHolder goneCell = holder(grid, 1);
        PosterViewHolder downloadCell = holder(grid, 2);

        assertEquals("clip", clipCell.title.getText().toString());
        assertEquals(clip.getAbsolutePath(), clipCell.poster.getTag());
        assertEquals(View.GONE, clipCell.badge.getVisibility());
        assertEquals(View.GONE, clipCell.mask.getVisibility());
        assertEquals(View.VISIBLE, goneCell.badge.getVisibility());
        assertEquals(View.VISIBLE, downloadCell.mask.getVisibility());
    }

    /** V15: a stored poster shows in its cell under the start command's native graphics. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void storedPosterShowsUnderNativeGraphics() {
        // Under native graphics the decoded PNG keeps its pixels, so the centre point (80, 45) of
        // the 160 by 90 poster must read back red.
        Bitmap shown = ((BitmapDrawable) holder(posters.createListView(), 1).poster.getDrawable()).getBitmap();
        assertEquals(Color.RED, shown.getPixel(80, 45));
    }

    /** V16: 1689 (which no file sends yet) shows the list window: stored videos newest first, then the download, which alone shows a progress bar; a row tap plays it. */
    @Test
    public void message1689ListsStoredVideosAndDownloads() {
        MessageDispatcher.sendMessage(1689);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        ListView rows = ((MyVideoListPanel) UiWindow.mWindowMgr.getCurrentWindow()).listView;
        StringBuilder titles = new StringBuilder();
        // Only rows the ListView has laid out as children are read; each title is followed by one
        // space, which gives the trailing space expected below.
        for (int i = 0; i < rows.getChildCount(); i++) {
            titles.append(((ListItemViewHolder) ((ListItemView) rows.getChildAt(i)).getViewHolder()).title.getText()).append(' ');
        }
        assertEquals("clip gone dl ", titles.toString());
        assertEquals(View.GONE, ((ListItemViewHolder) ((ListItemView) rows.getChildAt(0)).getViewHolder()).progressBar.getVisibility());
        assertEquals(View.VISIBLE, ((ListItemViewHolder) ((ListItemView) rows.getChildAt(2)).getViewHolder()).progressBar.getVisibility());

        // Clicks row 0 at position 0 with id 0, the "clip" row, the one whose file exists.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((WebWindowController) WindowRegistry.obtain(6)).isMediaPlaying());
    }

    private static PosterViewHolder holder(ListView grid, int position) {
        return (PosterViewHolder) ((PosterView) grid.getAdapter().getView(position, null, grid)).getViewHolder();
    }
}
