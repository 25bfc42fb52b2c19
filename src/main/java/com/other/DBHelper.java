/*
 * Creates and migrates the SQLite schema for the filter and lens catalogue tables, at schema
 * version 14. onCreate builds every table on a fresh install. onUpgrade adds the grouplens and
 * lens tables for databases older than version 9, then adds the newer lens columns one at a time.
 * checkColumnExists guards each ALTER by searching the table's stored SQL text. tabIsExist reports
 * whether a named table is present.
 */
package com.other;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;

class DBHelper extends SQLiteOpenHelper {

	/**
	 * Raising this value makes SQLiteOpenHelper call onUpgrade with the stored version as
	 * oldVersion.
	 */
	private final static  int DB_VERSION = 14;

	public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
		super(context, name, factory, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Of the five tables, only Filter is created without "if not exists", so this runs only on
		// a database that has no Filter table.
		db.execSQL("CREATE TABLE Filter(_id INTEGER PRIMARY KEY, "
				+ "effect_name TEXT, " + "download_url TEXT, "
				+ "effect_icon_name TEXT, " + "indexx INTEGER, "
				+ "date TEXT" + "); ");
		db.execSQL("CREATE TABLE if not exists lenspagelist(_id INTEGER PRIMARY KEY, "
          + "pagename TEXT, " + "isfree INTEGER, " + "isdownload INTEGER, " + "pageicon TEXT, " + "createdAt TEXT, " + "updatedAt TEXT, "
					 + "desc TEXT, " + "icon1 TEXT, " + "icon2 TEXT, " + "banner TEXT, " + "copyright TEXT, " + "top INTEGER, " + "product_id TEXT, " + "subtitle TEXT, " + "isdelete INTEGER, " + "serverid TEXT, " + "ishot INTEGER ," + "txt1 TEXT, " + "txt2 TEXT, " + "txt3 TEXT, " + " txt4 TEXT, " + "txt5 TEXT" + "); ");
		db.execSQL("CREATE TABLE if not exists lensclass(_id INTEGER PRIMARY KEY, "
				+ "name TEXT, " + "isfree INTEGER, " + "isupdate INTEGER, " + "createdAt TEXT, " + "updatedAt TEXT, " + "desc TEXT, " + "icon TEXT, " + "tags TEXT, "
				+ "id TEXT, " + "data TEXT, " + "top INTEGER, " + "isdownload INTEGER, " + "pageid TEXT, " + "txt1 TEXT, " + "txt2 TEXT, " + "txt3 TEXT, " + " txt4 TEXT, " + "txt5 TEXT" + "); ");

		db.execSQL("CREATE TABLE if not exists grouplens(_id INTEGER PRIMARY KEY, "
				+ "groupid TEXT, " + "icon TEXT, " + "isnew INTEGER," + "localicon TEXT" + "); ");
		db.execSQL("CREATE TABLE if not exists lens(_id INTEGER PRIMARY KEY, "
				+ "groupid TEXT, " + "icon TEXT, " + "lenindex INTEGER, " + "lenid TEXT, "

				+ "isnew INTEGER, " + "data TEXT, " + "effectname TEXT, " + "createdate TEXT, "
				+ "ismusic TEXT, " + "mouthopen TEXT, " + "eyebrow TEXT, " + "txt TEXT, " + "facecount INTEGER, " + " isdownload INTEGER" + "); ");

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Version-gated steps run in order. A database at version 8 gets both blocks; the lens
		// table it creates already has the newer columns, so each check below then skips its
		// ALTER.
		if(oldVersion <9) {
			db.execSQL("CREATE TABLE if not exists grouplens(_id INTEGER PRIMARY KEY, "
					+ "groupid TEXT, " + "icon TEXT, " + "isnew INTEGER," + "localicon TEXT" + "); ");
			db.execSQL("CREATE TABLE if not exists lens(_id INTEGER PRIMARY KEY, "
					+ "groupid TEXT, " + "icon TEXT, " + "lenindex INTEGER, " + "lenid TEXT, "

					+ "isnew INTEGER, " + "data TEXT, " + "effectname TEXT, " + "createdate TEXT, "

					+ "ismusic TEXT, " + "mouthopen TEXT, " + "eyebrow TEXT, " + "txt TEXT, " + "facecount INTEGER, " + " isdownload INTEGER" + "); ");
		}

		if (oldVersion < 14) {

			// SQLite has no ADD COLUMN IF NOT EXISTS, so each ALTER is guarded. This keeps a
			// repeated or partly applied upgrade from failing on a duplicate column.
			if (!checkColumnExists(db, "lens", "ismusic")) {
				db.execSQL("ALTER TABLE lens ADD COLUMN ismusic TEXT ;");
			}

			if (!checkColumnExists(db, "lens", "mouthopen")) {
				db.execSQL("ALTER TABLE lens ADD COLUMN mouthopen TEXT ;");
			}
			if (!checkColumnExists(db, "lens", "eyebrow")) {
				db.execSQL("ALTER TABLE lens ADD COLUMN eyebrow TEXT ;");
			}
			if (!checkColumnExists(db, "lens", "txt")) {
				db.execSQL("ALTER TABLE lens ADD COLUMN txt TEXT ;");
			}
			if (!checkColumnExists(db, "lens", "facecount")) {
				db.execSQL("ALTER TABLE lens ADD COLUMN facecount INTEGER ;");
			}
		}
	}


	/**
	 * Creates the same two tables as the oldVersion < 9 branch of onUpgrade, keyed here on
	 * newVersion.
	 */
	private void upgrade(SQLiteDatabase db, int newVersion) {
		if(newVersion < 14) {
			db.execSQL("CREATE TABLE if not exists grouplens(_id INTEGER PRIMARY KEY, "
					+ "groupid TEXT, " + "icon TEXT, " + "isnew INTEGER," + "localicon TEXT" + "); ");
			db.execSQL("CREATE TABLE if not exists lens(_id INTEGER PRIMARY KEY, "
					+ "groupid TEXT, " + "icon TEXT, " + "lenindex INTEGER, " + "lenid TEXT, "

					+ "isnew INTEGER, " + "data TEXT, " + "effectname TEXT, " + "createdate TEXT, "

					+ "ismusic TEXT, " + "mouthopen TEXT, " + "eyebrow TEXT, " + "txt TEXT, " + "facecount INTEGER, " + " isdownload INTEGER" + "); ");
		}
	}

	private boolean checkColumnExists(SQLiteDatabase db, String tableName, String columnName) {
		boolean result = false;
		Cursor cursor = null;

		try {
			// Matches the column name as a substring of the table's stored CREATE SQL, which
			// SQLite rewrites after each ADD COLUMN. Any column or text containing the name
			// therefore counts as present. Any query error is logged and reported as false.
			cursor = db.rawQuery( "select * from sqlite_master where name = ? and sql like ?", new String[]{tableName, "%" + columnName + "%"});
			if (cursor != null && cursor.moveToFirst()) {
				result = true;
				return result ;
			}
		} catch (Exception e) {
			LOGUtils.LOGE("checkColumnExists..." + e.getMessage());
		}finally {
			if(cursor != null && !cursor.isClosed()){
				cursor.close();
			}
		}
		return  result;
	}

	//判断数据库中是否存在某个表
	public boolean tabIsExist(String tabName) {
		boolean result = false;
		if (tabName == null) {
			return false;
		}
		Cursor cursor = null;
		try {
			SQLiteDatabase db = this.getReadableDatabase();
			// Counts tables with the trimmed name; a count above zero means the table exists.
			// Opening the readable database here can itself trigger onCreate or onUpgrade.
			String sql = "select count(*) as c from sqlite_master where type ='table' and name = ?";
			cursor = db.rawQuery(sql, new String[]{tabName.trim()});
			if (cursor.moveToNext()) {
				int count = cursor.getInt(0);
				if (count > 0) {
					return true;
				}
			}
		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}
		return result;
	}


}
