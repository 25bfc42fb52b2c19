/*
 * Plain public fields with no defaults; the reported message travels nested in MessageBean.
 */
package com.telmetia.easechat.net.request;

/**
 * A mini-site chat report, handed to the mini site's report page as JSON: who reports (by_booid),
 * whom (booid, username) and the message.
 */
public class MiniReportRequest {
    public String booid;
    public String username;
    public String by_booid;
    public MessageBean message;

    /**
     * Only the id, text and type of the reported message; type uses the codes listed below.
     */
    public static class MessageBean {
        public String id;
        public String content;
        /**
         * The report page's codes: text 3, @ text 19, photo 2, video 1.
         */
        public int type;
    }
}
