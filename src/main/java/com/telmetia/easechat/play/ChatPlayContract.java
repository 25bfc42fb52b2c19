/*
 * initData takes a room id and a message id, and showViewContent gives the view lists of pages and
 * their view models that share indexes.
 */
package com.telmetia.easechat.play;

import com.telmetia.easechat.play.adapter.page.BasePager;

import java.util.List;

public interface ChatPlayContract {

    interface Presenter {
        void initData(String roomId,String msgId);
    }

    interface View {
        void showViewContent(List<BasePager> listPager, List<ChatPlayViewModel> playVideoModels);
    }
}
