/*
 * Tracks the daily traffic of the push channel and enforces a per-day limit on it. A lazily
 * created singleton loads its counters from DataStorage. onHeartbeat reads and clears the
 * channel's byte counters at most once every ten minutes and adds them to today's total; crossing
 * the limit unregisters the push user. Every change to the counters goes through scheduleSave,
 * which posts one TrafficSaveTask on the main looper to write the record back under the same keys
 * the constructor reads.
 */
package com.MelvaLor.push;

import android.os.Handler;
import android.os.Looper;

import com.MelvaLor.config.Constants;
import com.MelvaLor.model.StatsModelOffline;
import com.uc.base.data.core.DataBytes;
import com.uc.browser.DataStorage;
import com.uc.browser.StoredStruct;
import com.uc.framework.AbstractHandler;
import com.uc.net.metrics.MetricsConstants;
import com.uc.net.metrics.NetMetrics;
import com.uc.util.log.LogUtil;
import com.uc.util.text.StringUtils;
import com.ucweb.message.UcwebRegister;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public final class PushTrafficManager extends PushTrafficRecord {
    /** 单例 */
    private static PushTrafficManager instance = null;
    private static ArrayList dataList = new ArrayList();
    /** 上一次心跳时间 */
    private long lastHeartbeatTime = 0;
    /** 流量统计 */
    private NetMetrics trafficStats = null;
    /** 异步任务辅助 */
    private Handler handler = null;
    /** 配置读写 */
    DataStorage configStore = null;
    /** 保存数据的任务 */
    private Runnable saveTask = new TrafficSaveTask(this);

    private PushTrafficManager() {
        if (this.configStore == null)
            this.configStore = DataStorage.getInstance();
        // TrafficSaveTask writes to the same area and key. With nothing stored, the inherited
        // fields keep their Java defaults: zero limits and counts, and a null date.
        StoredStruct cfg = this.configStore.read("pushtraffic", "pushdata", false);
        if (cfg != null)
        	parseFrom(cfg);
    }

    public static PushTrafficManager getInstance() {
        if (instance == null) {
            instance = new PushTrafficManager();
        }
        return instance;
    }

    /*
     * 每次心跳计算一次流量
     */
    public static void onHeartbeat() {
        try {
            PushTrafficManager trafficManager = PushTrafficManager.getInstance();
            // The first heartbeat only starts the clock, so no traffic is counted until a later
            // heartbeat arrives more than 600000 ms (ten minutes) after it.
            if (trafficManager.lastHeartbeatTime == 0) {
                trafficManager.lastHeartbeatTime = System.currentTimeMillis();//心跳为零，赋初值
            }
            if (System.currentTimeMillis() - trafficManager.lastHeartbeatTime > 600000) {
                // The timestamp moves before the metrics are read, so a reading that fails to
                // parse still waits another ten minutes.
                trafficManager.lastHeartbeatTime = System.currentTimeMillis();//累加流量之前赋值，累加流量
                if (trafficManager.trafficStats == null) {
                    trafficManager.trafficStats = new NetMetrics(null);
                }
                String rec = trafficManager.trafficStats.getMetric(2, "taobaopush", MetricsConstants.METRICS_TYPE_RECEIVED_BYTES_COUNT);
                String send = trafficManager.trafficStats.getMetric(2, "taobaopush", MetricsConstants.METRICS_TYPE_SENT_BYTES_COUNT);
                long receivedBytes = 0;
                long sentBytes = 0;
                // An empty metric counts as zero bytes; a non-numeric one throws and is logged by
                // the catch below.
                if (!StringUtils.isEmpty(rec))
                    receivedBytes = Long.parseLong(rec);
                if (!StringUtils.isEmpty(send))
                    sentBytes = Long.parseLong(send);
                long traffic = receivedBytes + sentBytes;
                new StringBuilder("-----------rec  ").append(receivedBytes).append("   send ").append(sentBytes).append("   total ").append(traffic);
                if (traffic > 0) {
                    trafficManager.resetIfNewDay();//防止心跳时间过长带来的误差，统计前再次判断是否是新的一天
                    // Clearing after each read makes the next reading the amount since this one,
                    // so bytes are not added twice.
                    trafficManager.trafficStats.clearMetrics(2, "taobaopush");//每次经过后清除流量统计
                    long newTotal = trafficManager.totalTraffic + traffic;//累加本次流量后判断是否超过限制
                    // The limit is checked against the total that includes this reading. Example:
                    // with flowLimit 100 the cap is 102400 bytes, so 100000 bytes already counted
                    // plus 5000 new bytes exceeds it and unregisters the push user.
                    if (trafficManager.isOverLimit(newTotal)) {
                        trafficManager.addTraffic(traffic);
                        StatsModelOffline.addOfflineCustomStats("Cancel_message");//send pv code
                        UcwebRegister.unregister(Constants.PUSH_USER_NAME);
                    } else {
                        trafficManager.addTraffic(traffic);
                        StatsModelOffline.addOfflineTrafficStat("taobao_bussiness_traffic", traffic);
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.handleException();
            new StringBuilder("onHeartbeat exception ").append(e.toString());
        }
    }

    /**
     * 流量是否超过限制
     * 
     * @param traffic
     * @return true 超过流量限制
     */
    public final boolean isOverLimit(long traffic) {
        // flowLimit is in kilobytes and traffic is in bytes; a limit of 0 treats any positive
        // traffic as over the limit.
        return traffic > this.flowLimit * 1024;
    }

    /**
     * 保存流量统计
     */
    private void addTraffic(long traffic) {
        this.totalTraffic += traffic;
        scheduleSave();
    }

    /**
     * 如果是新的一天就清空流量和推送计数
     * @return boolean true 是新的一天, false 同一天 
     */
    final boolean resetIfNewDay() {
        boolean isNewDay = false;
        Date now = new Date();
        // Only month and day are formatted, so the stored date is compared as text, such as
        // "03-14" against today's value.
        final String today = new SimpleDateFormat("MM-dd", Locale.CHINA).format(now);//日期
        // A null stored date never matches, so the first call on a fresh record resets the
        // counters and saves.
        if (!today.equals(date == null ? null : date.toString())) {//不是同一天
            date = today != null ? DataBytes.fromString(today) : null;
            pushCount = 0;
            totalTraffic = 0;
            scheduleSave();
            isNewDay = true;
        }
        return isNewDay;
    }

    /**
     * 异步保存数据到配置里
     */
    public final void scheduleSave() {
        if (this.handler == null) {
            this.handler = new AbstractHandler(getClass().getName(), Looper.getMainLooper());
        }
        // Removing the pending task first collapses several changes made before the main looper
        // runs into a single write.
        this.handler.removeCallbacks(this.saveTask);
        this.handler.post(this.saveTask);
    }
}
