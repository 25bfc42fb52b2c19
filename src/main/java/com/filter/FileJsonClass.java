/*
 * Loads JSON files into shared lists that live as static fields on appcs. getMainFile and
 * getMainFileNew read a whole file as UTF-8 and join its lines with no separator. They parse one
 * object and walk its "top", "promot" and "spare" arrays in that order, turning each entry whose
 * extra.android_support is true into a FilterParamMainClass. getMainFile appends to the existing
 * list, while getMainFileNew first replaces the Temp list. isFile marks an entry as downloaded
 * when its icon file already exists in the data folder set by the constructor. getpushMessage
 * fills a fresh push-message list from a "notify" array and splits each date into numeric fields.
 */
package com.filter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.norsavik.customfilter.appcs;
import com.soldanex.FileManage;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@TargetApi(Build.VERSION_CODES.FROYO)
public class FileJsonClass {
	private String Tag = "FileJsonClass";
	private Context mContext;
	/**
	 * The stream, reader and current line are fields, so each load method overwrites what the
	 * previous call left in them; calls on one instance should not run at the same time.
	 */
	private InputStream fil = null;
	private BufferedReader br = null;
	/**
	 * Holds the array entry being processed; after a load it still refers to the last entry
	 * visited.
	 */
	private JSONObject dataJson = null;
	private JSONArray jsonarray = null;
	private String line;
	private boolean isload = false;
	/**
	 * The data folder with a trailing slash, set once in the constructor and put in front of icon
	 * names by isFile.
	 */
	String folderPath = "";

	public FileJsonClass(Context context) {
		mContext = context;
		// String.valueOf turns a null folder path into the text "null", so folderPath is never
		// null; the trailing slash lets isFile append a bare file name.
		folderPath = String.valueOf(FileManage.getInstance(mContext)
				.getDataFolderPath(mContext))
				+ "/";
	}

	/**
	 * Appends supported entries to appcs.mFilterParamMainClassArray without clearing it, so
	 * loading the same file twice adds each entry twice. A missing file, unreadable input or
	 * malformed JSON is caught and printed, and entries added before the failure stay in the list.
	 */
	public void getMainFile(String strfile) {
		try {
			File file = new File(strfile);
			fil = new FileInputStream(file);
			br = new BufferedReader(new InputStreamReader(fil, "UTF-8"));
			String str = "";
			// Lines are joined with no separator, so a value that spans lines loses its line
			// break; the log prints the whole running text after every line.
			while (br != null
					&& (line = br.readLine()) != null) {
				str += line;
				if (str != null)  {
					Log.d(Tag, "str is ==========" + str);
				}
			}
			
			// The file must hold one JSON object at the top level; an empty file leaves an empty
			// string, which throws a JSONException.
			JSONObject objData = new JSONObject(str);
			
			// getJSONArray throws when the key is absent, so a file that lacks top, promot or
			// spare stops at that array, and the arrays after it are not read.
			JSONArray arraytop = objData.getJSONArray("top");
			for (int i = 0; i < arraytop.length(); i++) {
				FilterParamMainClass filterParamMainClass = new FilterParamMainClass();
				
				dataJson = arraytop.getJSONObject(i);
				// isNull is true both for a missing key and for an explicit null, so entries
				// without extra or without android_support are skipped, as are entries where it is
				// false.
				if (!dataJson.isNull("extra")) {
					JSONObject jsonextra = dataJson.getJSONObject("extra");
					if (!jsonextra.isNull("android_support")) {
						boolean android_support = jsonextra.getBoolean("android_support");
						if (android_support) {
							// getString throws if effect_name is absent, which ends the whole load
							// and not only this entry.
							String strfiltername = dataJson.getString("effect_name");
							if (strfiltername != null && strfiltername.length() != 0) {
								filterParamMainClass.setEffe_Name(strfiltername);
							}
							else {
								filterParamMainClass.setEffe_Name("");
							}
							String strfilterurl = dataJson.getString("download_url");
							if (strfilterurl != null && strfilterurl.length() != 0) {
								filterParamMainClass.setDownLoad_url(strfilterurl);
							}
							else {
								filterParamMainClass.setDownLoad_url("");
							}
							String effect_icon_name = dataJson.getString("effect_icon_name");
							if (effect_icon_name != null && effect_icon_name.length() != 0) 
							{
								filterParamMainClass.setEffect_Icon_Name(effect_icon_name);
							}
							else 
							{
								filterParamMainClass.setEffect_Icon_Name("");
							}
							// isFile runs even when the icon name is empty, and the path is then
							// the data folder itself; setIsDownload is called only when the path
							// exists and is otherwise left alone.
							if (isFile(effect_icon_name)) 
							{
								filterParamMainClass.setIsDownload(true);
							}
							appcs.mFilterParamMainClassArray.add(filterParamMainClass);
						}
					}
				}
			}
				
			// The promot array uses the same filter and mapping as top, and its entries come after
			// the top entries, so the list order is top, then promot, then spare.
			JSONArray arraypromot = objData.getJSONArray("promot");
			for (int i = 0; i < arraypromot.length(); i++) {
				FilterParamMainClass filterParamMainClass = new FilterParamMainClass();
				
				dataJson = arraypromot.getJSONObject(i);
				if (!dataJson.isNull("extra")) {
					JSONObject jsonextra = dataJson.getJSONObject("extra");
					if (!jsonextra.isNull("android_support")) {
						boolean android_support = jsonextra.getBoolean("android_support");
						if (android_support) {
							String strfiltername = dataJson.getString("effect_name");
							if (strfiltername != null && strfiltername.length() != 0) {
								filterParamMainClass.setEffe_Name(strfiltername);
							}
							else {
								filterParamMainClass.setEffe_Name("");
							}
							String strfilterurl = dataJson.getString("download_url");
							if (strfilterurl != null && strfilterurl.length() != 0) {
								filterParamMainClass.setDownLoad_url(strfilterurl);
							}
							else {
								filterParamMainClass.setDownLoad_url("");
							}
							String effect_icon_name = dataJson.getString("effect_icon_name");
							if (effect_icon_name != null && effect_icon_name.length() != 0) 
							{
								filterParamMainClass.setEffect_Icon_Name(effect_icon_name);
							}
							else 
							{
								filterParamMainClass.setEffect_Icon_Name("");
							}
							if (isFile(effect_icon_name)) 
							{
								filterParamMainClass.setIsDownload(true);
							}
							appcs.mFilterParamMainClassArray.add(filterParamMainClass);
						}
					}
				}
			}
				
			// spare is read last, with the same rules, and its entries go at the end of the list.
			JSONArray arrayspare = objData.getJSONArray("spare");
			for (int i = 0; i < arrayspare.length(); i++) {
				FilterParamMainClass filterParamMainClass = new FilterParamMainClass();
				
				dataJson = arrayspare.getJSONObject(i);
				if (!dataJson.isNull("extra")) {
					JSONObject jsonextra = dataJson.getJSONObject("extra");
					if (!jsonextra.isNull("android_support")) {
						boolean android_support = jsonextra.getBoolean("android_support");
						if (android_support) {
							String strfiltername = dataJson.getString("effect_name");
							if (strfiltername != null && strfiltername.length() != 0) {
								filterParamMainClass.setEffe_Name(strfiltername);
							}
							else {
								filterParamMainClass.setEffe_Name("");
							}
							String strfilterurl = dataJson.getString("download_url");
							if (strfilterurl != null && strfilterurl.length() != 0) {
								filterParamMainClass.setDownLoad_url(strfilterurl);
							}
							else {
								filterParamMainClass.setDownLoad_url("");
							}
							String effect_icon_name = dataJson.getString("effect_icon_name");
							if (effect_icon_name != null && effect_icon_name.length() != 0) 
							{
								filterParamMainClass.setEffect_Icon_Name(effect_icon_name);
							}
							else 
							{
								filterParamMainClass.setEffect_Icon_Name("");
							}
							if (isFile(effect_icon_name)) 
							{
								filterParamMainClass.setIsDownload(true);
							}
							appcs.mFilterParamMainClassArray.add(filterParamMainClass);
						}
					}
				}
			}
		} catch (IOException e) 
		{
			e.printStackTrace();
		} catch (JSONException e) 
		{
			e.printStackTrace();
		}
	}
	/**
	 * Parses the same way as getMainFile but writes to appcs.mFilterParamMainClassArrayTemp, which
	 * is replaced first, so each call yields only this file's supported entries, up to the first
	 * error.
	 */
	public void getMainFileNew(String strfile) {
		try {
			// The new list is assigned before the file is opened, so even a missing file leaves
			// Temp empty rather than holding the previous result.
			appcs.mFilterParamMainClassArrayTemp = new ArrayList<FilterParamMainClass>();
			File file = new File(strfile);
			fil = new FileInputStream(file);
			br = new BufferedReader(new InputStreamReader(fil, "UTF-8"));
			String str = "";
			while (br != null
					&& (line = br.readLine()) != null) {
				str += line;
				if (str != null)  {
					Log.d(Tag, "str is ==========" + str);
				}
			}
			
			JSONObject objData = new JSONObject(str);
			
			// From here the steps match getMainFile, with every add going to the Temp list.
			JSONArray arraytop = objData.getJSONArray("top");
			for (int i = 0; i < arraytop.length(); i++) {
				FilterParamMainClass filterParamMainClass = new FilterParamMainClass();
				
				dataJson = arraytop.getJSONObject(i);
				if (!dataJson.isNull("extra")) {
					JSONObject jsonextra = dataJson.getJSONObject("extra");
					if (!jsonextra.isNull("android_support")) {
						boolean android_support = jsonextra.getBoolean("android_support");
						if (android_support) {
							String strfiltername = dataJson.getString("effect_name");
							if (strfiltername != null && strfiltername.length() != 0) {
								filterParamMainClass.setEffe_Name(strfiltername);
							}
							else {
								filterParamMainClass.setEffe_Name("");
							}
							String strfilterurl = dataJson.getString("download_url");
							if (strfilterurl != null && strfilterurl.length() != 0) {
								filterParamMainClass.setDownLoad_url(strfilterurl);
							}
							else {
								filterParamMainClass.setDownLoad_url("");
							}
							String effect_icon_name = dataJson.getString("effect_icon_name");
							if (effect_icon_name != null && effect_icon_name.length() != 0) 
							{
								filterParamMainClass.setEffect_Icon_Name(effect_icon_name);
							}
							else 
							{
								filterParamMainClass.setEffect_Icon_Name("");
							}
							if (isFile(effect_icon_name)) 
							{
								filterParamMainClass.setIsDownload(true);
							}
							appcs.mFilterParamMainClassArrayTemp.add(filterParamMainClass);
						}
					}
				}
			}
				
			JSONArray arraypromot = objData.getJSONArray("promot");
			for (int i = 0; i < arraypromot.length(); i++) {
				FilterParamMainClass filterParamMainClass = new FilterParamMainClass();
				
				dataJson = arraypromot.getJSONObject(i);
				if (!dataJson.isNull("extra")) {
					JSONObject jsonextra = dataJson.getJSONObject("extra");
					if (!jsonextra.isNull("android_support")) {
						boolean android_support = jsonextra.getBoolean("android_support");
						if (android_support) {
							String strfiltername = dataJson.getString("effect_name");
							if (strfiltername != null && strfiltername.length() != 0) {
								filterParamMainClass.setEffe_Name(strfiltername);
							}
							else {
								filterParamMainClass.setEffe_Name("");
							}
							String strfilterurl = dataJson.getString("download_url");
							if (strfilterurl != null && strfilterurl.length() != 0) {
								filterParamMainClass.setDownLoad_url(strfilterurl);
							}
							else {
								filterParamMainClass.setDownLoad_url("");
							}
							String effect_icon_name = dataJson.getString("effect_icon_name");
							if (effect_icon_name != null && effect_icon_name.length() != 0) 
							{
								filterParamMainClass.setEffect_Icon_Name(effect_icon_name);
							}
							else 
							{
								filterParamMainClass.setEffect_Icon_Name("");
							}
							if (isFile(effect_icon_name)) 
							{
								filterParamMainClass.setIsDownload(true);
							}
							appcs.mFilterParamMainClassArrayTemp.add(filterParamMainClass);
						}
					}
				}
			}
				
			JSONArray arrayspare = objData.getJSONArray("spare");
			for (int i = 0; i < arrayspare.length(); i++) {
				FilterParamMainClass filterParamMainClass = new FilterParamMainClass();
				
				dataJson = arrayspare.getJSONObject(i);
				if (!dataJson.isNull("extra")) {
					JSONObject jsonextra = dataJson.getJSONObject("extra");
					if (!jsonextra.isNull("android_support")) {
						boolean android_support = jsonextra.getBoolean("android_support");
						if (android_support) {
							String strfiltername = dataJson.getString("effect_name");
							if (strfiltername != null && strfiltername.length() != 0) {
								filterParamMainClass.setEffe_Name(strfiltername);
							}
							else {
								filterParamMainClass.setEffe_Name("");
							}
							String strfilterurl = dataJson.getString("download_url");
							if (strfilterurl != null && strfilterurl.length() != 0) {
								filterParamMainClass.setDownLoad_url(strfilterurl);
							}
							else {
								filterParamMainClass.setDownLoad_url("");
							}
							String effect_icon_name = dataJson.getString("effect_icon_name");
							if (effect_icon_name != null && effect_icon_name.length() != 0) 
							{
								filterParamMainClass.setEffect_Icon_Name(effect_icon_name);
							}
							else 
							{
								filterParamMainClass.setEffect_Icon_Name("");
							}
							if (isFile(effect_icon_name)) 
							{
								filterParamMainClass.setIsDownload(true);
							}
							appcs.mFilterParamMainClassArrayTemp.add(filterParamMainClass);
						}
					}
				}
			}
		} catch (IOException e) 
		{
			e.printStackTrace();
		} catch (JSONException e) 
		{
			e.printStackTrace();
		}
	}
	/**
	 * Builds appcs.mPushMessageClassArray from the notify array. Each entry gets isphus set to
	 * true and request set to its array index. Any exception, including a missing file or a
	 * malformed date, is caught without logging and ends the loop; the list keeps the messages
	 * added so far.
	 */
	public void getpushMessage(String strfile) {
		try {
			// Replaced before reading, so a failed load leaves an empty list rather than the
			// earlier messages.
			appcs.mPushMessageClassArray = new ArrayList<PushMessageClass>();
			File file = new File(strfile);
			fil = new FileInputStream(file);
			br = new BufferedReader(new InputStreamReader(fil, "UTF-8"));
			String str = "";
			while (br != null
					&& (line = br.readLine()) != null) {
				str += line;
				if (str != null)  {
					Log.d(Tag, "str is ==========" + str);
				}
			}
			
			JSONObject objData = new JSONObject(str);
			
			JSONArray arraynotify = objData.getJSONArray("notify");
			for (int i = 0; i < arraynotify.length(); i++) {
				PushMessageClass mPushMessageClass = new PushMessageClass();
				mPushMessageClass.isphus = true;
				// request is the position in notify, so the first message gets 0 and the second
				// gets 1.
				mPushMessageClass.request = i;
				dataJson = arraynotify.getJSONObject(i);
				String strcontent = dataJson.getString("content");
				// Empty content leaves pushnr unset, but the message is still added.
				if (strcontent != null && strcontent.length() != 0) {
					mPushMessageClass.pushnr = strcontent;
				}
				String strdate = dataJson.getString("date");
				// The raw string is kept before it is cut apart below.
				mPushMessageClass.date = strdate;
				if (strdate != null && strdate.length() != 0) 
				{
					// Splits on hyphens into year, month, day and hour, each step taking the text
					// before the next hyphen and keeping the rest; what remains is the minute.
					// With three hyphens, the fourth indexOf returns -1, substring(0, -1) throws,
					// and the catch stops all later messages; a non-numeric field throws the same
					// way.
					int index = strdate.indexOf("-");
					String year = strdate.substring(0, index);
					mPushMessageClass.year = Integer.valueOf(year);
					strdate = strdate.substring(index+1);
					
					index = strdate.indexOf("-");
					String month = strdate.substring(0, index);
					mPushMessageClass.month = Integer.valueOf(month);
					strdate = strdate.substring(index+1);
					
					index = strdate.indexOf("-");
					String day = strdate.substring(0, index);
					mPushMessageClass.day = Integer.valueOf(day);
					strdate = strdate.substring(index+1);
					
					index = strdate.indexOf("-");
					String hour = strdate.substring(0, index);
					mPushMessageClass.hour = Integer.valueOf(hour);
					strdate = strdate.substring(index+1);
					// The minute is set only when no hyphen remains, so a fifth hyphen leaves
					// minute unset while year through hour are already assigned.
					if (strdate.indexOf("-") == -1) {
						String minute = strdate;
						mPushMessageClass.minute = Integer.valueOf(minute);
					}
				}
				// A message with an empty date is still added, with none of its numeric date
				// fields assigned.
				appcs.mPushMessageClassArray.add(mPushMessageClass);
			}
		} catch (Exception e) 
		{
			
		} 
	}
	/**
	 * Returns true when folderPath plus filename names an existing file or directory; a null
	 * filename adds the text "null" to the path.
	 */
	public boolean isFile(String filename) 
	{
		String mFilePath = folderPath + filename;
		File file = new File(mFilePath);  
		return file.exists();
	}	
}
