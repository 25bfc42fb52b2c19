/*
 * Declares an empty class with no fields, methods or constructor of its own.
 */
package com.telmetia.discover.anonymous.main.chat.entity;

public class ChatReportUserEvent {
}
