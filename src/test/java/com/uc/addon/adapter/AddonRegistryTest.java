/*
 * Checks the app-wide add-on registry against a recording listener. Adding an entry whose id and
 * action are already present is refused. An intent query returns only the add-ons whose filter
 * matches it. Listener callbacks are held back until the main looper runs, then arrive in the
 * order the calls were made.
 */
package com.uc.addon.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;

import com.uc.addon.engine.AddonEntry;
import com.uc.framework.FrameworkManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddonRegistryTest {

    /**
     * Each callback the listener gets, stored as "verb id" in arrival order; assertions compare
     * the list's toString form, such as "[added dl, added bar]".
     */
    private final List<String> told = new ArrayList<String>();

    private final AddonStateListener listener = new AddonStateListener() {
        public void onAddonAdded(AddonEntry e) { told.add("added " + e.id); }
        public void onAddonRemoved(AddonEntry e) { told.add("removed " + e.id); }
        public void onAddonEnabled(AddonEntry e) { told.add("enabled " + e.id); }
        public void onAddonDisabled(AddonEntry e) { told.add("disabled " + e.id); }
    };

    /** A6: the app's registry keeps installed add-ons, answers queries by intent, tells listeners later on the handler. */
    @Test
    public void keepsAddonsAndTellsListenersOnTheHandler() {
        AddonRegistry registry = FrameworkManager.getInstance().registry;
        registry.addListener(listener, null);
        TestAddon dl = new TestAddon("dl", "addon.action.DOWNLOAD_EVENT");
        TestAddon bar = new TestAddon("bar", "addon.action.ADDON_BAR_EVENT");

        assertTrue(registry.addAddon(dl));
        assertTrue(registry.addAddon(bar));
        // This is a different object from dl, but it has the same id and action, and the registry
        // rejects it with false.
        assertFalse(registry.addAddon(new TestAddon("dl", "addon.action.DOWNLOAD_EVENT")));
        // Both successful adds have returned, yet the listener has heard nothing: notifications
        // wait for the main looper.
        assertTrue(told.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[added dl, added bar]", told.toString());

        ArrayList found = FrameworkManager.getInstance().queryAddons(new Intent("addon.action.DOWNLOAD_EVENT"));
        assertEquals(1, found.size());
        assertEquals(dl, found.get(0));
        // A null intent yields null, not an empty list, so callers must check for null before
        // calling size().
        assertNull(registry.queryAddons(null));

        registry.disableAddon(dl);
        assertFalse(dl.enabled);
        // The disable and enable calls both queue notifications, which is why "disabled dl,
        // enabled dl" show up before "removed dl" after the next idle.
        registry.enableAddon(dl);
        assertTrue(registry.removeAddon(dl));
        // A successful removal calls release() on the entry, which TestAddon records in released.
        assertTrue(dl.released);
        // Removing an entry that is no longer registered returns false instead of throwing.
        assertFalse(registry.removeAddon(dl));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[added dl, added bar, disabled dl, enabled dl, removed dl]", told.toString());
        assertEquals(0, registry.queryAddons(new Intent("addon.action.DOWNLOAD_EVENT")).size());
        // The registry comes from a process-wide instance, so bar is taken out here rather than
        // left for later tests.
        registry.removeAddon(bar);
    }
}
