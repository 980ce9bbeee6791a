/*
 * Keeps download tasks as table records and answers each request with the affected task's record,
 * so the client's copy follows the table. All requests and all worker reports run on the
 * main-thread handler, the only code that touches the table and the workers map; worker threads
 * reach it only through post. A task is created paused and runs only after a start or resume
 * request.
 */
package com.uc.browser.download.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.SparseArray;

import com.ucweb.data.DataManager;

import org.json.JSONObject;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The download service DownloadTaskManager talks to over a Messenger. Tasks are records of the
 * DataManager table "data_downlaod" (the record id is the task id); each download runs on a thread
 * of its own over HttpURLConnection into download_taskpath/download_taskname.
 * A task's own user agent (download_useragent) goes before the one of 1022.
 * Requests: 1000 config, 1001 create (arg1 request id), 1002 start, 1004 pause (arg2 1) or resume,
 * 1007 exit (arg1 1: pause all), 1008 delete, 1010 list, 1022 user agent, 1024 create although the
 * file exists (arg1 request id, arg2 task id), 1048 network change (arg1 0: running tasks paused
 * with error de819). Replies: 1009 a task of the list, 1012 create result,
 * 1016 started, 1017 paused, 1018 resumed, 1019 removed (arg1 id), 1020 finished or failed, 1040
 * progress.
 */
public class DownloadService extends Service {
    /**
     * Keep the spelling: it is the table's key in DataManager, and any other name addresses a
     * different table.
     */
    static final String TABLE = "data_downlaod";

    /**
     * Runs on the main looper, so requests and worker reports are handled one at a time on one
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // The latest sender with replyTo becomes the only client; messages without one keep
            // the previous client.
            if (msg.replyTo != null) {
                client = msg.replyTo;
            }
            onRequest(msg);
        }
    };
    private final Messenger messenger = new Messenger(handler);
    /**
     * Keyed by task id; an entry means the task counts as running, and pause, delete and
     * completion remove it.
     */
    private final SparseArray<Worker> workers = new SparseArray<Worker>();
    private final DataManager store = DataManager.getInstance();
    private Messenger client;
    private String userAgent;

    @Override
    public IBinder onBind(Intent intent) {
        // The table must be loaded before its records are scanned or read.
        store.load(TABLE);
        // A task stored as waiting or downloading has nothing running it in a new service (the app
        // stopped while it ran): it comes back paused.
        for (int i = 0; i < store.getCount(TABLE); i++) {
            int id = store.getRowAt(TABLE, i);
            // A record with no stored state reads as 0.
            if (workers.get(id) == null && TaskStateGroups.runningStates().contains(store.getInt(TABLE, "download_state", id, 0))) {
                setState(id, TaskStateGroups.PAUSED, null);
            }
        }
        return messenger.getBinder();
    }

    private void onRequest(Message msg) {
        // arg1 is the task id for most requests, but the request id for 1001 and 1024; for 1024
        // arg2 carries the task id.
        int id = msg.arg1;
        switch (msg.what) {
            case 1022:
                userAgent = msg.getData().getString("download_browser_ua");
                break;
            case 1001:
                create(id, msg.getData());
                break;
            case 1024:
                // The stored name becomes a free one: with a.apk and a(1).apk on disk it becomes
                // a(2).apk; the task is then paused and reported as created under the request id.
                store.setString(TABLE, "download_taskname", freeName(store.getString(TABLE, "download_taskpath", msg.arg2, ""),
                        store.getString(TABLE, "download_taskname", msg.arg2, "")), msg.arg2);
                setState(msg.arg2, TaskStateGroups.PAUSED, null);
                reply(1012, id, msg.arg2);
                break;
            case 1002:
                start(id, 1016);
                break;
            case 1004:
                // arg2 1 pauses; any other arg2 resumes, which does nothing when the task already
                // runs.
                if (msg.arg2 == 1) {
                    pause(id, null);
                } else {
                    start(id, 1018);
                }
                break;
            case 1007:
                if (msg.arg1 == 1) {
                    // Walked backwards because pause removes entries; a forward walk would skip
                    // the entry after each removed one.
                    for (int i = workers.size() - 1; i >= 0; i--) {
                        pause(workers.keyAt(i), null);
                    }
                }
                break;
            case 1048:
                // arg1 is in the loop condition, so a 1048 with nonzero arg1 pauses nothing; tasks
                // paused here carry error de819.
                for (int i = workers.size() - 1; msg.arg1 == 0 && i >= 0; i--) {
                    pause(workers.keyAt(i), "de819");
                }
                break;
            case 1008:
                Worker worker = workers.get(id);
                if (worker != null) {
                    // Stopping the worker makes onWorker drop its later reports, so they cannot
                    // touch the deleted id.
                    worker.stopped = true;
                    workers.remove(id);
                }
                // Only the record is removed; the file on disk is left as it is.
                store.delete(TABLE, id);
                store.commit(TABLE);
                // Sent with the id in arg1 and no record, whether or not the id existed.
                send(Message.obtain(null, 1019, id, 0));
                break;
            case 1010:
                // One 1009 per stored task, with arg1 0, each carrying that task's record.
                for (int i = 0; i < store.getCount(TABLE); i++) {
                    int taskId = store.getRowAt(TABLE, i);
                    reply(1009, 0, taskId);
                }
                break;
            default:
                break;
        }
    }

    private void create(int request, Bundle data) {
        String url = data.getString("download_taskurl");
        String path = data.getString("download_taskpath");
        // Without a path the public Downloads directory is used.
        if (path == null) {
            path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        }
        String name = data.getString("download_taskname");
        if (name == null && url != null) {
            name = Uri.parse(url).getLastPathSegment();
        }
        // The record is written before the checks so the reply can carry it even for a failed
        // create.
        int taskId = store.appendChild(TABLE, -1);
        store.setString(TABLE, "download_taskpath", path, taskId);
        store.setString(TABLE, "download_taskname", name, taskId);
        store.setInt(TABLE, "download_group", data.getInt("download_group"), taskId);
        putExtra(taskId, "download_taskurl", url);
        putExtra(taskId, "download_referer", data.getString("download_referer"));
        putExtra(taskId, "download_useragent", data.getString("download_useragent"));
        // Size starts as the text "0", the form reply parses back to a long.
        putExtra(taskId, "download_totalsize", "0");
        int state = TaskStateGroups.PAUSED;
        // Only http and https URLs with a non-empty name can be created; an existing target file
        // gives FILE_EXISTS, which the client may answer with 1024; anything else stays paused
        // until 1002.
        if (url == null || !(url.startsWith("http://") || url.startsWith("https://")) || name == null || name.length() == 0) {
            state = TaskStateGroups.CREATE_FAILED;
        } else if (new File(path, name).exists()) {
            state = TaskStateGroups.FILE_EXISTS;
        }
        setState(taskId, state, null);
        reply(1012, request, taskId);
        // A failed record is deleted only after the reply has read it.
        if (state == TaskStateGroups.CREATE_FAILED) {
            store.delete(TABLE, taskId);
            store.commit(TABLE);
        }
    }

    /** name, or "base(n).ext" with the first n whose file does not exist yet. */
    private static String freeName(String path, String name) {
        // dot > 0 keeps a leading-dot name whole: ".cfg" becomes ".cfg(1)", while "a.tar.gz"
        // becomes "a.tar(1).gz".
        int dot = name.lastIndexOf('.');
        String base = dot > 0 ? name.substring(0, dot) : name;
        String ext = dot > 0 ? name.substring(dot) : "";
        String free = name;
        // The first check is on name itself, so a free name comes back unchanged.
        for (int n = 1; new File(path, free).exists(); n++) {
            free = base + "(" + n + ")" + ext;
        }
        return free;
    }

    private void start(int id, int replyWhat) {
        // Ignores a task already running and an id without a record, since create always stores a
        // path.
        if (workers.get(id) != null || store.getString(TABLE, "download_taskpath", id, null) == null) {
            return;
        }
        // URL and request headers come from the record's extra map, the file from its path and
        // name.
        Worker worker = new Worker(id, getExtra(id, "download_taskurl"), getExtra(id, "download_referer"),
                getExtra(id, "download_useragent"),
                new File(store.getString(TABLE, "download_taskpath", id, ""), store.getString(TABLE, "download_taskname", id, "")));
        workers.put(id, worker);
        // State and reply precede worker.start, so the client sees 1016 or 1018 before any 1040.
        setState(id, TaskStateGroups.DOWNLOADING, null);
        reply(replyWhat, id, id);
        worker.start();
    }

    private void pause(int id, String error) {
        Worker worker = workers.get(id);
        // A task that is not running is left alone and gets no 1017 reply.
        if (worker != null) {
            // The thread sees this before its next read and ends; its final report is then
            // dropped.
            worker.stopped = true;
            workers.remove(id);
            setState(id, TaskStateGroups.PAUSED, error);
            reply(1017, id, id);
        }
    }

    /** Called on the service thread by a worker: progress, or the end of its download. */
    private void onWorker(Worker worker, long current, long total, boolean done, String error) {
        // Reports from a stopped worker are ignored, including ones posted before the pause or
        // delete; a restarted task has a new Worker, so an old thread cannot write over it.
        if (worker.stopped) {
            return;
        }
        // total is -1 while the length is unknown; sizes are kept as decimal text.
        putExtra(worker.id, "download_totalsize", String.valueOf(total));
        putExtra(worker.id, "download_currentsize", String.valueOf(current));
        if (!done) {
            // Progress only commits sizes and sends 1040; the state stays downloading.
            store.commit(TABLE);
            reply(1040, worker.id, worker.id);
            return;
        }
        // Removed first so the task no longer counts as running once it is finished or failed.
        workers.remove(worker.id);
        setState(worker.id, error == null ? TaskStateGroups.FINISHED : TaskStateGroups.FAILED, error);
        reply(1020, worker.id, worker.id);
    }

    private void setState(int id, int state, String error) {
        store.setInt(TABLE, "download_state", state, id);
        // An empty string marks no error, so reply sends "" rather than null once a state has been
        // set.
        putExtra(id, "download_errortype", error == null ? "" : error);
        store.commit(TABLE);
    }

    private String getExtra(int id, String key) {
        try {
            // optString with a null fallback gives null for a missing key; an unparsable map also
            // gives null.
            return new JSONObject(store.getString(TABLE, "download_external_map", id, "{}")).optString(key, null);
        } catch (Exception e) {
            return null;
        }
    }

    private void putExtra(int id, String key, String value) {
        try {
            JSONObject map = new JSONObject(store.getString(TABLE, "download_external_map", id, "{}"));
            // Each call parses and rewrites the whole map string.
            store.setString(TABLE, "download_external_map", map.put(key, value).toString(), id);
        } catch (Exception e) {
            com.uc.util.log.LogUtil.logCaughtException();
        }
    }

    /** Sends the task's record as the data of a reply. */
    private void reply(int what, int arg1, int id) {
        Bundle data = new Bundle();
        data.putInt("download_taskid", id);
        data.putInt("download_state", store.getInt(TABLE, "download_state", id, 0));
        data.putInt("download_group", store.getInt(TABLE, "download_group", id, 0));
        data.putString("download_taskname", store.getString(TABLE, "download_taskname", id, null));
        data.putString("download_taskpath", store.getString(TABLE, "download_taskpath", id, null));
        data.putString("download_taskurl", getExtra(id, "download_taskurl"));
        data.putString("download_errortype", getExtra(id, "download_errortype"));
        String total = getExtra(id, "download_totalsize");
        String current = getExtra(id, "download_currentsize");
        // Missing sizes are sent as 0.
        data.putLong("download_totalsize", total == null ? 0 : Long.parseLong(total));
        data.putLong("download_currentsize", current == null ? 0 : Long.parseLong(current));
        Message msg = Message.obtain(null, what, arg1, 0);
        msg.setData(data);
        send(msg);
    }

    private void send(Message msg) {
        if (client != null) {
            try {
                client.send(msg);
            } catch (RemoteException e) {
                // A failed send drops the client until a later request brings a replyTo.
                client = null;
            }
        }
    }

    /** One download: continues a partly written file with a Range request. */
    private final class Worker extends Thread {
        final int id;
        final String url;
        final String referer;
        final String agent;
        final File file;
        volatile boolean stopped;

        Worker(int id, String url, String referer, String agent, File file) {
            this.id = id;
            this.url = url;
            this.referer = referer;
            this.agent = agent;
            this.file = file;
        }

        @Override
        public void run() {
            // Starts from the bytes already on disk, 0 when the file does not exist, so a paused
            // task resumes where it stopped.
            long current = file.length();
            long total = 0;
            String error = null;
            try {
                // Creates the target directory if it is missing.
                file.getParentFile().mkdirs();
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                // The task's own agent first, then the one set by 1022, else the connection's
                // default.
                String ua = agent != null ? agent : userAgent;
                if (ua != null) {
                    conn.setRequestProperty("User-Agent", ua);
                }
                if (referer != null) {
                    conn.setRequestProperty("Referer", referer);
                }
                if (current > 0) {
                    // With 1000 bytes on disk this asks for "bytes=1000-".
                    conn.setRequestProperty("Range", "bytes=" + current + "-");
                }
                int code = conn.getResponseCode();
                if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                    throw new java.io.IOException("HTTP " + code);
                }
                // A 200 means the server sent the whole file, so writing restarts at 0.
                if (code == HttpURLConnection.HTTP_OK) {
                    current = 0;
                }
                long length = conn.getContentLength();
                // A 206 with 1000 bytes on disk and 500 in the body gives 1500; no content length
                // gives -1.
                total = length < 0 ? -1 : current + length;
                InputStream in = conn.getInputStream();
                RandomAccessFile out = new RandomAccessFile(file, "rw");
                // Cuts off anything beyond current, so after a 200 the old file is overwritten
                // from the start.
                out.setLength(current);
                out.seek(current);
                byte[] buffer = new byte[8192];
                long reported = System.currentTimeMillis();
                int n;
                // stopped is checked before each read; a pause ends the loop with the bytes so far
                // kept on disk.
                while (!stopped && (n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    current += n;
                    // Progress goes out at most every 500 ms.
                    if (System.currentTimeMillis() - reported >= 500) {
                        reported = System.currentTimeMillis();
                        post(current, total, false, null);
                    }
                }
                out.close();
                in.close();
                conn.disconnect();
                // With no announced length, the total becomes the bytes actually written.
                if (total < 0) {
                    total = current;
                }
            } catch (Exception e) {
                // Any failure, an unexpected HTTP status included, becomes error de702.
                error = "de702";
            }
            // The end is always reported, even after a stop; onWorker then drops it.
            post(current, total, true, error);
        }

        private void post(final long current, final long total, final boolean done, final String error) {
            // Posted to the service handler so onWorker runs on the main thread with the rest of
            // the state.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onWorker(Worker.this, current, total, done, error);
                }
            });
        }
    }
}
