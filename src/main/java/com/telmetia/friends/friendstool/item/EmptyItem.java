/*
 * Carries the empty-state code that EmptyItemViewBinder reads to choose its placeholder layout.
 */
package com.telmetia.friends.friendstool.item;

import io.reactivex.annotations.NonNull;

public class EmptyItem {
    @NonNull
    public final int type;

    public EmptyItem(@NonNull int type) {
        this.type = type;
    }
    /*
    0：未选择到列表  1：无好友  2：无群组 3：搜索不到内容
       */
}
