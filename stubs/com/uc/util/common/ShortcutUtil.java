// Stand-in for the launcher query of whether the app's desktop shortcut exists (launchers don't
// answer it); here there is none.
package com.uc.util.common;

import android.content.Context;

public final class ShortcutUtil {
    public static boolean hasShortcut(Context context) {
        return false;
    }
}
