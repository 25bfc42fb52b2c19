/*
 * Holds one music clip's settings (name, base path, delay, loop flag and index) as plain fields
 * behind unchecked accessors. Both strings start empty rather than null, and the numbers start at
 * 0.
 */
package com.filter;

public class FilterParamMusicParamActionClass {
	public void setmusic_name(String music_name) {
		this.music_name = music_name;
	}
	public void setbase_path(String base_path) {
		this.base_path = base_path;
	}
	public void setdelay_time(int delay_time) {
		this.delay_time = delay_time;
	}
	public void setb_loop(boolean b_loop) {
		this.b_loop = b_loop;
	}
	public void setindex(int index) {
		this.index = index;
	} 
	public String getmusic_name() {
		return music_name;
	}
	public String getbase_path() {
		return base_path;
	}
	public int getdelay_time() {
		return delay_time;
	}
	public boolean getb_loop() {
		return b_loop;	
	}
	public int getindex() {
		return index;
	}
	private String music_name="";
	private String base_path="";
	private int delay_time=0;
	private boolean b_loop=false;
	private int index=0;
}
