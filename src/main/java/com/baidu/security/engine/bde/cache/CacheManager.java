/*
 * Stores serialized BdeScanResult objects in a local SQLite table so that a file's earlier scan
 * result can be reused while its last-modified time and length stay the same. A lazily created
 * singleton owns one DbHelper. storeResult serializes a result with Java object streams, then
 * updates the matching row or inserts a new one. loadResult repeats the same three-part lookup and
 * deserializes the stored blob. Once a file changes, its old row no longer matches and loadResult
 * returns null; clear empties the table.
 */
package com.baidu.security.engine.bde.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.baidu.security.core.AppContext;
import com.baidu.security.engine.bde.model.BdeScanResult;
import com.baidu.security.engine.common.EngineConstants;
import com.baidu.security.util.FileUtils;
import com.baidu.security.util.LogUtils;
import com.baidu.security.util.Md5Utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.io.StreamCorruptedException;

/**
 * Caches serialized scan results, keyed by the file's path hash, timestamp and size.
 */
public class CacheManager {

    private static CacheManager instance;

    /**
     * Creates the instance under the class lock, so concurrent first callers share one instance
     * and one DbHelper.
     */
    public static CacheManager getInstance() {
        synchronized (CacheManager.class) {
            if (instance == null) {
                instance = new CacheManager();
            }
            return instance;
        }
    }

    private DbHelper dbHelper;

    private CacheManager() {
        // The database file is not opened here; SQLiteOpenHelper opens or creates it on the first
        // getReadableDatabase or getWritableDatabase call.
        dbHelper = new DbHelper(AppContext.getContext());
    }

    /**
     * Returns null when no row matches or when reading or deserializing the blob throws one of the
     * caught exceptions. For example, after a file is edited its lastModified value differs from
     * the stored one, the query finds nothing, and the caller gets null.
     */
    public BdeScanResult loadResult(String path) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        BdeScanResult result = null;
        ByteArrayInputStream byteBuf = null;
        ObjectInputStream ois = null;
        Cursor cursor = null;
        try {
            File file = new File(path);
            String md5 = Md5Utils.md5String(path);
            // These strings must be built exactly as in storeResult, because the columns are TEXT
            // and are compared as strings; a missing file gives "0" for both.
            String timestamp = file.lastModified() + "";
            String size = file.length() + "";
            cursor = db.query("bde_cache_info", new String[] { "result" },
                    "path_md5=? and file_timestamp=? and file_size=? ", new String[] { md5, timestamp, size }, null,
                    null, null);
            // Only the first matching row is read; storeResult updates an existing row rather than
            // adding another for the same key.
            if (cursor != null && cursor.moveToFirst()) {
                byte[] resultInfo = cursor.getBlob(cursor.getColumnIndex("result"));
                byteBuf = new ByteArrayInputStream(resultInfo);
                ois = new ObjectInputStream(byteBuf);
                result = (BdeScanResult) ois.readObject();
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (OptionalDataException e) {
            e.printStackTrace();
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            // Both streams are closed in finally, so a failed readObject still releases them and
            // the cursor.
            FileUtils.closeQuietly(byteBuf);
            FileUtils.closeQuietly(ois);
        }
        return result;
    }

    public void storeResult(final BdeScanResult result) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ByteArrayOutputStream byteBuf = null;
        ObjectOutputStream oos = null;
        byte[] byteArray;
        try {
            byteBuf = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(byteBuf);
            // The result must be serializable; an IOException here leaves byteArray null, and the
            // guard below then skips the write entirely.
            oos.writeObject(result);
            oos.flush();
            byteArray = byteBuf.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            byteArray = null;
        } finally {
            FileUtils.closeQuietly(byteBuf);
            FileUtils.closeQuietly(oos);
        }
        if (byteArray == null || byteArray.length <= 0) {
            return;
        }
        Cursor cursor = null;
        ContentValues cv = new ContentValues();
        // Key columns are taken from the file as it is at store time, so a later load matches only
        // if the file is unchanged since then.
        cv.put("path_md5", Md5Utils.md5String(result.getPath()));
        cv.put("file_timestamp", new File(result.getPath()).lastModified() + "");
        cv.put("file_size", new File(result.getPath()).length() + "");
        cv.put("result", byteArray);
        File file = new File(result.getPath());
        // Nothing is stored for a path that no longer exists.
        if (file.exists()) {
            String md5 = Md5Utils.md5String(result.getPath());
            String timestamp = file.lastModified() + "";
            String size = file.length() + "";
            cursor = db.query("bde_cache_info", new String[] { "result" },
                    "path_md5=? and file_timestamp=? and file_size=? ", new String[] { md5, timestamp, size }, null,
                    null, null);
            // Updating a row that already matches avoids a duplicate for the same key. Rows for
            // the same path with an older timestamp or size are left in the table.
            if (cursor != null && cursor.moveToFirst()) {
                db.update("bde_cache_info", cv, "path_md5=? and file_timestamp=? and file_size=? ", new String[] { md5,
                        timestamp, size });
            } else {
                db.insert("bde_cache_info", null, cv);
            }
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Deletes every row but keeps the table, so later stores work without recreating it.
     */
    public void clear() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.execSQL("delete from bde_cache_info");
    }

    public static class DbHelper extends SQLiteOpenHelper {

        private static String dbName = "baidu_bde_cache.db";

        /**
         * Changing this number triggers onUpgrade or onDowngrade on the next open.
         */
        private static int dbVersion = 5;

        public DbHelper(Context context) {
            super(context, dbName, null, dbVersion);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("create table " + "bde_cache_info" + "(_id INTEGER PRIMARY KEY AUTOINCREMENT," + "path_md5 "
                    + "TEXT," + "file_timestamp " + "TEXT," + "file_size " + "TEXT," + "result " + "BLOB)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Any version change drops and recreates the table instead of migrating it, so all
            // cached results are discarded and rebuilt by later scans.
            if (oldVersion != newVersion) {
                db.execSQL("drop table if exists bde_cache_info");
                onCreate(db);
            }
        }

        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // A downgrade is logged with both versions and then handled the same way as an
            // upgrade.
            LogUtils.info(EngineConstants.LOG_TAG, "BdeCacheDBHelper onDowngrade oldVersion : " + oldVersion
                    + " , newVersion : " + newVersion);
            if (oldVersion != newVersion) {
                db.execSQL("drop table if exists bde_cache_info");
                onCreate(db);
            }
        }
    }
}
