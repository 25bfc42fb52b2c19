/*
 * A generic envelope that adds a status code and a typed payload to the message id and text
 * inherited from BaseModel.
 */
package com.telmetia.game.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Envelope of the game server's match and list answers: {"code":200,"msg_id":0,"msg":"","data":...}.
 * code 200 means the data is there; any other code carries the error id in msg_id (and, for some
 * errors, a value such as the blocking room id in msg). RxUtil.handleData unwraps it.
 */
public class HttpResponse<T> extends BaseModel {

    public static final int CODE_SUCCESS = 200;

    @JSONField(name = "code")
    private int code;

    /**
     * T is erased at runtime, so the parser needs the full type (such as a fastjson TypeReference)
     * for data to be built as a T.
     */
    @JSONField(name = "data")
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    /**
     * True only for 200; a missing code reads 0 and counts as a failure.
     */
    public boolean isSuccess() {
        return code == CODE_SUCCESS;
    }
}
