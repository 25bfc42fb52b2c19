/*
 * Carries a list of LocalContactsBean entries as one object; the list starts null and is stored
 * and returned by reference.
 */
package com.telmetia.discover.anonymous.contacts;

import com.telmetia.discover.anonymous.contact.bean.LocalContactsBean;

import java.util.List;

public class ContactsNameEvent {
  private List<LocalContactsBean> contacts ;

  public List<LocalContactsBean> getContacts() {
    return contacts;
  }

  public void setContacts(List<LocalContactsBean> contacts) {
    this.contacts = contacts;
  }
}
