/*
 * Receives the user's pick among several download-handling addons and forwards the download event
 * to that addon. It then runs the same report check as the single-addon path.
 */
package com.uc.addon.adapter;

import com.uc.addon.engine.AddonEntry;
import com.uc.addon.sdk.remote.protocol.DownloadEventArg;

import java.util.ArrayList;

final class DownloadChoiceListener implements ChoiceCallback {
    final DownloadEventDispatcher dispatcher;

    final ArrayList candidates;

    final DownloadEventArg arg;

    DownloadChoiceListener(DownloadEventDispatcher dispatcher, ArrayList candidates, DownloadEventArg arg) {
        this.dispatcher = dispatcher;
        this.candidates = candidates;
        this.arg = arg;
    }

    @Override // com.uc.addon.adapter.ChoiceCallback
    public final void onChoiceSelected(int index) {
        // A negative index means nothing was chosen and the event is dropped; a non-negative index
        // must lie within candidates.
        if (index >= 0) {
            AddonEntry addonEntry = (AddonEntry) this.candidates.get(index);
            if (addonEntry != null) {
                addonEntry.sendEvent("event_download", this.arg, null);
                DownloadEventDispatcher.reportDownloadPop(addonEntry, this.arg);
            }
        }
    }

    @Override // com.uc.addon.adapter.ChoiceCallback
    public final void onChoiceChanged(int oldIndex, int newIndex) {
    }
}
