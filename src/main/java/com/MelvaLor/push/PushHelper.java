/*
 * Parses push JSON with org.json. parseMessage keeps the raw text plus the id, time, target and
 * extras object, and parseParams flattens that extras text into a map of strings. The credential
 * getters read fixed keys from ConfigDb.
 */
package com.MelvaLor.push;

import com.uc.browser.ConfigDb;
import com.uc.util.system.SystemUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Reads push messages and the push credentials. A message is JSON:
 * {"id":..., "time": seconds, "target":..., "extras": {"title":..., "content":..., "url":...}}.
 */
final class PushHelper {

    /** A message without "time" counts as sent now. */
    static PushMessage parseMessage(String json) throws JSONException {
        JSONObject o = new JSONObject(json);
        PushMessage m = new PushMessage();
        m.content = json;
        // optString gives an empty string for a missing id or target, never null.
        m.id = o.optString("id");
        m.receiveTime = o.optLong("time", SystemUtil.currentTimeSeconds());
        m.target = o.optString("target");
        JSONObject extras = o.optJSONObject("extras");
        // Absent or non-object extras leave null, which parseParams turns into an empty map.
        m.extras = extras == null ? null : extras.toString();
        return m;
    }

    /** The parameters as text values; empty for none. */
    static HashMap parseParams(String extras) throws JSONException {
        HashMap<String, String> map = new HashMap<String, String>();
        if (extras != null) {
            JSONObject o = new JSONObject(extras);
            for (Iterator<String> keys = o.keys(); keys.hasNext();) {
                String key = keys.next();
                // Every value becomes text: numbers as their digits, and nested objects as JSON
                // text.
                map.put(key, o.optString(key));
            }
        }
        return map;
    }

    static String getAppKey() {
        return ConfigDb.getValue("push_app_key");
    }

    static String getAppSecret() {
        return ConfigDb.getValue("push_app_secret");
    }

    static String getBusinessId() {
        return ConfigDb.getValue("push_business_id");
    }
}
