// Stand-in for the native engine's plugin registry (Flash and video-player plugins). No plugin is
// installed here: the mime checks are real, but there is no plugin id, no promotion and no script.
package com.MelvaLor.model;

public final class PluginModel {
    public static boolean isFlashPlugin(String mimeType) {
        return "application/x-shockwave-flash".equalsIgnoreCase(mimeType)
                || "application/futuresplash".equalsIgnoreCase(mimeType);
    }

    /** The mime types of these players are not registered here, so nothing matches. */
    public static boolean isBaiduVideoPlugin(String mimeType) {
        return false;
    }

    public static boolean isQvodPlugin(String mimeType) {
        return false;
    }

    /** The installed plugin's id for the mime type, null: none. */
    public static String getPluginIdByMimeType(String mimeType) {
        return null;
    }

    /** Ids of plugins to promote for the page's plugin info, null: none. */
    public static Object[] checkPluginPromote(String pluginInfo) {
        return null;
    }

    /** The plugin's page script, null: none. */
    public static String getBaiduVideoJS(String url) {
        return null;
    }
}
