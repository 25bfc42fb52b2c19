/*
 * Holds a frame count, a base path and an animation name, which default to 0 and empty strings,
 * exposed through plain setters and getters.
 */
package com.filter;

public class FilterParamFaceParamClass {
	private int all_frames = 0;
	private String base_path = "";
	private String animation_name = "";
	
	public void setall_frames(int frames) 
	{
		all_frames = frames;
	}
	public void setbase_path(String basepath) 
	{
		base_path = basepath;
	}
	public void setanimation_name(String name) 
	{
		animation_name = name;
	}
	
	public int getall_frames() 
	{
		return all_frames;
	}
	public String getbase_path() 
	{
		return base_path;
	}
	public String getanimation_name() 
	{
		return animation_name;
	}
}
