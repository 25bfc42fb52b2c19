/*
 * Holds a PersonalOneDays and a Post together; both references are fixed at construction and read
 * back by the two getters, with no null checks.
 */
package com.telmetia.discover.days.personal.model;

import com.telmetia.discover.days.model.PersonalOneDays;
import com.telmetia.discover.days.model.Post;

public class PersonalOneDaysRefreshEvent {
  private final PersonalOneDays personalDays;
  private final Post post;

  public PersonalOneDaysRefreshEvent(PersonalOneDays personalDays, Post post) {
    this.personalDays = personalDays;
    this.post = post;
  }

  public PersonalOneDays getPersonalDays() {
    return personalDays;
  }

  public Post getPost() {
    return post;
  }
}
