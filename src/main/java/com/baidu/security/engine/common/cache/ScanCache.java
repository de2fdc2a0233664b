/*
 * Caches file scan results in a local SQLite database, so that a file is only treated as already
 * scanned while its path MD5, last-modified time and size all still match. Each AcsScanResult is
 * stored as a Java-serialized blob: saveScanResults writes a batch, getCachedResult reads one
 * back, and getUnuploadedResults turns pending rows into JSON keyed by row id so the caller can
 * later pass those ids to markUploaded. A second table holds one row of library and engine version
 * names. All access goes through one lazily created singleton and its helper, which drops and
 * rebuilds both tables whenever the stored schema version differs.
 */
package com.baidu.security.engine.common.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.baidu.security.core.AppContext;
import com.baidu.security.engine.common.EngineConstants;
import com.baidu.security.engine.model.AcsEngineModel;
import com.baidu.security.engine.model.AcsScanResult;
import com.baidu.security.util.FileUtils;
import com.baidu.security.util.LogUtils;
import com.baidu.security.util.Md5Utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 扫描缓存，对扫描结果进行缓存，同时作为数据采样上传的来源
 *
 */
public class ScanCache {

    /**
     * Created on the first getInstance call under the class lock and kept for the process
     * lifetime.
     */
    private static ScanCache instance;

    private CacheDbHelper dbHelper;

    private ScanCache() {
        // The helper is bound to the application context; the database file is only opened by the
        // first get*Database call.
        dbHelper = new CacheDbHelper(AppContext.getContext());
    }

    public static ScanCache getInstance() {
        // The whole check-and-create runs under the lock, so concurrent first callers all receive
        // the same instance.
        synchronized (ScanCache.class) {
            if (instance == null) {
                instance = new ScanCache();
            }
            return instance;
        }
    }

    /**
     * 返回从数据库中查询的未上报的缓存结果。
     * 之后再通过markUploaded设置为已上报。
     */
    public Map<Integer, JSONObject> getUnuploadedResults() {
        // Rows whose blob cannot be deserialized or whose JSON cannot be parsed are left out of
        // the map but keep uploaded=0, so they appear again on every later call.
        HashMap<Integer, JSONObject> cache = new HashMap<Integer, JSONObject>();
        Cursor cursor = null;
        ByteArrayInputStream bais = null;
        SQLiteDatabase writableDatabase = dbHelper.getReadableDatabase();
        cursor = writableDatabase.query("local_scan_cache", new String[] {
            "_id", "result"
        }, "uploaded=0", null, null, null, null);
        // With no pending rows the method returns an empty map, never null.
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                int id = cursor.getInt(cursor.getColumnIndex("_id"));
                byte[] blob = cursor.getBlob(cursor.getColumnIndex("result"));
                AcsScanResult result = null;
                ObjectInputStream ois = null;
                try {
                    bais = new ByteArrayInputStream(blob);
                    ois = new ObjectInputStream(bais);
                    // Deserialization only succeeds while AcsScanResult stays
                    // serialization-compatible with the class that wrote the blob.
                    result = (AcsScanResult) ois.readObject();
                } catch (IOException | ClassNotFoundException e) {
                    FileUtils.printException(e);
                } finally {
                    FileUtils.closeQuietly(bais);
                    FileUtils.closeQuietly(ois);
                }
                if (result != null) {
                    try {
                        JSONObject temp = new JSONObject(result.getJsonResult());
                        // Parsing temp's text again makes the map hold a separate JSONObject
                        // rather than temp itself.
                        JSONObject json = new JSONObject(temp.toString());
                        cache.put(id, json);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            cursor.close();
        }
        return cache;
    }

    /**
     * Reads only the first row of acs_engine_info, which saveEngineInfo keeps as the single row;
     * returns null when the table is empty.
     */
    public AcsEngineModel loadEngineInfo() {
        AcsEngineModel model = null;
        SQLiteDatabase writableDatabase = dbHelper.getReadableDatabase();
        Cursor cursor = writableDatabase.query("acs_engine_info", null, null, null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            model = new AcsEngineModel();
            model.setLibVersion(cursor.getString(cursor.getColumnIndex("lib_vname")));
            model.setEngineVersion(cursor.getString(cursor.getColumnIndex("engine_vname")));
            cursor.close();
        }
        if (cursor != null) {
            cursor.close();
        }
        return model;
    }

    /**
     * 存储扫描结果
     *
     * @param resultList 扫描结果列表
     */
    public void saveScanResults(List<AcsScanResult> resultList) {
        // A null or empty list returns before any database is opened.
        if (resultList == null || resultList.size() <= 0) {
            return;
        }
        SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
        ByteArrayOutputStream baos = null;
        ObjectOutputStream out = null;
        byte[] resultBytes;
        try {
            // All rows of the batch are written inside one transaction instead of one implicit
            // transaction per row.
            writableDatabase.beginTransaction();
            for (AcsScanResult result : resultList) {
                try {
                    baos = new ByteArrayOutputStream();
                    out = new ObjectOutputStream(baos);
                    // The result must be Serializable; an IOException is logged and that item is
                    // skipped.
                    out.writeObject(result);
                    out.flush();
                    resultBytes = baos.toByteArray();
                } catch (IOException e) {
                    e.printStackTrace();
                    resultBytes = null;
                } finally {
                    FileUtils.closeQuietly(baos);
                    FileUtils.closeQuietly(out);
                }

                if (resultBytes != null && resultBytes.length > 0) {
                    // 先保存扫描缓存结果
                    ContentValues values = new ContentValues();
                    // The three key fields are stored as text, for example a 2048-byte file gives
                    // file_size "2048", and getCachedResult builds its query strings the same way
                    // so they compare equal.
                    values.put("path_md5", Md5Utils.md5String(result.getPath()));
                    values.put("file_timestamp", new File(result.getPath()).lastModified() + "");
                    values.put("file_size", new File(result.getPath()).length() + "");
                    values.put("result", resultBytes);

                    File file = new File(result.getPath());
                    // Files no longer on disk are not cached at all.
                    if (file.exists()) {
                        String[] args = new String[] {
                                Md5Utils.md5String(result.getPath()),
                                file.lastModified() + "",
                                file.length() + ""
                        };
                        // A match means the same file unchanged since it was last saved, so its
                        // row is overwritten; a changed file gets a new row while the row for its
                        // earlier state stays in the table.
                        Cursor cursor = writableDatabase.query("local_scan_cache", new String[] {
                                "result"
                        }, "path_md5=? and file_timestamp=? and file_size=? ", args, null, null, null);
                        // 存在就覆盖缓存结果
                        if (cursor != null && cursor.moveToFirst()) {
                            writableDatabase.update("local_scan_cache",
                                    values,
                                    "path_md5=? and file_timestamp=? and file_size=? ",
                                    args);
                        } else {
                            writableDatabase.insert("local_scan_cache", null, values);
                        }
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                }

            }
        } finally {
            // Because success is marked in finally, rows written before an exception in the loop
            // are still committed.
            writableDatabase.setTransactionSuccessful();
            writableDatabase.endTransaction();
        }
    }

    /**
     * Returns null when no row matches the file's current path MD5, timestamp and size, or when
     * any step throws, since every exception is caught and only logged.
     */
    public AcsScanResult getCachedResult(String path) {
        AcsScanResult result = null;
        Cursor cursor = null;
        ObjectInputStream ois = null;
        InputStream bais = null;
        try {
            String word = Md5Utils.md5String(path);
            // Timestamp and size are read now, so any edit to the file since it was cached
            // produces a miss.
            String timestamp = new File(path).lastModified() + "";
            String size = new File(path).length() + "";

            SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
            cursor = writableDatabase.query("local_scan_cache",
                    new String[] {"result"},
                    "path_md5=? and file_timestamp=? and file_size=? ",
                    new String[] {word, timestamp, size},
                    null, null, null);
            // 判断本地是否有缓存记录
            if (cursor != null && cursor.moveToFirst()) {
                // If several rows match, only the first one returned is used.
                byte[] bytes = cursor.getBlob(cursor.getColumnIndex("result"));
                bais = new ByteArrayInputStream(bytes);
                ois = new ObjectInputStream(bais);
                result = (AcsScanResult) ois.readObject();
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            FileUtils.closeQuietly(ois);
            FileUtils.closeQuietly(bais);
        }
        return result;
    }

    /**
     * 清空扫描缓存
     */
    public void clearScanCache() {
        SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
        // Removes scan results only; the engine version row is kept.
        writableDatabase.execSQL("delete from " + "local_scan_cache");
    }

    /**
     * 保存引擎信息
     */
    public void saveEngineInfo(AcsEngineModel engineModel) {
        // engineModel must not be null.
        ContentValues values = new ContentValues();
        values.put("lib_vname", engineModel.getLibVersion());
        values.put("engine_vname", engineModel.getEngineVersion());

        SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
        writableDatabase.beginTransaction();
        // Deleting before inserting, in one transaction, keeps acs_engine_info at exactly one row.
        writableDatabase.execSQL("delete from " + "acs_engine_info");
        writableDatabase.insert("acs_engine_info", null, values);
        writableDatabase.setTransactionSuccessful();
        writableDatabase.endTransaction();
    }

    /**
     * 采样数据上传后根据结果id标识已上传
     */
    public void markUploaded(Set<Integer> resultIds) {
        // resultIds must not be null; it is normally the key set from getUnuploadedResults, and
        // ids with no row simply update nothing.
        for (Integer resultId : resultIds) {
            ContentValues values = new ContentValues();
            values.put("uploaded", 1);
            // Each id is updated in its own statement, so a failure part way leaves earlier ids
            // already marked.
            dbHelper.getWritableDatabase().update("local_scan_cache", values, "_id=" + resultId, null);
        }
    }

    /**
     * 本地扫描缓存数据库，保存引擎信息与文件扫描结果。
     *
     */
    public static class CacheDbHelper extends SQLiteOpenHelper {

        // 数据库名称
        private static String dbName = "baidu_acs_cache.db";

        // 数据库版本号
        private static int dbVersion = 6;

        /**
         * Schema version 6 is passed on; a database stored under any other version triggers
         * onUpgrade or onDowngrade when first opened.
         */
        public CacheDbHelper(Context context) {
            super(context, dbName, null, dbVersion);
        }

        /**
         * uploaded defaults to 0, so every newly inserted scan result counts as pending upload
         * until markUploaded sets it to 1.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            // 保存引擎信息
            db.execSQL("create table acs_engine_info(" +
                    "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "engine_vname TEXT," +
                    "lib_vname TEXT" + ")");
            // 保存本地文件扫描结果
            db.execSQL("create table local_scan_cache(" +
                    "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "path_md5 TEXT," +
                    "file_timestamp TEXT," +
                    "file_size TEXT," +
                    "uploaded INTEGER DEFAULT 0," +
                    "result BLOB" + ")");
        }

        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            LogUtils.info(EngineConstants.TAG, "AcsEngineSQLiteDBHelper onDowngrade oldVersion : " + oldVersion + " , newVersion : " + newVersion);
            // Any version change drops both tables and recreates them empty, discarding all cached
            // results and engine info.
            if (oldVersion != newVersion) {
                db.execSQL("drop table if exists " + "acs_engine_info");
                db.execSQL("drop table if exists " + "local_scan_cache");
                onCreate(db);
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // No migration is done; upgrading also discards all cached results and engine info.
            if (oldVersion != newVersion) {
                db.execSQL("drop table if exists " + "acs_engine_info");
                db.execSQL("drop table if exists " + "local_scan_cache");
                onCreate(db);
            }
        }
    }

}
