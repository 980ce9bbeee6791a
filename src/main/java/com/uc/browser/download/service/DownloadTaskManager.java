/*
 * Keeps an in-app copy of download tasks and passes commands to a bound download service through
 * Message objects sent by serviceConnector. Stored tasks are loaded once, lazily, into an active
 * list and an inactive list chosen by task state. Replies from the service reach handleMessage,
 * which updates those lists through updateOrAddTask and forwards numbered events to the
 * TaskListener objects in listeners. Settings, configuration and parameter changes resend the
 * service configuration, and the exit window event tells the service to stop and then unbinds it.
 * Ids of tasks paused with one particular error type are saved as a semicolon-joined string under
 * a setting flag.
 */
package com.uc.browser.download.service;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.MelvaLor.Public.Interface.CoreFactory;
import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.StatsModel;
import com.uc.base.param.UcParamChangeListener;
import com.uc.base.param.UcParamChangeType;
import com.uc.base.param.UcParamRegistry;
import com.uc.browser.ConfigDb;
import com.uc.browser.IField;
import com.uc.browser.download.DownloadErrorHelper;
import com.uc.browser.download.DownloadTask;
import com.uc.browser.download.PendingDeletions;
import com.uc.framework.WindowEventObserver;
import com.uc.framework.WindowEventType;
import com.uc.framework.WindowMessage;
import com.uc.framework.resources.FrameworkService;
import com.uc.framework.resources.StringResources;
import com.uc.util.base.ThreadManager;
import com.uc.util.device.DeviceInfo;
import com.uc.util.file.FileUtils;
import com.uc.util.log.LogUtil;
import com.uc.util.text.StringUtils;
import com.uc.widget.toast.ToastManager;
import com.ucweb.data.DataManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class DownloadTaskManager implements UcParamChangeListener, DownloadCallback, WindowEventObserver {
    private static final String TAG = DownloadTaskManager.class.getSimpleName();
    /**
     * sanitizeFileName turns each entry into one space, in array order, so the two-quote and
     * two-bar entries are matched as whole substrings before the single-character quote and bar
     * entries.
     */
    private static final String[] FILE_NAME_BAD_CHARS = {"'", "<", ">", "%", "\"\"", ",", ";", "||", "[", "]", "&", "*", "/", "|", "\"", ":", "\\", "?", "【", "】"};
    private Context context = null;
    /**
     * Raw list of TaskListener objects; both dispatch methods cast it and skip null entries.
     */
    public List listeners = new ArrayList();
    public DownloadServiceConnector serviceConnector = null;
    /**
     * Holds tasks whose state is in TaskStateGroups.activeStates(); read it through getActiveTasks
     * so the lazy load from the store has run first.
     */
    private List activeTasks = new ArrayList();
    private List inactiveTasks = new ArrayList();
    /**
     * True while any task in activeTasks has a state in downloadingStates(); only
     * updateDownloadingFlag changes it, and it reports each change to the state dispatcher.
     */
    @IField("isd")
    public boolean hasDownloadingTask = false;
    /**
     * Sent to the service as arg1 of the exit message (1 = pause) when the window exit event
     * arrives.
     */
    public boolean pauseOnExit = false;
    /**
     * Set once loadTasksFromStore finishes, so later calls skip the store read.
     */
    private boolean tasksLoaded = false;
    /**
     * Integer task ids, kept in the same order as the semicolon-joined string under
     * "paused_task_no_network".
     */
    public ArrayList pausedTaskIds = new ArrayList();
    /**
     * The create-task reply with PAUSED state removes its request id from this set.
     */
    public final HashSet requestIds = new HashSet();
    int pendingCount;
    public int downloadMode = 1;
    /**
     * Handler built from ManagerHandler; this class posts numbered messages (8004 to 8008) and
     * Runnables to it.
     */
    private Handler handler;

    /**
     * Has the side effect of loading stored tasks on first use; the live list is returned, not a
     * copy.
     */
    public final List getActiveTasks() {
        loadTasksFromStore();
        return this.activeTasks;
    }

    public final List getInactiveTasks() {
        loadTasksFromStore();
        return this.inactiveTasks;
    }

    /**
     * Only a task whose error type equals "de819" is recorded. A linear scan drops duplicates; a
     * new id is appended and the whole list is saved again. For example, with [4, 9], task 9
     * changes nothing, while task 12 gives [4, 9, 12] and writes "4;9;12".
     */
    private void recordPausedTask(DownloadTask task) {
        String errorType = task.getString("download_errortype");
        if (errorType != null && errorType.equals("de819")) {
            for (int i = 0; i < this.pausedTaskIds.size(); i++) {
                if (((Integer) this.pausedTaskIds.get(i)).intValue() == task.getInt("download_taskid")) {
                    return;
                }
            }
            this.pausedTaskIds.add(Integer.valueOf(task.getInt("download_taskid")));
            savePausedTasks();
        }
    }

    /**
     * Joins the ids with ";" and no trailing separator, so [3, 7] becomes "3;7"; an empty list
     * writes the empty string.
     */
    public final void savePausedTasks() {
        String str = "";
        for (int i = 0; i < this.pausedTaskIds.size(); i++) {
            str = str + this.pausedTaskIds.get(i);
            if (i != this.pausedTaskIds.size() - 1) {
                str = str + ";";
            }
        }
        SettingFlags.setStringValue("paused_task_no_network", str);
    }

    /**
     * Appends to pausedTaskIds without clearing or deduplicating, which is correct here only
     * because the constructor calls it once while the list is empty. A piece that is not a number
     * makes Integer.valueOf throw NumberFormatException.
     */
    private void loadPausedTasks() {
        String stringValue = SettingFlags.getStringValue("paused_task_no_network");
        if (!TextUtils.isEmpty(stringValue)) {
            String[] ids = StringUtils.split(stringValue, ";");
            for (int i = 0; i < ids.length; i++) {
                this.pausedTaskIds.add(Integer.valueOf(ids[i]));
            }
        }
    }

    /**
     * Registers for three window events and two parameter keys, then creates the service connector
     * and handler, restores paused ids, and schedules message 8006 for five seconds later. The
     * connector must exist before any task access, because loadTasksFromStore asks it whether the
     * service is alive.
     */
    public DownloadTaskManager(Context context) {
        this.context = context;
        // getInstance's result is discarded; each register call is static and is preceded by this
        // call.
        WindowEventType.getInstance();
        WindowEventType.register(this, WindowEventType.EXIT);
        WindowEventType.getInstance();
        WindowEventType.register(this, WindowEventType.SETTING_CHANGED);
        WindowEventType.getInstance();
        WindowEventType.register(this, WindowEventType.CONFIG_CHANGED);
        UcParamRegistry.getInstance().addListener("proxyadr", this);
        UcParamRegistry.getInstance().addListener("U3Dl_SmtLm", this);
        this.serviceConnector = new DownloadServiceConnector(this.context, this);
        this.handler = new ManagerHandler(this, getClass().getName() + "134");
        loadPausedTasks();
        this.handler.sendEmptyMessageDelayed(8006, 5000L);
    }

    /**
     * Removes only the first matching id, and only from memory; the saved string changes the next
     * time savePausedTasks runs.
     */
    private void removePausedTask(int taskId) {
        for (int i = 0; i < this.pausedTaskIds.size(); i++) {
            if (((Integer) this.pausedTaskIds.get(i)).intValue() == taskId) {
                this.pausedTaskIds.remove(i);
                return;
            }
        }
    }

    /**
     * Runs for messages coming back from the download service. Most cases rebuild a DownloadTask
     * from the message bundle, merge it into the lists and raise a listener event.
     */
    @Override
    public final void handleMessage(Message message) {
        new StringBuilder("handleMessage ").append(message.what).append(" arg1 = ").append(message.arg1);
        int requestId;
        DownloadTask task;
        switch (message.what) {
            // Plain task update; a message without data is ignored.
            case 1009:
                if (message.getData() != null) {
                    updateOrAddTask(DownloadTask.fromBundle(message.getData()));
                    break;
                }
                break;
            case 1011:
                // The bundle carries an int array of task ids; each one becomes a delete request
                // to the service.
                deleteTasks(message.getData().getIntArray("download_taskid_array"));
                break;
            case 1012:
                // Reply to a create request: arg1 carries the caller's request id, which is passed
                // on to listeners through dispatchTaskChange.
                requestId = message.arg1;
                task = DownloadTask.fromBundle(message.getData());
                if (task != null) {
                    new StringBuilder("receiveCreateTaskInfo ").append(task.getInt("download_state"));
                    switch (task.getInt("download_state")) {
                        case TaskStateGroups.CREATE_FAILED:
                            dispatchTaskChange(5, requestId, task);
                            return;
                        // The file already exists, so the service is asked (1024) with both the
                        // request id and the task id; nothing changes locally.
                        case TaskStateGroups.FILE_EXISTS:
                            int taskId = task.getInt("download_taskid");
                            Message obtain = Message.obtain(null, 1024);
                            obtain.arg1 = requestId;
                            obtain.arg2 = taskId;
                            this.serviceConnector.sendMessage(obtain, true);
                            return;
                        case TaskStateGroups.PAUSED:
                            // The task must be merged before startTask, because startTask looks it
                            // up with findTask and returns false for an unknown id. Listeners then
                            // get event 8 with the request id.
                            updateOrAddTask(task);
                            this.requestIds.remove(requestId);
                            startTask(task.getInt("download_taskid"), true);
                            dispatchTaskChange(8, requestId, task);
                            return;
                        case TaskStateGroups.FINISHED:
                            dispatchTaskEvent(task);
                            return;
                        default:
                            return;
                    }
                }
                break;
            case 1014:
                // Merges the task and raises event 11 with it.
                task = DownloadTask.fromBundle(message.getData());
                updateOrAddTask(task);
                dispatchEvent(11, task);
                break;
            // Cases 1016 and 1018 do the same thing: drop the id from the paused list, merge the
            // task, and post 8007 with its id.
            case 1016:
                if (message.getData() != null) {
                    task = DownloadTask.fromBundle(message.getData());
                    removePausedTask(task.getInt("download_taskid"));
                    updateOrAddTask(task);
                    this.handler.sendMessage(this.handler.obtainMessage(8007, task.getInt("download_taskid"), 0));
                    break;
                }
                break;
            case 1017:
                if (message.getData() != null) {
                    task = DownloadTask.fromBundle(message.getData());
                    // Records the id only when the error type matches; the task is merged whatever
                    // it is.
                    recordPausedTask(task);
                    updateOrAddTask(task);
                    this.handler.sendMessage(this.handler.obtainMessage(8008, task.getInt("download_taskid"), 0));
                    break;
                }
                break;
            case 1018:
                if (message.getData() != null) {
                    task = DownloadTask.fromBundle(message.getData());
                    removePausedTask(task.getInt("download_taskid"));
                    updateOrAddTask(task);
                    this.handler.sendMessage(this.handler.obtainMessage(8007, task.getInt("download_taskid"), 0));
                    return;
                }
                return;
            case 1019:
                // Removal reply. If the id is in neither list, a placeholder task in the user
                // group carrying that id is made, so listeners always get a non-null task with
                // event 4.
                task = removeTaskOrCreate(message.arg1);
                updateDownloadingFlag();
                dispatchEvent(4, task);
                this.handler.sendMessage(this.handler.obtainMessage(8008, message.arg1, 0));
                return;
            case 1020:
                // dispatchTaskEvent merges the task before raising its event, and then 8008 is
                // posted with the task id.
                task = DownloadTask.fromBundle(message.getData());
                dispatchTaskEvent(task);
                this.handler.sendMessage(this.handler.obtainMessage(8008, task.getInt("download_taskid"), 0));
                return;
            case 1021:
                dispatchEvent(15, null);
                return;
            case 1026:
                // Statistics sync. For "a:3;b:5" it adds 3 to key a and 5 to key b. Entries
                // without exactly one colon, or with an empty key or value, are skipped, and a
                // count that is not a number throws NumberFormatException.
                Bundle data = message.getData();
                if (data != null) {
                    int count;
                    String string = data.getString("StatsData");
                    if (!(string == null || string.equals(""))) {
                        String[] split = string.split(";");
                        String[] split2 = split;
                        int length = split2.length;
                        int i2 = 0;
                        while (i2 < length) {
                            String str3 = split2[i2];
                            if (!(str3 == null || str3.equals(""))) {
                                split = str3.split(":");
                                if (split.length == 2) {
                                    String key = split[0];
                                    String value = split[1];
                                    if (!(key == null || key.equals("") || value == null || value.equals(""))) {
                                        count = Integer.valueOf(value);
                                        new StringBuilder("sync remote stats key =").append(key).append(" count = ").append(count);
                                        StatsModel.addCustomStats(key, count);
                                    }
                                }
                            }
                            i2++;
                        }
                    }
                    // Acknowledges with 1027 whenever the bundle exists, even if the stats string
                    // was empty.
                    this.serviceConnector.sendMessage(Message.obtain(null, 1027), true);
                    return;
                }
                return;
            case 1031:
                // Merges the task and raises event 12 with it.
                task = DownloadTask.fromBundle(message.getData());
                updateOrAddTask(task);
                dispatchEvent(12, task);
                return;
            case 1034:
                dispatchEvent(13, DownloadTask.fromBundle(message.getData()));
                return;
            case 1038:
                // arg1 travels to listeners as the request id with event 14.
                dispatchTaskChange(14, message.arg1, DownloadTask.fromBundle(message.getData()));
                return;
            case 1040:
                // Silent merge; the only listener events raised are the ones updateOrAddTask
                // raises itself.
                updateOrAddTask(DownloadTask.fromBundle(message.getData()));
                return;
            case 1041:
                dispatchEvent(16, null);
                return;
            case 1043:
                dispatchEvent(17, null);
                return;
            case 1051:
                // Only when arg1 is 0 is event 2 raised, and the lists are not touched here.
                if (message.arg1 == 0) {
                    dispatchEvent(2, DownloadTask.fromBundle(message.getData()));
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Configuration and user agent are sent first, then any pending deletions as 1008 requests,
     * and only then message 1010, so the service has its settings before it handles later
     * requests.
     */
    @Override
    public final void start() {
        sendConfig();
        sendUserAgent();
        int[] taskIds = PendingDeletions.getInstance().taskIds;
        deleteTasks(taskIds);
        Message obtain = Message.obtain(null, 1010);
        this.serviceConnector.sendMessage(obtain, false);
        this.handler.sendEmptyMessage(8004);
    }

    @Override
    public final void stop() {
        // Only posts 8005 to the internal handler.
        this.handler.sendEmptyMessage(8005);
    }

    /**
     * A null or empty name is returned unchanged. Otherwise the name is cut to 256 if it is that
     * long or longer, bad characters become spaces, and the result is trimmed. Tracing "
     * .a:b?.txt": the colon and question mark give "  .a b .txt", trimming gives ".a b .txt", and
     * the leading dot adds the prefix, giving "UCDownload_temp.a b .txt". A name made only of bad
     * characters comes back as "".
     */
    public static String sanitizeFileName(String str) {
        if (!TextUtils.isEmpty(str)) {
            if (str.length() >= 256) {
                str = FileUtils.truncate(str, 256);
            }
            for (String badChar : FILE_NAME_BAD_CHARS) {
                str = str.replace(badChar, " ");
            }
            str = str.trim();
            if (str.startsWith(".")) {
                str = "UCDownload_temp" + str;
            }
        }
        return str;
    }

    /**
     * With countStats, it records one of two statistics keys depending on the smart-limit setting,
     * and when the setting is on it returns before messaging the service. Otherwise, including
     * every call with countStats false, it sends 1049 with arg1 0 if the connector reports a
     * connection.
     */
    void applySmartLimit(boolean countStats) {
        if (countStats) {
            if (SettingModel.getBooleanValueByKey("DownloadSmartLimitDownload")) {
                StatsModel.addCustomStats("kndlspd_02");
                return;
            } else {
                StatsModel.addCustomStats("kndlspd_01");
            }
        }
        if (this.serviceConnector != null && this.serviceConnector.isConnected()) {
            Message obtain = Message.obtain(null, 1049);
            obtain.arg1 = 0;
            this.serviceConnector.sendMessage(obtain, true);
        }
    }

    /**
     * Returns false for an id not in either list, or when checkStorageLimit returns 1. Results 0,
     * 2 and 3 all send start request 1002, so the low-space cases only warn. For example, 1.5 MiB
     * free and a 500 KiB task gives 2: a toast if showTip is set, and the task starts.
     */
    public final boolean startTask(int taskId, boolean showTip) {
        boolean started = true;
        DownloadTask task = findTask(taskId);
        if (task != null) {
            switch (checkStorageLimit(task.getString("download_taskpath"), task.getTotalSize(), showTip)) {
                case 0:
                case 2:
                case 3:
                    Message obtain = Message.obtain(null, 1002, taskId, 0);
                    this.serviceConnector.sendMessage(obtain, true);
                    break;
                default:
                    started = false;
                    break;
            }
        } else {
            started = false;
        }
        return started;
    }

    public final void setTaskPaused(int taskId, boolean paused) {
        // arg2 is 1 to pause and 0 to resume.
        Message obtain = Message.obtain(null, 1004, taskId, true == paused ? 1 : 0);
        this.serviceConnector.sendMessage(obtain, true);
    }

    public final void notifyNetworkChanged(boolean connected) {
        // Sent only while the service is alive, so a network change never starts the service.
        if (this.serviceConnector.isServiceAlive()) {
            Message obtain = Message.obtain();
            obtain.what = 1048;
            obtain.arg1 = connected ? 1 : 0;
            this.serviceConnector.sendMessage(obtain, false);
        }
    }

    /**
     * Null tasks and states of 0 or below are ignored. An unknown id is appended with event 1. A
     * changed state removes the old object and adds the incoming one, so the task can move between
     * the active and inactive lists; the downloading flag is recomputed and event 2 carries the
     * new object. With the same state, fields merge into the existing object and event 3 fires
     * only if updateFrom reports a change.
     */
    private void updateOrAddTask(DownloadTask task) {
        if (task != null && task != null) {
            new StringBuilder("updateOrAddTask product name = ").append(task.getString("download_taskname"));
            if (task.getInt("download_state") > 0) {
                DownloadTask existing = findTask(task.getInt("download_taskid"));
                if (existing == null) {
                    addTask(task);
                    dispatchEvent(1, task);
                } else if (existing.getInt("download_state") != task.getInt("download_state")) {
                    removeTaskOrCreate(task.getInt("download_taskid"));
                    addTask(task);
                    updateDownloadingFlag();
                    dispatchEvent(2, task);
                } else if (existing.updateFrom(task)) {
                    dispatchEvent(3, existing);
                }
            }
        }
    }

    /**
     * A finished task raises event 9; any other state raises event 10, and for error type "de701"
     * a toast also shows when DownloadErrorHelper returns a non-empty message.
     */
    private void dispatchTaskEvent(DownloadTask task) {
        updateOrAddTask(task);
        if (task.getInt("download_state") == TaskStateGroups.FINISHED) {
            dispatchEvent(9, task);
            return;
        }
        dispatchEvent(10, task);
        if ("de701".equals(task.getString("download_errortype"))) {
            String errorMessage = DownloadErrorHelper.getErrorMessage(task.getString("download_errortype"));
            if (!TextUtils.isEmpty(errorMessage)) {
                ToastManager.getInstance().show((byte) 0, errorMessage, 0);
            }
        }
    }

    /**
     * Sends one 1008 request for each id; a null or empty array sends nothing.
     */
    private void deleteTasks(int[] taskIds) {
        if (taskIds != null) {
            for (int taskId : taskIds) {
                Message obtain = Message.obtain(null, 1008, taskId, 0);
                this.serviceConnector.sendMessage(obtain, true);
            }
        }
    }

    public final DownloadTask findTask(int taskId) {
        // The active list is searched first; both getters trigger the lazy load.
        DownloadTask found = findTaskInList(taskId, getActiveTasks());
        return found == null ? findTaskInList(taskId, getInactiveTasks()) : found;
    }

    private static DownloadTask findTaskInList(int taskId, List list) {
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                DownloadTask task = (DownloadTask) list.get(i);
                if (task.getInt("download_taskid") == taskId) {
                    return task;
                }
            }
            return null;
        }
        return null;
    }

    private DownloadTask removeTaskOrCreate(int taskId) {
        // Only one list can lose the entry, because the inactive list is searched only when the
        // active list had no match.
        DownloadTask removed = removeTaskFromList(taskId, getActiveTasks());
        if (removed == null) {
            removed = removeTaskFromList(taskId, getInactiveTasks());
        }
        if (removed == null) {
            removed = DownloadTask.fromBundle(new Bundle());
            removed.putInt("download_group", TaskGroupUtil.GROUP_USER);
            removed.putInt("download_taskid", taskId);
        }
        return removed;
    }

    private static DownloadTask removeTaskFromList(int taskId, List list) {
        if (list != null) {
            // Scans from the end, so if an id appears twice the later entry is the one removed;
            // either way, only one entry is removed.
            for (int size = list.size() - 1; size >= 0; size--) {
                DownloadTask task = (DownloadTask) list.get(size);
                if (task.getInt("download_taskid") == taskId) {
                    list.remove(size);
                    return task;
                }
            }
            return null;
        }
        return null;
    }

    private void addTask(DownloadTask task) {
        new StringBuilder("add task ").append(task.getInt("download_taskid"));
        // Loads the store first so that the stored tasks are already in the lists when this task
        // is appended.
        loadTasksFromStore();
        List list = TaskStateGroups.activeStates().contains(task.getInt("download_state")) ? this.activeTasks : this.inactiveTasks;
        if (list == null) {
            new StringBuilder("addDownloadTask: task.getStatus() Error").append(task.getInt("download_state"));
        } else {
            list.add(task);
        }
    }

    private void updateDownloadingFlag() {
        int state;
        boolean downloading = false;
        // Only the active list is checked, since downloading states are looked for among active
        // tasks alone.
        for (int i = 0; i < this.activeTasks.size(); i++) {
            state = ((DownloadTask) this.activeTasks.get(i)).getInt("download_state");
            if (TaskStateGroups.downloadingStates().contains(state)) {
                downloading = true;
                break;
            }
        }
        if (this.hasDownloadingTask != downloading) {
            this.hasDownloadingTask = downloading;
            new StringBuilder("hasDownloadingTask ").append(this.hasDownloadingTask);
            // State code 7 is reported only on a real change, not on every recompute.
            CoreFactory.getStateChangeDispatcher().onStateChanged(7, this.hasDownloadingTask);
        }
    }

    private void dispatchEvent(int event, Object data) {
        for (TaskListener taskListener : (List<TaskListener>) this.listeners) {
            if (taskListener != null) {
                taskListener.onEvent(event, data);
            }
        }
    }

    private void dispatchTaskChange(int event, int requestId, DownloadTask task) {
        // A null task is dropped without notifying anyone, unlike dispatchEvent, which passes null
        // data through.
        if (task != null) {
            for (TaskListener taskListener : (List<TaskListener>) this.listeners) {
                if (taskListener != null) {
                    taskListener.onTaskEvent(event, requestId, task);
                }
            }
        }
    }

    /**
     * Reads every row id of the download table, ignoring ids of 0 or below. With 230 rows the skip
     * budget is 30: the first 30 rows that are inactive and in an auto-clean group are set aside
     * for StoreSyncTask, and every later row is loaded in full. With 200 rows or fewer nothing is
     * skipped.
     */
    private void loadTasksFromStore() {
        if (!this.tasksLoaded) {
            DataManager store = DataManager.getInstance();
            store.load("data_downlaod");
            // Read once before the loop; it decides whether stored running tasks are shown as
            // paused.
            boolean serviceAlive = this.serviceConnector.isServiceAlive();
            int count = store.getCount("data_downlaod");
            List activeStates = TaskStateGroups.activeStates();
            List skippedIds = new ArrayList();
            // The byte-array keys serve the cheap state and group check used while skipping; full
            // rows are read through the string-key overloads with defaults.
            byte[] tableKey = "data_downlaod".getBytes();
            byte[] stateKey = "download_state".getBytes();
            byte[] groupKey = "download_group".getBytes();
            // Up to (count - 200) inactive tasks of auto-clean groups are handed to a background task instead of being loaded
            int skipBudget = count - 200;
            for (int row = 0; row < count; row++) {
                int taskId = store.getRowAt("data_downlaod", row);
                if (taskId > 0) {
                    if (skipBudget > 0) {
                        int state = store.getInt(tableKey, stateKey, taskId);
                        int group = store.getInt(tableKey, groupKey, taskId);
                        if (!activeStates.contains(state) && TaskGroupUtil.isAutoCleanGroup(group)) {
                            skipBudget--;
                            skippedIds.add(Integer.valueOf(taskId));
                            continue;
                        }
                    }
                    DataManager taskStore = DataManager.getInstance();
                    DownloadTask task = DownloadTask.fromBundle(new Bundle());
                    task.putInt("download_taskid", taskId);
                    task.putInt("download_state", taskStore.getInt("data_downlaod", "download_state", taskId, 0));
                    task.putInt("download_group", taskStore.getInt("data_downlaod", "download_group", taskId, 0));
                    task.putString("download_taskname", taskStore.getString("data_downlaod", "download_taskname", taskId, null));
                    task.putString("download_taskpath", taskStore.getString("data_downlaod", "download_taskpath", taskId, null));
                    // No live service is running these downloads, so a stored running state is
                    // shown as PAUSED in memory.
                    if (!serviceAlive && TaskStateGroups.runningStates().contains(task.getInt("download_state"))) {
                        task.putInt("download_state", TaskStateGroups.PAUSED);
                    }
                    // Fields from the external map are applied after the base fields; an empty or
                    // missing map is skipped.
                    String externalMap = taskStore.getString("data_downlaod", "download_external_map", taskId, "");
                    if (!StringUtils.isEmpty(externalMap)) {
                        task.applyExternalMap(externalMap);
                    }
                    if (task != null) {
                        switch (task.getInt("download_state")) {
                            // Tasks whose creation failed or whose file already exists never enter
                            // either list.
                            case TaskStateGroups.CREATE_FAILED:
                            case TaskStateGroups.FILE_EXISTS:
                                break;
                            default:
                                List list;
                                if (activeStates.contains(task.getInt("download_state"))) {
                                    list = this.activeTasks;
                                } else {
                                    list = this.inactiveTasks;
                                }
                                if (list == null) {
                                    break;
                                }
                                list.add(task);
                                break;
                        }
                    }
                }
            }
            if (skippedIds.size() > 0) {
                // Skipped ids are handed to thread-pool 2 only if there are any, so the loop
                // itself never does that work.
                ThreadManager.post(2, new StoreSyncTask(this, skippedIds));
            }
            // Set only after the loop ends, so every row has been processed before later calls
            // skip the load.
            this.tasksLoaded = true;
        }
    }

    /**
     * Defaults are 3 concurrent tasks, 2 threads per task, retry 1 and wifi-only 0. Parsing stops
     * at the first failure: values parsed before it are kept, later ones stay default, and
     * wifiOnly is forced to 0. For example, "5" then "x" gives 5, 2, 1, 0. A missing setting makes
     * Integer.valueOf throw, which the catch also handles.
     */
    private void sendConfig() {
        String str;
        Bundle bundle = new Bundle();
        int concurrentTasks = 3;
        int threadsPerTask = 2;
        int i3 = 1;
        int wifiOnly = 0;
        try {
            concurrentTasks = Integer.valueOf(SettingModel.getValueByKey("ConcurrentTaskNum")).intValue();
            threadsPerTask = Integer.valueOf(SettingModel.getValueByKey("ThreadNumPerTask")).intValue();
            i3 = Integer.valueOf(SettingModel.getValueByKey("DownloadAutoRetryAfterError")).intValue();
            wifiOnly = Integer.valueOf(SettingModel.getValueByKey("TaskWifiOnly")).intValue();
        } catch (Exception e) {
            LogUtil.logError();
            str = TAG;
            wifiOnly = 0;
        }
        bundle.putInt("download_concurrent_task", concurrentTasks);
        bundle.putInt("download_retry_if_dl_fail", i3);
        bundle.putInt("download_concurrent_task_thread", threadsPerTask);
        bundle.putBoolean("sys_info_is_intl_version", true);
        bundle.putInt("download_task_wifi_only", wifiOnly);
        bundle.putString("ucdns_request_ip", SettingModel.getValueByKey("ucdns_request_ip"));
        bundle.putString("download_sys_sn", SettingModel.getValueByKey("UBISn"));
        bundle.putString("download_sys_imei", DeviceInfo.getImei());
        // An empty string is sent when the proxy is off, so the service always gets the key.
        bundle.putString("download_proxy_url", ConfigDb.isProxyEnabled() ? ConfigDb.getProxyUrl() : "");
        bundle.putBoolean("download_switch_notification_bln", SettingModel.getBooleanValueByKey("DownloadNotificationBln"));
        // Resources are initialised before any string lookup below.
        FrameworkService.getInstance().init();
        // The two notification arrays are read in parallel by index; this check runs only when
        // assertions are enabled.
        assert NotificationStrings.resourceIds.length == NotificationStrings.keys.length;
        // i3 is reused as the loop index only after its retry value has already gone into the
        // bundle.
        for (i3 = 0; i3 < NotificationStrings.resourceIds.length; i3++) {
            str = StringResources.getString(NotificationStrings.resourceIds[i3]);
            String str2 = NotificationStrings.keys[i3];
            new StringBuilder("getNotifycationString ").append(str2).append(" = ").append(str);
            bundle.putString(str2, str);
        }
        Message obtain = Message.obtain(null, 1000);
        obtain.setData(bundle);
        // Message 1000 carries the whole configuration bundle.
        this.serviceConnector.sendMessage(obtain, false);
    }

    private void sendUserAgent() {
        Message obtain = Message.obtain(null, 1022);
        Bundle bundle = new Bundle();
        SettingModel instance = SettingModel.getInstance();
        String userAgent = instance.getUserAgent("MobileUA");
        // When there is no user agent, no message is sent at all.
        if (userAgent != null) {
            bundle.putString("download_browser_ua", userAgent);
            obtain.setData(bundle);
            this.serviceConnector.sendMessage(obtain, false);
        }
    }

    @Override
    public void notify(WindowMessage windowMessage) {
        String str;
        new StringBuilder("Notification.what = ").append(windowMessage.id);
        // On exit, while the service is bound, stop message 1007 (with the reply messenger and the
        // pause flag) is sent before unbinding, because after unbinding the service cannot be
        // reached. The connector is then marked UNBOUND so a second exit event does nothing.
        if (WindowEventType.EXIT == windowMessage.id) {
            DownloadServiceConnector downloadServiceConnector = this.serviceConnector;
            boolean pause = this.pauseOnExit;
            if (downloadServiceConnector.state != ServiceState.UNBOUND) {
                Message obtain = Message.obtain(null, 1007);
                obtain.replyTo = downloadServiceConnector.messenger;
                obtain.arg1 = pause ? 1 : 0;
                downloadServiceConnector.sendMessage(obtain, true);
                downloadServiceConnector.context.unbindService(downloadServiceConnector.connection);
                downloadServiceConnector.service = null;
                downloadServiceConnector.state = ServiceState.UNBOUND;
                return;
            }
            return;
        } else if (WindowEventType.SETTING_CHANGED == windowMessage.id) {
            if (windowMessage.data instanceof String) {
                str = (String) windowMessage.data;
                // A change to any of these keys resends both the configuration and the user agent,
                // but only while connected; the smart-limit key is checked separately, whether or
                // not there is a connection.
                if (("ConcurrentTaskNum".equals(str) || "ThreadNumPerTask".equals(str) || "DownloadAutoRetryAfterError".equals(str) || "TaskWifiOnly".equals(str) || "ucdns_request_ip".equals(str) || "MobileUA".equals(str) || "DownloadNotificationBln".equals(str)) && this.serviceConnector.isConnected()) {
                    sendConfig();
                    sendUserAgent();
                }
                if ("DownloadSmartLimitDownload".equals(str)) {
                    applySmartLimit(true);
                    return;
                }
                return;
            }
            return;
        } else if (WindowEventType.CONFIG_CHANGED == windowMessage.id && this.serviceConnector.isConnected()) {
            sendConfig();
            return;
        } else {
            return;
        }
    }

    /**
     * An unknown free space (-1) gives 0. Result 1 means at most 1 MiB free and the size will not
     * fit; 2 means at most 2 MiB free otherwise; 3 means the size is at least the free space; 0
     * means enough room. For example, 800 KiB free gives 1 for a 1 MiB task and 2 for a 100 KiB
     * task, while 10 MiB free gives 3 for 20 MiB and 0 for 5 MiB. Case 1 toasts string 501; cases
     * 2 and 3 toast 502.
     */
    public static int checkStorageLimit(String path, long size, boolean showTip) {
        int result = 0;
        long available = FileUtils.getAvailableSpace(path);
        if (-1 != available) {
            String tip;
            if (available <= 1048576 && size > available) {
                if (showTip) {
                    FrameworkService.getInstance().init();
                    tip = StringResources.getString(501);
                    ToastManager.getInstance().show((byte) 0, tip, 0);
                }
                result = 1;
            } else if (available <= 2097152) {
                if (showTip) {
                    FrameworkService.getInstance().init();
                    tip = StringResources.getString(502);
                    ToastManager.getInstance().show((byte) 0, tip, 0);
                }
                result = 2;
            } else if (available <= size) {
                if (showTip) {
                    FrameworkService.getInstance().init();
                    tip = StringResources.getString(502);
                    ToastManager.getInstance().show((byte) 0, tip, 0);
                }
                result = 3;
            }
        }
        return result;
    }

    /**
     * The proxy key resends the configuration while connected. The smart-limit key is saved only
     * on UPDATE with "1" or "0" (any case) and then posts ParamChangeTask to the handler; other
     * values are ignored. The method always returns true.
     */
    @Override
    public boolean onUcParamChange(int type, String key, String value) {
        if ("proxyadr".equals(key) && this.serviceConnector.isConnected()) {
            sendConfig();
        }
        if ("U3Dl_SmtLm".equals(key) && type == UcParamChangeType.UPDATE && ("1".equalsIgnoreCase(value) || "0".equalsIgnoreCase(value))) {
            SettingModel.setValueByKey("DownloadSmartLimitDownload", value);
            if (this.handler != null) {
                this.handler.post(new ParamChangeTask(this));
            }
        }
        return true;
    }
}
