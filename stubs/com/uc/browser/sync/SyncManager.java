// Stand-in for the cloud-sync server's client and the native model that writes data_cloudsync_*:
// the server is a shared local file (serverFile, JSON: account -> device id -> name, type, time and
// tabs). sync() uploads this device's tab rows under the signed-in account, imports the other
// devices of that account into DataManager and then posts SYNC_FINISHED on the main thread.
package com.uc.browser.sync;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.uc.browser.account.data.AccountInfo;
import com.uc.browser.account.data.AccountStore;
import com.uc.framework.UiWindow;
import com.uc.framework.WindowEventType;
import com.uc.framework.WindowMessage;
import com.uc.util.device.DeviceInfo;
import com.uc.util.log.LogUtil;
import com.ucweb.data.DataManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Iterator;

public final class SyncManager {
    private static final String TAB = "data_cloudsync_tab";

    private static final String DEVICES = "data_cloudsync_devicelist";

    private static final SyncManager sInstance = new SyncManager();

    /** The server's file; null: files/cloudsync_server.json of the app. */
    public static File serverFile;

    public static SyncManager getInstance() {
        return sInstance;
    }

    /** The user name the tabs are synced under, null when no one is signed in. */
    public static String getSyncAccountName() {
        AccountInfo info = AccountStore.getCurrentAccount();
        return info == null ? null : info.userName;
    }

    static File file() {
        return serverFile != null ? serverFile : new File(UiWindow.mContext.getFilesDir(), "cloudsync_server.json");
    }

    /**
     * The model's local entries for this device, made on first use: its device list entry (cloud
     * sync id 0) and its row with a tab group in data_cloudsync_tab.
     */
    public void ensureDevice() {
        DataManager data = DataManager.getInstance();
        if (data.findItem(DEVICES, -1, "device-cloudsync-id", 0) == -1) {
            data.setInt(DEVICES, "device-cloudsync-id", 0, data.appendChild(DEVICES, -1));
            data.commit(DEVICES);
        }
        if (findRow(TAB, DeviceInfo.getDeviceId()) == -1) {
            int row = data.appendChild(TAB, -1);
            data.setString(TAB, "device-id", DeviceInfo.getDeviceId(), row);
            data.appendChild(TAB, row);
            data.commit(TAB);
        }
    }

    /** Exchanges tabs with the server on the next turn of the main thread. */
    public void sync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                exchange();
                WindowEventType.dispatch(new WindowMessage(WindowEventType.SYNC_FINISHED, null));
            }
        });
    }

    private static void exchange() {
        String account = getSyncAccountName();
        if (account == null) {
            return;
        }
        try {
            JSONObject server = read();
            JSONObject devices = server.optJSONObject(account);
            if (devices == null) {
                devices = new JSONObject();
                server.put(account, devices);
            }
            String me = DeviceInfo.getDeviceId();
            devices.put(me, upload(me));
            FileOutputStream out = new FileOutputStream(file());
            out.write(server.toString().getBytes("UTF-8"));
            out.close();
            for (Iterator<String> ids = devices.keys(); ids.hasNext();) {
                String id = ids.next();
                if (!id.equals(me)) {
                    download(id, devices.getJSONObject(id));
                }
            }
        } catch (Exception e) {
            LogUtil.logCaughtException();
        }
    }

    private static JSONObject read() throws Exception {
        File file = file();
        if (!file.isFile()) {
            return new JSONObject();
        }
        byte[] bytes = new byte[(int) file.length()];
        FileInputStream in = new FileInputStream(file);
        try {
            int n = 0;
            while (n < bytes.length) {
                n += in.read(bytes, n, bytes.length - n);
            }
        } finally {
            in.close();
        }
        return new JSONObject(new String(bytes, "UTF-8"));
    }

    /** This device's tabs as the server keeps them. */
    private static JSONObject upload(String me) throws Exception {
        DataManager data = DataManager.getInstance();
        JSONArray tabs = new JSONArray();
        int row = findRow(TAB, me);
        int group = row == -1 || data.getChildCount(TAB, row) == 0 ? -1 : data.getChildAt(TAB, 0, row);
        for (int i = 0; group != -1 && i < data.getChildCount(TAB, group); i++) {
            int tab = data.getChildAt(TAB, i, group);
            tabs.put(new JSONObject().put("url", data.getString(TAB, "tab-url", tab, ""))
                    .put("title", data.getString(TAB, "tab-title", tab, ""))
                    .put("position", data.getInt(TAB, "tab-position", tab, 0)));
        }
        return new JSONObject().put("name", Build.MODEL).put("type", "phone")
                .put("time", System.currentTimeMillis() / 1000).put("tabs", tabs);
    }

    /** Replaces the local rows of another device with the server's. */
    private static void download(String id, JSONObject device) throws Exception {
        DataManager data = DataManager.getInstance();
        for (int row = findRow(TAB, id); row != -1; row = findRow(TAB, id)) {
            data.delete(TAB, row);
        }
        int row = data.appendChild(TAB, -1);
        data.setString(TAB, "device-id", id, row);
        int group = data.appendChild(TAB, row);
        JSONArray tabs = device.getJSONArray("tabs");
        for (int i = 0; i < tabs.length(); i++) {
            JSONObject t = tabs.getJSONObject(i);
            int tab = data.appendChild(TAB, group);
            data.setString(TAB, "tab-url", t.getString("url"), tab);
            data.setString(TAB, "tab-title", t.optString("title"), tab);
            data.setInt(TAB, "tab-position", t.getInt("position"), tab);
            data.setInt(TAB, "tab-cloudsync-last-time", device.getInt("time"), tab);
            data.setString(TAB, "tab-devicetype", device.optString("type", "phone"), tab);
        }
        data.commit(TAB);
        int entry = findRow(DEVICES, id);
        if (entry == -1) {
            entry = data.appendChild(DEVICES, -1);
            data.setString(DEVICES, "device-id", id, entry);
        }
        data.setString(DEVICES, "device-name", device.optString("name", id), entry);
        data.commit(DEVICES);
    }

    /** The first root row of the device in table (data_cloudsync_tab or the device list), or -1. */
    private static int findRow(String table, String id) {
        DataManager data = DataManager.getInstance();
        for (int i = 0; i < data.getCount(table); i++) {
            int row = data.getRowAt(table, i);
            if (id.equals(data.getString(table, "device-id", row, ""))) {
                return row;
            }
        }
        return -1;
    }
}
