/*
 * Mutable holder of a list of DiaryInfoResponse posts and a Status. Both are null until set, and
 * the list setter keeps the caller's list itself.
 */
package com.telmetia.discover.days.requestmodel;

import java.util.List;

/**
 * Answer of getlastboos: the latest posts and how the two users stand, which decides whether the
 * posts may be shown.
 */
public class LatestResponse {

    private List<DiaryInfoResponse> diarys;

    private Status status;

    public List<DiaryInfoResponse> getDiarys() {
        return diarys;
    }

    public void setDiarys(List<DiaryInfoResponse> diarys) {
        this.diarys = diarys;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }
}
