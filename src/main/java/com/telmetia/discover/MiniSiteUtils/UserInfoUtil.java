/*
 * Gathers profile data for the mini-site from local storage. For a list of user ids it builds one
 * UserInforModel per id it can resolve, taking the current user's details from preferences and
 * everyone else's from the local database. Ids with no local record go into a static list that
 * getNoHaveBooIds exposes. That list holds only the ids from the most recent getFriendInfor call.
 * The other methods pass their arguments straight to the database manager.
 */
package com.telmetia.discover.MiniSiteUtils;

import android.content.Context;
import android.text.TextUtils;

import com.telmetia.common.PreferenceManager;
import com.telmetia.discover.minisite.model.UserInforModel;
import com.telmetia.friendssdk.database.BoomDBManager;
import com.telmetia.friendssdk.server.MiniSiteLocalContactsModel;
import com.telmetia.friendssdk.server.network.model.EaseUser;

import java.util.ArrayList;
import java.util.List;

public class UserInfoUtil {

    /**
     * This static list holds the ids from the last getFriendInfor call that were not found locally.
     */
    private static List<String> noHaveBooids = new ArrayList<>();

    /**
     * 获取自己的好友信息
     */
    public static List<UserInforModel> getFriendInfor(List<String> booids, Context context){
        List<UserInforModel> inforModelList=new ArrayList<>();
        // Emptied at the start of each call, so a list held from getNoHaveBooIds changes in place.
        noHaveBooids.clear();

        // The output keeps input order, minus ids that could not be resolved. A duplicate id gives
        // a duplicate entry.
        for(int i=0;i<booids.size();i++){

            // The current user is matched against the registered id and filled from preferences
            // instead of the database.
            if(booids.get(i).equals(PreferenceManager.newInstance(context).getRegisterBooId())){
                //我自己
                UserInforModel model=new UserInforModel();
                model.setRemarkName(PreferenceManager.newInstance(context).getUserRemarksName());
                model.setNickName(PreferenceManager.newInstance(context).getRegisterNickname());
                model.setUserName(PreferenceManager.newInstance(context).getRegisterUsername());
                // The stored sex must be a decimal string; any other value, including an empty
                // one, throws NumberFormatException.
                model.setGender(Integer.parseInt(PreferenceManager.newInstance(context).getRegisterSEX()));
                model.setAvatar(PreferenceManager.newInstance(context).getRegisterIconAvater());
                model.setOpenId(PreferenceManager.newInstance(context).getRegisterBooId());
                // The phone is set only when both parts exist, joined as mcc#number. For example,
                // 44 and 12345 give 44#12345.
                if(!TextUtils.isEmpty(PreferenceManager.newInstance(context).getMccThisMcc()) && !TextUtils.isEmpty(PreferenceManager.newInstance(context).getRegisterInputPhone())){
                    model.setPhone(PreferenceManager.newInstance(context).getMccThisMcc()+"#"+PreferenceManager.newInstance(context).getRegisterInputPhone());
                }
                model.setSchoolId(PreferenceManager.newInstance(context).getNewSchoolID());
                model.setSchoolName(PreferenceManager.newInstance(context).getNewSchoolname());
                inforModelList.add(model);
            }else {
                EaseUser user = BoomDBManager.getInstance(context).getUserInfo(booids.get(i));
                if (user != null) {
                    UserInforModel model = new UserInforModel();
                    model.setRemarkName(user.getRemarkName());
                    model.setNickName(user.getNickname());
                    model.setUserName(user.getUsername());
                    // A missing sex defaults to gender 0, while a non-empty value that is not
                    // numeric still throws.
                    if (!TextUtils.isEmpty(user.getSex())) {
                        model.setGender(Integer.parseInt(user.getSex()));
                    } else {
                        model.setGender(Integer.parseInt("0"));
                    }
                    model.setAvatar(user.getAvatar());
                    model.setOpenId(user.getBooid());
                    if (!TextUtils.isEmpty(user.getMcc()) && !TextUtils.isEmpty(user.getPhone())) {
                        model.setPhone(user.getMcc() + "#" + user.getPhone());
                    }
                    model.setSchoolId(user.getSchoolId());
                    model.setSchoolName(user.getSchoolName());
                    inforModelList.add(model);
                } else {
                    // Unknown ids are left out of the result and recorded for getNoHaveBooIds.
                    noHaveBooids.add(booids.get(i));
                }


            }

        }

        return inforModelList;
    }

    /**
     * Returns the shared static list itself, so its contents are those of the latest
     * getFriendInfor call.
     */
    public static List<String> getNoHaveBooIds(){
        return noHaveBooids;
    }

    public static List<String> getMyFriendsBooIds(Context context){
        return BoomDBManager.getInstance(context).getMyFriendsBooIds();
    }

    /**
     * isBoo is passed unchanged to the database query, along with the context.
     */
    public static List<MiniSiteLocalContactsModel> getMiniSiteLocalContactsList(Context context,String isBoo){
        return BoomDBManager.getInstance(context).getMiniSiteLocalContactsList(context,isBoo);
    }

    public static List<MiniSiteLocalContactsModel> getMiniSiteLocalContactsListAll(Context context){
        return BoomDBManager.getInstance(context).getMiniSiteLocalContactsListAll(context);
    }




}
