/*
 * Mutable request holder with six fields, each exposed through a plain getter and setter. Nothing
 * is validated or derived between fields, so unset strings stay null and unset ints stay 0, and
 * the order of the setter calls does not matter.
 */
package com.telmetia.discover.anonymous.main.poll.entity;

public class UGCRequest {

    /**
     * qid : 问题id
     */

    private String qid;
    private String tid;
    private int picked;
    private int level;
    private String fromid;
    private String phone;

    public String getQid() {
        return qid;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

    public int getPicked() {
        return picked;
    }

    public void setPicked(int picked) {
        this.picked = picked;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getFromid() {
        return fromid;
    }

    public void setFromid(String fromid) {
        this.fromid = fromid;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
