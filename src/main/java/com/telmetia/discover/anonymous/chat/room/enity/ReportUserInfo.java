/*
 * A Gson-mapped wrapper around a nested object that carries one integer report flag. Only fields
 * marked Expose are used when Gson is set to require that annotation.
 */
package com.telmetia.discover.anonymous.chat.room.enity;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class ReportUserInfo implements Serializable {

    @Expose
    private ReportUserBean data;

    public class ReportUserBean {

        public int getReport_flag() {
            return report_flag;
        }

        public void setReport_flag(int report_flag) {
            this.report_flag = report_flag;
        }

        @Expose
        private int report_flag;
    }

    public ReportUserBean getData() {
        return data;
    }

    public void setData(ReportUserBean data) {
        this.data = data;
    }
}
