/*
 * Immutable event that pairs a PersonalDays value with a Post. Both are fixed at construction and
 * returned unchanged by the getters, and neither is checked for null.
 */
package com.telmetia.discover.days.main.model;

import com.telmetia.discover.days.model.PersonalDays;
import com.telmetia.discover.days.model.Post;

public class FollowingDaysRefreshEvent {

    private final PersonalDays personalDays;
    private final Post post;

    public FollowingDaysRefreshEvent(PersonalDays personalDays, Post post) {
        this.personalDays = personalDays;
        this.post = post;
    }

    public PersonalDays getPersonalDays() {
        return personalDays;
    }

    public Post getPost() {
        return post;
    }
}
