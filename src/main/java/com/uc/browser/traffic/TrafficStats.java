package com.uc.browser.traffic;

/** The app's network use: bytes so far, the count when the user last reset, and times. */
public class TrafficStats {
    /** When the count was last reset (ms); 0 if never. */
    public long resetTime;
    /** When the app was installed (ms). */
    public long installTime;
    /** Bytes sent and received by the app since the device started. */
    public long totalBytes;
    /** totalBytes at the last reset; the use since then is totalBytes - baseBytes. */
    public long baseBytes;
}
