/*
 * Empty event with no fields, so only its type tells receivers apart.
 */
package com.telmetia.discover.days.main.model;

public class NewPostEvent {
}
