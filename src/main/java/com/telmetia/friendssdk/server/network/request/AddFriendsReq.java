/*
 * Request body that holds a list of Follow entries under otherusernames. Gson writes the field
 * when its builder honours @Expose, and the list stays null until it is set.
 */
package com.telmetia.friendssdk.server.network.request;

import com.telmetia.friendssdk.server.network.model.Follow;
import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * 关注好友列表请求
 */
public class AddFriendsReq {
    @Expose
    private List<Follow> otherusernames = null;

    public AddFriendsReq(){
        super();
    }

    public List<Follow> getOtherusernames() {
        return otherusernames;
    }

    public void setOtherusernames(List<Follow> otherusernames) {
        this.otherusernames = otherusernames;
    }

}
