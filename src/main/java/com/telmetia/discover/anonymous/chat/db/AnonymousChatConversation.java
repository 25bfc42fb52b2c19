/*
 * Holds one anonymous-chat conversation as a plain bean: the room id, offline unread count, delete
 * time, public and anonymous forms of the participant's nickname, id, avatar colour and emoji, and
 * last-message data. Every field carries Gson's @Expose, so a Gson built to skip unexposed fields
 * still reads and writes all of them under these exact snake_case names. Most field names equal
 * the column names in AnonymousChatConversationDao, so renaming either side breaks that match.
 */
package com.telmetia.discover.anonymous.chat.db;

import com.google.gson.annotations.Expose;

public class AnonymousChatConversation {
	/**
	 * Starts as "" rather than null, like the other String fields, so a fresh bean returns empty
	 * text until a setter runs.
	 */
	@Expose
	private String room_id = "";
	@Expose
	private int offline_unread = 0;
	@Expose
	private long delete_time = 0;

	/**
	 * Each participant attribute comes in a public and an anonymous pair; the setters change only
	 * one half, so both must be set to keep a pair consistent.
	 */
	@Expose
	private String user_public_nickname = "";
	@Expose
	private String user_anon_nickname = "";

	@Expose
	private String user_public_booid = "";
	@Expose
	private String user_anon_booid = "";

	@Expose
	private String user_public_avater_color = "";
	@Expose
	private String user_anon_avater_color = "";
	
	@Expose
	private String user_public_emoJi = "";
	@Expose
	private String user_anon_emoJi = "";
	@Expose
	private long last_msg_time = 0;
	@Expose
	private int show = 0;
	/**
	 * Unlike the String fields above, this one has no initialiser, so getLast_msg returns null
	 * until set.
	 */
	@Expose
	private String last_msg;
	/**
	 * These two default to 0 by Java rules, and neither has a matching column constant in
	 * AnonymousChatConversationDao.
	 */
	@Expose
	private int anony_chat_count;
	@Expose
	private int isSending;

	public int getIsSending() {
		return isSending;
	}

	public void setIsSending(int isSending) {
		this.isSending = isSending;
	}

	public int getAnony_chat_count() {
		return anony_chat_count;
	}

	public void setAnony_chat_count(int anony_chat_count) {
		this.anony_chat_count = anony_chat_count;
	}

	public String getLast_msg() {
		return last_msg;
	}

	public void setLast_msg(String last_msg) {
		this.last_msg = last_msg;
	}

	public String getRoom_id() {
		return room_id;
	}
	public void setRoom_id(String room_id) {
		this.room_id = room_id;
	}
	public int getOffline_unread() {
		return offline_unread;
	}
	public void setOffline_unread(int offline_unread) {
		this.offline_unread = offline_unread;
	}
	public long getDelete_time() {
		return delete_time;
	}
	public void setDelete_time(long delete_time) {
		this.delete_time = delete_time;
	}
	public String getUser_public_booid() {
		return user_public_booid;
	}
	public void setUser_public_booid(String user_public_booid) {
		this.user_public_booid = user_public_booid;
	}
	public String getUser_anon_booid() {
		return user_anon_booid;
	}
	public void setUser_anon_booid(String user_anon_booid) {
		this.user_anon_booid = user_anon_booid;
	}
	public String getUser_public_avater_color() {
		return user_public_avater_color;
	}
	public void setUser_public_avater_color(String user_public_avater_color) {
		this.user_public_avater_color = user_public_avater_color;
	}
	public String getUser_anon_avater_color() {
		return user_anon_avater_color;
	}
	public void setUser_anon_avater_color(String user_anon_avater_color) {
		this.user_anon_avater_color = user_anon_avater_color;
	}
	public String getUser_public_emoJi() {
		return user_public_emoJi;
	}
	public void setUser_public_emoJi(String user_public_emoJi) {
		this.user_public_emoJi = user_public_emoJi;
	}
	public String getUser_anon_emoJi() {
		return user_anon_emoJi;
	}
	public void setUser_anon_emoJi(String user_anon_emoJi) {
		this.user_anon_emoJi = user_anon_emoJi;
	}
	public long getLast_msg_time() {
		return last_msg_time;
	}
	public void setLast_msg_time(long last_msg_time) {
		this.last_msg_time = last_msg_time;
	}
	public int getShow() {
		return show;
	}
	public void setShow(int show) {
		this.show = show;
	}
	public String getUser_public_nickname() {
		return user_public_nickname;
	}
	public void setUser_public_nickname(String user_public_nickname) {
		this.user_public_nickname = user_public_nickname;
	}
	public String getUser_anon_nickname() {
		return user_anon_nickname;
	}
	public void setUser_anon_nickname(String user_anon_nickname) {
		this.user_anon_nickname = user_anon_nickname;
	}
}
