package com.baidu.security.avp.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.baidu.security.avp.api.model.AvpScanResult;
import com.baidu.security.core.AppContext;
import com.baidu.security.util.FileUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The shown scan results that the relay feeds back, kept until the server has taken them.
 */
public class ReplayCache {
    private static ReplayCache instance;

    private final SQLiteOpenHelper dbHelper;

    private ReplayCache(Context context) {
        // Version 1 with an empty onUpgrade, so a schema change needs a new version and upgrade
        // code or existing tables stay as they are.
        dbHelper = new SQLiteOpenHelper(context, "baidu_avp_replay.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // uploaded is 0 for new rows and 1 after markUploaded. No code here deletes rows.
                db.execSQL("create table replay_cache(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + "uploaded INTEGER DEFAULT 0, result BLOB)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /**
     * Synchronized so two threads cannot build two helpers. AppContext is read on the first call,
     * so the context must be published before that.
     */
    public static synchronized ReplayCache getInstance() {
        if (instance == null) {
            instance = new ReplayCache(AppContext.getContext());
        }
        return instance;
    }

    /**
     * Each result is stored as a Java-serialised blob, one insert at a time, without a
     * transaction.
     */
    public void saveScanResults(List<AvpScanResult> results) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        for (AvpScanResult result : results) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // AvpScanResult and everything it holds must be Serializable. Otherwise that result is
            // logged and skipped.
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                out.writeObject(result);
            } catch (IOException e) {
                FileUtils.printException(e);
                continue;
            }
            ContentValues values = new ContentValues();
            values.put("result", bytes.toByteArray());
            db.insert("replay_cache", null, values);
        }
    }

    /**
     * Ids of rows not yet marked, oldest first.
     */
    public ArrayList<Long> getUnuploadedIds() {
        ArrayList<Long> ids = new ArrayList<>();
        try (Cursor cursor = dbHelper.getReadableDatabase().query("replay_cache", new String[] {"_id"},
                "uploaded=0", null, null, null, "_id")) {
            while (cursor.moveToNext()) {
                ids.add(cursor.getLong(0));
            }
        }
        return ids;
    }

    /**
     * Each id is turned into text, so Long or String ids both work. A missing row or unreadable
     * blob is skipped, so the result can be shorter than ids.
     */
    public Collection<AvpScanResult> loadScanResults(ArrayList ids) {
        List<AvpScanResult> results = new ArrayList<>();
        for (Object id : ids) {
            try (Cursor cursor = dbHelper.getReadableDatabase().query("replay_cache", new String[] {"result"},
                    "_id=?", new String[] {String.valueOf(id)}, null, null, null)) {
                if (cursor.moveToFirst()) {
                    results.add((AvpScanResult) new ObjectInputStream(
                            new ByteArrayInputStream(cursor.getBlob(0))).readObject());
                }
            } catch (IOException | ClassNotFoundException e) {
                FileUtils.printException(e);
            }
        }
        return results;
    }

    /**
     * Each id is updated separately, without a transaction. An id with no row changes nothing.
     */
    public void markUploaded(ArrayList ids) {
        ContentValues values = new ContentValues();
        values.put("uploaded", 1);
        for (Object id : ids) {
            dbHelper.getWritableDatabase().update("replay_cache", values, "_id=?", new String[] {String.valueOf(id)});
        }
    }
}
