/*
 * Response holder for a contact import. Its one Gson-exposed data field holds InviteMessage
 * entries and stays null until it is set or deserialized.
 */
package com.telmetia.friendssdk.server.network.response;

import com.telmetia.friendssdk.server.network.model.InviteMessage;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;

/**
 * 联系人导入返回
 */

public class ImportContactsRes {

    @Expose
    private ArrayList<InviteMessage> data = null;

    public ArrayList<InviteMessage> getData() {
        return data;
    }

    public void setData(ArrayList<InviteMessage> data) {
        this.data = data;
    }
}
