/*
 * Keeps the app's filter and lens metadata in one SQLite database and turns its rows into the
 * app's model objects, across the tables Filter, lenspagelist, lensclass, grouplens and lens. The
 * database is opened lazily through DBHelper. One shared instance comes from getDBInstence, and
 * most public methods call checkDestoryed first, which opens the database on first use with the
 * most recently supplied Context. Server lists are merged by updating on a key and inserting when
 * no row matched, and stale rows are removed together with their effect files under the app's
 * external files directory. Two static values set here, AppcationClass.isfristlens (by initDatazt)
 * and UtilCameraClass.sex (by getGroupLens), are read later by insertlens, insertlensnew and
 * getLens, so those setters must run first.
 */
package com.other;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.telmetia.camera.UtilCameraClass;
import com.telmetia.chat.Lensdata.grouplens;
import com.telmetia.chat.Lensdata.grouplensdata;
import com.telmetia.chat.Lensdata.lens;
import com.telmetia.chat.Lensdata.lensAiData;
import com.telmetia.common.PreferenceManager;
import com.norsavik.customfilter.appcs;
import com.filter.FileParamJsonClass;
import com.filter.FilterParamMainClass;
import com.filter.FilterParamSecondClass;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Singleton: the constructor is private and the only instance lives in SELF. mDb and mDbHelper
 * stay null until checkDestoryed triggers openDBSucceed.
 */
public class BooDataBase {
	/** 数据库操作对象 */
	private SQLiteDatabase mDb;
	
	/**
	 * Non-null once openDBSucceed has run. checkDestoryed tests whether it is null to decide if
	 * the database still has to be opened.
	 */
	private DBHelper mDbHelper;
	/**
	 * Replaced on every getDBInstence call. getPath and FileParamJsonClass use the latest value,
	 * while the helper keeps the Context that was current when it was first created.
	 */
	private Context mContext = null;
	private String tag = "BooDataBase";
	/** 数据库名称 */
	private String DB_NAME = "boo_base";
	/**
	 * 私有化构造函数
	 */
	private BooDataBase(Context context) {

	}
	/** 唯一实例 */
	private static BooDataBase SELF;
	/**
	 * 获取数据库操作对象
	 * @param context 传入的上下文
	 * @return 唯一的数据库操作实例
	 */
	public static final BooDataBase getDBInstence(Context context) {
		// Created only on the first call. Later calls reuse the same object, so the database
		// opened by the first access stays in use.
		if (SELF == null) {
			SELF = new BooDataBase(context);
		}
		// Runs on every call, even when the instance already existed, so the stored Context is
		// always the one passed most recently.
		SELF.mContext = context;
		return SELF;
	}

	/**
	 * 打开数据库失败，抛异常
	 */
	private void checkDestoryed() {
		if (SELF == null) {
			throw new UnsupportedOperationException(
					"You can't call this method after onDestory.");
		}
		// On first use mDbHelper is null, so openDBSucceed runs and opens the database; after that
		// the short-circuit skips it. An exception thrown while opening reaches the caller from
		// here.
		if (mDbHelper == null && !openDBSucceed()) {
			throw new UnsupportedOperationException(
					"You can't call this method before user info setted.");
		}
	}
	/**
	 * 打开数据库
	 */
	private boolean openDBSucceed() {
		if (mDbHelper == null) {
			// The file name is DB_NAME plus ".db". Both fields are set here together and only
			// once; later calls see mDbHelper non-null and return without reopening.
			mDbHelper = new DBHelper(mContext, DB_NAME + ".db", null);
			mDb = mDbHelper.getWritableDatabase();
		}
		return true;
	}
	
	/**
	 * 更新filter
	 */
	public void  InsertFilter(ArrayList<FilterParamMainClass> arrayFilterClass){
		// A null or empty list returns before the delete below, so the stored filters are kept
		// rather than wiped.
		if (arrayFilterClass ==null ||arrayFilterClass.size() == 0)
			return;
		checkDestoryed();
		// Every row written in one call gets the same date string: today's date in the pattern
		// yyyy-MM-dd, in the default time zone.
		SimpleDateFormat  formatter  =   new SimpleDateFormat ("yyyy-MM-dd"); 
		Date curDate   =   new Date(System.currentTimeMillis());//获取当前时间      
		String str   =   formatter.format(curDate); 
		// The whole Filter table is cleared first, so afterwards it holds only the rows inserted
		// below.
		mDb.delete("Filter",null,null);
 
		for (int i = 0; i < arrayFilterClass.size(); i++) {
		    ContentValues contentValues = new ContentValues();
			contentValues.put("effect_name", arrayFilterClass.get(i).getEffe_Name());
			contentValues.put("download_url",arrayFilterClass.get(i).getDownLoad_url());
			contentValues.put("effect_icon_name", arrayFilterClass.get(i).getEffect_Icon_Name());
			// indexx records the list position, so three filters get 0, 1 and 2. getFilters and
			// getHotFilters sort on it to restore this order.
			contentValues.put("indexx", i);
			contentValues.put("date", str);
			mDb.insert("Filter", null, contentValues);
		}
	}
	
	  
	
	/**
	 * 返回本地filter
	 */
	public  ArrayList<FilterParamMainClass>  getFilters(){
		checkDestoryed();
		ArrayList<FilterParamMainClass> arry = new ArrayList<FilterParamMainClass>();
		 // Sorted by indexx ascending, so rows come back in the order InsertFilter wrote them.
		 Cursor cursor = mDb.query("Filter", null, null, null,null, null,
				"indexx asc");
		// An empty table yields null rather than an empty list, so callers must check for null.
		if (cursor.getCount() == 0) {
			cursor.close();
			return null;
		}
		while (cursor.moveToNext()) {
			FilterParamMainClass filterParamMainClass = new FilterParamMainClass();
			filterParamMainClass.setDownLoad_url(cursor.getString(cursor.getColumnIndex("download_url")));
			filterParamMainClass.setEffe_Name(cursor.getString(cursor.getColumnIndex("effect_name")));
			filterParamMainClass.setEffect_Icon_Name(cursor.getString(cursor.getColumnIndex("effect_icon_name")));
			filterParamMainClass.setDate(cursor.getString(cursor.getColumnIndex("date")));
			arry.add(filterParamMainClass);
		}
		cursor.close();
		return arry;

	}
	
	/**
	 * 返回本地hotfilter
	 */
	public  ArrayList<LensClass>  getHotFilters(){
		checkDestoryed();
		ArrayList<LensClass> arry = new ArrayList<LensClass>();
		 // Reads the same Filter table as getFilters but maps each row into a LensClass:
		 // download_url to data, effect_name to name, effect_icon_name to icon and date to
		 // createdAt.
		 Cursor cursor = mDb.query("Filter", null, null, null,null, null,
				"indexx asc");
		// Like getFilters, this returns null rather than an empty list when no rows exist.
		if (cursor.getCount() == 0) {
			cursor.close();
			return null;
		}
		while (cursor.moveToNext()) {
			LensClass filterParamMainClass = new LensClass();
			filterParamMainClass.data = cursor.getString(cursor.getColumnIndex("download_url"));
			filterParamMainClass.name = cursor.getString(cursor.getColumnIndex("effect_name"));
			filterParamMainClass.icon = cursor.getString(cursor.getColumnIndex("effect_icon_name"));
			filterParamMainClass.createdAt = cursor.getString(cursor.getColumnIndex("date"));
			arry.add(filterParamMainClass);
		}
		cursor.close();
		return arry;
	}
	
	/**
	 * 查询是否有filter
	 */
	public boolean isexist() {
		checkDestoryed();
		// Selects a single aggregate column aliased as filtercount. count(effect_name) counts only
		// rows whose effect_name is not null.
		String[] str = new String[] { " count(effect_name) as filtercount " };
		Cursor cursor = mDb.query("Filter", str, null, null, null,null, null);

		int filterCount = 0;
		// A count without GROUP BY returns one row, so moveToFirst succeeds. Any failure while
		// reading the column is treated as zero, which gives false.
		if (cursor.moveToFirst()) {
			try {
				filterCount = cursor.getInt(cursor.getColumnIndex("filtercount"));
			} catch (Exception e) {
				filterCount = 0;
			}
		}
		return (filterCount > 0);
	}
	
	
	/**
	 * 更新lens
	 */
	
	 public void  insertLensPage(ArrayList<LensPageList> arraylenspage){
		 // Null or empty input returns before checkDestoryed, so the database is neither opened
		 // nor touched.
		 if (arraylenspage ==null ||arraylenspage.size() == 0)
				return;
		  checkDestoryed();
		  for (int i = 0; i < arraylenspage.size(); i++) {
			// Each LensPageList builds its own ContentValues, and its row is matched by serverid.
			ContentValues contentValues = arraylenspage.get(i).setContentValues();
			String whereClause = "serverid=?";
	        String[] whereArgs = {String.valueOf(arraylenspage.get(i).serverid)};
	        int value = mDb.update("lenspagelist", contentValues, whereClause, whereArgs);
            // Only when no row had this serverid is the page inserted and its lensclass children
            // written. A page already present is updated in place, and its existing lensclass rows
            // are left as they were.
            if (value == 0) {
            	int index = (int)mDb.insert("lenspagelist", null, contentValues);
            	insertLensClass(arraylenspage.get(i).arrayLensClass,arraylenspage.get(i).serverid);
            }
		   }
	 }
	 
	 /**
	  * Upserts each LensClass into lensclass keyed by id, after stamping pageid with the given
	  * page serverid so that getLensClass can find the rows by page.
	  */
	 public void  insertLensClass(ArrayList<LensClass> arraylensclass,String id){
		 if (arraylensclass ==null ||arraylensclass.size() == 0)
				return;
		  checkDestoryed();
		  for (int i = 0; i < arraylensclass.size(); i++) {
			  // pageid is set before setContentValues is called, so the stored row carries the
			  // page link. The objects in the caller's list are changed as well.
			  arraylensclass.get(i).pageid =  id;
			  ContentValues contentValues = arraylensclass.get(i).setContentValues();
			  String whereClause = "id=?";
		      String[] whereArgs = {String.valueOf(arraylensclass.get(i).id)};
		      // Update first and insert only when no row has this id, so sending a class again
		      // replaces its columns instead of duplicating it.
		      int value = mDb.update("lensclass", contentValues, whereClause, whereArgs);
	          if (value == 0) {
	        	int index = (int)mDb.insert("lensclass", null, contentValues);
	          }
		   }
	 }

	 
	 /**
	  * Like insertLensClass, but a row counts as current only if both id and updatedAt match.
	  * Anything else is replaced, together with its downloaded effect file.
	  */
	 public void  updateLensClass(ArrayList<LensClass> arraylensclass,String id){
		 if (arraylensclass ==null ||arraylensclass.size() == 0)
				return;
		  checkDestoryed();
		  for (int i = 0; i < arraylensclass.size(); i++) {
			  arraylensclass.get(i).pageid =  id;
			  ContentValues contentValues = arraylensclass.get(i).setContentValues();
			  String whereClause = "id=? and updatedAt=?";
		      String[] whereArgs = {String.valueOf(arraylensclass.get(i).id),String.valueOf(arraylensclass.get(i).updatedAt)};
		      int value = mDb.update("lensclass", contentValues, whereClause, whereArgs);
	          // Zero updated rows means either a new id or a changed updatedAt. Example: stored
	          // updatedAt U1, incoming U2. The update matches nothing, the old row with that id is
	          // deleted, the file named by the class name is removed, and the new row is inserted.
	          if (value == 0) {//插入
	        	  whereClause = "id=? ";
	    		  whereArgs = new String[]{String.valueOf(arraylensclass.get(i).id)};
	    		  int delete = mDb.delete("lensclass", whereClause, whereArgs);
	    		  // getPath resolves the name under the external files effect directory. It throws
	    		  // if that directory is unavailable.
	    		  String strurl  = getPath(arraylensclass.get(i).name) ;
	    		  File file = new File(strurl);
	    		  if (file.exists()){
	    			  file.delete();
	    		  }
	        	int index = (int)mDb.insert("lensclass", null, contentValues);
	          }
		   }
	 }

	 
	 /**
	  * Sets ishot to 1 on the page with this serverid; getHotLens filters on that flag. There is
	  * no checkDestoryed call, so mDb must already have been opened by an earlier call that makes
	  * one.
	  */
	 public void updateHot(String serverid){	
		String whereClause = "serverid=?";
	    String[] whereArgs = {String.valueOf(serverid)};
		ContentValues contentValues = new ContentValues();
		contentValues.put("ishot", 1);
	    int value = mDb.update("lenspagelist", contentValues, whereClause, whereArgs);
	    // An unknown serverid is only logged; no row is inserted.
	    if (value == 0) {
	        Log.e("update","update error");
	   }
	 }
	 
	 
	 /**
	  * Records a finished page download. The page row gets isdownload 1, isfree 1 and isdelete 0,
	  * and its lensclass rows get isdownload 1. There is no checkDestoryed call, so mDb must
	  * already be open.
	  */
	 public void UpdateLensListDownload(String Serverid,int _id){	
			String whereClause = "serverid=?";
		    String[] whereArgs = {String.valueOf(Serverid)};
			ContentValues contentValues = new ContentValues();
			contentValues.put("isdownload",1);
			contentValues.put("isfree",1);
			// Resetting isdelete to 0 undoes an earlier deleteLenslist, so the page shows up again
			// in getDownloadLens.
			contentValues.put("isdelete",0);
		    int value = mDb.update("lenspagelist", contentValues, whereClause, whereArgs);
		    if (value == 0) {
		        Log.e("update","update error");
		   }
		   // Children are linked by pageid, which insertLensClass and updateLensClass set to the
		   // page serverid.
		   whereClause = "pageid=?";
		   whereArgs = new String[]{String.valueOf(Serverid)};
		   contentValues = new ContentValues();
		   contentValues.put("isdownload",1);
		   value = mDb.update("lensclass", contentValues, whereClause, whereArgs);
		   if (value == 0) {
		        Log.e("update","update error");
		   }
		} 
	 
	 /**
	  * Works like UpdateLensListDownload but writes isdownload 2 to the page and its classes.
	  * Neither getDownloadLens (isdownload 1) nor the first test of getNotDownloadLens (isdownload
	  * 0) matches that value, but the page still matches getNotDownloadLens through isdelete 0.
	  */
	 public void UpdateLensListDownloaderror(String Serverid,int _id){	
			String whereClause = "serverid=?";
		    String[] whereArgs = {String.valueOf(Serverid)};
			ContentValues contentValues = new ContentValues();
			contentValues.put("isdownload",2);
			contentValues.put("isfree",1);
			contentValues.put("isdelete",0);
		    int value = mDb.update("lenspagelist", contentValues, whereClause, whereArgs);
		    if (value == 0) {
		        Log.e("update","update error");
		   }
		   whereClause = "pageid=?";
		   whereArgs = new String[]{String.valueOf(Serverid)};
		   contentValues = new ContentValues();
		   contentValues.put("isdownload",2);
		   value = mDb.update("lensclass", contentValues, whereClause, whereArgs);
		   if (value == 0) {
		        Log.e("update","update error");
		   }
		}  
	 
	 
	 /**
	  * Sets isdownload to 1 on the lensclass rows matched by class id, not by page. Like the other
	  * status updates, it relies on mDb already being open.
	  */
	 public void UpdateLensDownload(String Serverid){	
			String whereClause = "id=?";
		    String[] whereArgs = {String.valueOf(Serverid)};
			ContentValues contentValues = new ContentValues();
			contentValues.put("isdownload",1);
		    int value = mDb.update("lensclass", contentValues, whereClause, whereArgs);
		    if (value == 0) {
		        Log.e("update","update error");
		   }
			
		} 

	 
	
	 /**
	  * Returns the hot pages, highest top first, each with its lensclass children. The result is
	  * an empty list, not null, when nothing matches.
	  */
	 public ArrayList<LensPageList>  getHotLens(){
		 ArrayList<LensPageList> arrayLensStore = new ArrayList<LensPageList>();
		 checkDestoryed();
		 String whereClause = "ishot=?";
		 String[] whereArgs = {String.valueOf(1)};
		 // Sorted by top descending, so a page with top 5 comes before one with top 2.
		 Cursor cursor = mDb.query("lenspagelist", null, whereClause, whereArgs,null, null,
					"top desc");
	
	     if (cursor.getCount() == 0) {
		   cursor.close();
  		 }else{
	    while (cursor.moveToNext()) {
				LensPageList lenspagelist = new LensPageList();
				lenspagelist._id = cursor.getInt(cursor.getColumnIndex("_id"));
				lenspagelist.banner = cursor.getString(cursor.getColumnIndex("banner"));
				lenspagelist.copyright = cursor.getString(cursor.getColumnIndex("copyright"));
				lenspagelist.createdAt = cursor.getString(cursor.getColumnIndex("createdAt"));
				lenspagelist.desc = cursor.getString(cursor.getColumnIndex("desc"));
				lenspagelist.icon1 = cursor.getString(cursor.getColumnIndex("icon1"));
				lenspagelist.icon2 = cursor.getString(cursor.getColumnIndex("icon2"));
				lenspagelist.isdelete = cursor.getInt(cursor.getColumnIndex("isdelete"));
				lenspagelist.isdownload = cursor.getInt(cursor.getColumnIndex("isdownload"));
				lenspagelist.isfree = cursor.getInt(cursor.getColumnIndex("isfree"));
				lenspagelist.pagename = cursor.getString(cursor.getColumnIndex("pagename"));
				lenspagelist.product_id = cursor.getString(cursor.getColumnIndex("product_id"));
				lenspagelist.subtitle = cursor.getString(cursor.getColumnIndex("subtitle"));
				lenspagelist.top = cursor.getInt(cursor.getColumnIndex("top"));
				lenspagelist.updatedAt = cursor.getString(cursor.getColumnIndex("updatedAt"));
				lenspagelist.serverid = cursor.getString(cursor.getColumnIndex("serverid"));
				// Children are loaded with a separate query for each page while this cursor stays
				// open. The page's isdelete is copied onto every child.
				ArrayList<LensClass> arrayLensClass = getLensClass(lenspagelist.serverid,lenspagelist.isdelete);
				// getLensClass returns null for a page with no children; arrayLensClass then keeps
				// whatever value a new LensPageList starts with.
				if (arrayLensClass!=null)
				  lenspagelist.arrayLensClass = arrayLensClass;
				arrayLensStore.add(lenspagelist);
		  }
		  cursor.close();
		  } 
		 return arrayLensStore;
	 } 
	 
	 
	 /**
	  * Returns pages that are downloaded (isdownload 1) and not deleted (isdelete 0), with their
	  * children, ordered by top descending.
	  */
	 public ArrayList<LensPageList>  getDownloadLens(){
		 ArrayList<LensPageList> arrayLensStore = new ArrayList<LensPageList>();
		 checkDestoryed();	
		 String whereClause = "isdownload=? and isdelete=?";
		 String[] whereArgs = {String.valueOf(1),String.valueOf(0)};
		 Cursor cursor = mDb.query("lenspagelist", null, whereClause, whereArgs,null, null,
					"top desc");
		
	     if (cursor.getCount() == 0) {
		   cursor.close();
  		 }else{
	    while (cursor.moveToNext()) {
				LensPageList lenspagelist = new LensPageList();
				lenspagelist._id = cursor.getInt(cursor.getColumnIndex("_id"));
				lenspagelist.banner = cursor.getString(cursor.getColumnIndex("banner"));
				lenspagelist.copyright = cursor.getString(cursor.getColumnIndex("copyright"));
				lenspagelist.createdAt = cursor.getString(cursor.getColumnIndex("createdAt"));
				lenspagelist.desc = cursor.getString(cursor.getColumnIndex("desc"));
				lenspagelist.icon1 = cursor.getString(cursor.getColumnIndex("icon1"));
				lenspagelist.icon2 = cursor.getString(cursor.getColumnIndex("icon2"));
				lenspagelist.isdelete = cursor.getInt(cursor.getColumnIndex("isdelete"));
				lenspagelist.isdownload = cursor.getInt(cursor.getColumnIndex("isdownload"));
				lenspagelist.isfree = cursor.getInt(cursor.getColumnIndex("isfree"));
				lenspagelist.pagename = cursor.getString(cursor.getColumnIndex("pagename"));
				lenspagelist.product_id = cursor.getString(cursor.getColumnIndex("product_id"));
				lenspagelist.subtitle = cursor.getString(cursor.getColumnIndex("subtitle"));
				lenspagelist.top = cursor.getInt(cursor.getColumnIndex("top"));
				lenspagelist.updatedAt = cursor.getString(cursor.getColumnIndex("updatedAt"));
				lenspagelist.serverid = cursor.getString(cursor.getColumnIndex("serverid"));
				ArrayList<LensClass> arrayLensClass = getLensClass(lenspagelist.serverid,lenspagelist.isdelete);
				if (arrayLensClass!=null)
				  lenspagelist.arrayLensClass = arrayLensClass;
				arrayLensStore.add(lenspagelist);
			 
		  }
		  cursor.close();
		  } 
		 return arrayLensStore;
	 }
	 
	 /**
	  * Unlike the other page readers, this one does not load children.
	  */
	 public ArrayList<LensPageList>  getNotDownloadLens(){
		 ArrayList<LensPageList> arrayLensStore = new ArrayList<LensPageList>();
		 checkDestoryed();	
		 // The condition is an OR: a page matches if it is not downloaded or not deleted. Example:
		 // isdownload 1 with isdelete 0 matches through the second test. Only pages with both
		 // flags non-zero are left out, such as 1 and 1 after deleteLenslist.
		 String whereClause = "isdownload=? or isdelete=?";
		 String[] whereArgs = {String.valueOf(0),String.valueOf(0)};
		 Cursor cursor = mDb.query("lenspagelist", null, whereClause, whereArgs,null, null,
					"top desc");
		
	     if (cursor.getCount() == 0) {
		   cursor.close();
  		 }else{
	    while (cursor.moveToNext()) {
				LensPageList lenspagelist = new LensPageList();
				lenspagelist._id = cursor.getInt(cursor.getColumnIndex("_id"));
				lenspagelist.banner = cursor.getString(cursor.getColumnIndex("banner"));
				lenspagelist.copyright = cursor.getString(cursor.getColumnIndex("copyright"));
				lenspagelist.createdAt = cursor.getString(cursor.getColumnIndex("createdAt"));
				lenspagelist.desc = cursor.getString(cursor.getColumnIndex("desc"));
				lenspagelist.icon1 = cursor.getString(cursor.getColumnIndex("icon1"));
				lenspagelist.icon2 = cursor.getString(cursor.getColumnIndex("icon2"));
				lenspagelist.isdelete = cursor.getInt(cursor.getColumnIndex("isdelete"));
				lenspagelist.isdownload = cursor.getInt(cursor.getColumnIndex("isdownload"));
				lenspagelist.isfree = cursor.getInt(cursor.getColumnIndex("isfree"));
				lenspagelist.pagename = cursor.getString(cursor.getColumnIndex("pagename"));
				lenspagelist.product_id = cursor.getString(cursor.getColumnIndex("product_id"));
				lenspagelist.subtitle = cursor.getString(cursor.getColumnIndex("subtitle"));
				lenspagelist.top = cursor.getInt(cursor.getColumnIndex("top"));
				lenspagelist.updatedAt = cursor.getString(cursor.getColumnIndex("updatedAt"));
				lenspagelist.serverid = cursor.getString(cursor.getColumnIndex("serverid"));
				arrayLensStore.add(lenspagelist);
			 
		  }
		  cursor.close();
		  } 
		 return arrayLensStore;
	 }
	 
	 
	 /**
	  * Returns every page whatever its flags, ordered by top descending, with children attached.
	  */
	 public ArrayList<LensPageList>  getLensList(){
		 ArrayList<LensPageList> arrayLensStore = new ArrayList<LensPageList>();
		 checkDestoryed();
		 Cursor cursor = mDb.query("lenspagelist", null, null, null,null, null,"top desc");
		
	     if (cursor.getCount() == 0) {
		   cursor.close();
  		 }else{
	    while (cursor.moveToNext()) {
				LensPageList lenspagelist = new LensPageList();
				lenspagelist._id = cursor.getInt(cursor.getColumnIndex("_id"));
				lenspagelist.banner = cursor.getString(cursor.getColumnIndex("banner"));
				lenspagelist.copyright = cursor.getString(cursor.getColumnIndex("copyright"));
				lenspagelist.createdAt = cursor.getString(cursor.getColumnIndex("createdAt"));
				lenspagelist.desc = cursor.getString(cursor.getColumnIndex("desc"));
				lenspagelist.icon1 = cursor.getString(cursor.getColumnIndex("icon1"));
				lenspagelist.icon2 = cursor.getString(cursor.getColumnIndex("icon2"));
				lenspagelist.isdelete = cursor.getInt(cursor.getColumnIndex("isdelete"));
				lenspagelist.isdownload = cursor.getInt(cursor.getColumnIndex("isdownload"));
				lenspagelist.isfree = cursor.getInt(cursor.getColumnIndex("isfree"));
				lenspagelist.pagename = cursor.getString(cursor.getColumnIndex("pagename"));
				lenspagelist.product_id = cursor.getString(cursor.getColumnIndex("product_id"));
				lenspagelist.subtitle = cursor.getString(cursor.getColumnIndex("subtitle"));
				lenspagelist.top = cursor.getInt(cursor.getColumnIndex("top"));
				lenspagelist.updatedAt = cursor.getString(cursor.getColumnIndex("updatedAt"));
				lenspagelist.serverid = cursor.getString(cursor.getColumnIndex("serverid"));
				ArrayList<LensClass> arrayLensClass = getLensClass(lenspagelist.serverid,lenspagelist.isdelete);
				if (arrayLensClass!=null)
				lenspagelist.arrayLensClass = arrayLensClass;
				arrayLensStore.add(lenspagelist);
		  }
		  cursor.close();
		  } 
		 return arrayLensStore;
	 }
	 
	
	 /**
	  * Loads the lensclass rows of one page, keyed by pageid, in ascending top order.
	  */
	 public ArrayList<LensClass>  getLensClass(String _id,int isdel){
		 ArrayList<LensClass> arrayLensClass = new ArrayList<LensClass>();
		 checkDestoryed();
		 String whereClause = "pageid=?";
		 String[] whereArgs = {String.valueOf(_id)};
		 Cursor cursor = mDb.query("lensclass", null, whereClause, whereArgs,null, null,"top asc");
	     // Returns null when the page has no children, whereas the page readers above return an
	     // empty list, so callers must check for null.
	     if (cursor.getCount() == 0) {
		   cursor.close();
		   return null;
  		 }else{
	    while (cursor.moveToNext()) {
				LensClass lensclass = new LensClass();
				lensclass._id = cursor.getInt(cursor.getColumnIndex("_id"));
				lensclass.createdAt = cursor.getString(cursor.getColumnIndex("createdAt"));
				lensclass.desc = cursor.getString(cursor.getColumnIndex("desc"));
				lensclass.icon = cursor.getString(cursor.getColumnIndex("icon"));
				lensclass.id = cursor.getString(cursor.getColumnIndex("id"));
				lensclass.isfree = cursor.getInt(cursor.getColumnIndex("isfree"));
				lensclass.isupdate = cursor.getInt(cursor.getColumnIndex("isupdate"));
				lensclass.name = cursor.getString(cursor.getColumnIndex("name"));
				lensclass.data = cursor.getString(cursor.getColumnIndex("data"));
				lensclass.pageid = cursor.getString(cursor.getColumnIndex("pageid"));
				lensclass.isdownload = cursor.getInt(cursor.getColumnIndex("isdownload"));	
				lensclass.tags = cursor.getString(cursor.getColumnIndex("tags"));
				lensclass.top = cursor.getInt(cursor.getColumnIndex("top"));
				lensclass.updatedAt = cursor.getString(cursor.getColumnIndex("updatedAt"));
				// isdelete is taken from the caller, not from the row, so every child carries the
				// flag passed in. updateLensPage passes 0.
				lensclass.isdelete = isdel;
				arrayLensClass.add(lensclass);
		  }
		  cursor.close();
		  } 
		 return arrayLensClass;
	 }
	 
	 /**
	  * Reads the same children as getLensClass but returns them as FilterParamMainClass entries.
	  * Returns null when the page has none.
	  */
	 public ArrayList<FilterParamMainClass>  getLensClass1(String _id){
		 ArrayList<FilterParamMainClass> arry = new ArrayList<FilterParamMainClass>();
		 checkDestoryed();
		 String whereClause = "pageid=?";
		 String[] whereArgs = {String.valueOf(_id)};
		 Cursor cursor = mDb.query("lensclass", null, whereClause, whereArgs,null, null,"top asc");
	     if (cursor.getCount() == 0) {
		   cursor.close();
		   return null;
  		 }else{
	    while (cursor.moveToNext()) {
	    	FilterParamMainClass filterParamMainClass = new FilterParamMainClass();
			// The stored data value is appended to appcs.BaseUrlal to form the download URL.
			filterParamMainClass.setDownLoad_url(appcs.BaseUrlal+cursor.getString(cursor.getColumnIndex("data")));
			filterParamMainClass.setEffe_Name(cursor.getString(cursor.getColumnIndex("name")));
			// The icon name is built from the name rather than stored: a class named glow gets
			// glow.png.
			filterParamMainClass.setEffect_Icon_Name(filterParamMainClass.getEffe_Name()+ ".png");
			filterParamMainClass.setDate(cursor.getString(cursor.getColumnIndex("createdAt")));
			arry.add(filterParamMainClass);
		  }
		  cursor.close();
		  } 
		 return arry;
	 }
	
	
	/**
	 * Soft-deletes a page: the row stays but its isdelete becomes 1, and all its classes get
	 * isdownload 0. It returns true whether or not any row matched, and it needs mDb to be open
	 * already.
	 */
	public boolean deleteLenslist(String Serverid){
		String whereClause = "serverid=?";
	    String[] whereArgs = {String.valueOf(Serverid)};
		ContentValues contentValues = new ContentValues();
		contentValues.put("isdelete",1);
		int value = mDb.update("lenspagelist", contentValues, whereClause, whereArgs);
	    if (value == 0) {
	         
	    }
		
		whereClause = "pageid=?";
		whereArgs = new String[]{String.valueOf(Serverid)};
		contentValues = new ContentValues();
		contentValues.put("isdownload", 0);
		value = mDb.update("lensclass", contentValues, whereClause, whereArgs);
	    if (value == 0) {
	        Log.e("update","update error");
	   }
		return true;
	}

	
	/**
	 * Synchronises the local page table with a server list on a new background thread. The method
	 * returns immediately, before any change has been made.
	 */
	public void  updateLensPage(ArrayList<LensPageList> arraylenspage){
		 if (arraylenspage ==null ||arraylenspage.size() == 0)
				return;
		  checkDestoryed();
		  
		  // The thread reads arraylenspage and writes the database after this method has returned,
		  // so the caller must not change that list afterwards. Exceptions stay inside the thread.
		  Thread th = new Thread() {
				@Override
				public void run() {
					ArrayList<LensPageList> marraylenspage = new ArrayList<LensPageList>();
					try {
						// The local candidates are the rows getNotDownloadLens matches (isdownload
						// 0 or isdelete 0). A downloaded page that was later soft-deleted is
						// therefore never removed here.
						marraylenspage =  getNotDownloadLens();
						// 本地未下载的镜头页
						if (marraylenspage != null) {
							// Sized for the case where none of the local pages is still on the
							// server; x counts how many slots are filled.
							String lensid[] = new String[marraylenspage.size()];
							int x = 0;
							// Each local serverid is compared with every incoming one. Example:
							// local a, b, c and incoming b, d leave lensid holding a and c, with x
							// equal to 2.
							for (int i = 0; i < marraylenspage.size(); i++) {
								boolean isexis =false;
								for (int j = 0; j < arraylenspage.size(); j++) {
									if (marraylenspage.get(i).serverid.equals(arraylenspage.get(j).serverid)){
										isexis = true;
										break;
									}
								}
								if (!isexis) {
									lensid[x] = marraylenspage.get(i).serverid;
									x++;
								}
							}
							if (x > 0) {
								// 删除服务器上已不存在的套镜头
								for (int i = 0; i < x; i++) {
									String whereClause = "serverid=?";
									String[] whereArgs = { String.valueOf(lensid[i]) };
									int delete = mDb.delete("lenspagelist", whereClause, whereArgs);
									// Children are looked up after the page row is deleted. This
									// works because lensclass rows are keyed by pageid and are not
									// deleted here. Each child's effect file, named by the child's
									// name, is removed.
									ArrayList<LensClass> arrayLensClass = getLensClass(lensid[i],0);
									if (arrayLensClass != null) {
										for (int y = 0; y < arrayLensClass.size(); y++) {
											String strurl = getPath(arrayLensClass.get(y).name);
											File file = new File(strurl);
											if (file.exists()) {
												file.delete();
											}
										}
									}
									whereClause = "serverid=?";
									whereArgs = new String[] { String.valueOf(lensid[i]) };
									delete = mDb.delete("lenspagelist", whereClause, whereArgs);
								}
							}
						}
						// Upserts by serverid. Only pages that were not present get their classes
						// written through updateLensClass, which also replaces outdated class rows
						// and their files.
						for (int i = 0; i < arraylenspage.size(); i++) {
							ContentValues contentValues = arraylenspage.get(i).setContentValues();
							String whereClause = "serverid=?";
							String[] whereArgs = { String.valueOf(arraylenspage.get(i).serverid) };
							int value = mDb.update("lenspagelist", contentValues, whereClause, whereArgs);
							if (value == 0) {
								int index = (int) mDb.insert("lenspagelist", null, contentValues);
								updateLensClass(arraylenspage.get(i).arrayLensClass, arraylenspage.get(i).serverid);
							}
						}
					} catch (Exception e) {
						// A failure anywhere stops the remaining steps. Changes already written
						// stay, since no transaction wraps them.
						Log.e("error", "error");
						e.printStackTrace();
					}
				}
			};
			th.start();
	}
	
	
	/**
	 * Builds the path of a downloaded effect file: the app's external files directory, then
	 * effect/, then the file name. getExternalFilesDir returns null when shared storage is
	 * unavailable, and this line then throws NullPointerException.
	 */
	private String getPath(String filename) {
		String basePath = mContext.getExternalFilesDir(null).getPath() + "/effect/";
		return basePath + filename;
	}
	
	
	/**
	 * 检查是否已有镜头分组
	 */
	public void initDatazt(){
    	// Sets AppcationClass.isfristlens to whether grouplens has any rows. insertlens and
    	// insertlensnew read that flag to decide if newly inserted lenses are marked new, so this
    	// should run before them.
    	checkDestoryed();
	    Cursor cursor = mDb.query("grouplens", null, null, null, null, null, null);
	    int count =cursor.getCount();
	    if (count>0){
	    	 AppcationClass.isfristlens = true;
	     }else{
	    	 AppcationClass.isfristlens = false;
	    }
	    cursor.close();
     }       

    /**
     * Counts every row in lens, across all groups.
     */
    public int  initDatacount(){
    	checkDestoryed();
	    Cursor cursor = mDb.query("lens", null, null, null, null, null, null);
	    int count =cursor.getCount();
	    cursor.close();
	    
       	return count;
     }       
    
     /**
      * Replaces the whole group list. A null or empty list returns early and keeps the current
      * groups.
      */
     public void  insertGroup(ArrayList<grouplens> arrgrou){
    	 if (arrgrou ==null ||arrgrou.size() == 0)
				return;
		  checkDestoryed();
		  // After this delete the table is empty, so the update below can only match a groupid
		  // that appeared earlier in the same list. Example: groupids 1, 2, 1 insert two rows, and
		  // the third entry overwrites the first.
		  mDb.delete("grouplens",null,null);
		  for (int i = 0; i < arrgrou.size(); i++) {
			  ContentValues contentValues = arrgrou.get(i).setContentValues();
			  String whereClause = "groupid=?";
		      String[] whereArgs = {String.valueOf(arrgrou.get(i).groupid)};
		      int value = mDb.update("grouplens", contentValues, whereClause, whereArgs);
	          if (value == 0) {
	            int index = (int)mDb.insert("grouplens", null, contentValues);
	          }
		  }
	 }
     
      /**
       * Builds each group with its lenses and leading blank lens entries. Groups whose localicon
       * carries a tag other than the one chosen from the stored sex preference are left out.
       */
      public ArrayList<grouplensdata>  getGroupLens() {
    	  // Refreshes the shared static UtilCameraClass.sex from PreferenceManager. getLens,
    	  // called below, reads the same static, so its filtering follows this value.
    	  UtilCameraClass.sex = PreferenceManager.getInstance().getBoomojiSex();
    	  ArrayList<grouplensdata> arraygrouplensdata = new ArrayList<grouplensdata>();
          checkDestoryed();
          Cursor cursor = mDb.query("grouplens", null, null,null,null,null,"_id asc");
          if (cursor.getCount() == 0) {
		   cursor.close();
  		  }else{
  			// The tag stays empty unless sex is "1" or "2", each of which picks its own tag
  			// string. With an empty tag, every marked group below is skipped.
  			String boomojigroup = "";
  			  if (UtilCameraClass.sex == null || UtilCameraClass.sex.length() == 0){
  				boomojigroup = "";
  			  }else{
		  			if (UtilCameraClass.sex.equals("1")){
		  				boomojigroup = "boomoji_b";
		  			}else if (UtilCameraClass.sex.equals("2")){
		  				boomojigroup = "boomoji_g";
		  			}
		  	  }
		    int y = 0;
		    while (cursor.moveToNext()) {
		    	grouplensdata mgrouplensdata =  new grouplensdata();
				grouplens mgrouplens = new grouplens();
				mgrouplens._id = cursor.getInt(cursor.getColumnIndex("_id"));
				mgrouplens.icon= cursor.getString(cursor.getColumnIndex("icon"));
				mgrouplens.groupid = cursor.getString(cursor.getColumnIndex("groupid"));
				mgrouplens.localicon = cursor.getString(cursor.getColumnIndex("localicon"));
				mgrouplens.isnew = cursor.getInt(cursor.getColumnIndex("isnew"));
		    	// Groupids 0, 1 and 2 become the fixed types my, hot and new; other groups keep
		    	// the type a new grouplens starts with.
		    	if (mgrouplens.groupid.equals("0")){
		    		mgrouplens.type = "my";
		    	}else if (mgrouplens.groupid.equals("1")){
		    		mgrouplens.type = "hot";
		    	}else if (mgrouplens.groupid.equals("2")){
		    		mgrouplens.type = "new";
		    	}
		    	String groupname = mgrouplens.localicon ;
				// A group whose localicon contains the marker substring is kept only when a tag
				// was chosen and the localicon also contains that tag. Unmarked groups are always
				// kept.
				if (groupname.indexOf("boomoji")!=-1){
					if (boomojigroup.length() == 0){
						continue;
					}else{
						if (groupname.indexOf(boomojigroup) == -1){
							continue;
						}
					}
				}
		    	
				// getLens returns an empty list rather than null, so the three fixed groups are
				// kept even with no lenses, while any other group needs at least one lens.
				ArrayList<lens> arraylens = getLens(mgrouplens.groupid );		
				if (arraylens!=null && arraylens.size()>0 || mgrouplens.type.equals("my")||mgrouplens.type.equals("hot")||mgrouplens.type.equals("new")){	
					mgrouplensdata.group = mgrouplens;				
					// Counts distinct downloaded lenids. It runs for every kept group, though only
					// the my group uses it.
					int size = getDownloadLenstruecount();
					// The my group gets an extra blank entry when any lens is downloaded, and then
					// every kept group gets one more at the front. Example: a my group with 3
					// lenses and downloads present returns 5 entries, the first two being blank
					// lens objects.
					if (mgrouplens.type.equals("my") || mgrouplens.type.equals("hot")|| mgrouplens.type.equals("new")){
						if (mgrouplens.type.equals("my")){
							if ( size>0)
								arraylens.add(0, new lens());
						}
						lens lensnew = new lens();
						arraylens.add(0, lensnew);
						mgrouplensdata.arraylens = arraylens;
						arraygrouplensdata.add(mgrouplensdata);
					}else{
						if (arraylens.size()>0){
							lens lensnew = new lens();
							arraylens.add(0, lensnew);
							mgrouplensdata.arraylens = arraylens;
							arraygrouplensdata.add(mgrouplensdata);
						}
					}
			    	 y++;
					}
		        }
		    cursor.close();
  		 }        
          return arraygrouplensdata;
    }
      
     /**
      * Merges a server lens list into one group: it removes group rows missing from the list,
      * replaces rows whose data changed, upserts the rest, and then sets the group's isnew flag.
      */
     public void  insertlens(ArrayList<lens> arrlens,String groupid){
    	  boolean isnew = false;
    	  checkDestoryed();
	 	 // For the fixed groups 0, 1 and 2, a null or empty list returns without changes. For any
	 	 // other group an empty list falls through, and the delete below removes all of that
	 	 // group's lenses.
	 	 if (  groupid.equals("0") ||groupid.equals("1")  ||groupid.equals("2")  ){
				if (arrlens ==null ||arrlens.size() == 0)
					return;
		 }
		//删除组里面的不在服务器获取的以下的
		  String sql = "delete from lens where groupid=? ";
		  ArrayList<String> sqlArgs = new ArrayList<String>();
		  sqlArgs.add(String.valueOf(groupid));
		  String where = "";
		  // Adds one not-equal clause per incoming lenid. Example: groupid 7 with lenids a and b
		  // gives delete from lens where groupid=? and lenid!=? and lenid!=? with arguments 7, a,
		  // b, which removes every other lens of group 7.
		  if (arrlens.size()>0){
			  for (int i = 0; i < arrlens.size(); i++) {
				  where += " and lenid!=?";
				  sqlArgs.add(String.valueOf(arrlens.get(i).lenid));
			  }
		      if (arrlens!=null && ( arrlens.size()>0)){
				  sql +=  where;
			  }
		  }
		  mDb.execSQL(sql, sqlArgs.toArray());
		  for (int i = 0; i < arrlens.size(); i++) {
		    	// DeleteLens removes every row with this lenid, in any group, when the stored data
		    	// differs from the incoming data. The changed lens then falls through to a fresh
		    	// insert below.
		    	DeleteLens(arrlens.get(i).lenid,arrlens.get(i).data);
			    // setContentValues1 is used to update an existing row and setContentValues to
			    // build a new one. The match uses the lens's own groupid field, while the delete
			    // above used the groupid argument.
			    ContentValues contentValues = arrlens.get(i).setContentValues1();
			    ContentValues contentValues1 = new ContentValues();
				String whereClause = "groupid=? and lenid=? ";
			    String[] whereArgs = {String.valueOf(arrlens.get(i).groupid), String.valueOf(arrlens.get(i).lenid)};
			    int value = mDb.update("lens", contentValues, whereClause, whereArgs);
				 // Only new rows get an isnew decision. When isfristlens is true, the new row gets
				 // isnew 1 and every row with the same lenid in other groups is reset to
				 // isdownload 0 and isnew 1. Otherwise the new row gets isnew 0.
				 if (value == 0) {
					    contentValues = arrlens.get(i).setContentValues();
					    if (AppcationClass.isfristlens){
					    	contentValues.put("isnew", 1);
					    	contentValues1.put("isdownload",0);
					    	contentValues1.put("isnew", 1);
					    	isnew = true;
					    	whereClause = " lenid=? ";
					    	whereArgs = new String[]{String.valueOf(arrlens.get(i).lenid)};
					    	value = mDb.update("lens", contentValues1, whereClause, whereArgs);					  
					    }else{
					    	contentValues.put("isnew", 0);
					    	contentValues1.put("isnew", 0);
					    }
					    long createdate =  System.currentTimeMillis();
		            	int index = (int)mDb.insert("lens", null, contentValues);
		          }
		  }
		  // The group is marked new if at least one lens was inserted while isfristlens was true;
		  // otherwise its flag is cleared, so a call that adds nothing resets it to 0.
		  updateNewGroup(groupid,isnew);
     }
      
     
     /**
      * Upserts lenses keyed by groupid and lenid using setContentValuestest. Stale rows are not
      * removed, data changes are not checked, and isnew is not set.
      */
     public void  insertlenstest(ArrayList<lens> arrlens,String groupid){
   	  checkDestoryed();
   	 if (  groupid.equals("0") ||groupid.equals("1")  ||groupid.equals("2")  ){
			if (arrlens ==null ||arrlens.size() == 0)
				return;
	 }
	    for (int i = 0; i < arrlens.size(); i++) {
	       ContentValues contentValues = arrlens.get(i).setContentValuestest();
		   ContentValues contentValues1 = new ContentValues();
		   String whereClause = "groupid=? and lenid=? ";
		  String[] whereArgs = {String.valueOf(arrlens.get(i).groupid), String.valueOf(arrlens.get(i).lenid)};
		  int value = mDb.update("lens", contentValues, whereClause, whereArgs);
		  if (value == 0) {
			  contentValues = arrlens.get(i).setContentValuestest();
	          int index = (int)mDb.insert("lens", null, contentValues);
		   }
		  }
     }
     
     
     
     /**
      * Deletes the rows with this lenid in every group; a null or empty id does nothing.
      */
     public void  deletelenstest(String  lensid){
    	  checkDestoryed();
    	  if ( lensid !=null &&  lensid.length()!=0 ){
    		  String sql = "delete from lens where lenid=? ";
    		  mDb.execSQL(sql, new Object[]{lensid});
    	  }
     }
     
 
     /**
      * The same merge as insertlens, but without the early return for the fixed groups: an empty
      * list clears the named group whatever its id.
      */
     public void  insertlensnew(ArrayList<lens> arrlens,String groupid){
   	  boolean isnew = false;
   	  checkDestoryed();
		//删除组里面的不在服务器获取的以下的
		  String sql = "delete from lens where groupid=? ";
		  ArrayList<String> sqlArgs = new ArrayList<String>();
		  sqlArgs.add(String.valueOf(groupid));
		  String where = "";
		  if (arrlens.size()>0){
			  for (int i = 0; i < arrlens.size(); i++) {
				  where += " and lenid!=?";
				  sqlArgs.add(String.valueOf(arrlens.get(i).lenid));
			  }
		      if (arrlens!=null && ( arrlens.size()>0)){
				  sql +=  where;
			  }
		  }
		  mDb.execSQL(sql, sqlArgs.toArray());

    	   for (int i = 0; i < arrlens.size(); i++) {
    	    	DeleteLens(arrlens.get(i).lenid,arrlens.get(i).data);
    	        ContentValues contentValues = arrlens.get(i).setContentValues1();
    	        ContentValues contentValues1 = new ContentValues();
    		    String whereClause = "groupid=? and lenid=? ";
    		    String[] whereArgs = {String.valueOf(arrlens.get(i).groupid), String.valueOf(arrlens.get(i).lenid)};
    		    int value = mDb.update("lens", contentValues, whereClause, whereArgs);
    			 if (value == 0) {
    				  contentValues = arrlens.get(i).setContentValues();
					    if (AppcationClass.isfristlens){
					    	contentValues.put("isnew", 1);
					    	contentValues1.put("isdownload",0);
					    	contentValues1.put("isnew", 1);
					    	isnew = true;
					    	whereClause = " lenid=? ";
					    	whereArgs = new String[]{String.valueOf(arrlens.get(i).lenid)};
					    	value = mDb.update("lens", contentValues1, whereClause, whereArgs);					  
					    }else{
					    	contentValues.put("isnew", 0);
					    	contentValues1.put("isnew", 0);
					    }
    				  long createdate =  System.currentTimeMillis();
    	            int index = (int)mDb.insert("lens", null, contentValues);
    	          }
    	  }
		  
		  updateNewGroup(groupid,isnew);
    	  
     }
     
      
     /**
      * Compares only the first stored row for this lenid with the incoming data. On a mismatch,
      * including a stored null, every row with that lenid is deleted across all groups, so its
      * download state is lost as well.
      */
     private void DeleteLens(String lensid, String lensdata){
		  checkDestoryed();
		  String whereClause1 = " lenid=? ";
		  String[] whereArgs1 = new String[]{lensid};
		  Cursor cursor = mDb.query("lens", null, whereClause1, whereArgs1,null, null,null);
		  if (cursor.getCount() > 0) {
			    cursor.moveToFirst();
		        String data = cursor.getString(cursor.getColumnIndex("data"));
		        cursor.close();
		        if (!lensdata.equals(data)){
		        	      String sql = "delete from lens where lenid=? ";
					      mDb.execSQL(sql, new Object[]{lensid});
		        }
		  } else {
			    cursor.close();
		  }
     }
      
      
     /**
      * Stores effect attributes on every row with this lenid, and a missing lenid changes nothing.
      * It needs mDb to be open already.
      */
     public void updateAction(String lensid,String ismusic,String mouthopen,String eyebrow,  String lentype,int facecount){
    	   ContentValues contentValues = new ContentValues();
           contentValues.put("mouthopen",mouthopen);
    	   contentValues.put("eyebrow", eyebrow);
           contentValues.put("ismusic", ismusic);
           // The lentype argument goes into the createdate column, which getLens reads into
           // lens.createdate and getDownloadLenstrue sorts by.
           contentValues.put("createdate", lentype);
           contentValues.put("facecount", facecount);
    	   String whereClause = " lenid=? ";
    	   String[] whereArgs = new String[]{lensid};
    	   int value = mDb.update("lens", contentValues, whereClause, whereArgs);
    	   if (value == 0) {
    	        
    	   }
           
     } 
     
     
     
     /**
      * Returns the given lenses that have no row in the given group, in their original order,
      * using one query per lens. Returns an empty list for null or empty input.
      */
     public ArrayList<lens>  getNewAiLens(ArrayList<lens> arrlens,String groupid){
    	 checkDestoryed();
    	 ArrayList<lens> arrlensnew = new ArrayList<lens>();
    	 if (arrlens !=null && arrlens.size() != 0){
    	   for (int i = 0; i < arrlens.size(); i++) {
		 	  String whereClause = "groupid=? and lenid=? ";
		      String[] whereArgs = {String.valueOf(groupid), String.valueOf(arrlens.get(i).lenid)};
		      Cursor cursor = mDb.query("lens", null, whereClause, whereArgs,null, null,null);
		      if (cursor.getCount() <= 0)
		    	  arrlensnew.add(arrlens.get(i));
		      cursor.close();
    	   }
    	 }
    	 return arrlensnew;
     }
     
      
      /**
       * Writes isnew 1 or 0 on the group. Unlike the other overloads it does not call
       * checkDestoryed, so mDb must already be open.
       */
      public void   updateNewGroup(String groupid, boolean isnew){
     	 ContentValues contentValues = new ContentValues();
 		 if (isnew)
           contentValues.put("isnew", 1);
 		 else
 		   contentValues.put("isnew", 0);
 		  
 		 String whereClause = "groupid=?";
 		 String[] whereArgs = {String.valueOf(groupid)};
 		 int value = mDb.update("grouplens", contentValues, whereClause, whereArgs);
 		 if (value == 0) {
 		        Log.e("update","update error");
 		 }
      }
      
      /**
       * Marks each listed group as new; an empty array does nothing.
       */
      public void   updateNewGroup(String[] arrgropid){
     	 checkDestoryed();
     	 if (arrgropid.length>0){
     		 for (int i = 0; i < arrgropid.length; i++) {
     			checkDestoryed();
     	 		String whereClause = "groupid=?";
     	 		String[] whereArgs = {String.valueOf(arrgropid[i])};
     	 		ContentValues contentValues = new ContentValues();
     	           contentValues.put("isnew",1);
     	 		 int value = mDb.update("grouplens", contentValues, whereClause, whereArgs);
     	 		 if (value == 0) {
     	 		        Log.e("update","update error");
     	 		 }
     		 }
     	 }
      }
     /**
      * Clears isnew on one group. lensNew reads this flag for group 2.
      */
     public void   updateNewGroup(String gropid){
      	 checkDestoryed();
      	 String whereClause = "groupid=?";
      	 String[] whereArgs = {gropid};
      	 ContentValues contentValues = new ContentValues();
            contentValues.put("isnew",0);
      	 int value = mDb.update("grouplens", contentValues, whereClause, whereArgs);
      	 if (value == 0) {
      	        Log.e("update","update error");
      	 }
        }
     
     
     
      
      
      /**
       * Reads a group's lenses ordered by lenindex, skipping marked lenses that do not fit the
       * current sex tag and the two UtilCameraClass flags. It always returns a list, which may be
       * empty.
       */
      public ArrayList<lens>  getLens(String groupid){
    	 ArrayList<lens> arraylens = new ArrayList<lens>();
      	 checkDestoryed();
      	 String whereClause = "";
      	 // For the my group, passed either as my or as 0, lenses with isdownload 2 (the value
      	 // updatelensdownerror writes) are left out; other groups include them.
      	 if (groupid.equals("my") || groupid.equals("0")){
      	 	  whereClause = "groupid=? and isdownload!=2";
      	 }else{
      		 whereClause = "groupid=? ";
      	 }
      	 String[] whereArgs = {String.valueOf(groupid)};
      	 String orderby = "lenindex asc";
      	 Cursor cursor = mDb.query("lens", null, whereClause, whereArgs,null, null, orderby);
      		 if (cursor.getCount() == 0) {
      			   cursor.close();
      		  }else{
      			 // Uses UtilCameraClass.sex as it was last set, for example by getGroupLens. If it
      			 // is still null the tag is empty, and every marked lens is skipped.
      			 String boomojigroup = "";
      			  if (UtilCameraClass.sex == null || UtilCameraClass.sex.length() == 0){
      				boomojigroup = "";
      			  }else{
			  			if (UtilCameraClass.sex.equals("1")){
			  				boomojigroup = "boomoji_b";
			  			}else if (UtilCameraClass.sex.equals("2")){
			  				boomojigroup = "boomoji_g";
			  			}
			  	  }
      		    while (cursor.moveToNext()) {
      		    	lens mlens = new lens();
      		    	mlens.effectname = cursor.getString(cursor.getColumnIndex("effectname"));
      		    	String strtxt = cursor.getString(cursor.getColumnIndex("txt"));
					// A txt containing the marker substring is kept only if all of these hold: the
					// first UtilCameraClass flag is true, a tag exists, txt contains that tag, and
					// txt either lacks double or the second flag is true. Example: with both flags
					// true and sex 2, a marked txt with the second tag is kept and one with the
					// first tag is skipped.
					if (strtxt != null && strtxt.indexOf("boomoji") != -1) {
						if (!UtilCameraClass.isboomojimyjson || boomojigroup.length() == 0
								|| strtxt.indexOf(boomojigroup) == -1 || (!UtilCameraClass.isboomojijson && strtxt.contains("double"))) {
								continue;
						}
					}

    		    	        mlens._id = cursor.getInt(cursor.getColumnIndex("_id"));
    						mlens.groupid = cursor.getString(cursor.getColumnIndex("groupid"));
      		    			mlens.lenid = cursor.getString(cursor.getColumnIndex("lenid"));
      					    mlens.data = cursor.getString(cursor.getColumnIndex("data"));
      						mlens.icon = cursor.getString(cursor.getColumnIndex("icon"));
      						mlens.index = cursor.getInt(cursor.getColumnIndex("lenindex"));
      						mlens.isnew = cursor.getInt(cursor.getColumnIndex("isnew"));	
      						mlens.isdownload = cursor.getInt(cursor.getColumnIndex("isdownload"));	
	    		    	    mlens.txt = cursor.getString(cursor.getColumnIndex("txt"));
	    		    	    mlens.facecount = cursor.getInt(cursor.getColumnIndex("facecount"));
	    		    	    // A null txt becomes an empty string, so callers can use it without a
	    		    	    // null check.
	    		    	    if ( mlens.txt ==null)
	    		    	    	 mlens.txt  ="";
	    		    	    mlens.ismusic = cursor.getString(cursor.getColumnIndex("ismusic"));	
	    		    	    mlens.mouthopen = cursor.getString(cursor.getColumnIndex("mouthopen"));
	    		    	    mlens.eyebrow = cursor.getString(cursor.getColumnIndex("eyebrow"));
	    		    	    mlens.createdate = cursor.getString(cursor.getColumnIndex("createdate"));
      		    			arraylens.add(mlens);
      		    }
      		    cursor.close();
      		}  
      	 return arraylens;
     } 
      
      /**
       * Splits a group's lenses into seven lists by the word before the first underscore of
       * effectname, in the order anger, disgust, fear, happiness, sadness, surprise, neutral.
       * Returns an empty outer list when the group has no rows, and otherwise exactly seven lists.
       */
      public ArrayList<ArrayList<lensAiData>>  getaiLens(String groupid){
     	 ArrayList<lensAiData> arraylens = new ArrayList<lensAiData>();
    	 ArrayList<lensAiData> arraylens1 = new ArrayList<lensAiData>();
    	 ArrayList<lensAiData> arraylens2 = new ArrayList<lensAiData>();
    	 ArrayList<lensAiData> arraylens3 = new ArrayList<lensAiData>();
    	 ArrayList<lensAiData> arraylens4 = new ArrayList<lensAiData>();
    	 ArrayList<lensAiData> arraylens5 = new ArrayList<lensAiData>();
    	 ArrayList<lensAiData> arraylens6 = new ArrayList<lensAiData>();
    	 
    	 ArrayList<ArrayList<lensAiData>> arraylensAll = new ArrayList<ArrayList<lensAiData>>();
      	 checkDestoryed();
      	 String whereClause = "groupid=? ";
           String[] whereArgs = {String.valueOf(groupid)};
           String orderby = "lenindex asc";

           Cursor cursor = mDb.query("lens", null, whereClause, whereArgs,null, null, orderby);
      		 if (cursor.getCount() == 0) {
      			   cursor.close();
      		  }else{
      			 String strLensname = "";
      		    while (cursor.moveToNext()) {
      		    	lens mlens = new lens();
      		    	lensAiData mlensAiData = new lensAiData();
      		    	    mlens._id = cursor.getInt(cursor.getColumnIndex("_id"));
    						mlens.groupid = cursor.getString(cursor.getColumnIndex("groupid"));
      		    			mlens.lenid = cursor.getString(cursor.getColumnIndex("lenid"));
      					    mlens.data = cursor.getString(cursor.getColumnIndex("data"));
      						mlens.icon = cursor.getString(cursor.getColumnIndex("icon"));
      						mlens.index = cursor.getInt(cursor.getColumnIndex("lenindex"));
      						mlens.isnew = cursor.getInt(cursor.getColumnIndex("isnew"));	
      						mlens.isdownload = cursor.getInt(cursor.getColumnIndex("isdownload"));	
      						mlens.effectname = cursor.getString(cursor.getColumnIndex("effectname"));
      						FilterParamMainClass filterParamMainClass =  new FilterParamMainClass();
      						filterParamMainClass.setDownLoad_url(mlens.data);
      						filterParamMainClass.setEffe_Name(mlens.effectname);
      						filterParamMainClass.setEffect_Icon_Name(mlens.icon);		
      						// The date is set to the current time in milliseconds, not to a stored
      						// value.
      						filterParamMainClass.setDate(String.valueOf(System.currentTimeMillis()));
      						if (mlens.isdownload ==0){
      				 		     filterParamMainClass.setIsDownload(false);
      						}else{
      				 		     filterParamMainClass.setIsDownload(true);
      						}
      					// For downloaded lenses, the parameters are loaded from FileParamJsonClass
      					// by effect name. An empty effect_name in the result marks this lens as
      					// isdownload 2 in memory only; nothing is written to the database.
      					if (filterParamMainClass.getIsDownload())
      					{
      						 FileParamJsonClass fileParamJsonClass = null;
      						 if (fileParamJsonClass == null)
      						     fileParamJsonClass = new FileParamJsonClass(mContext);
	      					 FilterParamSecondClass filterParamSecondClass = new FilterParamSecondClass();
	      					 filterParamSecondClass = fileParamJsonClass.getFilterParam(filterParamMainClass.getEffe_Name());
	           	             if (filterParamSecondClass.geteffect_name()==null ||filterParamSecondClass.geteffect_name().length() ==0)
				        	 {
	           	            	 mlens.isdownload = 2;
				        	 }
	           	             filterParamMainClass.setfilterParamSecondClass(filterParamSecondClass);
      					}else{
					        filterParamMainClass.setfilterParamSecondClass(null);
      					}				
						mlensAiData.lens = mlens;
      					mlensAiData.lenspar = filterParamMainClass;
      					// strLensname is declared outside the loop, so a row whose effectname has
      					// no underscore reuses the previous row's prefix. Example: fear_1 followed
      					// by glow puts glow in the fear list. If the first row has no underscore,
      					// the prefix is empty and that row joins no list.
      					int index = mlens.effectname.indexOf("_");
                       	if (index!=-1)
                       	    strLensname = mlens.effectname.substring(0, index);
                       	// The checks use contains and run in this order, so the first matching
                       	// word decides the list.
                       	if (strLensname.contains("anger")){
                       		arraylens.add(mlensAiData); 	
                       	}else if (strLensname.contains("disgust")){
                       		arraylens1.add(mlensAiData);
                       	}else if (strLensname.contains("fear")){
                       		arraylens2.add(mlensAiData);
                       	}else if (strLensname.contains("happiness")){
                       		arraylens3.add(mlensAiData);
                       	}else if (strLensname.contains("sadness")){
                       		arraylens4.add(mlensAiData);
                       	}else if (strLensname.contains("surprise")){
                       		arraylens5.add(mlensAiData);
                       	}else if (strLensname.contains("neutral")){
                       		arraylens6.add(mlensAiData);
                       	}
      		    }
      		    // Lists are added in the fixed order above, so index 0 is anger and index 6 is
      		    // neutral, even when some lists are empty.
      		    arraylensAll.add(arraylens);
      		    arraylensAll.add(arraylens1);
      		    arraylensAll.add(arraylens2);
      		    arraylensAll.add(arraylens3);
      		    arraylensAll.add(arraylens4);
      		    arraylensAll.add(arraylens5);
      		    arraylensAll.add(arraylens6);
      		    cursor.close();
      		}  
      	 return arraylensAll;
     } 
      
      
    
      /**
       * Returns a group's lenses whose isdownload is 2 (the failed state written by
       * updatelensdownerror), ordered by lenindex.
       */
      public ArrayList<lens>  getaiLensnotdownload(String groupid){
     	 ArrayList<lens> arraylens = new ArrayList<lens>();
      	 checkDestoryed();
      	 String whereClause = "groupid=? and  isdownload='2'";
           String[] whereArgs = {String.valueOf(groupid)};
           String orderby = "lenindex asc";

           Cursor cursor = mDb.query("lens", null, whereClause, whereArgs,null, null, orderby);
      		 if (cursor.getCount() == 0) {
      			   cursor.close();
      		  }else{
      		    while (cursor.moveToNext()) {
      		    	lens mlens = new lens();
      		    	    mlens._id = cursor.getInt(cursor.getColumnIndex("_id"));
    						mlens.groupid = cursor.getString(cursor.getColumnIndex("groupid"));
      		    			mlens.lenid = cursor.getString(cursor.getColumnIndex("lenid"));
      					    mlens.data = cursor.getString(cursor.getColumnIndex("data"));
      						mlens.icon = cursor.getString(cursor.getColumnIndex("icon"));
      						mlens.index = cursor.getInt(cursor.getColumnIndex("lenindex"));
      						mlens.isnew = cursor.getInt(cursor.getColumnIndex("isnew"));	
      						mlens.isdownload = cursor.getInt(cursor.getColumnIndex("isdownload"));	
      						mlens.effectname = cursor.getString(cursor.getColumnIndex("effectname"));
      						arraylens.add(mlens);
      		    	}
      		    cursor.close();
      			}
      	 return arraylens;
     } 
      
      
      
      
      /**
       * Counts all rows of the group without the sex and flag filters that getLens applies, so the
       * count can be larger than getLens's result.
       */
      public int  getlenscount(String groupid){
         	 checkDestoryed();
          	 String whereClause = "groupid=?";
               String[] whereArgs = {String.valueOf(groupid)};
               Cursor cursor = mDb.query("lens", null, whereClause, whereArgs,null, null,null); 
               return  cursor.getCount();
       } 
     
      
      
      /**
       * Marks the lens as downloaded and no longer new on every row with this lenid, in all
       * groups.
       */
      public void  updatelensdown(String lensid){
     	 checkDestoryed();
     	 Long createdate =  System.currentTimeMillis();
 		 String whereClause = "lenid=?";
 		 String[] whereArgs = {String.valueOf(lensid)};
 		 ContentValues contentValues = new ContentValues();
           contentValues.put("isdownload",1);
           contentValues.put("isnew",0);
 		 int value = mDb.update("lens", contentValues, whereClause, whereArgs);
 		  if (value == 0) {
 		        Log.e("update","update error");
 		  }
      } 
      
      /**
       * Clears isnew on every row with this lenid, in all groups.
       */
      public void  updatelensnew(String lensid){
     	 checkDestoryed();
     	 Long createdate =  System.currentTimeMillis();
 		 String whereClause = "lenid=?";
 		 String[] whereArgs = {String.valueOf(lensid)};
 		 ContentValues contentValues = new ContentValues();
         contentValues.put("isnew",0);
 		 int value = mDb.update("lens", contentValues, whereClause, whereArgs);
 		  if (value == 0) {
 		        Log.e("update","update error");
 		  }
      } 
      
      
      /**
       * Marks every row with this lenid as failed (isdownload 2) and clears isnew. getLens then
       * hides the lens from the my group, and getaiLensnotdownload lists it.
       */
      public void  updatelensdownerror(String lensid){
       	 checkDestoryed();
       	 Long createdate =  System.currentTimeMillis();
   		 String whereClause = "lenid=?";
   		 String[] whereArgs = {String.valueOf(lensid)};
   		 ContentValues contentValues = new ContentValues();
             contentValues.put("isdownload",2);
             contentValues.put("isnew",0);
   		 int value = mDb.update("lens", contentValues, whereClause, whereArgs);
   		  if (value == 0) {
   		        Log.e("update","update error");
   		  }
      } 
      
    
      
      
      /**
       * Adds or refreshes one lens in the given group, overriding the lens's own groupid. isnew is
       * set to 0 only when a new row is inserted.
       */
      public void  insertMyLens(lens len,String groupid){
    	  checkDestoryed();
    	  Long createdate =  System.currentTimeMillis();
    	  ContentValues contentValues = len.setContentValues();
          contentValues.put("groupid", groupid);
          String whereClause = "groupid=? and lenid=? ";
  	      String[] whereArgs = {String.valueOf(groupid), len.lenid};
          int value = mDb.update("lens", contentValues, whereClause, whereArgs);
          if (value == 0) {
        	  contentValues.put("isnew",  0);
	          int index = (int)mDb.insert("lens", null, contentValues);
	          }
      }
      
      /**
       * Removes the lens from group 0, then sets isdownload 0 on its rows in all other groups, so
       * it no longer counts as downloaded in getDownloadLenstrue.
       */
      public void  deleteMylens(String lensid){
    	        checkDestoryed();
			  	String whereClause = "groupid=? and lenid=?" ;
			    String[] whereArgs  = {"0",String.valueOf(lensid)};
			    int value = mDb.delete("lens", whereClause, whereArgs);
			    
			    ContentValues contentValues = new ContentValues();
	            contentValues.put("isdownload", 0);
	            whereClause = " lenid=?";
	 		    whereArgs = new String[]{String.valueOf(lensid)};
	            value = mDb.update("lens", contentValues, whereClause, whereArgs);
	 		    if (value == 0) {
	 		        
	 		    }
      }
      /**
       * Empties both grouplens and lens; if initDatazt runs afterwards, it sets isfristlens to
       * false.
       */
      public void deletelens(){
    	  checkDestoryed();
    	  mDb.delete("grouplens", null, null);
          mDb.delete("lens", null, null);
      }

       /**
        * Lists downloaded lenses, one per lenid, newest createdate first.
        */
       public ArrayList<lens>  getDownloadLenstrue(){
   	    ArrayList<lens> arraylens = new ArrayList<lens>();
      	 checkDestoryed();
     	 String whereClause = "isdownload=?";
          String[] whereArgs = {String.valueOf(1)};

          // Because of group by lenid, a lens downloaded in two groups yields one row, and SQLite
          // takes its non-grouped columns from one of those rows without defining which.
          Cursor cursor = mDb.query("lens", null, whereClause, whereArgs,"lenid", null, "createdate desc");
     		 if (cursor.getCount() == 0) {
     			   cursor.close();
     		  }else{
     		    while (cursor.moveToNext()) {
     		    	lens mlens = new lens();
     		    	    mlens._id = cursor.getInt(cursor.getColumnIndex("_id"));
   						mlens.groupid = cursor.getString(cursor.getColumnIndex("groupid"));
     		    			mlens.lenid = cursor.getString(cursor.getColumnIndex("lenid"));
     					    mlens.data = cursor.getString(cursor.getColumnIndex("data"));
     						mlens.icon = cursor.getString(cursor.getColumnIndex("icon"));
     						mlens.index = cursor.getInt(cursor.getColumnIndex("lenindex"));
     						mlens.isnew = cursor.getInt(cursor.getColumnIndex("isnew"));	
     						mlens.isdownload = cursor.getInt(cursor.getColumnIndex("isdownload"));	
     						mlens.effectname = cursor.getString(cursor.getColumnIndex("effectname"));
     		     	    arraylens.add(mlens);
     		    }
     		    cursor.close();
     		}  
     	 return arraylens;
	}
      
	/**
	 * Runs the same grouped query as getDownloadLenstrue and returns only its row count, which is
	 * the number of distinct downloaded lenids.
	 */
	public int  getDownloadLenstruecount(){
       	   int size = 0;
      	   checkDestoryed();
      	   new ArrayList<lens>();
      	   checkDestoryed();
      	   String whereClause = "isdownload=?";
           String[] whereArgs = {String.valueOf(1)};
           Cursor cursor = mDb.query("lens", null, whereClause, whereArgs,"lenid", null, "createdate desc");
     	   size = cursor.getCount();
     	   cursor.close();
     	   
           return size;
      }
	
	

      
      /**
  	 * 查询是否有new lens
  	 */
  	public boolean lensNew() {
  		// True when group 2, which getGroupLens treats as the new group, has isnew 1 as set by
  		// insertlens or updateNewGroup.
  		checkDestoryed();

  		String whereClause = "groupid=? and isnew=1  ";
        String[] whereArgs = {String.valueOf(2)};
  		Cursor cursor = mDb.query("grouplens", null, whereClause, whereArgs,null, null, null);
  		boolean isexist;
  		if (cursor.getCount() == 0) {
  			cursor.close();
  			isexist = false;
  		} else {
  			cursor.close();
  			isexist = true;
  		}
  		return isexist;
  	}
}
