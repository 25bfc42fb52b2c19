/*
 * Turns a list of EventsModel objects into a JSONArray by parsing each object's toString output as
 * JSON, and prints that array.
 */
package com.telmetia.chat.datasdk.model;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InfoEventModel {

	private JSONArray events;

	public JSONArray getEvents() {
		return events;
	}

	/**
	 * Replaces any earlier array. A null list gives an empty array, and an element whose text
	 * fails to parse leaves null in its slot.
	 */
	public void setEvents(List<EventsModel> eventsnew) {
		events = new JSONArray();
		if (eventsnew != null) {
			for (int i = 0; i < eventsnew.size(); i++) {
				JSONObject XXX = null;
				try {
					XXX = new JSONObject(eventsnew.get(i).toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				events.put(XXX);
			}
		}
	}

	public InfoEventModel() {
		super();
	}

	/**
	 * Needs setEvents to run first, because events starts null.
	 */
	@Override
	public String toString() {
		return events.toString();
	}
}
