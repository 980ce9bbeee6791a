/*
 * Runs one push message through the intent service on whichever thread executes it: the message is
 * handled first, then reported, and any exception is counted as an offline stat and logged instead
 * of propagating.
 */
package com.MelvaLor.push;

import com.MelvaLor.model.StatsModelOffline;
import com.uc.util.log.LogUtil;

final class IntentServiceTask implements Runnable {
    final UcwebIntentService intentService;
    final PushMessage pushMessage;
    IntentServiceTask(UcwebIntentService intentService, PushMessage pushMessage) {
        this.intentService = intentService;
        this.pushMessage = pushMessage;
    }

    public final void run() {
        try {
            // reportMessage runs only when handleMessage returns normally; an exception here skips
            // the report.
            UcwebIntentService.handleMessage(this.intentService, this.pushMessage);
            UcwebIntentService.reportMessage(this.intentService, this.pushMessage);
        } catch (Exception e) {
            StatsModelOffline.addOfflineCustomStats("hpmoe");//推送消息处理异常统计
            LogUtil.handleException();
            e.toString();
        }
    }
}
