package com.uc.addon.adapter;

import com.uc.addon.engine.AddonEntry;
import com.uc.addon.sdk.remote.protocol.DownloadEventArg;

import java.util.ArrayList;

/**
 * Sends the pending download event to whichever addon the user picks. The chosen index refers to
 * this same candidates list.
 */
final class DownloadChoiceListener implements ChoiceCallback {
    final DownloadEventDispatcher dispatcher;

    final ArrayList candidates;

    final DownloadEventArg arg;

    DownloadChoiceListener(DownloadEventDispatcher downloadEventDispatcher, ArrayList arrayList, DownloadEventArg downloadEventArg) {
        this.dispatcher = downloadEventDispatcher;
        this.candidates = arrayList;
        this.arg = downloadEventArg;
    }

    @Override // com.uc.addon.adapter.ChoiceCallback
    public final void onChoiceSelected(int i) {
        // A negative index means no choice was made, so no event is sent.
        if (i >= 0) {
            AddonEntry addonEntry = (AddonEntry) this.candidates.get(i);
            if (addonEntry != null) {
                addonEntry.sendEvent("event_download", this.arg, null);
                DownloadEventDispatcher.reportDownloadPop(addonEntry, this.arg);
            }
        }
    }

    @Override // com.uc.addon.adapter.ChoiceCallback
    public final void onChoiceChanged(int i, int i2) {
    }
}
