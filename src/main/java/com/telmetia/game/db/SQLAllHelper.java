/*
 * Holds the game table and column names and builds the SQL text that GameDao runs: the table
 * definition, a 15-column insert with positional placeholders, a select of all rows, a select by
 * game id, and a delete of all rows. Each builder appends fixed pieces in order and trims the
 * result. The column order in getInsertSQL is the contract that GameDao.bindValues depends on.
 */
package com.telmetia.game.db;

public class SQLAllHelper {

    public static final String GAME_TABLE = "game_updata";

    //game Basic
    public static final String COLUMN_GAME_ID = "game_id";
    public static final String COLUMN_ICON_URL = "icon_url";
    public static final String COLUMN_PLAYERS = "players";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_TYPE = "type";
    public static final String COLUMN_PLAYER_COUNT = "player_count";
    public static final String COLUMN_SOURCE = "source";
    public static final String COLUMN_LANDSCAPE = "landscape";
    public static final String COLUMN_EMOJI_ENABLED = "emoji_enabled";
    public static final String COLUMN_VERSION = "version";
    public static final String COLUMN_DESC = "desc";
    public static final String COLUMN_SOURCE_ZIP = "source_zip";
    public static final String COLUMN_SOURCE_MD5 = "source_md5";
    public static final String COLUMN_BG_IMAGE = "bg_image";
    public static final String COLUMN_SHARE_IMAGE = "share_image";


    /**
     * The type suffixes include the trailing comma and space, so each column line in getCreateSQL
     * needs no separator of its own.
     */
    private static final String BASE_COLUMN_TYPE_TEXT_STR = " TEXT, ";
    private static final String BASE_COLUMN_TYPE_TEXT_END = " INTEGER";

    private static final String BASE_COLUMN_TYPE_INT_STR = " INTEGER, ";
    private static final String BASE_COLUMN_TYPE_INT_END = " INTEGER";


    public static String getCreateSQL(){
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE ").append(GAME_TABLE).append(" (");
        //GAME
        builder.append("_id").append(" INTEGER primary key autoincrement, ");
        builder.append(COLUMN_GAME_ID).append(BASE_COLUMN_TYPE_TEXT_STR);
        builder.append(COLUMN_ICON_URL).append(BASE_COLUMN_TYPE_TEXT_STR);
        builder.append(COLUMN_PLAYERS).append(BASE_COLUMN_TYPE_INT_STR);

        builder.append(COLUMN_NAME).append(BASE_COLUMN_TYPE_TEXT_STR);
        builder.append(COLUMN_TYPE).append(BASE_COLUMN_TYPE_INT_STR);
        builder.append(COLUMN_PLAYER_COUNT).append(BASE_COLUMN_TYPE_INT_STR);

        builder.append(COLUMN_SOURCE).append(BASE_COLUMN_TYPE_TEXT_STR);
        builder.append(COLUMN_LANDSCAPE).append(BASE_COLUMN_TYPE_INT_STR);
        builder.append(COLUMN_EMOJI_ENABLED).append(BASE_COLUMN_TYPE_INT_STR);
        builder.append(COLUMN_VERSION).append(BASE_COLUMN_TYPE_TEXT_STR);
        builder.append(COLUMN_DESC).append(BASE_COLUMN_TYPE_TEXT_STR);
        builder.append(COLUMN_SOURCE_ZIP).append(BASE_COLUMN_TYPE_TEXT_STR);
        builder.append(COLUMN_SOURCE_MD5).append(BASE_COLUMN_TYPE_TEXT_STR);
        builder.append(COLUMN_BG_IMAGE).append(BASE_COLUMN_TYPE_TEXT_STR);
        // The last column's suffix has no comma, so the list closes cleanly before the
        // parenthesis. The result starts CREATE TABLE game_updata (_id INTEGER primary key
        // autoincrement, game_id TEXT, icon_url TEXT, players INTEGER, and ends with share_image
        // TEXT ).
        builder.append(COLUMN_SHARE_IMAGE).append(" TEXT ");

        builder.append(")");
        return  builder.toString().trim();
    }


    public static String getInsertSQL(){
        StringBuilder builder = new StringBuilder();
        builder.append("INSERT INTO ").append(GAME_TABLE).append(" (");
        // This order fixes the placeholder positions: game_id is 1, players is 3, player_count is
        // 6 and share_image is 15.
        builder.append(COLUMN_GAME_ID).append(", ");
        builder.append(COLUMN_ICON_URL).append(", ");
        builder.append(COLUMN_PLAYERS).append(", ");

        builder.append(COLUMN_NAME).append(", ");
        builder.append(COLUMN_TYPE).append(", ");
        builder.append(COLUMN_PLAYER_COUNT).append(", ");

        builder.append(COLUMN_SOURCE).append(", ");
        builder.append(COLUMN_LANDSCAPE).append(", ");
        builder.append(COLUMN_EMOJI_ENABLED).append(", ");
        builder.append(COLUMN_VERSION).append(", ");
        builder.append(COLUMN_DESC).append(", ");
        builder.append(COLUMN_SOURCE_ZIP).append(", ");
        builder.append(COLUMN_SOURCE_MD5).append(", ");
        builder.append(COLUMN_BG_IMAGE).append(", ");
        builder.append(COLUMN_SHARE_IMAGE).append(") ");

        // Fifteen placeholders, one for each listed column. Adding a column means extending both
        // lists and the binds in GameDao.
        builder.append("VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
        return builder.toString().trim();
    }

    public static String getQueryAllSQL(){
        StringBuilder builder = new StringBuilder();
        // There is no WHERE or ORDER BY, so rows come back in whatever order SQLite returns them.
        builder.append("SELECT * FROM ").append(GAME_TABLE);
        return builder.toString().trim();
    }

    public static String getQuerySQLByGameId(String gameId){
        // For gameId ab'c the result is SELECT * FROM game_updata where game_id = 'ab''c'. A null
        // id appends the text null, so the query compares against the string 'null', not SQL NULL.
        StringBuilder builder = new StringBuilder();
        // single quotes are doubled so the id stays inside the SQL string literal
        builder.append("SELECT * FROM ").append(SQLAllHelper.GAME_TABLE)
               .append(" where ").append(SQLAllHelper.COLUMN_GAME_ID).append(" = ").append("'")
               .append(gameId == null ? null : gameId.replace("'", "''")).append("'");
        return builder.toString().trim();
    }

    public static String getDeleteAllSQL(){
        StringBuilder builder = new StringBuilder();
        // Removes every row, the same effect GameDao.deleteAll gets from db.delete with a null
        // where clause.
        builder.append("DELETE FROM ").append(GAME_TABLE);
        return builder.toString().trim();
    }
}
