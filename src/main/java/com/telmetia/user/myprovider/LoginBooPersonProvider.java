/*
 * Serves the single table person_boo_login through Android's ContentProvider interface, routing
 * each call by matching its Uri against two patterns: the whole table, or one row whose numeric id
 * is the second path segment. All calls share one PersonBooLoginDBHelper created in onCreate.
 * Insert accepts only the table Uri and fills every missing text column with an empty string
 * before writing. Each write posts a change notification, and cursors from query watch their Uri,
 * so they learn of changes made through this provider. The static block builds the matcher and an
 * identity projection map once, when the class loads.
 */
package com.telmetia.user.myprovider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;

public class LoginBooPersonProvider extends ContentProvider {
    /**
     * Returns PERSONS or PERSONS_ID for the two registered patterns and NO_MATCH for any other
     * Uri, which every method turns into an IllegalArgumentException.
     */
    private static final UriMatcher sUriMatcher;
    /**
     * Maps each exposed column to itself; with a projection map set, SQLiteQueryBuilder rejects
     * any requested column missing from it, and a null projection returns every mapped column.
     */
    private static HashMap<String, String> sPersonsProjectionMap;
    private static final int PERSONS = 1;
    private static final int PERSONS_ID = 2;
    /**
     * Null until onCreate runs; every other method depends on it.
     */
    private PersonBooLoginDBHelper mOpenHelper;

    /**
     * Only builds the helper; SQLiteOpenHelper opens or creates the database file on the first
     * getReadableDatabase or getWritableDatabase call, so startup does no disk work here.
     */
    public boolean onCreate() {
        mOpenHelper = new PersonBooLoginDBHelper(getContext());
        return true;
    }

    /**
     * Builds the query on the fixed table, restricts it to one row for an id Uri, and runs the
     * caller's selection and sort on top.
     */
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setTables("person_boo_login");

        switch (sUriMatcher.match(uri)) {
            case PERSONS:
                qb.setProjectionMap(sPersonsProjectionMap);
                break;

            case PERSONS_ID:
                qb.setProjectionMap(sPersonsProjectionMap);
                qb.appendWhere(PersonBooProvider.PersonColumns._ID + "=" + uri.getPathSegments().get(1));
                break;

            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }

        // Passed through unchanged; with a null sortOrder no ORDER BY is added and row order is up
        // to SQLite.
        String orderBy = sortOrder;

        // Get the database and run the query
        SQLiteDatabase db = mOpenHelper.getReadableDatabase();
        // No GROUP BY or HAVING is ever applied.
        Cursor c = qb.query(db, projection, selection, selectionArgs, null, null,
                orderBy);

        // Tell the cursor what uri to watch, so it knows when its source data changes
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    /**
     * Gives the directory type for the table Uri and the single-item type for an id Uri, both from
     * PersonBooProvider.
     */
    public String getType(Uri uri) {
        switch (sUriMatcher.match(uri)) {
            case PERSONS:
                return PersonBooProvider.CONTENT_TYPE;

            case PERSONS_ID:
                return PersonBooProvider.CONTENT_ITEM_TYPE;

            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    /**
     * Only the table Uri is accepted, because the new row's id comes from the database, not the
     * caller.
     */
    public Uri insert(Uri uri, ContentValues initialValues) {
        Log.e("AAAAA", "insert uri=sUriMatcher.match(uri)"+sUriMatcher.match(uri));
        // Validate the requested uri
        if (sUriMatcher.match(uri) != PERSONS) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }

        ContentValues values;
        if (initialValues != null) {
            // Works on a copy, so the defaults added below never change the caller's
            // ContentValues.
            values = new ContentValues(initialValues);
        } else {
            values = new ContentValues();
        }

        // Make sure that the fields are all set
        if (values.containsKey(PersonBooProvider.PersonColumns.BOOID) == false) {
            values.put(PersonBooProvider.PersonColumns.BOOID, "");
        }

        if (values.containsKey(PersonBooProvider.PersonColumns.USERNAME) == false) {
            values.put(PersonBooProvider.PersonColumns.USERNAME, "");
        }

        if (values.containsKey(PersonBooProvider.PersonColumns.ACCESS_TOKEN) == false) {
            values.put(PersonBooProvider.PersonColumns.ACCESS_TOKEN, "");
        }
        if (values.containsKey(PersonBooProvider.PersonColumns.PHONE) == false) {
            values.put(PersonBooProvider.PersonColumns.PHONE, "");
        }

        if (values.containsKey(PersonBooProvider.PersonColumns.IMID) == false) {
            values.put(PersonBooProvider.PersonColumns.IMID, "");
        }

        if (values.containsKey(PersonBooProvider.PersonColumns.IMTOKEN) == false) {
            values.put(PersonBooProvider.PersonColumns.IMTOKEN, "");
        }

        if (values.containsKey(PersonBooProvider.PersonColumns.REG_TIME) == false) {
            values.put(PersonBooProvider.PersonColumns.REG_TIME, "");
        }

        if (values.containsKey(PersonBooProvider.PersonColumns.GENDER) == false) {
            values.put(PersonBooProvider.PersonColumns.GENDER, "");
        }
        if (values.containsKey(PersonBooProvider.PersonColumns.STICKER_BUNDLE_PATH) == false) {
            values.put(PersonBooProvider.PersonColumns.STICKER_BUNDLE_PATH, "");
        }

        if (values.containsKey(PersonBooProvider.PersonColumns.STICKER_PIC_PATH) == false) {
            values.put(PersonBooProvider.PersonColumns.STICKER_PIC_PATH, "");
        }

        if (values.containsKey(PersonBooProvider.PersonColumns.STICKER_GIF_PATH) == false) {
            values.put(PersonBooProvider.PersonColumns.STICKER_GIF_PATH, "");
        }

        if (values.containsKey(PersonBooProvider.PersonColumns.BOOMOJI_BUNDLE_PATH) == false) {
            values.put(PersonBooProvider.PersonColumns.BOOMOJI_BUNDLE_PATH, "");
        }
        if (values.containsKey(PersonBooProvider.PersonColumns.SPARE_COUNT) == false) {
            values.put(PersonBooProvider.PersonColumns.SPARE_COUNT, "");
        }
        
        if (values.containsKey(PersonBooProvider.PersonColumns.SPARE_MESSAGE) == false) {
            values.put(PersonBooProvider.PersonColumns.SPARE_MESSAGE, "");
        }
        
        if (values.containsKey(PersonBooProvider.PersonColumns.SPARE_PATH) == false) {
            values.put(PersonBooProvider.PersonColumns.SPARE_PATH, "");
        }
        
        if (values.containsKey(PersonBooProvider.PersonColumns.SPARE_BIUND_PATH) == false) {
            values.put(PersonBooProvider.PersonColumns.SPARE_BIUND_PATH, "");
        }
        if (values.containsKey(PersonBooProvider.PersonColumns.SPARE_ICON) == false) {
            values.put(PersonBooProvider.PersonColumns.SPARE_ICON, "");
        }
        
        if (values.containsKey(PersonBooProvider.PersonColumns.SPARE_TIME) == false) {
            values.put(PersonBooProvider.PersonColumns.SPARE_TIME, "");
        }
        
        if (values.containsKey(PersonBooProvider.PersonColumns.SPARE_BOOMOJI) == false) {
            values.put(PersonBooProvider.PersonColumns.SPARE_BOOMOJI, "");
        }
        
        if (values.containsKey(PersonBooProvider.PersonColumns.SPARE_ITEM_ICON) == false) {
            values.put(PersonBooProvider.PersonColumns.SPARE_ITEM_ICON, "");
        }
        
        if (values.containsKey(PersonBooProvider.PersonColumns.SPARE_ITEM_PATH) == false) {
            values.put(PersonBooProvider.PersonColumns.SPARE_ITEM_PATH, "");
        }
        
        if (values.containsKey(PersonBooProvider.PersonColumns.SPARE_ITEM_MESSAGE) == false) {
            values.put(PersonBooProvider.PersonColumns.SPARE_ITEM_MESSAGE, "");
        }
        
        if (values.containsKey(PersonBooProvider.PersonColumns.SPARE_ITEM_DETAIL) == false) {
            values.put(PersonBooProvider.PersonColumns.SPARE_ITEM_DETAIL, "");
        }
        
        if (values.containsKey(PersonBooProvider.PersonColumns.SPARE_ITEM_BOOMOJI) == false) {
            values.put(PersonBooProvider.PersonColumns.SPARE_ITEM_BOOMOJI, "");
        }
        
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        // SQLiteDatabase.insert returns -1 when the row cannot be written, which the check below
        // turns into an exception.
        long rowId = db.insert("person_boo_login", null, values);
        if (rowId > 0) {
            Uri noteUri = ContentUris.withAppendedId(PersonBooProvider.PersonColumns.CONTENT_URI, rowId);
            getContext().getContentResolver().notifyChange(noteUri, null);
            return noteUri;
        }
        throw new SQLException("Failed to insert row into " + uri);
    }

    /**
     * Returns the number of rows removed; on the table Uri a null where deletes every row.
     */
    public int delete(Uri uri, String where, String[] whereArgs) {
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        int count;
        switch (sUriMatcher.match(uri)) {
            case PERSONS:
                count = db.delete("person_boo_login", where,
                        whereArgs);
                break;

            case PERSONS_ID:
                String noteId = uri.getPathSegments().get(1);
                // For id 3 and where "username=?" the clause becomes "_id=3 AND (username=?)"; the
                // parentheses keep an OR in the caller's clause from widening the match beyond row
                // 3.
                count = db.delete("person_boo_login", PersonBooProvider.PersonColumns._ID + "=" + noteId
                        + (!TextUtils.isEmpty(where) ? " AND (" + where + ')' : ""), whereArgs);
                break;

            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }

        // Notifies even when count is 0, on the Uri as given rather than on each affected row.
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }


    /**
     * Routes like delete and returns the number of rows changed; on the table Uri a null where
     * updates every row.
     */
    public int update(Uri uri, ContentValues values, String where, String[] whereArgs) {
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        int count;
        switch (sUriMatcher.match(uri)) {
            case PERSONS:
                count = db.update("person_boo_login", values, where, whereArgs);
                break;
            case PERSONS_ID:
                String noteId = uri.getPathSegments().get(1);
                // Same clause building as in delete: the row id is always required, and the
                // caller's where is only added inside parentheses.
                count = db.update("person_boo_login", values, PersonBooProvider.PersonColumns._ID + "=" + noteId
                        + (!TextUtils.isEmpty(where) ? " AND (" + where + ')' : ""), whereArgs);
                break;

            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }

        // Cursors returned by query watch their own Uri, so this reaches them when it is the same
        // Uri or one of its parents.
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    static {
        // Unmatched Uris map to NO_MATCH; "/#" only matches a numeric segment, so an id Uri with
        // letters in it is rejected.
        sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        sUriMatcher.addURI(PersonBooProvider.AUTHORITY,
                "person_boo_login", PERSONS);
        sUriMatcher.addURI(PersonBooProvider.AUTHORITY,
                "person_boo_login" + "/#", PERSONS_ID);

        // Includes IS_LOGIN_STATE, so queries can read it even though insert never sets it.
        sPersonsProjectionMap = new HashMap<String, String>();
        sPersonsProjectionMap.put(PersonBooProvider.PersonColumns._ID, PersonBooProvider.PersonColumns._ID);
        sPersonsProjectionMap.put(PersonBooProvider.PersonColumns.BOOID, PersonBooProvider.PersonColumns.BOOID);
        sPersonsProjectionMap.put(PersonBooProvider.PersonColumns.USERNAME, PersonBooProvider.PersonColumns.USERNAME);
        sPersonsProjectionMap.put(PersonBooProvider.PersonColumns.ACCESS_TOKEN, PersonBooProvider.PersonColumns.ACCESS_TOKEN);
        sPersonsProjectionMap.put(PersonBooProvider.PersonColumns.PHONE, PersonBooProvider.PersonColumns.PHONE);
        sPersonsProjectionMap.put(PersonBooProvider.PersonColumns.IMID, PersonBooProvider.PersonColumns.IMID);
        sPersonsProjectionMap.put(PersonBooProvider.PersonColumns.IMTOKEN, PersonBooProvider.PersonColumns.IMTOKEN);
        sPersonsProjectionMap.put(PersonBooProvider.PersonColumns.REG_TIME, PersonBooProvider.PersonColumns.REG_TIME);
        sPersonsProjectionMap.put(PersonBooProvider.PersonColumns.IS_LOGIN_STATE, PersonBooProvider.PersonColumns.IS_LOGIN_STATE);
        sPersonsProjectionMap.put(PersonBooProvider.PersonColumns.GENDER, PersonBooProvider.PersonColumns.GENDER);

        sPersonsProjectionMap.put(PersonBooProvider.PersonColumns.STICKER_BUNDLE_PATH, PersonBooProvider.PersonColumns.STICKER_BUNDLE_PATH);
        sPersonsProjectionMap.put(PersonBooProvider.PersonColumns.STICKER_PIC_PATH, PersonBooProvider.PersonColumns.STICKER_PIC_PATH);
        sPersonsProjectionMap.put(PersonBooProvider.PersonColumns.STICKER_GIF_PATH, PersonBooProvider.PersonColumns.STICKER_GIF_PATH);
        sPersonsProjectionMap.put(PersonBooProvider.PersonColumns.BOOMOJI_BUNDLE_PATH, PersonBooProvider.PersonColumns.BOOMOJI_BUNDLE_PATH);
        
        sPersonsProjectionMap.put(PersonBooProvider.PersonColumns.SPARE_COUNT, PersonBooProvider.PersonColumns.SPARE_COUNT);
        sPersonsProjectionMap.put(PersonBooProvider.PersonColumns.SPARE_MESSAGE, PersonBooProvider.PersonColumns.SPARE_MESSAGE);
        sPersonsProjectionMap.put(PersonBooProvider.PersonColumns.SPARE_PATH, PersonBooProvider.PersonColumns.SPARE_PATH);
        sPersonsProjectionMap.put(PersonBooProvider.PersonColumns.SPARE_BIUND_PATH, PersonBooProvider.PersonColumns.SPARE_BIUND_PATH);
        sPersonsProjectionMap.put(PersonBooProvider.PersonColumns.SPARE_BOOMOJI, PersonBooProvider.PersonColumns.SPARE_BOOMOJI);
        sPersonsProjectionMap.put(PersonBooProvider.PersonColumns.SPARE_ICON, PersonBooProvider.PersonColumns.SPARE_ICON);
        
        sPersonsProjectionMap.put(PersonBooProvider.PersonColumns.SPARE_TIME, PersonBooProvider.PersonColumns.SPARE_TIME);
        sPersonsProjectionMap.put(PersonBooProvider.PersonColumns.SPARE_ITEM_ICON, PersonBooProvider.PersonColumns.SPARE_ITEM_ICON);
        sPersonsProjectionMap.put(PersonBooProvider.PersonColumns.SPARE_ITEM_PATH, PersonBooProvider.PersonColumns.SPARE_ITEM_PATH);
        sPersonsProjectionMap.put(PersonBooProvider.PersonColumns.SPARE_ITEM_MESSAGE, PersonBooProvider.PersonColumns.SPARE_ITEM_MESSAGE);
        sPersonsProjectionMap.put(PersonBooProvider.PersonColumns.SPARE_ITEM_DETAIL, PersonBooProvider.PersonColumns.SPARE_ITEM_DETAIL);
        sPersonsProjectionMap.put(PersonBooProvider.PersonColumns.SPARE_ITEM_BOOMOJI, PersonBooProvider.PersonColumns.SPARE_ITEM_BOOMOJI);
    }
}
