/*
 * Keeps a local SQLite table of game entries and merges each freshly fetched list into it. One
 * shared instance opens the database lazily through checkDestoryed, which each public method
 * except getDBInstence calls before touching mDb, so the helper is built with whatever context was
 * last passed to getDBInstence. insertGameData reads the stored rows whose ids appear in the
 * incoming list, carries over download state and local path where the resource is unchanged, flags
 * unseen games as new, then replaces the whole table. The update methods later change the download
 * state or the new flag of one game id, and getGameData reads every row back ordered by _id.
 */
package com.Zenbevio.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class BooGameDataBase {
    /**
     * Shared instance; checkDestoryed treats a null value here as the destroyed state and throws.
     */
    private static BooGameDataBase SELF = null;
    private SQLiteDatabase mDb;
    private DbGameHelper mDbHelper;

    /**
     * Overwritten on every getDBInstence call but only read when the helper is first created, so a
     * later context has no effect on an already opened database.
     */
    private Context mContext = null;
    private String  tag = "BooGameDataBase";
    /**
     * The context argument is ignored here; getDBInstence assigns mContext right after
     * construction.
     */
    private BooGameDataBase(Context context){

    }
    /**
     * openDBSucceed appends ".db" to form the file name.
     */
    private String DB_NAME =  "boo_game_base";
    public static final BooGameDataBase getDBInstence(Context context){
        if (SELF == null){
            SELF = new BooGameDataBase(context);}
        SELF.mContext = context;
        return SELF;
    }

        /**
         * Opens the database on first use through openDBSucceed; once mDbHelper is set, later
         * calls return without doing anything.
         */
        private void checkDestoryed(){
            if (SELF == null) {
                throw new UnsupportedOperationException("You can't call this method after onDestory.");
            }

            if (mDbHelper == null) {
                if (!openDBSucceed()) {
                    throw new UnsupportedOperationException("You can't call this method before user info setted.");
                }
            }
        }

    /**
     * Creates the helper only once and keeps its writable database in mDb, which every query and
     * update in this class uses.
     */
    private boolean openDBSucceed(){
        if (mDbHelper == null) {
            mDbHelper = new DbGameHelper(mContext, DB_NAME + ".db", null);
            mDb = mDbHelper.getWritableDatabase();
        }
        return true;
    }


    /**
     * Example: the table holds A with resource r1, isdownload 2 and path p, and the incoming list
     * is A with r1 plus B. A gets isnew 0, isdownload 2 and path p; B gets isdownload 1 and isnew
     * 1, because one stored match existed. If no incoming id was stored before, no game is flagged
     * new.
     */
    public void insertGameData(ArrayList<UnityGameClass> arrUnityGameClass,final int IsDownLoad){
        // A null or empty list returns before the database is opened, leaving the table untouched.
        if (arrUnityGameClass == null){return;}
        if (arrUnityGameClass.size() == 0){return;}
        checkDestoryed();


        // Holds only the stored rows whose ids appear in the incoming list, not the whole table.
        ArrayList<UnityGameClass> arrUnityGameClassnew = getolddata(arrUnityGameClass);


        // Counts the matching stored rows; zero means this is the first load of these ids, so
        // unseen games keep their incoming isnew value.
        int size = arrUnityGameClassnew.size();
        for(int x=0;x<arrUnityGameClass.size();x++){
            boolean istrue = false;
            for(int j=0;j<arrUnityGameClassnew.size();j++){
               if( arrUnityGameClassnew.get(j).getGameId().equals(arrUnityGameClass.get(x).getGameId())){

                  istrue = true;
                  arrUnityGameClass.get(x).setIsnew(0);
                  // Same resource keeps the stored download state and path; a changed resource
                  // resets isdownload to 1 and leaves the local path as the incoming object holds
                  // it.
                  if(arrUnityGameClassnew.get(j).getResource().equals(arrUnityGameClass.get(x).getResource())){
                      arrUnityGameClass.get(x).setIsdownload(arrUnityGameClassnew.get(j).getIsdownload());
                      arrUnityGameClass.get(x).setLocalpath(arrUnityGameClassnew.get(j).getLocalpath());
                  }else{
                      arrUnityGameClass.get(x).setIsdownload(1);
                  }

                  break;
               }
            }

            // No stored row matched this id, so the game is marked with isdownload 1 and, unless
            // no stored ids matched at all, as new.
            if(!istrue){
                arrUnityGameClass.get(x).setIsdownload(1);
                if(size != 0){
                    arrUnityGameClass.get(x).setIsnew(1);
                }
            }



        }
        // Clearing every row before inserting drops games absent from the incoming list, and the
        // new _id order follows the incoming list order.
        mDb.delete("BooGame",null,null);


        for(int i=0;i<arrUnityGameClass.size();i++){
            // GameTable.setContentValues turns each merged object into column values for one row.
            ContentValues contentValues = GameTable.setContentValues(arrUnityGameClass.get(i));
            mDb.insert("BooGame",null,contentValues);
        }

    }


    /**
     * Sets isdownload and localpath and clears isnew for rows with this gameId; if no row matches,
     * the update changes nothing and nothing is reported.
     */
    public void updateGameDownLoadData(String gameid ,int downloadstate, String localpath){
        checkDestoryed();
        ContentValues contentValues = new ContentValues();
        contentValues.put("isdownload", Integer.valueOf(downloadstate));
        contentValues.put("localpath", localpath);
        contentValues.put("isnew", 0);
        String whereClause = "gameId=?";
        String[] whereArgs = {gameid};

        if(mDb.update("BooGame",contentValues, whereClause, whereArgs) == 0){

        }

    }

    /**
     * Clears only the new flag for rows with this gameId; a missing id leaves the table unchanged.
     */
    public void updateGameNEWData(String gameid){
        checkDestoryed();
        ContentValues contentValues = new ContentValues();
        contentValues.put("isnew", 0);
        String whereClause = "gameId=?";
        String[] whereArgs = {gameid};

        if(mDb.update("BooGame",contentValues, whereClause, whereArgs) == 0){

        }

    }


    /**
     * Builds one OR clause per id. Example with two ids: "select * from BooGame where  gameId=? or
     * gameId=? or" loses its last three characters " or" at the substring step. The list must be
     * non-empty, which insertGameData ensures; with no ids the substring would cut into "where".
     */
    private ArrayList<UnityGameClass> getolddata(ArrayList<UnityGameClass> arrUnityGameClass){
        ArrayList<UnityGameClass> arrUnityGameClassnew = new ArrayList<>();
        String sql = "select * from BooGame where ";
        String[] selectionArgs = new String[arrUnityGameClass.size()];

        // one bound placeholder per game id
        for(int j=0;j<arrUnityGameClass.size();j++){
            sql  +=  " gameId=? or";
            // String.valueOf turns a null id into the text "null" rather than failing.
            selectionArgs[j] = String.valueOf(arrUnityGameClass.get(j).getGameId());
        }

        sql = sql.substring(0,sql.length()-3);
        Cursor cursor = mDb.rawQuery(sql, selectionArgs);
        // No matches yields an empty list, which insertGameData reads as size zero.
        if (cursor.getCount() == 0) {
            cursor.close();
            return arrUnityGameClassnew;
        }
        while (cursor.moveToNext()) {
            UnityGameClass unityGameClass = new UnityGameClass();
            unityGameClass.setGameId(cursor.getString(cursor.getColumnIndex("gameId")));
            unityGameClass.setIcon(cursor.getString(cursor.getColumnIndex("icon")));
            unityGameClass.setIsnew(cursor.getInt(cursor.getColumnIndex("isnew")));
            unityGameClass.setMinimumVersion(cursor.getString(cursor.getColumnIndex("minimumVersion")));
            unityGameClass.setName(cursor.getString(cursor.getColumnIndex("name")));
            unityGameClass.setSceneName(cursor.getString(cursor.getColumnIndex("sceneName")));
            unityGameClass.setResource(cursor.getString(cursor.getColumnIndex("resource")));


            unityGameClass.setLocalpath(cursor.getString(cursor.getColumnIndex("localpath")));
            unityGameClass.setIsdownload(cursor.getInt(cursor.getColumnIndex("isdownload")));

            arrUnityGameClassnew.add(unityGameClass);
        }
        cursor.close();
        return arrUnityGameClassnew;

    }


    /**
     * Returns null, not an empty list, when the table has no rows, so callers must check for null;
     * otherwise the rows come back ordered by _id ascending.
     */
    public ArrayList<UnityGameClass> getGameData(){
        checkDestoryed();
        ArrayList<UnityGameClass> arrUnityGameClass = new ArrayList<>();
        Cursor cursor = mDb.query("BooGame", null, null, null, null, null, "_id asc");
        if (cursor.getCount() == 0) {
            cursor.close();
            return null;
        }
        while (cursor.moveToNext()) {
            UnityGameClass unityGameClass = new UnityGameClass();
            unityGameClass.setGameId(cursor.getString(cursor.getColumnIndex("gameId")));
            unityGameClass.setIcon(cursor.getString(cursor.getColumnIndex("icon")));
            unityGameClass.setIsnew(cursor.getInt(cursor.getColumnIndex("isnew")));
            unityGameClass.setMinimumVersion(cursor.getString(cursor.getColumnIndex("minimumVersion")));
            unityGameClass.setName(cursor.getString(cursor.getColumnIndex("name")));
            unityGameClass.setSceneName(cursor.getString(cursor.getColumnIndex("sceneName")));
            unityGameClass.setResource(cursor.getString(cursor.getColumnIndex("resource")));


            unityGameClass.setLocalpath(cursor.getString(cursor.getColumnIndex("localpath")));
            unityGameClass.setIsdownload(cursor.getInt(cursor.getColumnIndex("isdownload")));

            arrUnityGameClass.add(unityGameClass);
        }
        cursor.close();

        return arrUnityGameClass;
    }

    public int getGameDataCount(){
        checkDestoryed();
        Cursor cursor = mDb.query("BooGame", null, null, null, null, null, null);
        if (cursor.getCount() == 0) {

        }
        cursor.close();

        return 0;
    }



    public int getGameNewDataCount(){
        checkDestoryed();
        String whereClause = "isnew=?";
        String[] whereArgs = {"1"};
        // Selects rows whose isnew is 1, the value insertGameData gives to games not seen before.
        Cursor cursor = mDb.query("BooGame", null, whereClause, whereArgs, null, null, null);
        if (cursor.getCount() == 0) {

        }
        cursor.close();

        return 0;
    }



}
