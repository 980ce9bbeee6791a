/*
 * A process-wide singleton holding the two parsed lists. parse builds both lists fresh from the
 * UTF-8 JSON and assigns them only after both loops finish, so a failure partway through leaves
 * both old lists in place. init only sets the loaded flag.
 */
package com.uc.browser.homepage.data;

import com.uc.framework.resources.StringResources;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The home page's navigation config (data file lp_navi, JSON): "banners" are the famous sites of
 * the grid (SiteInfo: type, title, url, icon = a theme drawable name) and "sites" the sites of the
 * folder bar (NavigationSite: id, title, url, etag, type, extras).
 */
public class NavigationConfig {
    private static NavigationConfig instance;
    /**
     * Raw lists: parse fills sites with NavigationSite and banners with SiteInfo, so readers must
     * cast elements.
     */
    public ArrayList sites = new ArrayList();
    public ArrayList banners = new ArrayList();
    public boolean loaded;

    public static synchronized NavigationConfig getInstance() {
        if (instance == null) {
            instance = new NavigationConfig();
        }
        return instance;
    }

    /** Reads the lists from data; data that is not the expected JSON leaves them as they were. */
    public void parse(byte[] data) {
        try {
            // Any exception, from malformed JSON to an entry that is not an object, is swallowed
            // by the empty catch below.
            JSONObject root = new JSONObject(new String(data, "UTF-8"));
            ArrayList newBanners = new ArrayList();
            JSONArray list = root.optJSONArray("banners");
            // A missing array yields an empty list rather than an error.
            for (int i = 0; list != null && i < list.length(); i++) {
                JSONObject o = list.getJSONObject(i);
                SiteInfo info = new SiteInfo();
                info.type = o.optInt("type", 0);
                info.title = o.optString("title", "");
                info.url = o.optString("url", "");
                // The icon value is a theme bitmap name; without the key the icon is null.
                info.icon = o.has("icon") ? StringResources.getBitmap(o.getString("icon")) : null;
                newBanners.add(info);
            }
            ArrayList newSites = new ArrayList();
            list = root.optJSONArray("sites");
            for (int i = 0; list != null && i < list.length(); i++) {
                JSONObject o = list.getJSONObject(i);
                NavigationSite site = new NavigationSite();
                site.id = o.optString("id", "");
                site.title = o.optString("title", "");
                site.url = o.optString("url", "");
                site.etag = o.optString("etag", "");
                // Sites default to type 1, whereas banners default to 0.
                site.type = o.optInt("type", 1);
                site.extras = new ArrayList();
                JSONArray extras = o.optJSONArray("extras");
                for (int j = 0; extras != null && j < extras.length(); j++) {
                    site.extras.add(extras.getString(j));
                }
                newSites.add(site);
            }
            // Reached only when both loops completed, so both lists change together.
            banners = newBanners;
            sites = newSites;
        } catch (Exception e) {
        }
    }

    /** Marks the config loaded once parse has run. */
    public void init() {
        // Only sets the flag; it neither calls parse nor checks that parse ran.
        loaded = true;
    }
}
