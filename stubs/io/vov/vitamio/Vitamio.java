// Stand-in for the native Vitamio player library (not available): it only reports the
// version strings of this stand-in.
package io.vov.vitamio;

public final class Vitamio {
    public static String getVersion() {
        return "stand-in-1.0";
    }

    public static String getChildVer() {
        return "stand-in-1.0.0";
    }
}
