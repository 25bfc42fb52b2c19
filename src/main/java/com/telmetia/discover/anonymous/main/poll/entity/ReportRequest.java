/*
 * Plain holder filled by setters before a report is sent; it carries the same identifying fields
 * as PollSkipRequest plus fromid for the question's maker.
 */
package com.telmetia.discover.anonymous.main.poll.entity;

/**
 * Body of reportQuestion: the reported question and who made it; tid and level only matter for
 * friends' (type 1) polls.
 */
public class ReportRequest {

    private String qid;
    /**
     * Poll keeps this value in its field fromId, mapped to the key fromid, so the value is copied
     * across by getter and setter.
     */
    private String fromid;
    private String tid;
    private int type;
    /**
     * type and level default to 0 when not set; nothing here clears tid or level for polls of
     * other types.
     */
    private int level;

    public String getQid() {
        return qid;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

    public String getFromid() {
        return fromid;
    }

    public void setFromid(String fromid) {
        this.fromid = fromid;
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
