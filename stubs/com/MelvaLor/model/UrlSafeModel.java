// Stand-in for the URL-safety check service. Here: a local list of known types per URL (https
// types the pages report), a client table of pending checks, and settings for the display mode.
// An unknown URL gets no warning.
package com.MelvaLor.model;

import java.util.HashMap;

public final class UrlSafeModel {
    private static final HashMap<String, Object> sClients = new HashMap<String, Object>();
    private static final HashMap<String, Integer> sHttpsTypes = new HashMap<String, Integer>();

    public static synchronized Object findClient(String id) {
        return sClients.get(id);
    }

    public static synchronized void removeClient(String id) {
        sClients.remove(id);
    }

    public static boolean isCloseUrlSafeCheck() {
        return SettingModel.getBooleanValueByKey("CloseUrlSafeCheck");
    }

    public static boolean isShowUrlSafeOnlyWhenDanger() {
        return SettingModel.getBooleanValueByKey("ShowUrlSafeOnlyWhenDanger");
    }

    /** Types 10 and above describe the host (known, no danger). */
    public static boolean isUrlSafeTypeHost(int type) {
        return type >= 10;
    }

    public static synchronized void addHttpsUrlSafeType(String url, int type) {
        sHttpsTypes.put(url, type);
    }

    /** The appeal page for the URL and error, from the configured base address. */
    public static String getAppealUrl(String url, int errorCode) {
        String base = com.uc.browser.ConfigDb.getValue("urlsafe_appeal_url");
        if (base == null) {
            base = "";
        }
        return base + (base.indexOf('?') < 0 ? "?" : "&") + "url=" + android.net.Uri.encode(url) + "&code=" + errorCode;
    }
}
