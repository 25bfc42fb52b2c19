/*
 * A request bean with no logic. ChooseContactPrensenter turns a whole instance into the
 * create-poll JSON body through GsonUtil.
 */
package com.telmetia.discover.anonymous.contact.bean;

/**
 * Body of creatPoll: the question, the answer names as shown and their "mcc-number" phones in the
 * same order; if_client "1" marks a poll made in the app.
 */
public class AnonymousContactsInfo {

    /**
     * If GsonUtil keeps Gson's default naming, each field name becomes a JSON key, so renaming a
     * field changes the request.
     */
    private String content;
    private String if_client;
    /**
     * Index i of name_list and index i of phone_list describe the same answer, so both arrays need
     * the same length.
     */
    private String[] name_list;
    private String[] phone_list;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIf_client() {
        return if_client;
    }

    public void setIf_client(String if_client) {
        this.if_client = if_client;
    }

    public String[] getName_list() {
        return name_list;
    }

    public void setName_list(String[] name_list) {
        this.name_list = name_list;
    }

    public String[] getPhone_list() {
        return phone_list;
    }

    public void setPhone_list(String[] phone_list) {
        this.phone_list = phone_list;
    }
}
