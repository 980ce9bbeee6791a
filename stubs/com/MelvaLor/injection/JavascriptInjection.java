// Stand-in for the server-sent list of scripts injected into pages. Here the list is the ConfigDb
// value "js_injection": lines "host<TAB>script"; empty by default.
package com.MelvaLor.injection;

import android.net.Uri;

import java.util.ArrayList;

import com.uc.browser.ConfigDb;

public final class JavascriptInjection {
    /** The scripts for the page's host. */
    public static String[] getScripts(String url, int type) {
        ArrayList<String> scripts = new ArrayList<String>();
        String list = ConfigDb.getValue("js_injection");
        String host = url == null ? null : Uri.parse(url).getHost();
        if (list != null && host != null) {
            for (String line : list.split("\n")) {
                int tab = line.indexOf('\t');
                if (tab > 0 && host.endsWith(line.substring(0, tab).trim())) {
                    scripts.add(line.substring(tab + 1));
                }
            }
        }
        return scripts.toArray(new String[scripts.size()]);
    }
}
