/*
 * Declares the listener for group administration events: claiming members, transferring the admin
 * role, removing members, adding or removing managers, and ban warnings or deletions for the group
 * or a member. Each of the eight methods receives a Context and its own payload type from the
 * pubnubsdk business package, so an implementer must supply all eight.
 */
package com.telmetia.friendssdk.friendsim;

import android.content.Context;

import com.telmetia.pubnubsdk.type.businesstype.BooMessageGroupAddManager;
import com.telmetia.pubnubsdk.type.businesstype.BooMessageGroupBanDelete;
import com.telmetia.pubnubsdk.type.businesstype.BooMessageGroupBanWarning;
import com.telmetia.pubnubsdk.type.businesstype.BooMessageGroupClaimMember;
import com.telmetia.pubnubsdk.type.businesstype.BooMessageGroupMemberBanWarning;
import com.telmetia.pubnubsdk.type.businesstype.BooMessageGroupRemoveManager;
import com.telmetia.pubnubsdk.type.businesstype.BooMessageGroupRemoveMember;
import com.telmetia.pubnubsdk.type.businesstype.BooMessageGroupTransferAdminor;

public interface GroupCallBack {

    void onGroupClaimMember(Context mContext, BooMessageGroupClaimMember mBooMessage);

    void onGroupTransferAdminor(Context mContext, BooMessageGroupTransferAdminor mBooMessage);

    void onGroupRemoveMember(Context mContext, BooMessageGroupRemoveMember mBooMessage);

    void onGroupAddManager(Context mContext, BooMessageGroupAddManager mBooMessage);

    void onGroupRemoveManager(Context mContext, BooMessageGroupRemoveManager mBooMessage);

    void onGroupBanWarning(Context mContext, BooMessageGroupBanWarning mBooMessage);

    void onGroupBanDelete(Context mContext, BooMessageGroupBanDelete mBooMessage);

    /**
     * Separate from onGroupBanWarning because its payload is BooMessageGroupMemberBanWarning,
     * which is aimed at a single member.
     */
    void onGroupMemberBanWarning(Context mContext, BooMessageGroupMemberBanWarning mBooMessage);

}
