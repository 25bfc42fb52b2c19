/*
 * Pairs the presenter and view roles for the user profile screen. The presenter fetches friend
 * info, the latest posts and friend requests, and the view receives each result or error through a
 * matching callback.
 */
package com.telmetia.my.profile;

import android.content.Context;

import com.telmetia.discover.days.model.Post;
import com.telmetia.discover.days.requestmodel.LatestRequest;
import com.telmetia.friendssdk.server.network.model.EaseUser;

import java.util.List;

public class UserProfileContract {

    interface Presenter {

        void fetchFriendInfo(String phone);


        void onStop();

        void getLastFourPost(LatestRequest request);

        void accpteFriend(Context context,EaseUser mRegisteredUser, String userId);

        void sendFirendVerify(Context context,String verifyMsg, String userid, final String remark, boolean isScan);
    }

    /**
     * Inside this contract the nested name View shadows android.view.View.
     */
    interface View {

        void refreshUI(final boolean successed, final EaseUser user);


        void showLastFourPost(boolean success, List<Post> result);

        void showLastFourPostError();

        void showAccpteFriend();

        void accpteFriendError(Throwable error);

        void showSendFirendVerify();

        void sendFirendVerifyError(Throwable error);
    }
}
