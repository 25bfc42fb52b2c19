/*
 * Two levels of data: the DataBeanX holder, then its list of DataBean people, each with only an
 * avatar. A missing level reads as null, so getData() and then getData().getData() must both be
 * checked before iterating.
 */
package com.telmetia.discover.minisite.model;

import java.util.List;

/**
 * Answer of the school people call: data.data lists the people of one school; the mini site
 * shows up to ten of their avatars.
 */
public class SchoolPeopleModel {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public static class DataBeanX {

        /**
         * Stored as given; the limit of ten avatars is not applied here.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }
    }

    public static class DataBean {

        private String avatar;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }
}
