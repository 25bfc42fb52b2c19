/*
 * Singleton that resolves the app's external files directory plus a subfolder named by
 * appcs.effect, creating the subfolder if it is missing. getSourceBasePath adds a trailing slash
 * for callers that append file names.
 */
package com.soldanex;

import android.annotation.SuppressLint;
import android.content.Context;

import com.norsavik.customfilter.appcs;

import java.io.File;

public class FileManage {

	private static FileManage mFileManage = null; 
	private Context mContext = null;
	private String StrPath = "";//地址
	
	
	/**
	 * Only the context from the first getInstance call is kept; later contexts are ignored.
	 */
	private FileManage(Context context){
		mContext = context;
	}
	
	public static FileManage getInstance(Context context){
		synchronized(audio.class){
			if(mFileManage == null){
				mFileManage = new FileManage(context);
			}				
			return mFileManage;
		}
	}
	
	
	
	public String getSourceBasePath(){
		StrPath = getDataFolderPath(mContext) +"/";
		return StrPath;
	}
	
	
	@SuppressLint("NewApi")
	public String getDataFolderPath(Context context){
		// getExternalFilesDir returns null when external storage is unavailable, and getPath then
		// throws a NullPointerException.
		File filetool = context.getExternalFilesDir(null);
		String effectPath = filetool.getPath()+"/"+appcs.effect;
		File filesd = new File(effectPath);
		if(!filesd.exists()){
			filesd.mkdir();
		}
		return effectPath;
	}
	
}
