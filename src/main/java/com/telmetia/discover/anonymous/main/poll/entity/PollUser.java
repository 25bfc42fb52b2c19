/*
 * Plain name and phone pair with no constructor arguments; both fields are null until their
 * setters run, and nothing checks the phone's format.
 */
package com.telmetia.discover.anonymous.main.poll.entity;

/**
 * A contact offered as a poll answer; phone is "mcc-number".
 */
public class PollUser {

    private String name;
    private String phone;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
