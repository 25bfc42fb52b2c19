/*
 * Describes one downloadable effect entry: its date, download source, icon and effect names,
 * download and loading flags, a progress number, and a nested FilterParamSecondClass holding the
 * effect's detailed parameters, all behind unchecked accessors.
 */
package com.filter;

public class FilterParamMainClass {
	public void setDate(String da) {
		date = da;
	}
	public void setDownLoad_url(String url) {
		download_url = url;
	}	
	public void setEffect_Icon_Name(String effect_icon_name) {
		this.effect_icon_name = effect_icon_name;
	}
	public void setEffe_Name(String effect_name) {
		this.effect_name = effect_name;
	}
	/**
	 * Unboxes its Boolean argument into a primitive field, so passing null throws
	 * NullPointerException.
	 */
	public void setIsDownload(Boolean isdown) {
		isdownload = isdown;
	}
	public void setfilterParamSecondClass(FilterParamSecondClass fp) {
		filterParamSecondClass = fp;
	}
	public void setprocess(int pross) {
		process = pross;
	}
	public void setloading(boolean b) {
		isloading = b;
	}
	public String getDate() {
		return date;
	}
	public String getDownLoad_url() {
		return download_url;
	}
	public String getEffect_Icon_Name() {
		return effect_icon_name;
	}
	public boolean getIsDownload() {
		return isdownload;
	}
	public FilterParamSecondClass getfilterParamSecondClass() {
		return filterParamSecondClass;
	}
	public String getEffe_Name() {
		return effect_name;
	}
	public int getprocess() {
		return process;
	}
	public boolean getloading() {
		return isloading;
	}
	private String date="";;
	private String download_url="";//办法下载的源路径;					
	private String effect_icon_name="";//图标的名字;
	private String effect_name="";//效果名称;	
	/**
	 * Created with the entry, so getfilterParamSecondClass returns a usable object before any
	 * setter runs, and setfilterParamSecondClass replaces it whole.
	 */
	private FilterParamSecondClass filterParamSecondClass=new FilterParamSecondClass();
	private boolean   isdownload=false;
	/**
	 * Any int is stored as given; nothing here keeps it within a range.
	 */
	private int process=0;
	private boolean isloading=false;
}
