/*
 * Empty type with no fields or constructor logic; only its class carries meaning.
 */
package com.telmetia.discover.anonymous.main.poll.entity;

public class ReportOkEvent {
}
