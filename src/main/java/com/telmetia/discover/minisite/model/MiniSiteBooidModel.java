/*
 * Wraps the page's id list in a single openIds field; the list is stored as given and is null when
 * the page sends none.
 */
package com.telmetia.discover.minisite.model;

import java.util.List;

/**
 * What a mini-site page sends to ask for user infos: the open ids (boo ids) it wants.
 */
public class MiniSiteBooidModel {

    private List<String> openIds;

    public List<String> getOpenIds() {
        return openIds;
    }

    public void setOpenIds(List<String> openIds) {
        this.openIds = openIds;
    }
}
