/*
 * Empty type with no fields; an instance signals only by its class.
 */
package com.telmetia.discover.anonymous.main.poll.entity;

public class ReportEvent {
    public ReportEvent() {
    }
}
