/*
 * Keeps the stored videos in memory as a list of records and a map of tasks by id, and moves both
 * to and from one JSON file. The constructor loads the file through reload, and nothing is written
 * until save is called. Records refer to tasks only by id, so removeTask updates both sides and
 * drops any record left with no task. The static helpers work on the shared store from
 * VideoManager rather than on this instance: they turn unfinished tasks into list items, find a
 * task's files on disk and build play requests.
 */
package com.uc.browser.myvideo.data;

import android.content.Context;
import android.widget.Toast;

import com.MelvaLor.Line.R;
import com.uc.browser.mediaplayer.VideoPlayInfo;
import com.uc.browser.mediaplayer.VideoSource;
import com.uc.browser.myvideo.model.VideoCategory;
import com.uc.browser.myvideo.model.VideoSegment;
import com.uc.browser.myvideo.model.VideoTask;
import com.uc.browser.myvideo.view.ItemType;
import com.uc.browser.myvideo.view.VideoItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stored videos: records (oldest first) and their download tasks, kept in a JSON file.
 */
public final class VideoStore
{
    private final File file;
    private final List<VideoRecord> records = new ArrayList<VideoRecord>();
    /**
     * A LinkedHashMap keeps tasks in insertion order, which getTasks, save and getPendingTasks
     * follow; putting a task whose id is already present replaces it but keeps its old place.
     */
    private final Map<Long, VideoTask> tasks = new LinkedHashMap<Long, VideoTask>();

    public VideoStore(File file)
    {
        this.file = file;
        reload();
    }

    public VideoTask getTask(long taskId)
    {
        return tasks.get(taskId);
    }

    /** The tasks in the order they were added. */
    public Collection<VideoTask> getTasks()
    {
        // A live view of the map, not a copy: removing from it removes the task from the store.
        return tasks.values();
    }

    public void addTask(VideoTask task)
    {
        // Only the task map changes; no record lists the task until its id is added to a record's
        // taskIds.
        tasks.put(task.id, task);
    }

    /** Records in the order they were stored; the last one is the newest. */
    public List<VideoRecord> getRecords()
    {
        // The live list, not a copy; changes made to it are what save writes.
        return records;
    }

    /** Bytes the task's files take on disk now. */
    public long taskSize(long taskId)
    {
        VideoTask task = tasks.get(taskId);
        long size = 0;
        if (task == null)
        {
            // An unknown id counts as zero bytes.
            return size;
        }
        // Type 2 is one file, directory plus fileName; any other type is the sum of its segment
        // files. File.length gives 0 for a missing file, so segments of 100 and 200 bytes plus a
        // deleted one give 300.
        if (task.type == 2)
        {
            if (task.directory != null && task.fileName != null)
            {
                size = new File(task.directory, task.fileName).length();
            }
        } else
        {
            for (VideoSegment segment : task.segments)
            {
                if (segment.path != null)
                {
                    size += new File(segment.path).length();
                }
            }
        }
        return size;
    }

    public List<VideoSegment> getSegments(long taskId)
    {
        VideoTask task = tasks.get(taskId);
        // An unknown id gets a new empty list; a known id gets the task's own list, so changes to
        // it reach the task.
        return task != null ? task.segments : new ArrayList<VideoSegment>();
    }

    /** Drops the task and takes it out of its records; a record left with no task goes too. */
    public void removeTask(long taskId)
    {
        tasks.remove(taskId);
        Iterator<VideoRecord> iterator = records.iterator();
        while (iterator.hasNext())
        {
            VideoRecord record = iterator.next();
            // Boxing to Long removes the element equal to the id rather than the element at that
            // index, and only its first occurrence.
            record.taskIds.remove(Long.valueOf(taskId));
            // Example: taskIds [7, 9] with taskId 7; removing 7 leaves [9] and moves taskId to 9,
            // and removing 9 then empties the record and drops it.
            if (record.taskIds.isEmpty())
            {
                iterator.remove();
            } else if (record.taskId == taskId)
            {
                // Keeps the main task one of the record's remaining tasks.
                record.taskId = record.taskIds.get(0);
            }
        }
    }

    /** Removes the tasks that have a file at this path. */
    public void removeByPath(String path)
    {
        // A null path matches no task.
        if (path == null)
        {
            return;
        }
        // Ids are collected first because removeTask changes the task map, which would break the
        // loop over its values.
        List<Long> found = new ArrayList<Long>();
        for (VideoTask task : tasks.values())
        {
            for (String taskPath : pathsOf(task))
            {
                if (path.equals(taskPath))
                {
                    found.add(task.id);
                    // One matching file is enough to mark the task.
                    break;
                }
            }
        }
        for (Long taskId : found)
        {
            removeTask(taskId);
        }
    }

    /** Writes records and tasks to the store file. */
    public void save()
    {
        try
        {
            // The whole document is built before the file is opened, so a JSON failure leaves the
            // old file as it was.
            JSONObject root = new JSONObject();
            JSONArray recordArray = new JSONArray();
            for (VideoRecord record : records)
            {
                JSONObject o = new JSONObject();
                o.put("recordId", record.recordId);
                // A null title, directory or fileName is left out, since put with a null value
                // drops the key; reload reads a missing key back as null.
                o.put("title", record.title);
                // Categories are stored by enum name, so renaming a constant makes older files
                // fail to load.
                o.put("category", record.category.name());
                o.put("taskId", record.taskId);
                // Task ids go out as an array under the key files, which reload reads back into
                // taskIds.
                o.put("files", new JSONArray(record.taskIds));
                recordArray.put(o);
            }
            JSONArray taskArray = new JSONArray();
            for (VideoTask task : tasks.values())
            {
                JSONObject o = new JSONObject();
                o.put("id", task.id);
                o.put("type", task.type);
                o.put("title", task.title);
                o.put("recordId", task.recordId);
                o.put("finished", task.finished);
                o.put("directory", task.directory);
                o.put("fileName", task.fileName);
                JSONArray segments = new JSONArray();
                for (VideoSegment segment : task.segments)
                {
                    segments.put(segment.path);
                }
                o.put("segments", segments);
                taskArray.put(o);
            }
            root.put("records", recordArray);
            root.put("tasks", taskArray);
            // Creates the myvideo folder on the first save.
            file.getParentFile().mkdirs();
            // Opening the stream truncates the old file before the new content is written.
            FileOutputStream out = new FileOutputStream(file);
            try
            {
                // Written as UTF-8, the charset reload decodes with.
                out.write(root.toString().getBytes("UTF-8"));
            } finally
            {
                out.close();
            }
        } catch (JSONException e)
        {
            // Both failures become an unchecked IllegalStateException, so callers face no checked
            // exception.
            throw new IllegalStateException(e);
        } catch (IOException e)
        {
            throw new IllegalStateException(e);
        }
    }

    /** Reads records and tasks again from the store file; no file means no videos. */
    public void reload()
    {
        // Clearing first means a missing file leaves the store empty, and a later exception leaves
        // only what was read before it.
        records.clear();
        tasks.clear();
        if (!file.exists())
        {
            return;
        }
        try
        {
            // The buffer is sized from the file length; the loop repeats because read may return
            // fewer bytes than asked, and it stops early at end of stream.
            byte[] data = new byte[(int) file.length()];
            FileInputStream in = new FileInputStream(file);
            try
            {
                int read = 0;
                while (read < data.length)
                {
                    int n = in.read(data, read, data.length - read);
                    if (n < 0)
                    {
                        break;
                    }
                    read += n;
                }
            } finally
            {
                in.close();
            }
            // Both arrays are optional; a missing one reads as no entries.
            JSONObject root = new JSONObject(new String(data, "UTF-8"));
            JSONArray taskArray = root.optJSONArray("tasks");
            for (int i = 0; taskArray != null && i < taskArray.length(); i++)
            {
                JSONObject o = taskArray.getJSONObject(i);
                VideoTask task = new VideoTask();
                // id is required: a task without one throws, and the whole load fails.
                task.id = o.getLong("id");
                // A missing type reads as 0, which is a segment task.
                task.type = o.optInt("type");
                // optString with a null fallback keeps absent strings null, matching the keys save
                // leaves out.
                task.title = o.optString("title", null);
                task.recordId = o.optInt("recordId");
                task.finished = o.optBoolean("finished");
                task.directory = o.optString("directory", null);
                task.fileName = o.optString("fileName", null);
                JSONArray segments = o.optJSONArray("segments");
                for (int j = 0; segments != null && j < segments.length(); j++)
                {
                    task.segments.add(new VideoSegment(segments.getString(j)));
                }
                tasks.put(task.id, task);
            }
            JSONArray recordArray = root.optJSONArray("records");
            for (int i = 0; recordArray != null && i < recordArray.length(); i++)
            {
                JSONObject o = recordArray.getJSONObject(i);
                VideoRecord record = new VideoRecord();
                record.recordId = o.optInt("recordId");
                record.title = o.optString("title", null);
                // A missing category becomes other; an unknown name makes valueOf throw
                // IllegalArgumentException, which is not caught here.
                record.category = VideoCategory.valueOf(o.optString("category", VideoCategory.other.name()));
                // A missing taskId reads as 0.
                record.taskId = o.optLong("taskId");
                JSONArray files = o.optJSONArray("files");
                for (int j = 0; files != null && j < files.length(); j++)
                {
                    record.taskIds.add(files.getLong(j));
                }
                records.add(record);
            }
        } catch (JSONException e)
        {
            throw new IllegalStateException("bad video store " + file, e);
        } catch (IOException e)
        {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Lists a task's file paths by the same type rule as taskSize; null segment paths are kept,
     * and nothing is checked on disk.
     */
    private static List<String> pathsOf(VideoTask task)
    {
        List<String> paths = new ArrayList<String>();
        if (task.type == 2)
        {
            if (task.directory != null && task.fileName != null)
            {
                paths.add(new File(task.directory, task.fileName).getPath());
            }
        } else
        {
            for (VideoSegment segment : task.segments)
            {
                paths.add(segment.path);
            }
        }
        return paths;
    }

    /** One item per task that is still downloading, for the tasks of the store in order. */
    public static Collection<VideoItem> getPendingTasks()
    {
        List<VideoItem> items = new ArrayList<VideoItem>();
        // Reads the shared store's map directly, so the items follow task insertion order.
        for (VideoTask task : VideoManager.getStore().tasks.values())
        {
            if (!task.finished)
            {
                VideoItem item = new VideoItem();
                item.type = ItemType.newTask;
                item.finished = false;
                item.title = task.title;
                item.recordId = task.recordId;
                item.taskId = task.id;
                // Each item lists only its own task, even when its record holds more.
                List<Long> taskIds = new ArrayList<Long>();
                taskIds.add(task.id);
                item.taskIds = taskIds;
                items.add(item);
            }
        }
        return items;
    }

    /** Paths of the task's files that exist (and that the filter accepts, if any); a new list. */
    public static List<String> getTaskPaths(long taskId, FileFilter filter)
    {
        List<String> paths = new ArrayList<String>();
        VideoTask task = VideoManager.getStore().getTask(taskId);
        if (task != null)
        {
            for (String path : pathsOf(task))
            {
                // Null paths are skipped, and a null filter accepts every existing file. Example:
                // segments a, null and b, where b is gone, give [a].
                File file = path != null ? new File(path) : null;
                if (file != null && file.exists() && (filter == null || filter.accept(file)))
                {
                    paths.add(path);
                }
            }
        }
        return paths;
    }

    /**
     * addUri is called once per path, in list order, and never for an empty list; the title comes
     * from the task.
     */
    public static VideoPlayInfo buildPlayInfo(VideoTask task, List<String> paths, VideoSource source)
    {
        VideoPlayInfo info = new VideoPlayInfo();
        for (String path : paths)
        {
            info.addUri(path);
        }
        info.title = task.title;
        info.source = source;
        return info;
    }

    /** Tells the user the video's files are gone. */
    public static void showNoFile()
    {
        Context context = VideoContext.mContext;
        // Needs VideoContext.mContext to be set, and like any Toast it must be shown from a thread
        // with a Looper, such as the UI thread.
        Toast.makeText(context, context.getString(R.string.my_video_no_file), Toast.LENGTH_SHORT).show();
    }
}
