/*
 * Process-wide lazy singleton holding the account store and the list of partner sign-in platforms
 * parsed from config. getAccountInfo reads the current account through AccountStore's static
 * getter, not through the accountStore field.
 */
package com.uc.browser.account.data;

import android.util.Base64;

import com.uc.util.log.LogUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/** The account data of the app. */
public class AccountManager {
    private static AccountManager sInstance;

    public final AccountStore accountStore = new AccountStore();

    /** Set once the op_cooperate_acnt config has been parsed into thirdPartyPlatforms. */
    public boolean cooperateConfigLoaded;

    public final ArrayList<ThirdPartyPlatform> thirdPartyPlatforms = new ArrayList<ThirdPartyPlatform>();

    public static synchronized AccountManager getInstance() {
        if (sInstance == null) {
            sInstance = new AccountManager();
        }
        return sInstance;
    }

    public AccountInfo getAccountInfo() {
        return AccountStore.getCurrentAccount();
    }

    /**
     * Reads the partner sites from the config: a JSON array of {"id", "loginUrl", "icon" (base64
     * image, optional)}.
     */
    public void parseCooperateConfig(byte[] data) {
        // Clearing first makes each parse replace the list; if a later item fails, only the
        // entries read before it remain.
        thirdPartyPlatforms.clear();
        try {
            JSONArray array = new JSONArray(new String(data, "UTF-8"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                ThirdPartyPlatform platform = new ThirdPartyPlatform();
                // id is required: an item without it throws and ends the parse, while loginUrl and
                // icon may be missing.
                platform.id = item.getInt("id");
                platform.loginUrl = item.optString("loginUrl", null);
                String icon = item.optString("icon", null);
                if (icon != null) {
                    platform.icon = Base64.decode(icon, Base64.DEFAULT);
                }
                thirdPartyPlatforms.add(platform);
            }
        } catch (Exception e) {
            // Bad UTF-8, JSON or base64 ends the parse here without an error reaching the caller.
            LogUtil.processSilentException();
        }
    }
}
