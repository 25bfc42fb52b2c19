/*
 * Holds one local contact entry as a plain bean: name, phone number, email, letter, image string,
 * mcc and several int or boolean markers. Every field is @Expose, so even an expose-only Gson
 * writes and reads them all. Strings start empty rather than null, and accessors only return or
 * assign fields.
 */
package com.telmetia.friendssdk.server.network.model;

import com.google.gson.annotations.Expose;

public class LocalContactsInfo {
	@Expose
	private String str_contact_name = "";
	@Expose
	private String str_phone_number = "";
	@Expose
	private String str_email = "";
	@Expose
	private String str_letter = "";
	@Expose
	private String avater = "";
	@Expose
	private String str_mcc = "";
	@Expose
	private boolean is_shield = false;
	@Expose
	private int isRemind = 0;
	@Expose
	private int isBoo = 0;
	@Expose
	private int isPush = 0;
	/**
	 * Both fields are protected, so subclasses and same-package classes may change them without
	 * the setters.
	 */
	@Expose
	protected int i_index_of_recommendation_word = 0;
	/**
	 * Starts at 1, unlike the same-named field in InviteMessage, which starts at 0.
	 */
	@Expose
	protected int phone_relation_ount = 1;

	public String getStr_contact_name() {
		return str_contact_name;
	}

	public void setStr_contact_name(String str_contact_name) {
		this.str_contact_name = str_contact_name;
	}

	public String getStr_phone_number() {
		return str_phone_number;
	}

	public void setStr_phone_number(String str_phone_number) {
		this.str_phone_number = str_phone_number;
	}

	public String getStr_email() {
		return str_email;
	}

	public void setStr_email(String str_email) {
		this.str_email = str_email;
	}

	public String getStr_letter() {
		return str_letter;
	}

	public void setStr_letter(String str_letter) {
		this.str_letter = str_letter;
	}

	public String getAvater() {
		return avater;
	}

	public void setAvater(String avater) {
		this.avater = avater;
	}

	public String getStr_mcc() {
		return str_mcc;
	}

	public void setStr_mcc(String str_mcc) {
		this.str_mcc = str_mcc;
	}

	public boolean is_shield() {
		return is_shield;
	}

	public void setIs_shield(boolean is_shield) {
		this.is_shield = is_shield;
	}

	/**
	 * isRemind() and getIsRemind() return the same int field, and setRemind and setIsRemind both
	 * write it, so the two pairs are interchangeable.
	 */
	public int isRemind() {
		return isRemind;
	}

	public void setRemind(int remind) {
		isRemind = remind;
	}

	public int getIsRemind() {
		return isRemind;
	}

	public void setIsRemind(int isRemind) {
		this.isRemind = isRemind;
	}

	public int getIsBoo() {
		return isBoo;
	}

	public int getI_index_of_recommendation_word() {
		return i_index_of_recommendation_word;
	}

	public void setI_index_of_recommendation_word(
			int i_index_of_recommendation_word) {
		this.i_index_of_recommendation_word = i_index_of_recommendation_word;
	}

	public void setIsBoo(int isBoo) {
		this.isBoo = isBoo;
	}

	public int getIsPush() {
		return isPush;
	}

	public void setIsPush(int isPush) {
		this.isPush = isPush;
	}

	public int getPhone_relation_ount() {
		return phone_relation_ount;
	}

	public void setPhone_relation_ount(int phone_relation_ount) {
		this.phone_relation_ount = phone_relation_ount;
	}

}
