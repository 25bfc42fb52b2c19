/*
 * Holds the state as a string code plus an allow flag under data. The code is a String, so tests
 * compare it with "2001" and the others as text, not as a number; allow reads false when unset.
 */
package com.telmetia.easechat.net.response;

/**
 * Reply of api/minisite/{msid}/room/state: whether this user may write to the other side. code
 * "2001" means this user blocked the room, "2002" the other side blocked it, "2003" the other side
 * is not reachable, "2004" the mini site blocked this user; allow is false when writing is refused.
 */
public class MiniRoomStateResponse {
    public DataBean data;

    public static class DataBean {
        public String code;
        public boolean allow;
    }
}
