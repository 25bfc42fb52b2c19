/*
 * Records friend-adding and school-picking events by building a fresh map on each call and handing
 * it to Statistics.instance().addEvent. Every map names its event under the key "e". The four
 * add-from methods share the event name "add_from" and tell the sources apart with a second
 * "add_from" entry.
 */
package com.telmetia.friends;

import com.telmetia.app.statistics.Statistics;

import java.util.HashMap;
import java.util.Map;

public class ContactsStatisticsHelper {

    /**
     * The "search", "contacts", "scan" and "chat" values differ only in this second entry, so they
     * are counted as one event with four sources.
     */
    public static void eventAddFromSearch() {
        Map<String, Object> event = new HashMap<>();
        event.put("e", "add_from");
        event.put("add_from", "search");
        Statistics.instance().addEvent(event);
    }

    public static void eventAddFromContacts() {
        Map<String, Object> event = new HashMap<>();
        event.put("e", "add_from");
        event.put("add_from", "contacts");
        Statistics.instance().addEvent(event);
    }

    public static void eventAddFromScan() {
        Map<String, Object> event = new HashMap<>();
        event.put("e", "add_from");
        event.put("add_from", "scan");
        Statistics.instance().addEvent(event);
    }

    public static void eventAddFromChat() {
        Map<String, Object> event = new HashMap<>();
        event.put("e", "add_from");
        event.put("add_from", "chat");
        Statistics.instance().addEvent(event);
    }

    /**
     * The school methods from here on send just the event name, with no extra parameters.
     */
    public static void eventPickEntreSchool() {
        Map<String, Object> event = new HashMap<>();
        event.put("e", "enter_into_pick_school");
        Statistics.instance().addEvent(event);
    }

    public static void eventPickSelectSchoolSuccess() {
        Map<String, Object> event = new HashMap<>();
        event.put("e", "pick_school_success");
        Statistics.instance().addEvent(event);
    }


    public static void eventPickEntreSchoolNear() {
        Map<String, Object> event = new HashMap<>();
        event.put("e", "page_pick_school");
        Statistics.instance().addEvent(event);
    }

    public static void eventSearchEntreSchool() {
        Map<String, Object> event = new HashMap<>();
        event.put("e", "page_search_school");
        Statistics.instance().addEvent(event);
    }

    public static void eventInputEntreSchool() {
        Map<String, Object> event = new HashMap<>();
        event.put("e", "page_input_school");
        Statistics.instance().addEvent(event);
    }

    public static void eventInputGradeSchool() {
        Map<String, Object> event = new HashMap<>();
        event.put("e", "page_input_grade");
        Statistics.instance().addEvent(event);
    }

    /**
     * Despite its method name, this sends "pick_school_failure", the counterpart of the success
     * event.
     */
    public static void eventInputGradeSchoolFail() {
        Map<String, Object> event = new HashMap<>();
        event.put("e", "pick_school_failure");
        Statistics.instance().addEvent(event);
    }
}
