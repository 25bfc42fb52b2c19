/*
 * Builds room ids by joining a prefix and ids with underscores; two of the methods sort the two
 * user ids first, so both participants get the same id.
 */
package com.telmetia.pubnubsdk.util;

import java.util.Arrays;

public class BooidSort {
    /**
     * The order of the ids does not matter: ("private_chat", "b", "a") and ("private_chat", "a",
     * "b") both give "private_chat_a_b". A null id makes the sort throw.
     */
    public static String friendCreateRoomid(String field,String fromid,String toid){
        String [] strs={  fromid,toid};
        Arrays.sort(strs);
        String roomId=field;
        for(String str:strs){
            roomId+="_"+str;
        }
        return roomId;
    }


    /**
     * Here argument order matters, because anonid always comes first and nothing is sorted.
     */
    public static String anonymousCreateRoomid(String openid,String anonid){
        //anony_chat_{anonymous_id}_{open_id}
        return "anony_chat_"+anonid+"_"+openid;
}


    public static String minisiteNoticeRoomid(String minisiteId,String toBooid){
        //mn_{minisite_id}_{user_id}
        return "mn_"+minisiteId+"_"+toBooid;
    }

    public static String minisiteChatRoomid(String minisiteId,String postId,String booId1,String booId2){
        String [] strs={booId1,booId2};
        Arrays.sort(strs);
        String tmp="";
        for(String str:strs){
            tmp+="_"+str;
        }
        //mc_{minisite_id}_{minisite_post_id}_{user_id}_{user_id}
        return "mc_"+minisiteId+"_"+postId+tmp;
    }




}
