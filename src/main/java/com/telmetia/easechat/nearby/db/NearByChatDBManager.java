/*
 * Keeps one ObjectBox store for nearby chat data. It is opened on the first getInstance call and
 * named from the registered user id, so each registered account gets its own store. insertUser
 * writes NearByUser rows into that store.
 */
package com.telmetia.easechat.nearby.db;

import com.telmetia.MyObjectBox;
import com.telmetia.app.BooApplication;
import com.telmetia.common.PreferenceManager;

import io.objectbox.Box;
import io.objectbox.BoxStore;

public class NearByChatDBManager {

    private static NearByChatDBManager dbManager;
    private BoxStore boxStore;
    private NearByChatDBManager(){
        // The name is fixed when the first instance is built, and the instance is cached. A later
        // change of registered id keeps using the store that is already open.
        String box_name=PreferenceManager.getInstance().getRegisterBooId()+"_box_game_chat";
        boxStore= MyObjectBox.builder().androidContext(BooApplication.applicationContext).name(box_name).build();
    }

    public static NearByChatDBManager getInstance(){
        if (dbManager==null){
            dbManager=new NearByChatDBManager();
        }
        return dbManager;
    }

    /* 保存数据 */
    public void insertUser(NearByUser user){
        Box<NearByUser> box=boxStore.boxFor(NearByUser.class);
        // put inserts when the user's id is 0 and updates otherwise, and NearByUserCursor writes
        // the assigned id back into user.
        box.put(user);
    }

    public void queryTopUsers(){

    }


}
