/*
 * Routes a browser download to the addons whose filters accept the addon.action.DOWNLOAD_EVENT
 * intent, and supplies the folder to save into. With no match the download is not forwarded; with
 * exactly one, the event goes straight to that addon. With several, the user chooses through
 * selectAddon and DownloadChoiceListener. getSavedPath uses the single matching addon's savePath
 * and otherwise falls back to a string resource.
 */
package com.uc.addon.adapter;

import android.content.Intent;

import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.StatsModel;
import com.uc.addon.engine.AddonEntry;
import com.uc.addon.sdk.remote.protocol.DownloadEventArg;
import com.uc.browser.download.DownloadUtils;
import com.uc.framework.FrameworkManager;
import com.uc.framework.resources.FrameworkService;
import com.uc.framework.resources.StringResources;
import com.uc.util.text.StringUtils;

import java.util.ArrayList;

public final class DownloadEventDispatcher extends AddonBase implements DownloadEventListener {
    /**
     * Cached result of getSavedPath, rewritten on each call.
     */
    public String savedPath;

    @Override // com.uc.addon.adapter.DownloadEventListener
    public final void dispatchDownloadEvent(String url, String fileName, String referer) {
        Intent intent = new Intent("addon.action.DOWNLOAD_EVENT");
        ArrayList addons = FrameworkManager.getInstance().queryAddons(intent);
        int size = addons.size();
        DownloadEventArg downloadEventArg = new DownloadEventArg();
        downloadEventArg.url = url;
        downloadEventArg.fileName = fileName;
        downloadEventArg.referer = referer;
        // With zero matches the argument is built but never sent.
        if (size != 0) {
            if (size == 1) {
                AddonEntry addonEntry = (AddonEntry) addons.get(0);
                if (addonEntry != null) {
                    addonEntry.sendEvent("event_download", downloadEventArg, null);
                    reportDownloadPop(addonEntry, downloadEventArg);
                    return;
                }
                return;
            }
            // Several addons handle downloads: let the user pick one
            selectAddon(addons, new DownloadChoiceListener(this, addons, downloadEventArg));
        }
    }

    /**
     * Shared by the direct path and DownloadChoiceListener. When the handling addon has one
     * particular package name and the file name passes isPopCandidate, it sets a settings flag and
     * records the dl_pop_09 stat.
     */
    static void reportDownloadPop(AddonEntry addonEntry, DownloadEventArg downloadEventArg) {
        if (downloadEventArg != null && addonEntry != null && addonEntry.getInfo() != null) {
            String packageName = addonEntry.getInfo().packageName;
            if (!StringUtils.isEmpty(packageName) && packageName.equals("com.xunlei.downloadplatforms.ucbrowers") && !StringUtils.isEmpty(downloadEventArg.fileName) && DownloadUtils.isPopCandidate(downloadEventArg.fileName)) {
                SettingFlags.setFlag("DFDF457F87DF105B1CD9EDD4391F6060", true);
                StatsModel.addCustomStats("dl_pop_09");
            }
        }
    }

    @Override // com.uc.addon.adapter.DownloadEventListener
    public final String getSavedPath() {
        ArrayList addons = FrameworkManager.getInstance().queryAddons(new Intent("addon.action.DOWNLOAD_EVENT"));
        int size = addons.size();
        if (size == 1) {
            AddonEntry addonEntry = (AddonEntry) addons.get(0);
            if (addonEntry != null) {
                this.savedPath = addonEntry.getInfo().savePath;
            }
        }
        // The addon's path is returned only when exactly one addon matched and it gave a non-null
        // path. For example, two matches now, or a path cached earlier with zero matches now, both
        // fall through to the string resource. That resource then replaces the cache.
        if (this.savedPath != null && size == 1) {
            return this.savedPath;
        }
        FrameworkService.getInstance().getResources();
        this.savedPath = StringResources.getString(482);
        return this.savedPath;
    }
}
