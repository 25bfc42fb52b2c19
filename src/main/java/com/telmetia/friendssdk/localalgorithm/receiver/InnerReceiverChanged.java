/*
 * Callbacks that BooInnerReceiver raises, one per action it handles. String arguments carry the
 * intent's "imid" extra, except CHANGE_MEMBER_VIEW, which gets "groupid", and
 * CONNECTION_CONFLICT's pushType defaults to 1.
 */
package com.telmetia.friendssdk.localalgorithm.receiver;

import java.util.ArrayList;

interface InnerReceiverChanged {
    void CONNECTION_CONFLICT(int pushType);

    void CURRENT_ACCOUNT_REMOVED();

    void CHANGE_MEMBER_VIEW(String content);

    void GET_UPDATE_NEWS_TIP(String content);

    void GET_UPDATE_FRIENDS_NEWS(String content);

    void GET_UPDATE_NEWS_SEND_SUCCESS(String content);

    void GET_UPDATE_NEWS_SEND_SUCCESS1(String content);

    void GET_UPDATE_NEWS_SEND_FAILURE(String content);

    void GET_UPDATE_NEWS_SEND_FAILURE1(String content);

    void GET_UPDATE_NEWS_SEND_START(ArrayList<String> imid);

    void GET_UPDATE_NEWS_RUSH(String content);

    void GET_UPDATE_NEWS_CHANGED_DELETE(String content);

    void GET_DOWNLOAD_VIDEO_START(String content);

    void GET_DOWNLOAD_VIDEO_END(String content);

    void ACTION_CONTACT_CHANAGED(String imid);

    void GET_CHOOSE_PHOTO_FILTER_DEMP();


    void GET_UPDATE_DATE_RUSH();

}
