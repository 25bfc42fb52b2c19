/*
 * Holds one static list of paths shared by every caller; addPath appends to it and getArray
 * returns that same list. reset swaps in a new empty list, so a list obtained from getArray
 * earlier keeps its old contents.
 */
package com.telmetia.chat.stick.data;

import java.util.ArrayList;

public class BooStickRenderData {

	public static ArrayList<String> RenderPath = new ArrayList<String>();
	private static BooStickRenderData mBooStickRenderData=null;
	public static BooStickRenderData getInstance() {
		if (mBooStickRenderData == null) {
			mBooStickRenderData = new BooStickRenderData();
		}
		return mBooStickRenderData;
	}
	
	public void addPath(String path){
		RenderPath.add(path);
	}
	
	public void reset(){
		RenderPath = new ArrayList<String>();
	}
	//获取路径集合
	public ArrayList<String> getArray(){
		return RenderPath;
	}
	
}
