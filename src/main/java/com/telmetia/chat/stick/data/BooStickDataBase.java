/*
 * Keeps sticker groups, sticker items, Giphy strings, default Giphy entries and recently used
 * stickers in one SQLite database, and supplies the external folders where sticker and Giphy files
 * sit. Callers get the shared instance from getDBInstence, which also stores the Context. Every
 * database method then calls checkDestoryed, which on first use opens the database through
 * DBHelper and keeps the writable handle in mDb. Writers clear rows by a key before inserting, so
 * repeated saves replace data rather than pile it up. Readers rebuild objects from cursor rows,
 * and some check whether the named file exists on disk to flag or drop records.
 */
package com.telmetia.chat.stick.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telmetia.chat.stick.ExpandableHListDataClass;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class BooStickDataBase {
    /**
     * Single shared instance created by getDBInstence; every caller works through its one open
     * database handle.
     */
    private static BooStickDataBase SELF = null;
    /**
     * Replaced on every getDBInstence call; used to open the database and to resolve the external
     * files folder.
     */
    private Context mContext = null;
    private String tag = "BooDataBase";
    /**
     * Base name of the database file; ".db" is appended when DBHelper is built, giving
     * "boo_stick_base.db".
     */
    private String DB_NAME = "boo_stick_base";
    /**
     * Null until the first database call; checkDestoryed reads null here as "database not open
     * yet".
     */
    private DBHelper mDbHelper = null;
    private SQLiteDatabase mDb = null;

    /**
     * The context argument is not kept here; getDBInstence stores it in mContext right after
     * construction.
     */
    private BooStickDataBase(Context context) {

    }


    /**
     * Creates the instance on the first call only, but overwrites mContext on every call. The
     * database therefore opens with whichever context was passed last before the first read or
     * write, and the folder methods always use the latest one.
     */
    public static final BooStickDataBase getDBInstence(Context context) {
        if (SELF == null) {
            SELF = new BooStickDataBase(context);
        }
        SELF.mContext = context;
        return SELF;
    }

    /**
     * Guard run at the start of each database method; it opens the database lazily, so no explicit
     * open call is needed before reads or writes.
     */
    private void checkDestoryed() {
        if (SELF == null) {
            throw new UnsupportedOperationException(
                    "You can't call this method after onDestory.");
        }
        if (mDbHelper == null) {
            if (!openDBSucceed()) {
                throw new UnsupportedOperationException(
                        "You can't call this method before user info setted.");
            }
        }
    }

    /**
     * Builds the helper and the writable handle once; later calls find mDbHelper set and skip
     * straight to returning true. getWritableDatabase runs DBHelper.onCreate or onUpgrade when the
     * file is new or at an older version.
     */
    private boolean openDBSucceed() {
        if (mDbHelper == null) {
            mDbHelper = new DBHelper(mContext, DB_NAME + ".db", null);
            mDb = mDbHelper.getWritableDatabase();
        }
        return true;
    }

    /**
     * Writes a list of sticker groups, storing each item's index in the indextop column.
     */
    public void InsertBooChat_Stick_Group(ArrayList<BooChat_Stick_Group> arrayStickGroupClass){
        // A null or empty list returns before the database is touched, so it never clears existing
        // rows.
        if(arrayStickGroupClass==null||arrayStickGroupClass.size()==0){
            return;
        }
        checkDestoryed();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());
        String date = formatter.format(curDate);
        // Only rows whose group_id equals the first element's group_id are deleted, so the list is
        // treated as one group. Saving [g1, g1] replaces all g1 rows, while saving [g1, g2] leaves
        // the old g2 rows in place and adds the new g2 rows beside them.
        String whereClause = "group_id=?";
        String[] whereArgs = {arrayStickGroupClass.get(0).group_id};

        mDb.delete("Stick_Group", whereClause, whereArgs);
        for(int i=0;i<arrayStickGroupClass.size();i++) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("group_id", arrayStickGroupClass.get(i).group_id);
            contentValues.put("createAt", arrayStickGroupClass.get(i).createAt);
            contentValues.put("updateAt", arrayStickGroupClass.get(i).updateAt);
            contentValues.put("name", arrayStickGroupClass.get(i).name);
            contentValues.put("icon", arrayStickGroupClass.get(i).icon);
            contentValues.put("tags", arrayStickGroupClass.get(i).tags);
            contentValues.put("indextop", arrayStickGroupClass.get(i).index);
            contentValues.put("top", arrayStickGroupClass.get(i).top);
            contentValues.put("product_id", arrayStickGroupClass.get(i).product_id);
            contentValues.put("id", arrayStickGroupClass.get(i).id);
            contentValues.put("date", arrayStickGroupClass.get(i).date);
            mDb.insert("Stick_Group", null, contentValues);
        }

    }
    /**
     * Returns all groups ordered by indextop ascending. Unlike most readers here it returns null
     * rather than an empty list when the table has no rows, so callers must check for null.
     */
    public  ArrayList<BooChat_Stick_Group> getBooChat_Stick_Group(){

        checkDestoryed();
        ArrayList<BooChat_Stick_Group> arry = new ArrayList<>();
        String sotrName="indextop";
        Cursor cursor = mDb.query("Stick_Group", null, null, null, null, null, sotrName+" asc");
        if(cursor.getCount()==0){
            cursor.close();
            return null;
        }
        while(cursor.moveToNext()) {
            BooChat_Stick_Group mBooChat_Stick_Group = new BooChat_Stick_Group();
            mBooChat_Stick_Group.group_id  = cursor.getString(cursor.getColumnIndex("group_id"));
            // _id is the row key SQLite assigns on insert, not a value taken from the input
            // objects.
            mBooChat_Stick_Group._id = cursor.getLong(cursor.getColumnIndex("_id"));
            mBooChat_Stick_Group.date  = cursor.getString(cursor.getColumnIndex("date"));
            mBooChat_Stick_Group.icon  = cursor.getString(cursor.getColumnIndex("icon"));
            mBooChat_Stick_Group.id  = cursor.getString(cursor.getColumnIndex("id"));
            mBooChat_Stick_Group.index =cursor.getInt(cursor.getColumnIndex("indextop"));
            mBooChat_Stick_Group.name  = cursor.getString(cursor.getColumnIndex("name"));
            mBooChat_Stick_Group.tags = cursor.getString(cursor.getColumnIndex("tags"));
            mBooChat_Stick_Group.top =cursor.getInt(cursor.getColumnIndex("top"));
            mBooChat_Stick_Group.updateAt = cursor.getString(cursor.getColumnIndex("updateAt"));
            mBooChat_Stick_Group.createAt = cursor.getString(cursor.getColumnIndex("createAt"));
            mBooChat_Stick_Group.product_id = cursor.getString(cursor.getColumnIndex("product_id"));
            arry.add(mBooChat_Stick_Group);
        }
        cursor.close();
        return arry;
    }

    /**
     * Saves sticker items for a server id. Rows with the first element's serverid are deleted
     * first. Each item is then updated in place by serverid and id, or inserted if no row matched.
     */
    public void InsertBooChat_Stick_Detailed(ArrayList<BooChat_Stick_Detailed> arrayBooChat_Stick_Detailed){
        if(arrayBooChat_Stick_Detailed==null||arrayBooChat_Stick_Detailed.size()==0){
            return;
        }
        checkDestoryed();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());
        String date = formatter.format(curDate);
        String whereClause = "serverid=?";
        String[] whereArgs = {arrayBooChat_Stick_Detailed.get(0).serverid};

        mDb.delete("Stick_Detailed", whereClause, whereArgs);
        for(int i=0;i<arrayBooChat_Stick_Detailed.size();i++) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("serverid", arrayBooChat_Stick_Detailed.get(i).serverid);
            contentValues.put("createAt", arrayBooChat_Stick_Detailed.get(i).createAt);
            contentValues.put("updateAt", arrayBooChat_Stick_Detailed.get(i).updateAt);
            contentValues.put("name", arrayBooChat_Stick_Detailed.get(i).name);
            contentValues.put("icon", arrayBooChat_Stick_Detailed.get(i).icon);
            contentValues.put("data", arrayBooChat_Stick_Detailed.get(i).data);
            contentValues.put("tags", arrayBooChat_Stick_Detailed.get(i).tags);
            contentValues.put("indextop", arrayBooChat_Stick_Detailed.get(i).index);
            contentValues.put("id", arrayBooChat_Stick_Detailed.get(i).id);
            contentValues.put("date", arrayBooChat_Stick_Detailed.get(i).date);
            whereClause = "serverid=? and id=?";
            String[] whereArgs1 = {String.valueOf(arrayBooChat_Stick_Detailed.get(i).serverid), String.valueOf(arrayBooChat_Stick_Detailed.get(i).id)};
            // After the delete, an update can only hit rows written earlier in this loop or rows
            // of another serverid present in the list. Example: items (s1,a),(s1,a) give one
            // insert and then one update of that row, leaving a single row for (s1,a).
            int num = mDb.update("Stick_Detailed", contentValues, whereClause, whereArgs1);
            if (num == 0) {
                mDb.insert("Stick_Detailed", null, contentValues);
            }

        }

    }
    /**
     * Returns every item across all server ids, sorted by serverid as text ascending; returns null
     * when the table is empty.
     */
    public  ArrayList<BooChat_Stick_Detailed> getBooChat_Stick_Detailed(){

        checkDestoryed();
        ArrayList<BooChat_Stick_Detailed> arry = new ArrayList<>();
        String sotrName="serverid";
        Cursor cursor = mDb.query("Stick_Detailed", null, null, null, null, null, sotrName+" asc");
        if(cursor.getCount()==0){
            cursor.close();
            return null;
        }
        while(cursor.moveToNext()) {
            BooChat_Stick_Detailed mBooChat_Stick_Detailed = new BooChat_Stick_Detailed();
            mBooChat_Stick_Detailed._id = cursor.getLong(cursor.getColumnIndex("_id"));
            mBooChat_Stick_Detailed.createAt=cursor.getString(cursor.getColumnIndex("createAt"));
            mBooChat_Stick_Detailed.data= cursor.getString(cursor.getColumnIndex("data"));
            mBooChat_Stick_Detailed.icon=cursor.getString(cursor.getColumnIndex("icon"));
            mBooChat_Stick_Detailed.id=cursor.getString(cursor.getColumnIndex("id"));
            mBooChat_Stick_Detailed.index=cursor.getInt(cursor.getColumnIndex("indextop"));
            mBooChat_Stick_Detailed.name=cursor.getString(cursor.getColumnIndex("name"));
            mBooChat_Stick_Detailed.date  = cursor.getString(cursor.getColumnIndex("date"));
            mBooChat_Stick_Detailed.serverid=cursor.getString(cursor.getColumnIndex("serverid"));
            mBooChat_Stick_Detailed.tags = cursor.getString(cursor.getColumnIndex("tags"));
            mBooChat_Stick_Detailed.updateAt = cursor.getString(cursor.getColumnIndex("updateAt"));
            arry.add(mBooChat_Stick_Detailed);
        }
        cursor.close();
        return arry;
    }

    /**
     * Returns the items whose serverid equals id, ordered by indextop; gives an empty list when
     * none match.
     */
    public  ArrayList<BooChat_Stick_Detailed> getBooChat_Stick_DetailedforGroup(String id ){

        checkDestoryed();
        ArrayList<BooChat_Stick_Detailed> arry = new ArrayList<>();
        String sotrName="indextop";
        String whereClause = "serverid=?";
        String[] whereArgs = {id};
        Cursor cursor = mDb.query(true,"Stick_Detailed", null, whereClause, whereArgs, null, null, sotrName+" asc",null);
        if(cursor.getCount()==0){
            cursor.close();
            return arry;
        }
        while(cursor.moveToNext()) {
            BooChat_Stick_Detailed mBooChat_Stick_Detailed = new BooChat_Stick_Detailed();
            mBooChat_Stick_Detailed._id = cursor.getLong(cursor.getColumnIndex("_id"));
            mBooChat_Stick_Detailed.createAt=cursor.getString(cursor.getColumnIndex("createAt"));
            mBooChat_Stick_Detailed.data= cursor.getString(cursor.getColumnIndex("data"));
            mBooChat_Stick_Detailed.icon=cursor.getString(cursor.getColumnIndex("icon"));
            mBooChat_Stick_Detailed.id=cursor.getString(cursor.getColumnIndex("id"));
            mBooChat_Stick_Detailed.index=cursor.getInt(cursor.getColumnIndex("indextop"));
            mBooChat_Stick_Detailed.name=cursor.getString(cursor.getColumnIndex("name"));
            mBooChat_Stick_Detailed.date  = cursor.getString(cursor.getColumnIndex("date"));
            mBooChat_Stick_Detailed.serverid=cursor.getString(cursor.getColumnIndex("serverid"));
            mBooChat_Stick_Detailed.tags = cursor.getString(cursor.getColumnIndex("tags"));
            mBooChat_Stick_Detailed.updateAt = cursor.getString(cursor.getColumnIndex("updateAt"));
            // Marks the item downloaded when a file with the item's name exists in the stick
            // folder; for example, name "a.png" checks the path ending in /stick/a.png.
            File mfile = new File(getDataFolderPath()+mBooChat_Stick_Detailed.name);
            if(mfile.exists()){
                mBooChat_Stick_Detailed.isDownLoad = true;
            }
            arry.add(mBooChat_Stick_Detailed);
        }
        cursor.close();
        return arry;
    }

    /**
     * Returns the app's external files path plus "/stick/", creating that one folder level if
     * absent. The path ends with a slash so file names can be appended directly.
     */
    public String getDataFolderPath() {
        File file = mContext.getExternalFilesDir(null);
        String folderPath = file.getPath()+"/stick/";
        File file1=new File(folderPath);
        if(!file1.exists()){
            file1.mkdir();
        }
        return folderPath;
    }
    /**
     * Works like getDataFolderPath but for the "/Giphy/" folder that holds Giphy files.
     */
    public String getStickPath(){
        File file = mContext.getExternalFilesDir(null);
        String folderPath = file.getPath()+"/Giphy/";
        File file1=new File(folderPath);
        if(!file1.exists()){
            file1.mkdir();
        }
        return  folderPath ;
    }

    /**
     * 根据分组id获取对应的icon和id
     */
    public ArrayList<ExpandableHListDataClass> getGroupIcon(String groupindex) {
        // Selects only icon and id for rows of one group_id, ordered by indextop; returns an empty
        // list when none match.
        checkDestoryed();
        ArrayList<ExpandableHListDataClass> arry = new ArrayList<ExpandableHListDataClass>();
        String sotrName = "indextop";
        String whereClause = "group_id=?";
        String[] whereArgs = {groupindex};
        String[] columns = {"icon", "id"};
        Cursor cursor = mDb.query("Stick_Group", columns, whereClause, whereArgs, null, null, sotrName + " asc");
        if (cursor.getCount() == 0) {
            cursor.close();
            return arry;
        } else {
            while (cursor.moveToNext()) {
                ExpandableHListDataClass mExpandableHListDataClass = new ExpandableHListDataClass();
                mExpandableHListDataClass.icon = cursor.getString(cursor.getColumnIndex("icon"));
                mExpandableHListDataClass.id = cursor.getString(cursor.getColumnIndex("id"));
                arry.add(mExpandableHListDataClass);
            }
            cursor.close();
            return arry;
        }
    }

    /**
     * Replaces the whole Giphy string table with the list; null or empty input leaves the table
     * untouched.
     */
    public void insertGiphy(ArrayList<String> listGiphy){
        if(listGiphy==null||listGiphy.size()==0){
            return;
        }
        checkDestoryed();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());
        String date = formatter.format(curDate);

        mDb.delete(Giphy_Str.TABLE_NAME,null,null);
        for(int i=0;i<listGiphy.size();i++) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("giphy", listGiphy.get(i));
            mDb.insert(Giphy_Str.TABLE_NAME, null, contentValues);
        }

    }
    /**
     * Deleting equal values first keeps each string stored once; re-adding an existing string
     * gives it a new row with a higher _id.
     */
    public void insertGiphy(String StringGiphy){
        if(StringGiphy==null||StringGiphy.length()==0){
            return;
        }
        checkDestoryed();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());
        String date = formatter.format(curDate);
        String whereClause = "giphy=?";
        String[] whereArgs = {StringGiphy};
        mDb.delete(Giphy_Str.TABLE_NAME,whereClause,whereArgs);
            ContentValues contentValues = new ContentValues();
            contentValues.put("giphy", StringGiphy);
            mDb.insert(Giphy_Str.TABLE_NAME, null, contentValues);

    }
    /**
     * The query gives no ORDER BY, so row order is whatever SQLite returns; an empty table yields
     * an empty list.
     */
    public ArrayList<Giphy_Str> getGiphyList() {
        checkDestoryed();
        ArrayList<Giphy_Str> arry = new ArrayList<Giphy_Str>();
        Cursor cursor = mDb.query(Giphy_Str.TABLE_NAME, null, null, null, null, null, null);
        if (cursor.getCount() == 0) {
            cursor.close();
            return arry;
        } else {
            while (cursor.moveToNext()) {
                Giphy_Str mGiphy_Str = new Giphy_Str();
                mGiphy_Str.giphy = cursor.getString(cursor.getColumnIndex("giphy"));
                arry.add(mGiphy_Str);
            }
            cursor.close();
            return arry;
        }
    }

    /**
     * Clears the default Giphy table and writes each entry; null or empty input returns before
     * anything is cleared.
     */
    public void insertGiphyData(ArrayList<Giphy_DefualtData> array){
        if(array==null||array.size()==0){
            return;
        }
        checkDestoryed();

        mDb.delete(Giphy_DefualtData.TABLE_NAME,null,null);
        for(int i=0;i<array.size();i++) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("giphy_url", array.get(i).giphy_url);
            contentValues.put("giphyimage_rul", array.get(i).giphyimage_rul);
            mDb.insert(Giphy_DefualtData.TABLE_NAME, null, contentValues);
        }

    }
    public ArrayList<Giphy_DefualtData> getGiphyDataList() {
        checkDestoryed();
        ArrayList<Giphy_DefualtData> arry = new ArrayList<Giphy_DefualtData>();
        Cursor cursor = mDb.query(Giphy_DefualtData.TABLE_NAME, null, null, null, null, null, null);
        if (cursor.getCount() == 0) {
            cursor.close();
            return arry;
        } else {
            while (cursor.moveToNext()) {
                Giphy_DefualtData mGiphy_DefualtData = new Giphy_DefualtData();
                mGiphy_DefualtData.giphyimage_rul = cursor.getString(cursor.getColumnIndex("giphyimage_rul"));
                mGiphy_DefualtData.giphy_url = cursor.getString(cursor.getColumnIndex("giphy_url"));
                arry.add(mGiphy_DefualtData);
            }
            cursor.close();
            return arry;
        }
    }

    /**
     * Saves a recently used sticker. Deleting rows with the same data value first means each
     * sticker appears once, and using it again moves it to the newest _id.
     */
    public void insertStickTempData(BooChat_Stick_Detailed boochat_stick_temp){
        if(boochat_stick_temp==null){
            return;
        }
        checkDestoryed();
        String whereClause = "data=?";
        String[] whereArgs = {boochat_stick_temp.data};
        mDb.delete("Stick_Temp",whereClause,whereArgs);
        ContentValues contentValues = new ContentValues();
        contentValues.put("name",boochat_stick_temp.name);
        contentValues.put("icon", boochat_stick_temp.icon);
        contentValues.put("data",boochat_stick_temp.data);
        contentValues.put("tags",boochat_stick_temp.tags);
        contentValues.put("date",boochat_stick_temp.date);
        // ContentValues stores the boolean as an integer, 1 or 0, which getStickTempData reads
        // back with getInt.
        if(boochat_stick_temp.isgiphy){
            contentValues.put("isgiphy", true);
        }else {
            contentValues.put("isgiphy", false);
        }
        mDb.insert("Stick_Temp", null, contentValues);


    }
    /**
     * Builds the same stick-folder path as getDataFolderPath but does not create the folder.
     */
    private String getPath(String filename) {
        String dataFolderPath = mContext.getExternalFilesDir(null).getPath() + "/stick/";
        return dataFolderPath + filename;
    }
    /**
     * Lists recent stickers newest first by _id descending, so the order follows the last
     * insertStickTempData call for each item.
     */
    public ArrayList<BooChat_Stick_Detailed> getStickTempData() {
        checkDestoryed();
        ArrayList<BooChat_Stick_Detailed> arry = new ArrayList<BooChat_Stick_Detailed>();
        Cursor cursor = mDb.query("Stick_Temp", null, null, null, null, null, "_id desc");
        if (cursor.getCount() == 0) {
            cursor.close();
            return arry;
        } else {
            while (cursor.moveToNext()) {
                BooChat_Stick_Detailed mBooChat_Stick_Detailed = new BooChat_Stick_Detailed();
                mBooChat_Stick_Detailed.date = cursor.getString(cursor.getColumnIndex("date"));
                mBooChat_Stick_Detailed.icon = cursor.getString(cursor.getColumnIndex("icon"));
                int isg = cursor.getInt(cursor.getColumnIndex("isgiphy"));
                if (isg == 0) {
                    mBooChat_Stick_Detailed.isgiphy = false;
                } else {
                    mBooChat_Stick_Detailed.isgiphy = true;
                }
                mBooChat_Stick_Detailed.name = cursor.getString(cursor.getColumnIndex("name"));
                mBooChat_Stick_Detailed.data = cursor.getString(cursor.getColumnIndex("data"));
                // 只返回本地文件仍存在的记录
                File mfile = null;
                // Giphy items are looked up in the Giphy folder and other items in the stick
                // folder, both by the stored name.
                if(!mBooChat_Stick_Detailed.isgiphy) {
                    String name=mBooChat_Stick_Detailed.name;
                    mfile = new File(getDataFolderPath() + name);
                }else {
                    String name=getStickPath()+mBooChat_Stick_Detailed.name;
                    mfile = new File(name);
                }
                if(mfile.exists()){
                    arry.add(mBooChat_Stick_Detailed);
                }
            }
            cursor.close();
            return arry;
        }
    }

}
