/*
 * Context wrapper that sends database files to one fixed path given at construction, creating its
 * parent folders and an empty file first. Both openOrCreateDatabase overloads go through
 * getDatabasePath, so whatever name a caller asks for, the database opens at dbPath. If that file
 * cannot be created, the default location for the name is used instead.
 */
package com.zalvatra.screenmonitor.utils;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.IOException;

import unnamed.Logger;

public class DbPathContextWrapper extends ContextWrapper {
    private String dbPath;

    public DbPathContextWrapper(Context base, String dbPath) {
        // Wraps the application context rather than base itself, so a short-lived base context is
        // not kept alive by this wrapper.
        super(base.getApplicationContext());
        this.dbPath = dbPath;
    }

    // The requested name is ignored; the configured path is used whenever its file can be created
    @Override
    public File getDatabasePath(String name) {
        boolean result = false;
        File dbFile = new File(dbPath);

        if (!dbFile.getParentFile().exists()) {
            result = dbFile.getParentFile().mkdirs();
            Logger.d("mk db dirs is : " + result);
        }

        if (!dbFile.exists()) {
            try {
                result = dbFile.createNewFile();
                Logger.d("create db File is : " + result);
            } catch (IOException e) {
                Logger.e(e.toString());
            }
        }

        if (dbFile.exists()) {
            return dbFile;
        } else {
            return super.getDatabasePath(name);
        }
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
        // mode is ignored here, and the overload below also drops errorHandler, so both open the
        // file with SQLite's default error handling.
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), factory);
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory,
                                               DatabaseErrorHandler errorHandler) {
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), factory);
    }
}
