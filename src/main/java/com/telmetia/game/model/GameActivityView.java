/*
 * Describes the current game event: a status code plus a DataBean with a status flag, an icon and
 * a page address.
 */
package com.telmetia.game.model;

/**
 * The current game event (GET v2/game/activity).
 */
public class GameActivityView {
    private int code;
    /**
     * Created up front so getData() is not null when the answer has no data key; status then reads
     * 0.
     */
    private DataBean data = new DataBean();

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * status 1 shows the gift icon, which opens h5_url in GameActivityActivity.
     */
    public static class DataBean {
        private int status;
        private String icon;
        /**
         * Bound by its field name, so the JSON key must be h5_url exactly.
         */
        private String h5_url;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getH5_url() {
            return h5_url;
        }

        public void setH5_url(String h5_url) {
            this.h5_url = h5_url;
        }
    }
}
