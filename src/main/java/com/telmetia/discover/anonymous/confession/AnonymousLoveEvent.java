/*
 * Serializable carrier posted on the EventBus when a contact row is tapped; it holds the chosen
 * contact's name, number and mcc and the bigNum value for subscribers.
 */
package com.telmetia.discover.anonymous.confession;

import java.io.Serializable;

public class AnonymousLoveEvent implements Serializable {
    private String isSelected;
    /**
     * Defaults are an empty str_letter, isType true and isBoo 0; the adapter's tap handler leaves
     * these, isSelected and avater unset.
     */
    private String str_letter = "";
    private boolean  isType = true;
    private int isBoo = 0;
    private String contactsPhoneNumber;
    private String avater;

    public String getMcc() {
        return mcc;
    }

    public void setMcc(String mcc) {
        this.mcc = mcc;
    }

    private String mcc;

    public int getBigNum() {
        return bigNum;
    }

    public void setBigNum(int bigNum) {
        this.bigNum = bigNum;
    }

    /**
     * Copied from the adapter's bigNum at the moment of the tap.
     */
    private int bigNum;

    public String getContactsName() {
        return contactsName;
    }

    public void setContactsName(String contactsName) {
        this.contactsName = contactsName;
    }

    private String contactsName;



    public String getContactsPhoneNumber() {
        return contactsPhoneNumber;
    }

    public void setContactsPhoneNumber(String contactsPhoneNumber) {
        this.contactsPhoneNumber = contactsPhoneNumber;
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
        return isType;
    }

    public void setType(boolean type) {
        isType = type;
    }

    public String getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(String isSelected) {
        this.isSelected = isSelected;
    }
}
