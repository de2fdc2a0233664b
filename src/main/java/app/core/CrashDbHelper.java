/*
 * Creates and resets the SQLite schema for a single CRASHDATA table that holds an autoincrement id
 * plus time, name and info text columns.
 */
package app.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class CrashDbHelper extends SQLiteOpenHelper {
    public CrashDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        // The factory argument is not passed on; null selects SQLite's default cursor factory.
        super(context, name, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table CRASHDATA (id integer primary key autoincrement, timeMillis text, name text, info text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops every stored row and recreates the table empty, so upgrades
        // never migrate data.
        db.execSQL("drop table if exists CRASHDATA");
        db.execSQL("create table CRASHDATA (id integer primary key autoincrement, timeMillis text, name text, info text)");
    }
}
