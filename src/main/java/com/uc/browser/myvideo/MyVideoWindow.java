/*
 * Drives the poster-based video window. It creates the PosterWindow lazily and fills it with items
 * built from the video store's records, followed by its pending tasks. It also reacts to the
 * window's item and edit callbacks. In play mode, a tap on an unfinished download sends a message
 * with its record id and title, and a tap on a finished one sends a play message. In edit mode
 * taps toggle selection, and delete opens a dialog whose checkbox, found by checkBoxId, decides
 * whether files leave the disk too. removeSelected updates the store, removes files, saves and
 * reloads the store, then reloads the items.
 */
package com.uc.browser.myvideo;

import android.os.Message;
import android.view.Gravity;

import com.MelvaLor.model.StatsModel;
import com.uc.browser.mediaplayer.VideoSource;
import com.uc.browser.mediaplayer.helper.MediaPlayerHelper;
import com.uc.browser.mediaplayer.stats.PlayerStats;
import com.uc.browser.myvideo.data.VideoContext;
import com.uc.browser.myvideo.data.VideoManager;
import com.uc.browser.myvideo.data.VideoRecord;
import com.uc.browser.myvideo.data.VideoStore;
import com.uc.browser.myvideo.model.VideoSegment;
import com.uc.browser.myvideo.model.VideoTask;
import com.uc.browser.myvideo.view.ItemType;
import com.uc.browser.myvideo.view.VideoItem;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.resources.FrameworkService;
import com.uc.framework.resources.StringResources;
import com.uc.util.file.FileUtils;
import com.uc.util.id.IdGenerator;
import com.uc.widget.c.AlertDialogBuilder;
import com.uc.widget.c.ContentDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public final class MyVideoWindow extends BaseVideoWindow
    implements ItemActionListener, LifecycleListener
{

    // id of the "delete files too" checkbox in the delete dialog
    final int checkBoxId = IdGenerator.generateId();

    @Override
    protected final BaseListWindow getListWindow()
    {
        // The list window is the poster window, created on first use.
        return getPosterWindow();
    }

    @Override
    public final void handleMessage(Message message)
    {
        // Only message 1690 is handled here; it switches to the poster window.
        if (1690 == message.what)
        {
            mWindowMgr.switchWindow(getPosterWindow(), true);
        }
    }

    private PosterWindow getPosterWindow()
    {
        // Created on first call and wired so its lifecycle events and item taps come back to this
        // window.
        if (listWindow == null)
        {
            listWindow = new PosterWindow(mContext, this);
            listWindow.lifecycleListener = this;
            ((PosterWindow) listWindow).itemListener = this;
        }
        return (PosterWindow) listWindow;
    }

    @Override
    protected final void reloadItems()
    {
        super.reloadItems();
        // listWindow is checked first so a reload never creates the poster window, and items are
        // only pushed while it is attached to a parent.
        if (listWindow != null && getPosterWindow().getParent() != null)
        {
            getPosterWindow().setItems(loadItems());
        }
    }

    /** The items of the stored videos, newest first, then of the pending download tasks. */
    static List loadItems()
    {
        VideoStore videostore = VideoManager.getStore();
        List items = new ArrayList();
        List records = VideoManager.getStore().getRecords();
        // Starting the iterator at size and walking with previous turns records A, B, C into items
        // C, B, A; null records are skipped.
        ListIterator iterator = records.listIterator(records.size());
        while (iterator.hasPrevious())
        {
            VideoRecord videorecord = (VideoRecord) iterator.previous();
            if (videorecord != null)
            {
                VideoItem videoitem = new VideoItem();
                videoitem.sizeText = FileUtils.formatSize((float) videostore.taskSize(videorecord.getId()));
                // Each record becomes a finished newTask item; view type 1005 maps to the default
                // style and code.
                videoitem.viewType = 1005;
                videoitem.segmentCount = videorecord.taskIds.size();
                videoitem.posterPath = VideoManager.getPosterStore().findPoster(videorecord.recordId);
                videoitem.cached = false;
                videoitem.title = videorecord.title;
                videoitem.finished = true;
                videoitem.recordId = videorecord.recordId;
                videoitem.type = ItemType.newTask;
                videoitem.taskId = videorecord.taskId;
                videoitem.taskIds = videorecord.getTaskIds();
                videoitem.category = videorecord.category;
                items.add(videoitem);
            }
        }
        VideoManager.getStore();
        // Pending tasks follow every stored record.
        items.addAll(VideoStore.getPendingTasks());
        return items;
    }

    @Override
    protected final void onResume()
    {
        // Resuming rebuilds the items, which ConfirmDialogListener relies on after a delete.
        reloadItems();
    }

    /**
     * Removes every selected item from the store. When deleteFiles is true, it also deletes the
     * files from disk.
     */
    public final void removeSelected(boolean deleteFiles)
    {
        List items = getPosterWindow().getItems();
        VideoStore videostore = VideoManager.getStore();
        // When the item list is null nothing is removed, saved or reloaded.
        if (items != null)
        {
            List paths = new ArrayList();
            for (VideoItem videoitem : (List<VideoItem>) items)
            {
                getPosterWindow();
                String key = PosterWindow.itemKey(videoitem);
                // Each selected key is deselected before its data is removed, so no key of a
                // removed item stays selected.
                if (getPosterWindow().isSelected(key))
                {
                    getPosterWindow().deselect(key);
                    if (videoitem.type == ItemType.newTask)
                    {
                        List taskIds = videoitem.taskIds;
                        // A newTask item with no task ids is only deselected; otherwise each id's
                        // task is removed from the store.
                        if (taskIds != null && taskIds.size() > 0)
                        {
                            for (Long taskId : (List<Long>) taskIds)
                            {
                                VideoTask videotask = videostore.getTask(taskId.longValue());
                                // Type 2 tasks are deleted as a whole directory; other tasks, or
                                // an id with no task, delete their segment files one by one.
                                boolean wholeDirectory = videotask != null && videotask.type == 2;
                                if (deleteFiles)
                                {
                                    if (wholeDirectory)
                                    {
                                        paths.add(videotask.directory);
                                    } else
                                    {
                                        // Segment paths are gathered before removeTask runs for
                                        // the same id, while the store still lists them.
                                        for (VideoSegment videosegment : (List<VideoSegment>) videostore.getSegments(taskId.longValue()))
                                        {
                                            paths.add(videosegment.path);
                                        }
                                    }
                                }
                                videostore.removeTask(taskId.longValue());
                            }
                            continue;
                        }
                        continue;
                    }
                    if (videoitem.type == ItemType.oldTask)
                    {
                        // Old tasks are removed from the store by path. Their file is deleted only
                        // when deleteFiles is set.
                        videostore.removeByPath(videoitem.path);
                        if (deleteFiles)
                        {
                            paths.add(videoitem.path);
                        }
                    }
                }
            }
            // Files are removed in one batch after all store changes, and only when there is
            // something to delete.
            if (!paths.isEmpty())
            {
                FileRemover.removeFiles(paths);
            }
            // Saving and reloading the store before reloadItems makes the items rebuild from the
            // updated records.
            videostore.save();
            videostore.reload();
            reloadItems();
            getPosterWindow().refresh();
        }
    }

    @Override
    public final void onEdit()
    {
        getPosterWindow().setMode(ListMode.EDIT);
    }

    @Override
    public final void onDeleteRequested()
    {
        // The dialog combines a message, the checkbox under checkBoxId and two buttons with OK
        // highlighted. CheckBoxInitializer sets the box from the saved flag, and
        // ConfirmDialogListener performs the delete.
        AlertDialogBuilder builder = AlertDialogBuilder.create(VideoContext.mContext);
        FrameworkService.getInstance().getResources();
        builder.setMessage(StringResources.getString(2084));
        FrameworkService.getInstance().getResources();
        builder.dialog.addButtonRow(Gravity.CENTER_VERTICAL).addCheckBox(StringResources.getString(456), checkBoxId);
        FrameworkService.getInstance().getResources();
        String s = StringResources.getString(288);
        FrameworkService.getInstance().getResources();
        builder.setButtons(s, StringResources.getString(261));
        builder.dialog.highlightButtonId = ContentDialog.OK_BUTTON_ID;
        builder.setDialogListener(new CheckBoxInitializer(this));
        builder.setListener(new ConfirmDialogListener(this));
        builder.show();
    }

    @Override
    public final void onCancelEdit()
    {
        // Leaving edit mode returns to PLAY, clears every selection and rebuilds the items.
        getPosterWindow().setMode(ListMode.PLAY);
        getPosterWindow().refresh();
        getPosterWindow().deselectAll();
        reloadItems();
    }

    @Override
    public final void onBack()
    {
        onWindowExitEvent(true);
    }

    @Override
    public final void onSelectAll()
    {
        List items = getPosterWindow().getItems();
        if (items != null)
        {
            // Acts as a toggle: if everything is already selected the loop clears the selection,
            // otherwise it selects every item's key. An empty list changes nothing but still
            // updates and refreshes.
            boolean allSelected = getPosterWindow().isAllSelected();
            for (VideoItem videoitem : (List<VideoItem>) items)
            {
                if (allSelected)
                {
                    getPosterWindow().deselectAll();
                    continue;
                }
                PosterWindow posterWindow = getPosterWindow();
                getPosterWindow();
                posterWindow.select(PosterWindow.itemKey(videoitem));
            }
            getPosterWindow().updateState();
            getPosterWindow().refresh();
        }
    }

    @Override
    public final void onItemAction(VideoItem videoitem)
    {
        if (videoitem != null)
        {
            // Behaviour depends on the poster window's mode; in any mode other than PLAY and EDIT
            // the tap is ignored.
            if (getPosterWindow().mode == ListMode.PLAY)
            {
                if (videoitem.type == ItemType.newTask)
                {
                    // An unfinished item sends message 1732 carrying its record id and title
                    // instead of playing.
                    if (!videoitem.isFinished())
                    {
                        Message message = Message.obtain();
                        message.what = 1732;
                        message.obj = new Object[] {
                            videoitem.recordId, videoitem.title
                        };
                        MessageDispatcher.sendMessage(message, 0L);
                    } else
                    {
                        StatsModel.addCustomStats("video_dy89");
                        VideoTask videotask = VideoManager.getStore().getTask(videoitem.taskId);
                        // With no task for the id nothing happens; with no paths the no-file
                        // notice is shown instead.
                        if (videotask != null)
                        {
                            VideoManager.getStore();
                            List paths = VideoStore.getTaskPaths(videoitem.taskId, null);
                            if (paths != null && paths.size() != 0)
                            {
                                // A type 2 task plays as one file built from its directory and
                                // file name, replacing the segment paths.
                                if (videotask.type == 2)
                                {
                                    MediaPlayerHelper.getInstance();
                                    paths.clear();
                                    paths.add(MediaPlayerHelper.buildPath(videotask.directory, videotask.fileName));
                                    StatsModel.addCustomStats("video_dy119");
                                }
                                VideoManager.getStore();
                                Message message = VideoManager.createPlayMessage(VideoStore.buildPlayInfo(videotask, paths,
                                        VideoSource.cached));
                                MessageDispatcher.sendMessage(message, 0L);
                                PlayerStats.report("1");
                            } else
                            {
                                VideoManager.getStore();
                                VideoStore.showNoFile();
                            }
                        }
                    }
                } else if (videoitem.type == ItemType.oldTask)
                {
                    // Old tasks play directly from their stored path.
                    Message message = VideoManager.createLocalPlayMessage(videoitem.title, videoitem.path, VideoSource.cached);
                    MessageDispatcher.sendMessage(message, 0L);
                    PlayerStats.report("1");
                }
            } else if (getPosterWindow().mode == ListMode.EDIT)
            {
                PosterWindow posterWindow = getPosterWindow();
                getPosterWindow();
                // In edit mode a tap flips that item's selection, then the state and view are
                // refreshed to show it.
                posterWindow.toggleSelection(PosterWindow.itemKey(videoitem));
                getPosterWindow().updateState();
                getPosterWindow().refresh();
            }
        }
    }

    @Override
    public final void onDestroy()
    {
    }

    @Override
    public final void onPause()
    {
    }
}
