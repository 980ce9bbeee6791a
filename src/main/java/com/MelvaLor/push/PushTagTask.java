/*
 * Keeps the push server's user binding and tag set in step with local settings, and acts only once
 * the push user is registered and the app state is ready. It binds the stored user id while the
 * bind flag is false; PushRegisterTask clears that flag before each fresh registration. It then
 * builds a semicolon-separated key:value tag string from settings, screen size and network type.
 * The string is cached in SettingFlags, and tags are sent only when the string differs from the
 * cached copy.
 */
package com.MelvaLor.push;

import android.text.TextUtils;

import com.MelvaLor.config.Constants;
import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.SettingModel;
import com.uc.AppState;
import com.uc.util.device.DeviceInfo;
import com.uc.util.text.StringUtils;
import com.ucweb.message.UcwebRegister;

import java.util.HashSet;

final class PushTagTask implements Runnable {
    /** 推送管理 */
    final UcwebPushManager manager;
    PushTagTask(UcwebPushManager pushManager) {
        this.manager = pushManager;
    }

    public final void run() {
        String userId;
        if (UcwebRegister.isRegistered(Constants.PUSH_USER_NAME) && AppState.isReady) {
            // When the flag is false and the stored user id is empty, nothing is bound, and the
            // next run checks again.
            if (!SettingFlags.getFlag("fccbd7e9f979aaee181abe64a78727ce")) {//是否已绑定用户
                userId = SettingModel.getValueByKey("UBIDn");
                if (!TextUtils.isEmpty(userId))
                    UcwebRegister.bindUser(Constants.PUSH_USER_NAME, userId, this.manager);
            }
            StringBuilder tagBuilder = new StringBuilder();
            tagBuilder.append(new StringBuilder("bid:").append(SettingModel.getValueByKey("UBISiBrandId")).append(";").toString())
                      .append(new StringBuilder("pf:").append(SettingModel.getValueByKey("UBISiProfileId")).append(";").toString())
                      .append(new StringBuilder("fr:") .append(SettingModel.getValueByKey("UBISiPlatform")).append(";").toString())
                      .append(new StringBuilder("prd:").append(SettingModel.getValueByKey("UBISiPrd")).append(";").toString())
                      .append("sv:inrelease2;")
                      .append(new StringBuilder("la:").append(SettingModel.getValueByKey("UBISiLang")).append(";").toString());
            String ch = SettingModel.getValueByKey("UBISiCh");
            if (StringUtils.isNotEmpty(ch)) {
                // Only the text before the first '#' is kept, and only when '#' is not the first
                // character: "abc#1" becomes "abc", while "#1" is kept whole.
                int hashIndex = ch.indexOf('#');
                if (hashIndex > 0)
                    ch = ch.substring(0, hashIndex);//去除"#"后面的
            } else
                ch = "";
            // 要去除"#"后面的标示
            tagBuilder.append(new StringBuilder("ch:").append(ch).append(";").toString())
                      .append(new StringBuilder("btype:").append(SettingModel.getValueByKey("UBISiBtype")).append(";").toString())
                      .append("bseq:14110412;")
                      .append(new StringBuilder("sw:").append(String.valueOf(DeviceInfo.screenWidth)).append(";").toString())
                      .append(new StringBuilder("sh:").append(String.valueOf(DeviceInfo.screenHeight)).append(";").toString());
            tagBuilder.append(new StringBuilder("nt:").append(UcwebPushManager.getNetworkType()).append(";").toString())//网络类型
                      .append(SettingModel.getValueByKey("UBICpParam"));
            String tags = tagBuilder.toString();
            if (!tags.equals(SettingFlags.getStringValue("95d07477c93fac9689f5b1ee34f62014"))) {
                // The new string is cached before updateTag is called, so later runs with the same
                // string skip the update.
                SettingFlags.setStringValue("95d07477c93fac9689f5b1ee34f62014", tags);
                // Example: "bid:7;pf:2;" becomes "bid=7;pf=2;" and splits into "bid=7" and "pf=2".
                // split drops trailing empty strings, and a ':' inside a value is also turned into
                // '='.
                String[] splits = tags.replace(":", "=").split(";");
                // The set drops duplicate entries before the tags are sent.
                HashSet set = new HashSet();
                for (String s : splits) {
                    set.add(s);
                }
                set.toString();
                UcwebRegister.updateTag(Constants.PUSH_USER_NAME, set);
            }
        }
    }
}
