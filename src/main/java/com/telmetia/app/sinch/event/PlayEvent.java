/*
 * Empty class with no fields or methods, so each instance carries no data.
 */
package com.telmetia.app.sinch.event;

public class PlayEvent {
}
