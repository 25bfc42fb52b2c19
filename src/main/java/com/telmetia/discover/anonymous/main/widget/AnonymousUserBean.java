package com.telmetia.discover.anonymous.main.widget;

import com.telmetia.discover.anonymous.discover.entity.AnonymousUserInfo;

/**
 * Answer of the anonymous info call: {"data": AnonymousUserInfo}.
 */
public class AnonymousUserBean {

    private AnonymousUserInfo data;

    public AnonymousUserInfo getData() {
        return data;
    }

    public void setData(AnonymousUserInfo data) {
        this.data = data;
    }
}
