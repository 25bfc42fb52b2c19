/*
 * Carries one photo or video item from the presenter to a pager; strings start empty and the
 * thumbnail size defaults to 101 by 180.
 */
package com.telmetia.easechat.play;

public class ChatPlayViewModel {

    public String roomId = "";

    public String msgId = "";

    public String thumb_local_url = "";

    public String thumbUr = "";

    public String localUr = "";

    public String remoteUr = "";
    public String albumPath = "";

    public int mimeType;

    public int thumb_w = 101;

    public int thumb_h = 180;
}
