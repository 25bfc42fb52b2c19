/*
 * Holds a result code and the list of school users. The list starts empty, so unset data gives no
 * rows rather than null. setData keeps the list passed in without copying it.
 */
package com.telmetia.friends.schooltool.data;

import com.telmetia.friendssdk.server.network.model.FriendsSchoolBean;
import java.util.ArrayList;
import java.util.List;

/**
 * Answer of school/friends: the users of the same school.
 */
public class RequestSchoolBean {

    private int code = 0;
    private List<FriendsSchoolBean> data = new ArrayList<>();

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<FriendsSchoolBean> getData() {
        return data;
    }

    public void setData(List<FriendsSchoolBean> data) {
        this.data = data;
    }
}
