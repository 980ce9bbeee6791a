// Stand-in for the home page's site server: posts the refetch to baseUrl + the site's path over
// HttpURLConnection (tests point baseUrl at a loopback server) and returns the reply body.
package com.uc.browser.homepage.data;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class SiteServer {
    /** Where relative site urls are fetched from; absolute urls are fetched as they are. */
    public static String baseUrl = "http://127.0.0.1:8080";

    /** The reply body, or null when the server can't be reached or answers with an error. */
    static String post(String url, String query) {
        HttpURLConnection conn = null;
        try {
            String target = url.indexOf("://") > 0 ? url : baseUrl + (url.startsWith("/") ? "" : "/") + url;
            conn = (HttpURLConnection) new URL(target).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            OutputStream out = conn.getOutputStream();
            out.write((query == null ? "" : query).getBytes("UTF-8"));
            out.close();
            if (conn.getResponseCode() / 100 != 2) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) > 0; ) {
                buf.write(b, 0, n);
            }
            in.close();
            return buf.toString("UTF-8");
        } catch (Exception e) {
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
