/*
 * Runs on a worker thread and keeps PlayDataTask reporting running for as long as it runs. It
 * posts EPISODE_DATA_READY, with the episode index boxed as an Integer, to the controller's
 * uiHandler, so the listener is called on that handler's thread.
 */
package com.uc.browser.mediaplayer;

/**
 * Fetches the play data of the episode at index, off the UI thread, and hands it to the player
 * through the controls' listener.
 */
final class PlayDataLoader implements Runnable {
    private final PlayerControllerView controller;
    private final int index;

    PlayDataLoader(PlayerControllerView controller, int index) {
        this.controller = controller;
        this.index = index;
    }

    @Override
    public void run() {
        PlayDataTask.setRunning(true);
        try {
            // Read once into a final local, so the null check and the posted call use the same
            // listener even if the field changes before the post runs.
            final PlayerControllerListener listener = controller.eventListener;
            if (listener != null) {
                controller.uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onEvent(PlayerEvent.EPISODE_DATA_READY, Integer.valueOf(index));
                    }
                });
            }
        } finally {
            // In finally, so the flag drops even when posting throws.
            PlayDataTask.setRunning(false);
        }
    }
}
