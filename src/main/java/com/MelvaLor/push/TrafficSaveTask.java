/*
 * Runnable posted by PushTrafficManager.scheduleSave that writes the manager's current counters to
 * DataStorage under "pushtraffic"/"pushdata", and does nothing while no store is set.
 */
package com.MelvaLor.push;

final class TrafficSaveTask implements Runnable {
	/** 推送统计管理  */
    final PushTrafficManager manager;
    TrafficSaveTask(PushTrafficManager manager) {
        this.manager = manager;
    }

    public final void run() {
        if (this.manager.configStore != null)
            this.manager.configStore.write("pushtraffic", "pushdata", this.manager);
    }
}
