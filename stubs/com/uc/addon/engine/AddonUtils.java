// Stand-in for the add-on engine's install flow, which fetches an add-on app from the add-on
// store and installs it. There is no store here: installing opens nothing and installs nothing.
package com.uc.addon.engine;

import android.content.Context;

public final class AddonUtils {

    /** Would install the add-on with this id from the store. */
    public static void installAddon(Context context, String addonId) {
    }
}
