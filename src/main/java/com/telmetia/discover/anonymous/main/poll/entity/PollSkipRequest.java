/*
 * Plain holder filled by setters before sending; it carries the same tid, type and level fields as
 * Poll, so a skip can be built from the poll being shown.
 */
package com.telmetia.discover.anonymous.main.poll.entity;

/**
 * Body of skippoll: which question was skipped.
 */
public class PollSkipRequest {

    private String qid;
    private String tid;
    /**
     * type and level default to 0 when not set, which is neither of the types Poll's comment
     * names.
     */
    private int type;
    private int level;

    public String getQid() {
        return qid;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
