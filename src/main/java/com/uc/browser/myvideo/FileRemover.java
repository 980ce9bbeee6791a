/*
 * Deletion is asynchronous: removeFiles returns at once, and the posted task removes each path,
 * children first, on the ThreadManager thread.
 */
package com.uc.browser.myvideo;

import com.uc.util.base.ThreadManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Deletes files and whole directories on a background thread.
 */
final class FileRemover
{
    // ThreadManager id of the thread that deletes
    private static final int THREAD_ID = 87;

    static void removeFiles(List<String> paths)
    {
        // Copied so the caller may change or clear its list after the call without touching the
        // pending task.
        final List<String> copy = new ArrayList<String>(paths);
        ThreadManager.post(THREAD_ID, new Runnable()
        {
            @Override
            public void run()
            {
                for (String path : copy)
                {
                    if (path != null)
                    {
                        delete(new File(path));
                    }
                }
            }
        });
    }

    static void delete(File file)
    {
        // listFiles gives null for a plain file, so the recursion stops there. Children go first
        // because File.delete fails on a directory that isn't empty.
        File[] children = file.listFiles();
        if (children != null)
        {
            for (File child : children)
            {
                delete(child);
            }
        }
        file.delete();
    }
}
