/*
 * Empty Serializable request base with no fields and a single no-argument constructor.
 */
package com.telmetia.friendssdk.server.network.request;

import java.io.Serializable;

/**
 * 基本请求
 */

public class BaseReq implements Serializable{
    public BaseReq(){
        super();
    }
}
