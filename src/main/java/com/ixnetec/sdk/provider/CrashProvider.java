package com.ixnetec.sdk.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.core.CrashDbHelper;

public class CrashProvider extends ContentProvider {
    public static UriMatcher uriMatcher;
    public CrashDbHelper dbHelper;

    static {
        // With -1 as the no-match code, only CARSHDATA under this authority maps to 0; every other
        // URI is refused by the checks below.
        uriMatcher = new UriMatcher(-1);
        uriMatcher.addURI("com.ixnetec.sdk.provider", "CARSHDATA", 0);
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        // The database is opened before the URI is checked, so even an unmatched URI creates or
        // opens the crash database.
        SQLiteDatabase writableDatabase = this.dbHelper.getWritableDatabase();
        if (uriMatcher.match(uri) != 0) {
            return 0;
        }
        int deleteRows = writableDatabase.delete("CRASHDATA", selection, selectionArgs);
        return deleteRows;
    }

    @Override
    @Nullable
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Override
    @Nullable
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        SQLiteDatabase writableDatabase = this.dbHelper.getWritableDatabase();
        if (uriMatcher.match(uri) != 0) {
            return null;
        }
        // The returned URI has the row id from insert appended, which is -1 when the insert fails.
        Uri uriReturn = Uri.parse("content://com.ixnetec.sdk.provider/CRASHDATA/" + writableDatabase.insert("CRASHDATA", null, values));
        return uriReturn;
    }

    @Override
    public boolean onCreate() {
        // Name and version 2 must stay the same as in CrashService, which opens the same file
        // through its own helper.
        this.dbHelper = new CrashDbHelper(getContext(), "ixnetec_crashdata.db", null, 2);
        return true;
    }

    @Override
    @Nullable
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        SQLiteDatabase readableDatabase = this.dbHelper.getReadableDatabase();
        if (uriMatcher.match(uri) != 0) {
            return null;
        }
        Cursor cursorQuery = readableDatabase.query("CRASHDATA", projection, selection, selectionArgs, null, null, sortOrder);
        return cursorQuery;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        SQLiteDatabase writableDatabase = this.dbHelper.getWritableDatabase();
        if (uriMatcher.match(uri) != 0) {
            return 0;
        }
        int updateRows = writableDatabase.update("CRASHDATA", values, selection, selectionArgs);
        return updateRows;
    }
}
