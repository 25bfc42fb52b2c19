/*
 * Serializable holder of a single PollModel; writing it succeeds only if data is null or itself
 * serializable.
 */
package com.telmetia.discover.anonymous.main.poll.entity;

import java.io.Serializable;

public class PollUGCInfo implements Serializable{
    private PollModel data;

    public PollModel getData() {
        return data;
    }

    public void setData(PollModel data) {
        this.data = data;
    }
}
