/*
 * Holds one story upload: local and remote paths for the story and its thumbnail, a type string, a
 * send-time string and an int send state. Every field is @Expose, so any Gson includes them all.
 * Strings start empty except type, which starts as "video".
 */
package com.telmetia.friendssdk.server.network.model;

import com.google.gson.annotations.Expose;

public class StorySend {
	@Expose
	private String local_storyPath = "";
	@Expose
	private String local_thumbPath = "";
	@Expose
	private String url_storyPath = "";
	@Expose
	private String url_thumbPath = "";
	@Expose
	private String type = "video";
	@Expose
	private String sendTime = "";

	public int getVideoSendState() {
		return videoSendState;
	}


	public void setVideoSendState(int videoSendState) {
		this.videoSendState = videoSendState;
	}

	/**
	 * Starts at 4, not 0, so a fresh object, or one parsed from JSON without this key, reports 4
	 * from getVideoSendState().
	 */
	@Expose
	private int videoSendState = 4;

	public String getLocal_storyPath() {
		return local_storyPath;
	}

	public void setLocal_storyPath(String local_storyPath) {
		this.local_storyPath = local_storyPath;
	}

	public String getLocal_thumbPath() {
		return local_thumbPath;
	}

	public void setLocal_thumbPath(String local_thumbPath) {
		this.local_thumbPath = local_thumbPath;
	}

	public String getUrl_storyPath() {
		return url_storyPath;
	}

	public void setUrl_storyPath(String url_storyPath) {
		this.url_storyPath = url_storyPath;
	}

	public String getUrl_thumbPath() {
		return url_thumbPath;
	}

	public void setUrl_thumbPath(String url_thumbPath) {
		this.url_thumbPath = url_thumbPath;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getSendTime() {
		return sendTime;
	}

	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}
}
