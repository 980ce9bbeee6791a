// Stand-in for the web engine: user-agent strings of the engine.
package com.MelvaLor.Public.Interface;

public interface IUserAgent {

    /** A named engine string value (e.g. "RefererList"); null when the engine has none. */
    String getHUCStringValue(String key);

    /** The user agent the engine sends for the url. */
    String getUserAgent(String url);
}
