/*
 * An empty marker object that carries no data.
 */
package com.telmetia.app.event;

public class ContactUpdateEvent {
    public ContactUpdateEvent() {

    }

}
