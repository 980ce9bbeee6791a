/*
 * BaseListWindow calls the first five methods from its bar buttons and calls onPause on detach.
 */
package com.uc.browser.myvideo;

/**
 * Told of the actions of a video list window's tool bar and of its end.
 */
public interface LifecycleListener
{
    void onEdit();

    void onDeleteRequested();

    void onCancelEdit();

    void onBack();

    void onSelectAll();

    void onDestroy();

    void onPause();
}
