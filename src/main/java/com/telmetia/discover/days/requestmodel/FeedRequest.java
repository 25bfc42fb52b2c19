/*
 * Mutable holder of the feed request's paging values. The class itself does not check that the two
 * flags and the two ids agree with each other.
 */
package com.telmetia.discover.days.requestmodel;

/**
 * Body of getboofamilyfeeds: the feed of booId from the day createDate (yyyyMMdd) back, continuing
 * after pubId. needPullAgain asks for the friends' list from its start, needPullBooFamilyAgain
 * for the family list, which continues after booFamilyPubId.
 */
public class FeedRequest {

    private String booId;

    private int createDate;

    /**
     * pubId and booFamilyPubId are separate cursors, one for each list, and both are null until
     * set.
     */
    private String pubId;

    /**
     * Both flags are primitive booleans and start false, so a new request restarts neither list
     * unless a setter changes that.
     */
    private boolean needPullAgain;

    private boolean needPullBooFamilyAgain;

    private String booFamilyPubId;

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

    public String getPubId() {
        return pubId;
    }

    public void setPubId(String pubId) {
        this.pubId = pubId;
    }

    public boolean isNeedPullAgain() {
        return needPullAgain;
    }

    public void setNeedPullAgain(boolean needPullAgain) {
        this.needPullAgain = needPullAgain;
    }

    public boolean isNeedPullBooFamilyAgain() {
        return needPullBooFamilyAgain;
    }

    public void setNeedPullBooFamilyAgain(boolean needPullBooFamilyAgain) {
        this.needPullBooFamilyAgain = needPullBooFamilyAgain;
    }

    public String getBooFamilyPubId() {
        return booFamilyPubId;
    }

    public void setBooFamilyPubId(String booFamilyPubId) {
        this.booFamilyPubId = booFamilyPubId;
    }
}
