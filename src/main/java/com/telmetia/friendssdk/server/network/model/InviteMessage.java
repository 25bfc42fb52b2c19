/*
 * Holds one invite or contact record: sender, time, an InviteMesageStatus, group id, name and
 * inviter, profile strings, relationship flags, several int-coded markers and a nested MojiBean.
 * Every method only returns or assigns one field, with no validation or conversion, so values come
 * back exactly as callers or Gson stored them. Strings start as "" rather than null, except
 * status, which stays null until set. When a Gson instance is built with
 * excludeFieldsWithoutExposeAnnotation(), only the @Expose fields are written and read;
 * unannotated ones such as from, time, status, nickname, Type and moji are skipped and keep their
 * initial values.
 */
package com.telmetia.friendssdk.server.network.model;

import com.google.gson.annotations.Expose;

public class InviteMessage {
	private String from = "";
	private long time = 0;
	private int posiiton = 0;
	private String reason = "";
	/**
	 * No initializer, so getStatus() returns null on a new object until setStatus runs; a switch
	 * on that null value throws NullPointerException.
	 */
	private InviteMesageStatus status;
	private String groupId = "";
	private String groupName = "";
	private String groupInviter = "";
	/**
	 * avatar, contact_avatar, unreadMsgCount and i_index_of_recommendation_word are protected, so
	 * subclasses and same-package classes can change them without going through the setters.
	 */
	@Expose
	protected String avatar = "";
	@Expose
	protected String contact_avatar = "";
	@Expose
	protected int unreadMsgCount = 0;
	@Expose
	protected int i_index_of_recommendation_word = 0;
	@Expose
	private String contactName = "";
	@Expose
	private String booname = "";
	@Expose
	private String letter = "";
	@Expose
	private String username = "";
	@Expose
	private String mcc = "";
	@Expose
	private String phone = "";
	private String nickname = "";
	@Expose
	private String remarkName = "";
	@Expose
	private String booid = "";
	/**
	 * Starts at -1, where most int fields here start at 0. Under Gson's default field naming its
	 * JSON key is the capitalised "Type".
	 */
	private int Type = -1;
	@Expose
	private boolean inMyContacts = false;
	@Expose
	private boolean beInContacts = false;
	@Expose
	private int isPushed = 0;
	@Expose
	private boolean isDeleted = false;
	@Expose
	private boolean isFriend = false;
	@Expose
	private boolean isMeSelect = false;
	/**
	 * where_friend and is_remind start at 1, not 0, so a record parsed from JSON that lacks these
	 * keys reports 1.
	 */
	@Expose
	private int where_friend = 1;
	@Expose
	private int is_boomoji = 0;
	@Expose
	private int boomojitype = 0;
	@Expose
	private int isJsonChange = 0;
	@Expose
	private int is_remind = 1;
	@Expose
	private int is_contact_friend = 0;
	@Expose
	private int frist_open = 0;
	@Expose
	private int phone_relation_ount = 0;
	/**
	 * Kept as a String that defaults to "0" rather than a number, so callers must parse or compare
	 * it themselves.
	 */
	@Expose
	private String msg_time = "0";
	@Expose
	private String new_school_name = "";
	/**
	 * These three flags have no access modifier, so any class in this package can read or write
	 * them directly and bypass the accessors.
	 */
	boolean isFollowed = false;
	boolean isFollower = false;

	boolean isBeDeleted = false;
	private String sex = "";
	private String birthday = "";
	private String bio = "";
	private String newSchooleId = "";
	private String newSchoolGrandYear = "";

	private boolean isDeleleing = false;
	private boolean isAdding = false;
	private boolean isAccepting = false;
	@Expose
	private String search = "";
	@Expose
	private int is_contact_invite = 0;
	@Expose
	private boolean is_active = false;
	/**
	 * No initializer, so like any long field it is 0 until setDeleteTime runs.
	 */
	private long deleteTime;

	public String getNewSchooleId() {
		return newSchooleId;
	}

	public void setNewSchooleId(String newSchooleId) {
		this.newSchooleId = newSchooleId;
	}

	public String getNewSchoolGrandYear() {
		return newSchoolGrandYear;
	}

	public void setNewSchoolGrandYear(String newSchoolGrandYear) {
		this.newSchoolGrandYear = newSchoolGrandYear;
	}

	public String getNew_school_name() {
		return new_school_name;
	}

	public void setNew_school_name(String new_school_name) {
		this.new_school_name = new_school_name;
	}

	public String getFrom() {
		return from;
	}

	/**
	 * Like every setter here it accepts null without a check, so the "" defaults hold only until a
	 * caller passes null.
	 */
	public void setFrom(String from) {
		this.from = from;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public InviteMesageStatus getStatus() {
		return status;
	}

	public void setStatus(InviteMesageStatus status) {
		this.status = status;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public void setGroupInviter(String inviter) {
		this.groupInviter = inviter;
	}

	public String getGroupInviter() {
		return groupInviter;
	}

	/**
	 * Returns the same field as isIs_active(), so setIs_active changes what both accessors report.
	 */
	public boolean is_active() {
		return is_active;
	}

	public void setIs_active(boolean is_active) {
		this.is_active = is_active;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getContactName() {
		return contactName;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getMcc() {
		return mcc;
	}

	public void setMcc(String mcc) {
		this.mcc = mcc;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getLetter() {
		return letter;
	}

	public void setLetter(String letter) {
		this.letter = letter;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getBooid() {
		return booid;
	}

	public void setBooid(String booid) {
		this.booid = booid;
	}

	/**
	 * Writes the capitalised field Type; getType() returns -1 until this is called.
	 */
	public void setType(int type) {
		Type = type;
	}

	public int getType() {
		return Type;
	}

	public int getWhere_friend() {
		return where_friend;
	}

	public void setWhere_friend(int where_friend) {
		this.where_friend = where_friend;
	}

	public int getUnreadMsgCount() {
		return unreadMsgCount;
	}

	public void setUnreadMsgCount(int unreadMsgCount) {
		this.unreadMsgCount = unreadMsgCount;
	}

	/**
	 * inMyContacts and beInContacts are independent fields, so setting one leaves the other
	 * unchanged.
	 */
	public boolean isInMyContacts() {
		return inMyContacts;
	}

	public void setInMyContacts(boolean inMyContacts) {
		this.inMyContacts = inMyContacts;
	}

	public boolean isBeInContacts() {
		return beInContacts;
	}

	public void setBeInContacts(boolean beInContacts) {
		this.beInContacts = beInContacts;
	}

	public int getIsPushed() {
		return isPushed;
	}

	public void setIsPushed(int isPushed) {
		this.isPushed = isPushed;
	}

	public boolean isDeleted() {
		return isDeleted;
	}

	/**
	 * isDeleted and isBeDeleted are separate fields with separate setters; changing one has no
	 * effect on the other.
	 */
	public void setDeleted(boolean deleted) {
		isDeleted = deleted;
	}

	public int getPhone_relation_ount() {
		return phone_relation_ount;
	}

	public void setPhone_relation_ount(int phone_relation_ount) {
		this.phone_relation_ount = phone_relation_ount;
	}

	public boolean isFriend() {
		return isFriend;
	}

	public void setFriend(boolean friend) {
		isFriend = friend;
	}

	public boolean isFollowed() {
		return isFollowed;
	}

	public int getFrist_open() {
		return frist_open;
	}

	public void setFrist_open(int frist_open) {
		this.frist_open = frist_open;
	}

	public void setFollowed(boolean followed) {
		isFollowed = followed;
	}

	public boolean isFollower() {
		return isFollower;
	}

	public void setFollower(boolean follower) {
		isFollower = follower;
	}

	public boolean isBeDeleted() {
		return isBeDeleted;
	}

	public void setBeDeleted(boolean beDeleted) {
		isBeDeleted = beDeleted;
	}

	public int getI_index_of_recommendation_word() {
		return i_index_of_recommendation_word;
	}

	public void setI_index_of_recommendation_word(int i_index_of_recommendation_word) {
		this.i_index_of_recommendation_word = i_index_of_recommendation_word;
	}

	public boolean isMeSelect() {
		return isMeSelect;
	}

	public void setMeSelect(boolean meSelect) {
		isMeSelect = meSelect;
	}

	public int getIs_remind() {
		return is_remind;
	}

	public void setIs_remind(int is_remind) {
		this.is_remind = is_remind;
	}

	public int getIs_contact_friend() {
		return is_contact_friend;
	}

	public void setIs_contact_friend(int is_contact_friend) {
		this.is_contact_friend = is_contact_friend;
	}

	public String getMsg_time() {
		return msg_time;
	}

	public void setMsg_time(String msg_time) {
		this.msg_time = msg_time;
	}

	public String getBooname() {
		return booname;
	}

	public String getContact_avatar() {
		return contact_avatar;
	}

	public void setContact_avatar(String contact_avatar) {
		this.contact_avatar = contact_avatar;
	}

	public void setBooname(String booname) {
		this.booname = booname;
	}

	public String getSearch() {
		return search;
	}

	public void setSearch(String search) {
		this.search = search;
	}

	public int getIs_contact_invite() {
		return is_contact_invite;
	}

	public void setIs_contact_invite(int is_contact_invite) {
		this.is_contact_invite = is_contact_invite;
	}

	public long getDeleteTime() {
		return deleteTime;
	}

	public void setDeleteTime(long deleteTime) {
		this.deleteTime = deleteTime;
	}

	public String getRemarkName() {
		return remarkName;
	}

	public void setRemarkName(String remarkName) {
		this.remarkName = remarkName;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getBio() {
		return bio;
	}

	public void setBio(String bio) {
		this.bio = bio;
	}

	public boolean isDeleleing() {
		return isDeleleing;
	}

	public void setDeleleing(boolean deleleing) {
		isDeleleing = deleleing;
	}

	public boolean isAdding() {
		return isAdding;
	}

	public void setAdding(boolean adding) {
		isAdding = adding;
	}

	public boolean isAccepting() {
		return isAccepting;
	}

	public void setAccepting(boolean accepting) {
		isAccepting = accepting;
	}

	public int getPosiiton() {
		return posiiton;
	}

	public void setPosiiton(int posiiton) {
		this.posiiton = posiiton;
	}

	public int getIs_boomoji() {
		return is_boomoji;
	}

	public void setIs_boomoji(int is_boomoji) {
		this.is_boomoji = is_boomoji;
	}

	public int getBoomojitype() {
		return boomojitype;
	}

	public void setBoomojitype(int boomojitype) {
		this.boomojitype = boomojitype;
	}

	public int getIsJsonChange() {
		return isJsonChange;
	}

	public void setIsJsonChange(int isJsonChange) {
		this.isJsonChange = isJsonChange;
	}

	public boolean isIs_active() {
		return is_active;
	}

	/**
	 * There are fourteen constants, and their declaration order fixes ordinal(): VERIFYING is 0,
	 * REFUSED is 10 and GROUPINVITATION_DECLINED is 13, so a constant inserted mid-list shifts
	 * every later ordinal. Gson writes an enum by its name, so renaming a constant changes its
	 * serialized form.
	 */
	public enum InviteMesageStatus {
		VERIFYING, ACCEPT, ADD, READD, BEINVITEED, BEREFUSED, ADDED,IGNORED,BEAPPLYED,AGREED,REFUSED,
		                                                 GROUPINVITATION, GROUPINVITATION_ACCEPTED, GROUPINVITATION_DECLINED

	}

	private MojiBean moji = new MojiBean();

	public MojiBean getMoji() {
		return moji;
	}

	/**
	 * Stores the given reference as is, so later changes to that MojiBean show through this
	 * message.
	 */
	public void setMoji(MojiBean moji) {
		this.moji = moji;
	}

	public static class MojiBean {
		private String me_standard_url = "";
		private String avatar_3d_url = "";
		private String me_active_url = "";
		private String me_bigstandard_url = "";
		private String chat_standard_url = "";
		private String icon = "";
		private String me_tumble_url = "";
		private String selfie = "";


		public String getSelfie() {
			return selfie;
		}
		public void setSelfie(String selfie) {
			this.selfie = selfie;
		}
		public String getMe_standard_url() {
			return me_standard_url;
		}

		public void setMe_standard_url(String me_standard_url) {
			this.me_standard_url = me_standard_url;
		}

		public String getMe_tumble_url() {
			return me_tumble_url;
		}

		public void setMe_tumble_url(String me_tumble_url) {
			this.me_tumble_url = me_tumble_url;
		}

		public String getAvatar_3d_url() {
			return avatar_3d_url;
		}

		public void setAvatar_3d_url(String avatar_3d_url) {
			this.avatar_3d_url = avatar_3d_url;
		}

		public String getMe_active_url() {
			return me_active_url;
		}

		public void setMe_active_url(String me_active_url) {
			this.me_active_url = me_active_url;
		}

		public String getMe_bigstandard_url() {
			return me_bigstandard_url;
		}

		public void setMe_bigstandard_url(String me_bigstandard_url) {
			this.me_bigstandard_url = me_bigstandard_url;
		}

		public String getChat_standard_url() {
			return chat_standard_url;
		}

		public void setChat_standard_url(String chat_standard_url) {
			this.chat_standard_url = chat_standard_url;
		}

		public String getIcon() {
			return icon;
		}

		public void setIcon(String icon) {
			this.icon = icon;
		}
	}

}
