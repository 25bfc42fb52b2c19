/*
 * Plain holder for the history state reply. ChatHistoryUtil reads state to decide whether to page
 * through kept messages, and uses time_line as the lower bound of that paging.
 */
package com.telmetia.easechat.chatim.history;

/**
 * Reply of api/users/{booid}/state: whether messages came for this user while it was away
 * (state), and since when (time_line, milliseconds as a string). Deleting the state marks them
 * fetched.
 */
public class HistoryState {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * An unset state stays false, which skips the fetch.
         */
        private boolean state;
        private String time_line;

        public boolean isState() {
            return state;
        }

        public void setState(boolean state) {
            this.state = state;
        }

        public String getTime_line() {
            return time_line;
        }

        public void setTime_line(String time_line) {
            this.time_line = time_line;
        }
    }
}
