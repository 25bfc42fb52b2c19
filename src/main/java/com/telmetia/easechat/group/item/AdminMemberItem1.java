/*
 * Wraps a CodeGroupDetailBean AdminInfoBean, marked non-null, so AdminMemberItemViewBinder1 can
 * render it; the field is public and can be reassigned.
 */
package com.telmetia.easechat.group.item;

import android.support.annotation.NonNull;

import com.telmetia.easechat.group.bean.CodeGroupDetailBean;

public class AdminMemberItem1 {

    @NonNull
    public CodeGroupDetailBean.DataBean.AdminInfoBean groupMember;

    public AdminMemberItem1(@NonNull CodeGroupDetailBean.DataBean.AdminInfoBean member) {
        groupMember = member;
    }
}
