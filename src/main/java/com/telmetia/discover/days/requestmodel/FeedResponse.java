/*
 * Mutable holder that pairs two FeedPerson lists with a Page. The getters return whatever was set,
 * null included, so each list may need a null check before use.
 */
package com.telmetia.discover.days.requestmodel;

import java.util.List;

/**
 * Answer of getboofamilyfeeds: the friends' days (persons), the family's days (booFamily) and the
 * paging state. Either list may be absent.
 */
public class FeedResponse {

    private List<FeedPerson> persons;

    private List<FeedPerson> booFamily;

    /**
     * page stays null until setPage is called.
     */
    private Page page;

    public List<FeedPerson> getPersons() {
        return persons;
    }

    public void setPersons(List<FeedPerson> persons) {
        this.persons = persons;
    }

    public List<FeedPerson> getBooFamily() {
        return booFamily;
    }

    public void setBooFamily(List<FeedPerson> booFamily) {
        this.booFamily = booFamily;
    }

    public Page getPage() {
        return page;
    }

    public void setPage(Page page) {
        this.page = page;
    }
}
