/*
 * Holds the contacts sent as one request body, as a list of small name and phone holders.
 */
package com.telmetia.discover.anonymous.main.poll.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Body of increContact: the phone contacts that can be offered in polls, each as name and
 * "mcc-number" phone.
 */
public class ContactRequest {

    /**
     * Starts as an empty list, so a fresh request has no null list, though setContacts can still
     * replace it with null.
     */
    private List<Contact> contacts = new ArrayList<>();

    public List<Contact> getContacts() {
        return contacts;
    }

    public void setContacts(List<Contact> contacts) {
        this.contacts = contacts;
    }

    /**
     * Static nested, so it can be built without a ContactRequest; the no-argument constructor
     * leaves name and phone null until the setters run.
     */
    public static class Contact {
        private String name;
        private String phone;

        public Contact() {
        }

        public Contact(String name, String phone) {
            this.name = name;
            this.phone = phone;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
