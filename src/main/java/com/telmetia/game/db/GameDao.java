/*
 * Reads and writes cached game records in the game_updata SQLite table through one shared
 * instance. That instance is created when the class loads, opens a writable database once and
 * keeps it. Every public method is synchronized on the instance, so calls from different threads
 * run one at a time. Writes bind a MiniSiteModel into the INSERT built by SQLAllHelper, and reads
 * map each cursor row back into a MiniSiteModel by column name.
 */
package com.telmetia.game.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.telmetia.app.BooApplication;
import com.telmetia.app.util.LogUtil;
import com.telmetia.game.model.MiniSiteModel;

import java.util.ArrayList;
import java.util.List;

public class GameDao {

    private DBHelper mDBHelper;
    private SQLiteDatabase db;
    /**
     * Created eagerly, so BooApplication.applicationContext must already be set when GameDao is
     * first used, because the constructor opens the database with it.
     */
    private static final GameDao dao = new GameDao(BooApplication.applicationContext);

    private GameDao(Context context) {
        mDBHelper = new DBHelper(context);
        // This class keeps this handle for the life of the process and never closes it.
        db =  mDBHelper.getWritableDatabase();
    }

    public static GameDao getInstance() {
        return dao;
    }

    public synchronized List<MiniSiteModel> queryAll(){
        Cursor cursor = db.rawQuery(SQLAllHelper.getQueryAllSQL(), null);
        List<MiniSiteModel> gameModels = new ArrayList<MiniSiteModel>();

        // moveToNext starts before the first row, so an empty table returns an empty list, not
        // null.
        while(cursor.moveToNext()){
            gameModels.add(buildGameModel(cursor));
        }
        cursor.close();
        return gameModels;
    }

    public synchronized MiniSiteModel query(String gameId){
        MiniSiteModel result = null;
        LogUtil.d("sqlHelper", SQLAllHelper.getQuerySQLByGameId(gameId));
        Cursor cursor = db.rawQuery(SQLAllHelper.getQuerySQLByGameId(gameId), null);

        // No match returns null. If several rows share the id, only the first row from the cursor
        // is used.
        if(cursor.getCount() > 0){
            cursor.moveToFirst();
            result = buildGameModel(cursor);
        }
        cursor.close();
        return result;
    }

    public synchronized void insert(MiniSiteModel model){


        // A new statement is compiled on each call and runs outside any explicit transaction, so
        // each single insert commits on its own.
        SQLiteStatement sqLiteStatement = db.compileStatement(SQLAllHelper.getInsertSQL());
        bindValues(sqLiteStatement, model);
        sqLiteStatement.executeInsert();
    }

    public synchronized void insert(List<MiniSiteModel> list){
        try {
            // All rows go in one transaction. setTransactionSuccessful runs only after every row
            // has executed, so a failure on any row makes endTransaction roll back the whole
            // batch. The exception is then caught below, and the method returns normally.
            db.beginTransaction();
            try {
                // Compiled once and reused for every element. bindValues clears the previous row's
                // bindings before each new row.
                SQLiteStatement st =  db.compileStatement(SQLAllHelper.getInsertSQL());
                try {
                    for (MiniSiteModel aList : list) {
                        bindValues(st, aList);
                        st.execute();
                    }
                }finally {
                    st.close();
                }
                db.setTransactionSuccessful();
            }finally {
                // always close the transaction so a failed batch does not leave the db locked
                db.endTransaction();
            }
        }catch (Exception e){

        }
    }

    public synchronized void deleteAll(){
        try {
            // A null where clause removes every row, and any exception is caught and ignored.
            db.delete(SQLAllHelper.GAME_TABLE, null, null);
        }catch (Exception e){

        }
    }
    private final  void bindValues(SQLiteStatement statement,MiniSiteModel obj){
        // Positions 1 to 15 follow the column order in SQLAllHelper.getInsertSQL. Reordering one
        // list without the other puts values in the wrong columns.
        statement.clearBindings() ;
        statement.bindString(1, obj.getGameid());
        statement.bindString(2, obj.getIcon());
        // players (position 3) and player_count (position 6) are always written as 0, and
        // buildGameModel does not read them back.
        statement.bindLong(3, 0);
        statement.bindString(4, obj.getName());
        statement.bindLong(5, obj.getType());
        statement.bindLong(6, 0);
        statement.bindString(7, obj.getSource());
        statement.bindLong(8, obj.getLandscape());
        statement.bindLong(9, obj.getEmoji_enabled());
        statement.bindString(10, obj.getVersion());
        statement.bindString(11, obj.getDesc());
        statement.bindString(12, obj.getSource_zip());
        statement.bindString(13, obj.getSource_md5());
        statement.bindString(14, obj.getBg_image());
        statement.bindString(15, obj.getShare_image());

    }

    private final MiniSiteModel buildGameModel(Cursor cursor){
        MiniSiteModel miniSiteModel = new MiniSiteModel();
        // Columns are looked up by name, so the SELECT * column order, including the leading _id,
        // does not matter here.
        miniSiteModel.setGameid(cursor.getString(cursor.getColumnIndex(SQLAllHelper.COLUMN_GAME_ID)));
        miniSiteModel.setIcon(cursor.getString(cursor.getColumnIndex(SQLAllHelper.COLUMN_ICON_URL)));
        miniSiteModel.setName(cursor.getString(cursor.getColumnIndex(SQLAllHelper.COLUMN_NAME)));
        miniSiteModel.setType(cursor.getInt(cursor.getColumnIndex(SQLAllHelper.COLUMN_TYPE)));
        miniSiteModel.setSource(cursor.getString(cursor.getColumnIndex(SQLAllHelper.COLUMN_SOURCE)));
        miniSiteModel.setLandscape(cursor.getInt(cursor.getColumnIndex(SQLAllHelper.COLUMN_LANDSCAPE)));
        miniSiteModel.setEmoji_enabled(cursor.getInt(cursor.getColumnIndex(SQLAllHelper.COLUMN_EMOJI_ENABLED)));
        miniSiteModel.setVersion(cursor.getString(cursor.getColumnIndex(SQLAllHelper.COLUMN_VERSION)));
        miniSiteModel.setDesc(cursor.getString(cursor.getColumnIndex(SQLAllHelper.COLUMN_DESC)));
        miniSiteModel.setSource_zip(cursor.getString(cursor.getColumnIndex(SQLAllHelper.COLUMN_SOURCE_ZIP)));
        miniSiteModel.setSource_md5(cursor.getString(cursor.getColumnIndex(SQLAllHelper.COLUMN_SOURCE_MD5)));
        miniSiteModel.setBg_image(cursor.getString(cursor.getColumnIndex(SQLAllHelper.COLUMN_BG_IMAGE)));
        miniSiteModel.setShare_image(cursor.getString(cursor.getColumnIndex(SQLAllHelper.COLUMN_SHARE_IMAGE)));
        return miniSiteModel;
    }
}
