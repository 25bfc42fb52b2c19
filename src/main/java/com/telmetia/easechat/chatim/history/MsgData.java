/*
 * Plain holder for one history entry. ChatHistoryUtil reads only created_at from it, as the next
 * page's upper bound, and passes the whole page on to HistoryUtil.margedate.
 */
package com.telmetia.easechat.chatim.history;

/**
 * One stored message of the history reply: its id, the message as the IM channel carried it
 * (JSON of a BooMessage), when the server stored it (milliseconds, as a string) and its status
 * ("ban" when a manager blocked it).
 */
public class MsgData {
    private String id;
    private String message;
    /**
     * The value is kept as a string and sent back unchanged as the next time_line, so it is never
     * parsed here.
     */
    private String created_at;
    private String status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
