/*
 * Wraps one ContactInfo so SelectItemViewBinder can show it as a selectable row.
 */
package com.telmetia.easechat.group.item;

import com.telmetia.friendssdk.server.network.model.ContactInfo;

import io.reactivex.annotations.NonNull;

public class SelectItem {

    @NonNull
    public final ContactInfo easeUser;

    public SelectItem(@NonNull ContactInfo easeUser) {
        this.easeUser = easeUser;
    }
}
