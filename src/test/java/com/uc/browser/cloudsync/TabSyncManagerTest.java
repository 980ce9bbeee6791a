/*
 * Tests TabSyncManager against the DataManager table it shares with the sync code. setUp points
 * the app context at the test application, names this device "me", and empties the table by
 * deleting row 0 until no rows remain. addDevice writes rows in the shape the server writes them,
 * appending tabs last to first so their stored order differs from their position order.
 */
package com.uc.browser.cloudsync;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.provider.Settings;

import com.MelvaLor.b.AppContext;
import com.uc.browser.webwindow.WindowItem;
import com.ucweb.data.DataManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class TabSyncManagerTest {
    private static final String TAB = "data_cloudsync_tab";

    private final DataManager data = DataManager.getInstance();

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.context = app;
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "me");
        while (data.getCount(TAB) > 0) {
            // Deleting row 0 each time works because the remaining rows shift down after every
            // delete.
            data.delete(TAB, data.getRowAt(TAB, 0));
        }
    }

    /** A device row as the sync server writes it: row -> tab group -> tabs (url, position, time). */
    private int addDevice(String deviceId, long seconds, String... urls) {
        // A parent of -1 appends a top-level device row.
        int row = data.appendChild(TAB, -1);
        data.setString(TAB, "device-id", deviceId, row);
        int group = data.appendChild(TAB, row);
        // Appending in reverse stores the last url first, so reload must sort by tab-position.
        for (int i = urls.length - 1; i >= 0; i--) {
            int tab = data.appendChild(TAB, group);
            data.setString(TAB, "tab-url", urls[i], tab);
            data.setInt(TAB, "tab-position", i, tab);
            // Times are stored in seconds; the test below expects reload to return 2000 s as
            // 2000000 ms.
            data.setInt(TAB, "tab-cloudsync-last-time", (int) seconds, tab);
        }
        return group;
    }

    @Test
    public void reloadListsOtherDevicesNewestFirstWithTabsByPosition() {
        addDevice("old-pc", 1000, "http://a/");
        addDevice("me", 3000, "http://mine/");
        addDevice("new-phone", 2000, "http://b/", "http://c/");
        addDevice("same-time", 1000, "http://d/");
        TabSyncManager manager = new TabSyncManager();

        manager.reload();

        ArrayList groups = manager.getDeviceGroups();
        // Four devices were added, and "me" is this device, so only three remain.
        assertEquals(3, groups.size());
        DeviceTabGroup first = (DeviceTabGroup) groups.get(0);
        assertEquals("new-phone", first.deviceId);
        assertEquals(2000000L, first.lastSyncTime.longValue());
        assertEquals("http://b/", ((TabInfo) first.tabs.get(0)).url);
        assertEquals("http://c/", ((TabInfo) first.tabs.get(1)).url);
        // equal times keep their table order
        assertEquals("old-pc", ((DeviceTabGroup) groups.get(1)).deviceId);
        assertEquals("same-time", ((DeviceTabGroup) groups.get(2)).deviceId);
    }

    @Test
    public void uploadClearsThisDevicesOldTabsAndWritesOneRowPerWindow() {
        int group = addDevice("me", 3000, "http://old/");
        WindowItem window = new WindowItem(null);
        window.url = "http://open/";
        window.title = "Open";

        TabSyncManager.clearCurrentDeviceTabs();
        TabSyncManager.addTab(0, window);

        // The old tab is cleared while its group is kept, so the one new tab lands in the same
        // group.
        assertEquals(1, data.getChildCount(TAB, group));
        int tab = data.getChildAt(TAB, 0, group);
        assertEquals("http://open/", data.getString(TAB, "tab-url", tab, null));
        assertEquals("Open", data.getString(TAB, "tab-title", tab, null));
        // The position is the first argument given to addTab.
        assertEquals(0, data.getInt(TAB, "tab-position", tab, -1));
    }
}
