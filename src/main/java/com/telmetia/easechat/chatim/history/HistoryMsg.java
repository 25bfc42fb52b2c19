/*
 * Plain holder for one page of history entries. Callers treat a null or empty data as the end of
 * paging.
 */
package com.telmetia.easechat.chatim.history;

import java.util.List;

/**
 * Reply of the offline message calls: one page of stored messages, newest first.
 */
public class HistoryMsg {
    private List<MsgData> data;

    public List<MsgData> getData() {
        return data;
    }

    public void setData(List<MsgData> data) {
        this.data = data;
    }
}
