package com.telmetia.easechat.chatim.model;

import com.telmetia.common.PreferenceManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class TextAtFModel {

    public List<Item> f;

    public static class Item {

        public String t;
        public Para pa;

        public static class Para {
            public long lo;
            public long le;
            public String id;
            public String ua;
        }
    }

    public static String toJsonString(TextAtFModel textAtFModel) {
        Gson gson = new Gson();
        return gson.toJson(textAtFModel.f);
    }

    public static TextAtFModel toObject(String msgContent) {
        Gson gson = new Gson();
        Type itenType = new TypeToken<List<Item>>() {
        }.getType();
        List<Item> itemList = gson.fromJson(msgContent, itenType);
        TextAtFModel textAtFModel = new TextAtFModel();
        textAtFModel.f = itemList;
        return textAtFModel;
    }
    //是否@自己
    public static boolean isAtMe(String msgContent) {
        TextAtFModel textAtFModel = toObject(msgContent);
        List<Item> itemList = textAtFModel.f;
        for (Item item : itemList) {
            if (PreferenceManager.getInstance().getRegisterBooId().equals(item.pa.id)) {
                return true;
            }
        }
        return false;
    }

}
