/*
 * Serializable holder for one contact's name, phone number, avatar string and two flags, with
 * every field marked @Expose for Gson. isBoo starts at 0 and str_letter starts as an empty string;
 * the other object fields start null. Unlike ContactsBean, it has no mcc field.
 */
package com.telmetia.discover.anonymous.contacts;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class ContactsInfo implements Serializable {

  @Expose
  private int bigNum;
  @Expose
  private String contactsName;
  @Expose
  private String contactsPhoneNumber;
  @Expose
  private String avater;
  /**
   * Defaults to 0 for an object whose value is never set.
   */
  @Expose
  private int  isBoo=0;
  @Expose
  private String str_letter ="";
  @Expose
  private boolean type;

  public String getContactsName() {
    return contactsName;
  }

  public void setContactsName(String contactsName) {
    this.contactsName = contactsName;
  }

  public String getContactsPhoneNumber() {
    return contactsPhoneNumber;
  }

  public void setContactsPhoneNumber(String contactsPhoneNumber) {
    this.contactsPhoneNumber = contactsPhoneNumber;
  }

  public int getBigNum() {
    return bigNum;
  }

  public void setBigNum(int bigNum) {
    this.bigNum = bigNum;
  }

  public String getAvater() {
    return avater;
  }

  public void setAvater(String avater) {
    this.avater = avater;
  }

  public int getIsBoo() {
    return isBoo;
  }

  public void setIsBoo(int isBoo) {
    this.isBoo = isBoo;
  }

  public String getStr_letter() {
    return str_letter;
  }

  public void setStr_letter(String str_letter) {
    this.str_letter = str_letter;
  }

  public boolean isType() {
    return type;
  }

  public void setType(boolean type) {
    this.type = type;
  }
}
