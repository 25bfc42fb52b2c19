/*
 * A plain data holder for one push notification entry. Every public field starts at false, zero or
 * an empty string until something fills it.
 */
package com.filter;

/**
 * One entry of the "notify" list in the push message file; FileJsonClass.getpushMessage fills the
 * public fields, and the date parts are split from date ("2014-3-5-9-30").
 */
public class PushMessageClass {
	public boolean isphus = false;
	public int request = 0;
	public String pushnr = "";
	public String date = "";
	public int year = 0;
	public int month = 0;
	public int day = 0;
	public int hour = 0;
	public int minute = 0;
}
