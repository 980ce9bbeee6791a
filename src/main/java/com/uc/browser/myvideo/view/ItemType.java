/*
 * VideoStore.getPendingTasks marks its items newTask.
 */
package com.uc.browser.myvideo.view;

/**
 * Where a video item comes from: a file of the older download list (oldTask) or a video task
 * of the store (newTask).
 */
public enum ItemType
{
    oldTask, newTask
}
