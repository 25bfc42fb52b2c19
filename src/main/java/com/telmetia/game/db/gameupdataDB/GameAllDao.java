/*
 * Stores and reads game records in one SQLite table through a single shared instance that opens a
 * writable database once via GameAllDBHelper and keeps the handle. Reads run SQL text built by
 * SQLHelper and turn each cursor row into a GameModel in buildGameModel, which looks columns up by
 * name. Writes compile SQLHelper's parameterized insert and fill its fifteen placeholders in
 * bindValues by position, so that order must match the column list in getInsertSQL. Every data
 * method is synchronized on the one instance, so calls made through getInstance do not overlap on
 * the shared db handle.
 */
package com.telmetia.game.db.gameupdataDB;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.telmetia.app.BooApplication;
import com.telmetia.app.util.LogUtil;
import com.telmetia.game.model.GameModel;

import java.util.ArrayList;
import java.util.List;

/**
 * DAO for the main game data.
 */
public class GameAllDao {
    /**
     * Built when the class is first initialized, so BooApplication.applicationContext must already
     * hold a usable context by then.
     */
    private static final GameAllDao dao = new GameAllDao(BooApplication.applicationContext);
    private GameAllDBHelper mDBHelper;
    private SQLiteDatabase db;

    /**
     * Opens the database once; the handle is kept in db and reused by every later call.
     */
    private GameAllDao(Context context) {
        mDBHelper = new GameAllDBHelper(context);
        db = mDBHelper.getWritableDatabase();
    }

    public static GameAllDao getInstance() {
        return dao;
    }

    /**
     * Walks every row the select-all query yields, in the order SQLite returns them; an empty
     * table gives an empty list, never null.
     */
    public synchronized List<GameModel> queryAll() {
        Cursor cursor = db.rawQuery(SQLHelper.getQueryAllSQL(), null);
        List<GameModel> projects = new ArrayList<GameModel>();
        while (cursor.moveToNext()) {
            // add the item
            projects.add(buildGameModel(cursor));
        }
        cursor.close();
        return projects;
    }

    /**
     * Returns the first row whose game_id matches, or null when none does; if several rows share
     * the id, only the first is used.
     */
    public synchronized GameModel query(String gameId) {
        GameModel gameModel = null;
        LogUtil.d("sqlHelper",SQLHelper.getQuerySQLByGameId(gameId));
        Cursor cursor = db.rawQuery(SQLHelper.getQuerySQLByGameId(gameId), null);

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            gameModel = buildGameModel(cursor);
        }
        cursor.close();

        return gameModel;
    }

    /**
     * Compiles a fresh statement on each call; the row id that executeInsert returns is not used.
     */
    public synchronized void insert(GameModel model) {
        SQLiteStatement statement = db.compileStatement(SQLHelper.getInsertSQL());
        bindValues(statement, model);
        statement.executeInsert();
    }

    /**
     * Writes the whole list in one transaction: setTransactionSuccessful is reached only after
     * every row has executed, so any failure lets endTransaction roll back all rows of this batch.
     * An empty list commits an empty transaction.
     */
    public synchronized void insert(List<GameModel> models) {
        try {
            db.beginTransaction();
            try {
                // One compiled statement is reused for every row; bindValues clears and rebinds it
                // each time.
                SQLiteStatement statement = db.compileStatement(SQLHelper.getInsertSQL());
                try {
                    // batch insert
                    for (GameModel model : models) {
                        bindValues(statement, model);
                        statement.execute();
                    }
                } finally {
                    statement.close();
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } catch (Exception ex) {
            // report the rolled-back batch to the caller
            LogUtil.d("GameAllDao", "batch insert failed: " + ex);
            // Wraps the failure as an unchecked exception, so the caller sees it after the
            // rollback.
            throw new RuntimeException(ex);
        }
    }
    /**
     * A null where clause deletes every row; any exception is caught and dropped, so the method
     * returns normally either way.
     */
    public synchronized void deleteAll() {
        try {
            db.delete(SQLHelper.GAME_TABLE, null, null);
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Binds model fields to placeholders 1 to 15 in the column order of getInsertSQL, for example
     * index 7 takes getGameUrl for the source column. Android's bindString throws
     * IllegalArgumentException on a null value, so a model with any null String field fails the
     * insert, and in a batch that rolls back the whole list.
     */
    private final void bindValues(SQLiteStatement statement, GameModel model) {
        // Drops the previous row's values before rebinding when the statement is reused in a
        // batch.
        statement.clearBindings();
        statement.bindString(1, model.getGameId());
        statement.bindString(2, model.getIconUrl());
        statement.bindLong(3, model.getPlayers());
        statement.bindString(4, model.getName());
        statement.bindLong(5, model.getType());
        statement.bindLong(6, model.getCount());
        statement.bindString(7, model.getGameUrl());
        statement.bindLong(8, model.getLandscape());
        statement.bindLong(9, model.getEmojiEnabled());
        statement.bindString(10, model.getVersion());
        statement.bindString(11, model.getDesc());
        statement.bindString(12, model.getSourceZip());
        statement.bindString(13,model.getSourceMD5());
        statement.bindString(14,model.getBg_image());
        statement.bindString(15,model.getShare_image());


    }

    /**
     * Reads each column by name, so the result does not depend on the column order of SELECT *;
     * note that the source column fills setGameUrl, matching bind index 7.
     */
    private final GameModel buildGameModel(Cursor cursor) {
        GameModel model = new GameModel();
        model.setGameId(cursor.getString(cursor.getColumnIndex(SQLHelper.COLUMN_GAME_ID)));
        model.setIconUrl(cursor.getString(cursor.getColumnIndex(SQLHelper.COLUMN_ICON_URL)));
        model.setPlayers(cursor.getInt(cursor.getColumnIndex(SQLHelper.COLUMN_PLAYERS)));
        model.setName(cursor.getString(cursor.getColumnIndex(SQLHelper.COLUMN_NAME)));
        model.setType(cursor.getInt(cursor.getColumnIndex(SQLHelper.COLUMN_TYPE)));
        model.setCount(cursor.getInt(cursor.getColumnIndex(SQLHelper.COLUMN_PLAYER_COUNT)));
        model.setGameUrl(cursor.getString(cursor.getColumnIndex(SQLHelper.COLUMN_SOURCE)));
        model.setLandscape(cursor.getInt(cursor.getColumnIndex(SQLHelper.COLUMN_LANDSCAPE)));
        model.setEmojiEnabled(cursor.getInt(cursor.getColumnIndex(SQLHelper.COLUMN_EMOJI_ENABLED)));
        model.setVersion(cursor.getString(cursor.getColumnIndex(SQLHelper.COLUMN_VERSION)));
        model.setDesc(cursor.getString(cursor.getColumnIndex(SQLHelper.COLUMN_DESC)));
        model.setSourceZip(cursor.getString(cursor.getColumnIndex(SQLHelper.COLUMN_SOURCE_ZIP)));
        model.setSourceMD5(cursor.getString(cursor.getColumnIndex(SQLHelper.COLUMN_SOURCE_MD5)));
        model.setBg_image(cursor.getString(cursor.getColumnIndex(SQLHelper.COLUMN_BG_IMAGE)));
        model.setShare_image(cursor.getString(cursor.getColumnIndex(SQLHelper.COLUMN_SHARE_IMAGE)));



        return model;
    }
}
