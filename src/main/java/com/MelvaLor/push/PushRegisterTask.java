/*
 * Applies the remote push configuration and then registers or unregisters the push user. When the
 * push switch reads "0", a registered user is unregistered. Otherwise the flow and fatigue limits
 * from ConfigDb are copied into the PushTrafficManager singleton, and each is saved only when it
 * changes. Registration then proceeds only while today's traffic is under the limit and both the
 * app key and the app secret are present.
 */
package com.MelvaLor.push;

import android.text.TextUtils;

import com.MelvaLor.config.Constants;
import com.MelvaLor.model.SettingFlags;
import com.uc.browser.ConfigDb;
import com.uc.util.log.LogUtil;
import com.ucweb.message.UcwebRegister;

final class PushRegisterTask implements Runnable {
    final UcwebPushManager manager;

    PushRegisterTask(UcwebPushManager manager) {
        this.manager = manager;
    }

    public final void run() {
        if ("0".equals(ConfigDb.getValue("push_switch_key"))) {//云控关闭推送
            if (UcwebRegister.isRegistered(Constants.PUSH_USER_NAME))
                UcwebRegister.unregister(Constants.PUSH_USER_NAME);
        } else {
            PushTrafficManager trafficManager = PushTrafficManager.getInstance();
            String limit = ConfigDb.getValue("push_flow_limit");
            try {
                int flowlimit = Integer.parseInt(limit);
                // Negative or unchanged limits are ignored. A missing or non-numeric value makes
                // parseInt throw, which is logged and leaves the stored limit as it was.
                if (flowlimit >= 0 && flowlimit != trafficManager.flowLimit) {
                    trafficManager.flowLimit = flowlimit;
                    trafficManager.scheduleSave();
                }
            } catch (Exception e) {
                LogUtil.handleException();
                new StringBuilder("解析流量限制有问题 ").append(e.toString());
            }
            // Runs before the limit check, so traffic counted on an earlier day cannot block
            // registration today.
            trafficManager.resetIfNewDay();//每天初始化数据
            if (!trafficManager.isOverLimit(trafficManager.totalTraffic)) {//流量未超过限制
                String fatigue = ConfigDb.getValue("push_fatigue_limit");
                try {
                    int fatigueLimit = Integer.parseInt(fatigue);
                    // Unlike the flow limit, any value that parses is stored, including a negative
                    // one.
                    if (fatigueLimit != trafficManager.fatigueLimit) {
                        trafficManager.fatigueLimit = fatigueLimit;
                        trafficManager.scheduleSave();
                    }
                } catch (Exception e) {
                    LogUtil.handleException();
                }
                String appKey = PushHelper.getAppKey();
                String appSecret = PushHelper.getAppSecret();
                String businessId = PushHelper.getBusinessId();
                new StringBuilder("appkey ").append(appKey).append(" appsecret ").append(appSecret);
                if (!TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(appSecret)) {
                    // Clearing the bind flag when the user is not registered lets PushTagTask bind
                    // the user again after this fresh registration.
                    if (!UcwebRegister.isRegistered(Constants.PUSH_USER_NAME)) {
                        //未注册时重置绑定标记
                        SettingFlags.setFlag("fccbd7e9f979aaee181abe64a78727ce", false);
                    }
                    // businessId is passed as it is and may be empty; only the key and the secret
                    // are checked.
                    UcwebRegister.register(Constants.PUSH_USER_NAME, appKey, appSecret, businessId);
                }
            }
        }
    }
}
