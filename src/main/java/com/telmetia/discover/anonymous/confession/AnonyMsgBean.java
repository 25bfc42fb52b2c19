/*
 * The parsed answer to an anonymous send, holding only the data object.
 */
package com.telmetia.discover.anonymous.confession;

import com.telmetia.discover.anonymous.base.Success;

/**
 * Answer of sendAnonyMsg: {"data": {"msg": "ok"}} when the message went out.
 */
public class AnonyMsgBean {

    /**
     * Null when the answer has no data object. AnonyLoveActivity treats that as a failure.
     */
    private Success data;

    public Success getData() {
        return data;
    }

    public void setData(Success data) {
        this.data = data;
    }
}
