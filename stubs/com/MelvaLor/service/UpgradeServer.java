// Stand-in for the upgrade server: the newest build is read as a manifest ("version=BUILD" and
// "url=DOWNLOAD URL", one a line) from baseUrl + "/upgrade" over HttpURLConnection; tests point
// baseUrl at a loopback server.
package com.MelvaLor.service;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Properties;

public final class UpgradeServer {
    /** Where the manifest is fetched from; null: no server set, the check fails. */
    public static String baseUrl;

    /** The manifest, or null when the server can't be reached or answers with an error. */
    public static Properties fetch() {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(baseUrl + "/upgrade").openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            if (conn.getResponseCode() / 100 != 2) {
                return null;
            }
            Properties manifest = new Properties();
            InputStream in = conn.getInputStream();
            try {
                manifest.load(in);
            } finally {
                in.close();
            }
            return manifest;
        } catch (Exception e) {
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
