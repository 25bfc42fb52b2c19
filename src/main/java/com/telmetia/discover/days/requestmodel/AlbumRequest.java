/*
 * Plain mutable holder of three request values, read and written only through getters and setters,
 * with no validation.
 */
package com.telmetia.discover.days.requestmodel;

/**
 * Body of album: the days of booId before createDate (yyyyMMdd; 0 starts from the newest), at
 * most num of them.
 */
public class AlbumRequest {

    private String booId;

    /**
     * A primitive int, so a request that never calls setCreateDate sends 0.
     */
    private int createDate;

    private int num;

    public String getBooId() {
        return booId;
    }

    public void setBooId(String booId) {
        this.booId = booId;
    }

    public int getCreateDate() {
        return createDate;
    }

    public void setCreateDate(int createDate) {
        this.createDate = createDate;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
