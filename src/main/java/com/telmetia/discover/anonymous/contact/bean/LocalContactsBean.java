/*
 * A mutable holder for one picked contact, with no logic. Every field is a String or an int, so
 * Java serialization of the whole object needs nothing more.
 */
package com.telmetia.discover.anonymous.contact.bean;

import java.io.Serializable;

/**
 * A phone contact picked as a poll answer, passed between the contact screens as an extra or as
 * JSON.
 */
public class LocalContactsBean implements Serializable {

    /**
     * With no serialVersionUID declared, the JVM derives one from the class shape, so adding or
     * removing a field can make older serialized copies unreadable.
     */
    private String avater;
    private String str_contact_name;
    private String str_phone_number;
    private String str_mcc;
    private String str_letter;
    /**
     * Stays 0 when it is never set, or when it is absent from JSON read into this class.
     */
    private int isBoo;

    public String getAvater() {
        return avater;
    }

    public void setAvater(String avater) {
        this.avater = avater;
    }

    public String getStr_contact_name() {
        return str_contact_name;
    }

    public void setStr_contact_name(String str_contact_name) {
        this.str_contact_name = str_contact_name;
    }

    public String getStr_phone_number() {
        return str_phone_number;
    }

    public void setStr_phone_number(String str_phone_number) {
        this.str_phone_number = str_phone_number;
    }

    public String getStr_mcc() {
        return str_mcc;
    }

    public void setStr_mcc(String str_mcc) {
        this.str_mcc = str_mcc;
    }

    public String getStr_letter() {
        return str_letter;
    }

    public void setStr_letter(String str_letter) {
        this.str_letter = str_letter;
    }

    public int getIsBoo() {
        return isBoo;
    }

    public void setIsBoo(int isBoo) {
        this.isBoo = isBoo;
    }
}
