/*
 * Error consumer for RxJava streams: logs a fixed error message, then prints the throwable's stack
 * trace.
 */
package com.telmetia.discover.anonymous.base;

import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;

import io.reactivex.functions.Consumer;

public class AnonymousException implements Consumer<Throwable>{
    @Override
    public void accept(Throwable throwable) throws Exception {
        LOGUtils.LOGE("匿名获取数据出错");
        throwable.printStackTrace();
    }
}
