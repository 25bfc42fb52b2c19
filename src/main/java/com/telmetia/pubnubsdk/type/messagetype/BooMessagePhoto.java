/*
 * Gson body for a photo: an int size, a nested Pixel with width and height, web and thumbnail
 * addresses, a checksum, a file name, format and extra strings, plus tnW and tnH. Pixel is created
 * along with the photo, so getPixel returns an object before any setter runs.
 */
package com.telmetia.pubnubsdk.type.messagetype;

import com.google.gson.annotations.Expose;

public class BooMessagePhoto {



	@Expose
	private int s = 0;
	/**
	 * px is built with its owning photo, so its width and height serialize as 0 until set.
	 */
	@Expose
	private Pixel px = new Pixel();
	@Expose
	private String url = "";
	@Expose
	private String tUrl = "";
	@Expose
	private String md5 = "";
	@Expose
	private String fN = "";
	@Expose
	private String fF = "";
	@Expose
	private String e = "";

	/**
	 * tnW and tnH default to 102 and 180, the same numbers as in the gif and sticker bodies.
	 */
	@Expose
	private int tnW = 102;
	@Expose
	private int tnH = 180;

	public int getTnW() {
		return tnW;
	}

	public void setTnW(int tnW) {
		this.tnW = tnW;
	}

	public int getTnH() {
		return tnH;
	}

	public void setTnH(int tnH) {
		this.tnH = tnH;
	}

	public int getSize() {
		return s;
	}

	public void setSize(int size) {
		this.s = size;
	}

	public Pixel getPixel() {
		return px;
	}

	public void setPixel(Pixel pixel) {
		this.px = pixel;
	}

	public String getWeb_url() {
		return url;
	}

	public void setWeb_url(String web_url) {
		this.url = web_url;
	}

	public String getThumbnail_url() {
		return tUrl;
	}

	public void setThumbnail_url(String thumbnail_url) {
		this.tUrl = thumbnail_url;
	}

	public String getMd5_verify() {
		return md5;
	}

	public void setMd5_verify(String md5_verify) {
		this.md5 = md5_verify;
	}

	public String getFile_name() {
		return fN;
	}

	public void setFile_name(String file_name) {
		this.fN = file_name;
	}

	public String getFile_format() {
		return fF;
	}

	public void setFile_format(String file_format) {
		this.fF = file_format;
	}

	public String getExt() {
		return e;
	}

	public void setExt(String ext) {
		this.e = ext;
	}

	/**
	 * Pixel is an inner, non-static class, so each instance belongs to a BooMessagePhoto, and code
	 * outside the photo needs photo.new Pixel() to create one.
	 */
	public class Pixel{
		@Expose
		private int w = 0;
		@Expose
		private int h = 0;

		public int getWidth() {
			return w;
		}

		public void setWidth(int width) {
			this.w = width;
		}

		public int getHeight() {
			return h;
		}

		public void setHeight(int height) {
			this.h = height;
		}
	}

}
