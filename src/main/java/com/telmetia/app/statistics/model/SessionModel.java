/*
 * Records one session as a stored entity with a status, a random id and start and end times in
 * milliseconds, serialized to JSON under the annotated keys. A new instance gets a fresh UUID, the
 * current time as start and 0 as end until setEndTime is called.
 */
package com.telmetia.app.statistics.model;

import com.alibaba.fastjson.annotation.JSONField;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

import java.util.UUID;

@Entity
public class SessionModel {

    /**
     * Three status codes 0, 1 and 2; new sessions start at STATUS_START.
     */
    public static final int STATUS_START = 0;
    public static final int STATUS_END = 1;
    public static final int STATUS_ALL = 2;

    @Id
    long id;

    @JSONField(name = "session_status")
    public int sessionStatus = STATUS_START;
    @JSONField(name = "session_id")
    public String sessionId;
    @JSONField(name = "start_time")
    public long startTime;
    @JSONField(name = "end_time")
    public long endTime;

    public static SessionModel create() {
        return new SessionModel();
    }

    public SessionModel() {
        sessionId = UUID.randomUUID().toString();
        startTime = System.currentTimeMillis();
        endTime = 0;
    }

    public int getSessionStatus() {
        return sessionStatus;
    }

    public void setSessionStatus(int sessionStatus) {
        this.sessionStatus = sessionStatus;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
