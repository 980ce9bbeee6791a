/*
 * Persistent record of the push traffic counters, serialized through the DataObject framework as a
 * struct whose numbered slots 1 to 6 hold the date, total traffic, flow limit, push count, fatigue
 * limit and last push time. PushTrafficManager extends this class, so the singleton itself is what
 * gets written and read.
 */
package com.MelvaLor.push;

import com.uc.base.data.core.DataBytes;
import com.uc.base.data.core.DataObject;
import com.uc.base.data.core.DataStruct;
import com.uc.base.data.core.Quake;

public class PushTrafficRecord extends DataObject {
    protected final int typeId = 30769175;
    /** 记录统计日期 */
    DataBytes date;
    /** 记录流量数 */
    long totalTraffic;
    /** 流量限制 */
    int flowLimit;
    /** 记录推送总数 */
    int pushCount;
    /** 记录疲劳限制 */
    int fatigueLimit;
    /** 记录最后一次发送推送时间 */
    private long lastPushTime;

    @Override
    protected DataStruct createStruct() {
        return new DataStruct("", typeId);
    }

    @Override
    protected boolean serializeTo(DataStruct struct) {
        // Slot 1 is written only when a date exists; the other slots are always written.
        if (this.date != null) {
            struct.put(1, "", this.date);
        }
        struct.put(2, "", this.totalTraffic);
        struct.put(3, "", this.flowLimit);
        struct.put(4, "", this.pushCount);
        struct.put(5, "", this.fatigueLimit);
        struct.put(6, "", this.lastPushTime);
        return true;
    }

    @Override
    protected boolean parseFrom(DataStruct struct) {
        boolean result = true;
        // A null struct changes nothing and still returns true.
        if (struct != null) {
            // A struct with a higher type id is searched along its next chain for one with this
            // type id. If none is found, false is returned and the fields keep their values.
            if (struct.typeId > typeId) {
                // 沿链表查找类型匹配的结构
                DataStruct q = struct.next;
                while (q != null && q.typeId != typeId) {
                    q = q.next;
                }
                if (q == null) {
                    result = false;
                    return result;
                }
                struct = q;
            }
            this.date = struct.getDataBytes(1);
            this.totalTraffic = struct.getLong(2);
            this.flowLimit = struct.getInt(3);
            this.pushCount = struct.getInt(4);
            this.fatigueLimit = struct.getInt(5);
            this.lastPushTime = struct.getLong(6);
        }
        return result;
    }

    @Override
    protected Quake createQuake(int ver) {
        Quake r = null;
        switch (getQuakeType(ver)) {
            case QUAKE_STRUCT:
                // Only a struct quake whose version equals typeId yields a new record; every other
                // case returns null.
                if (ver == typeId) {
                    r = new PushTrafficRecord();
                }
                break;
        }
        return r;
    }
}
