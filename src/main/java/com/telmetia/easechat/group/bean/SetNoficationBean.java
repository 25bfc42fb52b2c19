/*
 * Models a reply whose DataBean has no fields, so only whether data is null or present carries
 * information.
 */
package com.telmetia.easechat.group.bean;

public class SetNoficationBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

    }
}
