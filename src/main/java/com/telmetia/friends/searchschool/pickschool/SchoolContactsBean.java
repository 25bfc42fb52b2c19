/*
 * Parsed school recommendations: a Data wrapper holding a list of SchoolInfo, each with an id, a
 * name, a position and a count.
 */
package com.telmetia.friends.searchschool.pickschool;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of relationship/school/recommend: the schools where friends are; geo is "lat,lon".
 */
public class SchoolContactsBean {

    /**
     * The wrapper and its list start non-null, so a reply lacking them reads as an empty list.
     */
    private Data data = new Data();

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * The recommended schools.
     */
    public static class Data {
        private List<SchoolInfo> schoolInfos = new ArrayList<>();

        public List<SchoolInfo> getSchoolInfos() {
            return schoolInfos;
        }

        public void setSchoolInfos(List<SchoolInfo> schoolInfos) {
            this.schoolInfos = schoolInfos;
        }
    }

    /**
     * One school with friends.
     */
    public static class SchoolInfo {
        /**
         * The texts start as "" rather than null.
         */
        private String schoolId = "";
        private String schoolName = "";
        /**
         * Both coordinates sit in one text, e.g. "12.5,45.25"; split it at the comma to get the
         * latitude, then the longitude.
         */
        private String geo = "";
        /**
         * Stays 0 when the reply leaves it out.
         */
        private int count = 0;

        public String getSchoolId() {
            return schoolId;
        }

        public void setSchoolId(String schoolId) {
            this.schoolId = schoolId;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public void setSchoolName(String schoolName) {
            this.schoolName = schoolName;
        }

        public String getGeo() {
            return geo;
        }

        public void setGeo(String geo) {
            this.geo = geo;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
