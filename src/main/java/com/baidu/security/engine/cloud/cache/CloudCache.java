/*
 * Caches cloud scan results and threat descriptions in one local SQLite database so repeat lookups
 * can be answered without asking again. A single instance from getInstance owns the DbHelper that
 * creates both tables. saveCloudScanResults stores each ScanResult as a Java-serialized blob,
 * keyed by the MD5 of its path plus the file's timestamp and size, and getCloudScanResult reads it
 * back under the same key. saveThreatInfos and getThreatInfo do the same for name and description
 * pairs. Both getters delete a stale row and return null, so callers treat expiry and absence the
 * same way.
 */
package com.baidu.security.engine.cloud.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

import com.baidu.security.core.AppContext;
import com.baidu.security.engine.cloud.config.CloudConfig;
import com.baidu.security.engine.cloud.model.ScanResult;
import com.baidu.security.engine.cloud.model.ThreatInfo2;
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
import java.util.List;

/**
 * cloud scan cache
 *
 */
public class CloudCache {
    // 1 hour
    private static long cacheTimeout = 60 * 60 * 1000;
    /**
     * Created lazily by getInstance. The constructor is private, so this holds the only CloudCache
     * and therefore the only DbHelper.
     */
    private static CloudCache instance = null;
    private DbHelper dbHelper;

    /**
     * Synchronized so two threads racing on the first call cannot each build a CloudCache with its
     * own DbHelper. AppContext.getContext() must already return a usable Context at that moment,
     * because the constructor passes it to DbHelper.
     */
    public static synchronized CloudCache getInstance() {
        if (instance == null) {
            instance = new CloudCache();
        }

        return instance;
    }

    private CloudCache() {
        dbHelper = new DbHelper(AppContext.getContext());
    }

    /**
     * Returns the cached threat entry for a name, or null on a miss or when the entry is stale.
     * Only the first matching row is read. Threat entries live cacheTimeout * 24 * 7, that is
     * 3,600,000 ms * 168 = 604,800,000 ms (one week), much longer than scan results.
     */
    public ThreatInfo2 getThreatInfo(String name) {
        ThreatInfo2 threatInfo = null;
        Cursor cursor = dbHelper
                .getReadableDatabase()
                .query(DbHelper.ThreatInfoColumns.TABLE_NAME, null,
                        DbHelper.ThreatInfoColumns.NAME + " = ? ",
                        new String[] {name}, null, null, null);
        if (cursor != null && cursor.moveToNext()) {
            threatInfo = new ThreatInfo2();
            long insertTime = cursor.getLong(cursor
                    .getColumnIndex(DbHelper.ThreatInfoColumns.INSERT_TIME));
            // if over cache valid time
            if ((System.currentTimeMillis() - insertTime) > (cacheTimeout * 24 * 7)) {
                // The delete matches on name alone, so every row with that name is removed, not
                // just the one read. The caller then gets null exactly as for a miss.
                int row = dbHelper
                        .getWritableDatabase()
                        .delete(DbHelper.ThreatInfoColumns.TABLE_NAME,
                                DbHelper.ThreatInfoColumns.NAME + " = ? ",
                                new String[] {name});
                LogUtils.info(CloudConfig.logTag,
                        " getVirusDescriptionFromCache cache timeout, delete from table, row : "
                                + row);
                threatInfo = null;
            } else {
                threatInfo.setName(cursor.getString(cursor
                        .getColumnIndex(DbHelper.ThreatInfoColumns.NAME)));
                threatInfo.setDescription(cursor.getString(cursor
                        .getColumnIndex(DbHelper.ThreatInfoColumns.DESCRIPTION)));
            }
            // The cursor is closed on both the hit and stale paths. The else branch below closes
            // it when the query found no row.
            cursor.close();

        } else {
            if (cursor != null) {
                cursor.close();
            }
        }

        return threatInfo;
    }

    /**
     * Inserts or updates threat entries by name inside one transaction. The lock on this
     * serializes the check-then-insert, so two concurrent savers cannot both see no row and insert
     * duplicates for a name. A null list does nothing. A null element throws NullPointerException
     * at getName, and because setTransactionSuccessful is then skipped, endTransaction rolls back
     * every row already written.
     */
    public void saveThreatInfos(List<ThreatInfo2> threatInfoList) {
        synchronized (this) {
            if (threatInfoList != null) {
                SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
                try {
                    writableDatabase.beginTransaction();
                    for (ThreatInfo2 threatInfo : threatInfoList) {
                        ContentValues threatInfoValues = new ContentValues();
                        threatInfoValues.put(DbHelper.ThreatInfoColumns.NAME, threatInfo.getName());
                        threatInfoValues.put(DbHelper.ThreatInfoColumns.DESCRIPTION,
                                threatInfo.getDescription());
                        // Each save stamps the current time, so re-saving an existing name
                        // restarts its one-week lifetime.
                        threatInfoValues.put(DbHelper.ThreatInfoColumns.INSERT_TIME,
                                System.currentTimeMillis());
                        Cursor cursor = writableDatabase
                                .query(DbHelper.ThreatInfoColumns.TABLE_NAME,
                                        null,
                                        DbHelper.ThreatInfoColumns.NAME + " = ? ",
                                        new String[] {threatInfo.getName()},
                                        null, null, null);
                        // An empty result means insert. Otherwise update rewrites every row that
                        // has this name.
                        if (cursor == null || cursor.getCount() == 0) {
                            writableDatabase
                                    .insert(DbHelper.ThreatInfoColumns.TABLE_NAME,
                                            null, threatInfoValues);
                        } else {
                            writableDatabase
                                    .update(DbHelper.ThreatInfoColumns.TABLE_NAME,
                                            threatInfoValues,
                                            DbHelper.ThreatInfoColumns.NAME
                                                    + " = ? ",
                                            new String[] {threatInfo.getName()});
                        }

                        if (cursor != null) {
                            cursor.close();
                        }
                    }

                    // Only reached if the whole loop finished. Without this call, endTransaction
                    // discards all the writes.
                    writableDatabase.setTransactionSuccessful();
                } finally {
                    writableDatabase.endTransaction();
                }
            }
        }
    }

    /**
     * Returns the cached ScanResult for a file only if the file still exists, a row matches its
     * path MD5, lastModified and length, and that row is under cacheTimeout (3,600,000 ms) old.
     * Editing the file changes its timestamp or size, so the old row no longer matches and the
     * call misses. In every other case, including failed deserialization, it returns null.
     */
    public ScanResult getCloudScanResult(String fileFullPath) {
        ByteArrayInputStream bas = null;
        ObjectInputStream ois = null;
        Cursor cursor = null;
        ScanResult scanResult = null;
        try {
            File file = new File(fileFullPath);
            if (file.exists()) {
                // Must match the selection and argument format in saveCloudScanResults, or lookups
                // never hit. The time and size are appended to "" as decimal strings; for example,
                // a 2048-byte file gives "2048".
                String md5Selection = "path_md5=? and file_timestamp=? and file_size=? ";
                String[] md5SelectionArgs = new String[] {
                        Md5Utils.md5String(fileFullPath), file.lastModified() + "",
                        file.length() + ""};
                cursor = dbHelper
                        .getReadableDatabase()
                        .query(DbHelper.CloudCacheInfoColumns.TABLE_NAME, new String[] {
                                DbHelper.CloudCacheInfoColumns.INSERT_TIME,
                                DbHelper.CloudCacheInfoColumns.RESULT
                        }, md5Selection,
                                md5SelectionArgs, null, null, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        long insertTime = cursor.getLong(cursor
                                .getColumnIndex(DbHelper.CloudCacheInfoColumns.INSERT_TIME));

                        // if over cache valid time
                        if ((System.currentTimeMillis() - insertTime) > cacheTimeout) {
                            // An expired row is deleted under the same key, so the next save
                            // inserts a fresh row instead of updating a stale one.
                            int row = dbHelper
                                    .getWritableDatabase()
                                    .delete(DbHelper.CloudCacheInfoColumns.TABLE_NAME, md5Selection,
                                            md5SelectionArgs);
                            LogUtils.info(CloudConfig.logTag,
                                    "cloudscan queryCloudScanResult cache timeout, go cloudscan, delete from table, row : "
                                            + row);
                            scanResult = null;
                        } else {
                            // The blob holds the bytes that saveCloudScanResults wrote with
                            // ObjectOutputStream. If the stored bytes can no longer be read as the
                            // current ScanResult class, the exceptions caught below turn the
                            // lookup into a miss.
                            bas = new ByteArrayInputStream(cursor.getBlob(cursor
                                    .getColumnIndex(DbHelper.CloudCacheInfoColumns.RESULT)));
                            ois = new ObjectInputStream(bas);
                            scanResult = (ScanResult) ois.readObject();
                            LogUtils.info(CloudConfig.logTag,
                                    "cloudscan queryCloudScanResult cache : "
                                            + scanResult.toString());
                        }

                    }
                }
            }

        } catch (OptionalDataException e) {
            // OptionalDataException and StreamCorruptedException are subclasses of IOException, so
            // Java requires them to be caught before it. All four handlers log the exception and
            // return null.
            FileUtils.printException(e);
            scanResult = null;
        } catch (StreamCorruptedException e) {
            FileUtils.printException(e);
            scanResult = null;
        } catch (IOException e) {
            FileUtils.printException(e);
            scanResult = null;
        } catch (ClassNotFoundException e) {
            FileUtils.printException(e);
            scanResult = null;
        } finally {
            // Runs on every path, including an early miss, and releases the cursor and both
            // streams.
            if (cursor != null) {
                cursor.close();
            }
            FileUtils.closeQuietly(bas);
            FileUtils.closeQuietly(ois);
        }

        return scanResult;
    }

    /**
     * clear cloud scan cache
     */
    public void clearCloudCache() {
        // Empties only cloud_cache_info. Threat entries stay and keep their one-week expiry.
        dbHelper.getWritableDatabase().execSQL("delete from cloud_cache_info");
    }

    /**
     * Stores each result under a key computed now from the file on disk, not at scan time. If the
     * file changed between scan and save, its new timestamp and size are stored. The whole list is
     * written in one transaction, and a null list does nothing.
     */
    public void saveCloudScanResults(List<ScanResult> resultList) {
        if (resultList != null) {
            SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
            writableDatabase.beginTransaction();
            try {
                String selection = "path_md5=? and file_timestamp=? and file_size=? ";
                for (ScanResult scanResult : resultList) {
                    // serialize the scan result
                    byte[] result = null;
                    ByteArrayOutputStream bos = null;
                    ObjectOutputStream oos = null;
                    // Each result is serialized on its own. On IOException its byte array stays
                    // null, that result is skipped, and the rest of the list continues.
                    try {
                        bos = new ByteArrayOutputStream();
                        oos = new ObjectOutputStream(bos);
                        oos.writeObject(scanResult);
                        oos.flush();
                        result = bos.toByteArray();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        FileUtils.closeQuietly(bos);
                        FileUtils.closeQuietly(oos);
                    }

                    // Null or empty bytes are never stored, so every blob that getCloudScanResult
                    // reads came from a successful writeObject.
                    if (result != null && result.length > 0) {
                        ContentValues values = new ContentValues();
                        values.put(DbHelper.CloudCacheInfoColumns.PATH_MD5,
                                Md5Utils.md5String(scanResult.getPath()));
                        values.put(DbHelper.CloudCacheInfoColumns.FILE_TIME,
                                new File(scanResult.getPath()).lastModified() + "");
                        values.put(DbHelper.CloudCacheInfoColumns.FILE_SIZE,
                                new File(scanResult.getPath()).length() + "");
                        values.put(DbHelper.CloudCacheInfoColumns.INSERT_TIME,
                                System.currentTimeMillis());
                        values.put(DbHelper.CloudCacheInfoColumns.RESULT, result);
                        File file = new File(scanResult.getPath());
                        // Only files still present get a row, matching getCloudScanResult, which
                        // also needs the file to exist before it queries.
                        if (file.exists()) {
                            String[] selectionArgs = new String[] {
                                    Md5Utils.md5String(scanResult.getPath()),
                                    file.lastModified() + "", file.length() + ""};
                            Cursor md5Cursor = writableDatabase
                                    .query(DbHelper.CloudCacheInfoColumns.TABLE_NAME,
                                            new String[] {
                                                    DbHelper.CloudCacheInfoColumns.INSERT_TIME,
                                                    DbHelper.CloudCacheInfoColumns.RESULT
                                            },
                                            selection, selectionArgs, null, null,
                                            null);
                            // With no matching row this inserts. Otherwise it updates all rows
                            // with the same key, which also refreshes insert_time so the one-hour
                            // lifetime starts again.
                            if (md5Cursor == null || !md5Cursor.moveToFirst()) {
                                writableDatabase.insert(DbHelper.CloudCacheInfoColumns.TABLE_NAME,
                                        null, values);
                            } else {
                                writableDatabase.update(DbHelper.CloudCacheInfoColumns.TABLE_NAME,
                                        values, selection, selectionArgs);
                            }

                            if (md5Cursor != null) {
                                md5Cursor.close();
                            }
                        }
                    }
                }

                // Commits the whole batch. An exception from the database calls skips this line,
                // and endTransaction then rolls everything back.
                writableDatabase.setTransactionSuccessful();
            } finally {
                writableDatabase.endTransaction();
            }
        }
    }

    /**
     * Opens baidu_cloud_cache.db at version 6 with both tables. Any version change drops and
     * recreates them, so all cached data is discarded and later lookups miss until results are
     * saved again.
     */
    public static class DbHelper extends SQLiteOpenHelper {

        private static String dbName = "baidu_cloud_cache.db";
        private static int dbVersion = 6;

        public DbHelper(Context context) {
            super(context, dbName, null, dbVersion);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // File time and size are TEXT columns, and the lookups bind them as strings, so the
            // equality match compares text with text.
            String sqlString = "create table "
                    + CloudCacheInfoColumns.TABLE_NAME + "("
                    + CloudCacheInfoColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + CloudCacheInfoColumns.PATH_MD5 + " TEXT,"
                    + CloudCacheInfoColumns.FILE_TIME + " TEXT,"
                    + CloudCacheInfoColumns.FILE_SIZE + " TEXT,"
                    + CloudCacheInfoColumns.INSERT_TIME + " TEXT,"
                    + CloudCacheInfoColumns.RESULT + " BLOB)";
            db.execSQL(sqlString);

            String sqlStr = "create table "
                    + ThreatInfoColumns.TABLE_NAME + "("
                    + ThreatInfoColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + ThreatInfoColumns.NAME + " TEXT,"
                    + ThreatInfoColumns.DESCRIPTION + " TEXT,"
                    + ThreatInfoColumns.INSERT_TIME + " TEXT)";
            db.execSQL(sqlStr);
        }

        /**
         * SQLiteOpenHelper's default onDowngrade throws. This override rebuilds the tables
         * instead, so opening a database from a higher version still succeeds.
         */
        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            LogUtils.info(CloudConfig.logTag, "CloudCacheDBHelper onDowngrade oldVersion : "
                    + oldVersion + " , newVersion : " + newVersion);
            if (oldVersion != newVersion) {
                db.execSQL("drop table if exists " + CloudCacheInfoColumns.TABLE_NAME);
                db.execSQL("drop table if exists " + ThreatInfoColumns.TABLE_NAME);
                onCreate(db);
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Drops the tables instead of migrating them. Cached rows are lost, lookups miss, and
            // results are cached again on the next save.
            if (oldVersion != newVersion) {
                db.execSQL("drop table if exists " + CloudCacheInfoColumns.TABLE_NAME);
                db.execSQL("drop table if exists " + ThreatInfoColumns.TABLE_NAME);
                onCreate(db);
            }
        }

        /**
         * Column names for the threat-name table. _ID comes from BaseColumns, and only the static
         * constants are ever used, never an instance.
         */
        public class ThreatInfoColumns implements BaseColumns {
            public ThreatInfoColumns() {
            }

            public static final String TABLE_NAME = "threatinfo";
            public static final String NAME = "name";
            public static final String DESCRIPTION = "description";
            public static final String INSERT_TIME = "insert_time";
        }

        /**
         * cloud scan cache columns
         *
         */
        public class CloudCacheInfoColumns implements BaseColumns {

            public CloudCacheInfoColumns() {
            }

            /**
             * The path MD5, file time and file size together form the lookup key. The table has no
             * unique constraint on them, so uniqueness depends on the query-then-insert in
             * saveCloudScanResults.
             */
            public static final String TABLE_NAME = "cloud_cache_info";
            public static final String PATH_MD5 = "path_md5";
            public static final String FILE_TIME = "file_timestamp";
            public static final String FILE_SIZE = "file_size";
            public static final String INSERT_TIME = "insert_time";
            public static final String RESULT = "result";
        }
    }
}
