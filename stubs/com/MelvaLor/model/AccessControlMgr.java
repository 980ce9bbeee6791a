// Stand-in for the server-sent access lists (which sites a resource or feature applies to).
// Here each list is a ConfigDb value: comma-separated hosts; a host matches itself and its
// subdomains.
package com.MelvaLor.model;

import android.net.Uri;

import com.uc.browser.ConfigDb;

public final class AccessControlMgr {
    private static boolean inList(String listKey, String hostOrUrl) {
        String list = ConfigDb.getValue(listKey);
        if (list == null || hostOrUrl == null) {
            return false;
        }
        String host = hostOrUrl.contains("://") ? Uri.parse(hostOrUrl).getHost() : hostOrUrl;
        if (host == null) {
            return false;
        }
        host = host.toLowerCase();
        for (String entry : list.split(",")) {
            String e = entry.trim().toLowerCase();
            if (e.length() > 0 && (host.equals(e) || host.endsWith("." + e))) {
                return true;
            }
        }
        return false;
    }

    /** 0: the resource applies to the URL's host; 1: it does not. */
    public static int getAccessible(String resName, String url) {
        return inList(resName, url) ? 0 : 1;
    }

    public static boolean isHostInUCInternalDomain(String host) {
        return inList("ResInternalDomain", host);
    }

    public static boolean isHostInHUCDomain(String url) {
        return inList("ResHUCDomain", url);
    }
}
