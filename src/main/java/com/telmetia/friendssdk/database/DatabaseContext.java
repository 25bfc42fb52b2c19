/*
 * Redirects database files: getDatabasePath picks the shared folder when it exists, or can be
 * made, and is writable, and both openOrCreateDatabase overloads open whatever path it picks.
 */
package com.telmetia.friendssdk.database;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;

import com.telmetia.friendssdk.localalgorithm.util.BoomojiFileManager;

import java.io.File;

/**
 * Context for DbOpenHelper that keeps the friends database in the app's folder on the shared
 * storage (BoomojiFileManager's friends db folder, beside the dbv.txt version file), so it
 * outlives a reinstall. Where that folder cannot be written the database stays in the app's
 * private database folder.
 */
public class DatabaseContext extends ContextWrapper {

    public DatabaseContext(Context base) {
        super(base);
    }

    @Override
    public File getDatabasePath(String name) {
        File dir = new File(BoomojiFileManager.newInstance(getBaseContext()).getFriendsDbPath());
        // Checked on every call, so the folder is chosen anew each time a path is asked for;
        // mkdirs runs only when the folder is missing.
        if ((dir.isDirectory() || dir.mkdirs()) && dir.canWrite()) {
            return new File(dir, name);
        }
        return super.getDatabasePath(name);
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
        // The mode argument is not passed on; the file is opened, or created, at the chosen path.
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), factory);
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory,
                                               DatabaseErrorHandler errorHandler) {
        // Same path choice, with the error handler passed through to SQLite.
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name).getPath(), factory, errorHandler);
    }
}
