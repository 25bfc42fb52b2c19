/*
 * A plain holder that a row's tap handler fills and the list fragment and send-to screen read.
 * type holds one of the TYPE_ constants and tells the reader how to treat booid and position.
 */
package com.telmetia.camera.sendto.event;

/**
 * Posted by a send-to row when it is tapped: which kind of row, where it sits in its list, whose
 * id it carries and the selection the tap asks for. The list fragment toggles the row, and the
 * send-to screen adds or removes the recipient.
 */
public class SendToEvent {

    /**
     * The "My Days" row; its id and the fake username of the Days entry are this value as text.
     */
    public static final int TYPE_DAYS = 1;
    public static final int TYPE_FRIENDS = 2;
    public static final int TYPE_GROUP = 3;
    /**
     * The row asking for contacts permission; it carries no id.
     */
    public static final int TYPE_CONTACT_PERMISSION = 4;
    public static final int TYPE_GROUP_MEMBER = 5;

    /**
     * Defaults to 0, which matches none of the TYPE_ constants, so an event posted before setType
     * fits no row kind.
     */
    private int type;
    private int position;
    private String booid = "";
    private boolean select;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getBooid() {
        return booid;
    }

    public void setBooid(String booid) {
        // Stores the value as given, with no null check, so the empty default holds only until a
        // null is passed.
        this.booid = booid;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
