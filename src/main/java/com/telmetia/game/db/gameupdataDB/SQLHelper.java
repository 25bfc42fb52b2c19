/*
 * Builds the SQL text for the game_all table: its CREATE statement, a fifteen-column parameterized
 * INSERT, a select of every row, a select by game id and a delete of every row. The column name
 * constants are shared with GameAllDao, which reads rows by these names and binds insert values by
 * their position in getInsertSQL.
 */
package com.telmetia.game.db.gameupdataDB;

public class SQLHelper {
    //数据表名称
    public static final String GAME_TABLE = "game_all";

    //列名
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
     * Suffixes placed after a column name in getCreateSQL; each ends in a comma because another
     * column follows, and only the TEXT and INT start suffixes are used there.
     */
    private static final String BASE_COLUMN_TYPE_TEXT_STR = " TEXT, ";
    private static final String BASE_COLUMN_TYPE_TEXT_END = " INTEGER";
    private static final String BASE_COLUMN_TYPE_INT_STR = " INTEGER, ";
    private static final String BASE_COLUMN_TYPE_INT_END = " INTEGER";
    /**
     * 创建数据表SQL语句
     */
    public static String getCreateSQL() {
        // Output begins "CREATE TABLE game_all (_id INTEGER primary key autoincrement, game_id
        // TEXT, icon_url TEXT, players INTEGER, ..." and the last column, share_image, gets " TEXT
        // " with no comma before the closing parenthesis. game_id has no UNIQUE constraint, so the
        // same id can be stored more than once.
        StringBuilder sb = new StringBuilder();
        String sql = sb.append("CREATE TABLE ")
                .append(GAME_TABLE)
                .append(" (_id INTEGER primary key autoincrement, ")
                .append(COLUMN_GAME_ID).append(BASE_COLUMN_TYPE_TEXT_STR)
                .append(COLUMN_ICON_URL).append(BASE_COLUMN_TYPE_TEXT_STR)
                .append(COLUMN_PLAYERS).append(BASE_COLUMN_TYPE_INT_STR)
                .append(COLUMN_NAME).append(BASE_COLUMN_TYPE_TEXT_STR)
                .append(COLUMN_TYPE).append(BASE_COLUMN_TYPE_INT_STR)
                .append(COLUMN_PLAYER_COUNT).append(BASE_COLUMN_TYPE_INT_STR)
                .append(COLUMN_SOURCE).append(BASE_COLUMN_TYPE_TEXT_STR)
                .append(COLUMN_LANDSCAPE).append(BASE_COLUMN_TYPE_INT_STR)
                .append(COLUMN_EMOJI_ENABLED).append(BASE_COLUMN_TYPE_INT_STR)
                .append(COLUMN_VERSION).append(BASE_COLUMN_TYPE_TEXT_STR)
                .append(COLUMN_DESC).append(BASE_COLUMN_TYPE_TEXT_STR)
                .append(COLUMN_SOURCE_ZIP).append(BASE_COLUMN_TYPE_TEXT_STR)
                .append(COLUMN_SOURCE_MD5).append(BASE_COLUMN_TYPE_TEXT_STR)
                .append(COLUMN_BG_IMAGE).append(BASE_COLUMN_TYPE_TEXT_STR)
                .append(COLUMN_SHARE_IMAGE).append(" TEXT ")
                .append(")")
                .toString().trim();

        return sql;
    }

    /**
     * 插入数据SQL语句拼接
     */
    public static String getInsertSQL() {
        // Lists the fifteen data columns and exactly fifteen placeholders; _id is left out so
        // SQLite assigns it. Adding a column means adding it here, adding a placeholder and adding
        // a bind at the matching index in GameAllDao.bindValues.
        StringBuilder sb = new StringBuilder();
        String sql = sb.append("INSERT INTO ")
                .append(GAME_TABLE)
                .append(" (")
                .append(COLUMN_GAME_ID)
                .append(", ").append(COLUMN_ICON_URL)
                .append(", ").append(COLUMN_PLAYERS)
                .append(", ").append(COLUMN_NAME)
                .append(", ").append(COLUMN_TYPE)
                .append(", ").append(COLUMN_PLAYER_COUNT)
                .append(", ").append(COLUMN_SOURCE)
                .append(", ").append(COLUMN_LANDSCAPE)
                .append(", ").append(COLUMN_EMOJI_ENABLED)
                .append(", ").append(COLUMN_VERSION)
                .append(", ").append(COLUMN_DESC)
                .append(", ").append(COLUMN_SOURCE_ZIP)
                .append(", ").append(COLUMN_SOURCE_MD5)
                .append(", ").append(COLUMN_BG_IMAGE)
                .append(", ").append(COLUMN_SHARE_IMAGE)
                .append(") VALUES")
                .append("(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?")
                .append(")")
                .toString().trim();

        return sql;
    }

    /**
     * Has no WHERE or ORDER BY, so it returns every row in whatever order SQLite yields.
     */
    public static String getQueryAllSQL() {
        return new StringBuilder("SELECT * FROM ").append(GAME_TABLE).toString().trim();
    }

    /**
     * The id is placed inside a quoted literal, for example it's becomes game_id = 'it''s'.
     * String.valueOf turns a null id into the text null, so a null argument searches for the
     * string "null".
     */
    public static String getQuerySQLByGameId(String gameId) {
        // quotes are doubled so the id stays inside the SQL string literal
        return new StringBuilder("SELECT * FROM ").append(GAME_TABLE)
                .append(" where ").append(COLUMN_GAME_ID).append(" = ").append("'")
                .append(String.valueOf(gameId).replace("'", "''")).append("'").toString().trim();
    }

    /**
     * Has no WHERE clause, so it removes every row of the table.
     */
    public static String getDeleteAllSQL() {
        return new StringBuilder("DELETE FROM ").append(SQLHelper.GAME_TABLE).toString().trim();
    }
}
