/*
 * Plain holder filled field by field before sending; nothing here checks that picked falls inside
 * the lists or that the two lists have the same length.
 */
package com.telmetia.discover.anonymous.main.poll.entity;

import java.util.List;

/**
 * Body of answerpgcpoll: the question, the picked index and phone, and every name and phone that
 * was offered.
 */
public class PGCRequest {

    private String qid;
    /**
     * Phone of the picked contact, kept apart from phone_list.
     */
    private String phone;
    /**
     * Index into name_list and phone_list; as an int it is 0 until set.
     */
    private int picked;
    /**
     * Both lists stay null until their setters run, unlike PollMesageEvent, whose lists start
     * empty.
     */
    private List<String> name_list;
    private List<String> phone_list;

    public String getQid() {
        return qid;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getPicked() {
        return picked;
    }

    public void setPicked(int picked) {
        this.picked = picked;
    }

    public List<String> getName_list() {
        return name_list;
    }

    public void setName_list(List<String> name_list) {
        this.name_list = name_list;
    }

    public List<String> getPhone_list() {
        return phone_list;
    }

    public void setPhone_list(List<String> phone_list) {
        this.phone_list = phone_list;
    }
}
