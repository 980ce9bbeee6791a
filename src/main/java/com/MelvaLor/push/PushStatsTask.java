/*
 * Parses a raw push payload and dispatches it together with its extras as a parameter map.
 * Messages received more than an hour ago are only counted in stats, and any failure while parsing
 * or dispatching is logged.
 */
package com.MelvaLor.push;

import com.MelvaLor.model.StatsModel;
import com.uc.util.log.LogUtil;
import com.uc.util.system.SystemUtil;
import com.uc.util.text.StringUtils;

import java.util.HashMap;

final class PushStatsTask implements Runnable {
    /** 推送管理 */
    final UcwebPushManager pushManager;
    /** 推送消息内容 */
    final String content;

    PushStatsTask(UcwebPushManager pushManager, String content) {
        this.pushManager = pushManager;
        this.content = content;
    }

    public final void run() {
        try {
            PushMessage m = PushHelper.parseMessage(this.content);
            // receiveTime is compared in seconds: a message received at t and processed at t+3601
            // is only counted, while one processed at t+3600 is still dispatched.
            if (SystemUtil.currentTimeSeconds() - m.receiveTime > 3600) {//超过一小时的消息只做统计
                StatsModel.addCustomStats("hpme");
            } else {
                HashMap map = PushHelper.parseParams(m.extras);
                // A non-empty target is first looked up on the manager; dispatch receives the same
                // message and map in every branch.
                if (StringUtils.isEmpty(m.target)) {
                    PushDispatcher.dispatch(m, map);
                } else if (this.pushManager.findTarget(m.target) != null) {
                    PushDispatcher.dispatch(m, map);
                } else {
                    PushDispatcher.dispatch(m, map);
                }
            }
        } catch (Throwable e) {
            LogUtil.handleException();
        }
    }
}
