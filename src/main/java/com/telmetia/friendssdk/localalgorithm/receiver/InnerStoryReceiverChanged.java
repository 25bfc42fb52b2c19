/*
 * Story send and download callbacks keyed by imid, plus a story id for downloads;
 * BooInnerReceiver's listener type does not extend this interface, so that receiver never calls
 * them.
 */
package com.telmetia.friendssdk.localalgorithm.receiver;

interface InnerStoryReceiverChanged {

    void GET_UPDATE_STORY_NEWS_TIP();


    void GET_STORYSEND_START(String imid);//开始

    void GET_STORYSEND_SUCCESS(String imid);//成功

    void GET_STORYSEND_FAILURE(String imid);//失败


    void GET_STORYSEND_DELETE();


    void GET_DOWNLOAD_STORY_START(String imid, String storyID);

    void GET_DOWNLOAD_STORY_END(String imid, String storyID);


}
