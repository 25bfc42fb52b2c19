/*
 * Plain bean read and written through its accessors; a Page nobody has filled reports false for
 * both flags and a null booFamilyPubId, from the Java field defaults.
 */
package com.telmetia.discover.days.requestmodel;

/**
 * Paging state of a feed answer, copied into the next FeedRequest: whether more friends' days
 * follow, whether the family list should be pulled again, and where the family list continues.
 */
public class Page {

    /**
     * False unless set, so an unset Page reads as the end of the friends' days.
     */
    private boolean needLoadMore;

    private boolean needBooFamilyPullAgain;

    /**
     * Opaque position for the family list; it stays null until set.
     */
    private String booFamilyPubId;

    public boolean isNeedLoadMore() {
        return needLoadMore;
    }

    public void setNeedLoadMore(boolean needLoadMore) {
        this.needLoadMore = needLoadMore;
    }

    public boolean isNeedBooFamilyPullAgain() {
        return needBooFamilyPullAgain;
    }

    public void setNeedBooFamilyPullAgain(boolean needBooFamilyPullAgain) {
        this.needBooFamilyPullAgain = needBooFamilyPullAgain;
    }

    public String getBooFamilyPubId() {
        return booFamilyPubId;
    }

    public void setBooFamilyPubId(String booFamilyPubId) {
        this.booFamilyPubId = booFamilyPubId;
    }
}
