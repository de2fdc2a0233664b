/*
 * Caches each file's five computed values in a local SQLite table so they need not be recomputed.
 * A row is keyed by the MD5 of the file path plus the file's last-modified time and size. Any
 * change to the file therefore makes its old row unreachable and forces a fresh computation.
 * saveCloudInfo chooses between insert and update using getCloudInfo's lookup. The nested helper
 * creates the table and rebuilds it whenever the stored schema version differs.
 */
package com.baidu.security.engine.cloud.algorithm.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.baidu.security.config.Config;
import com.baidu.security.core.AppContext;
import com.baidu.security.util.FileUtils;
import com.baidu.security.util.LogUtils;
import com.baidu.security.util.Md5Utils;

import java.io.Closeable;
import java.io.File;

public class Cloud5InfosCacheManager {

    /**
     * Built from the application context in the constructor; each call asks it for the writable
     * database.
     */
    private Cloud5InfosDbHelper dbHelper;
    private static Cloud5InfosCacheManager instance;
    
    private Cloud5InfosCacheManager() {
        dbHelper = new Cloud5InfosDbHelper(AppContext.getContext());
    }
    
    /**
     * Creates the single instance lazily under the class lock; the first call needs AppContext to
     * already hold a context because the constructor builds the database helper from it.
     */
    public static Cloud5InfosCacheManager getInstance() {
        synchronized (Cloud5InfosCacheManager.class) {
            if (instance == null) {
                instance = new Cloud5InfosCacheManager();
            }
        }
        return instance;
    }
    
    /**
     * Expects cloudInfo to have at least five entries in the order magicMd5, signSha1,
     * packageName, packageNameMd5, versionCode, the same order getCloudInfo rebuilds. Each entry
     * is concatenated with an empty string, so a null entry is stored as the text "null".
     */
    public void saveCloudInfo(String filePath, String[] cloudInfo) {
        ContentValues values = new ContentValues();
        values.put("path_md5", Md5Utils.md5String(filePath));
        values.put("file_timestamp", new File(filePath).lastModified() + "");
        values.put("file_size", new File(filePath).length() + "");
        values.put("magicMd5", cloudInfo[0] + "");
        values.put("signSha1", cloudInfo[1] + "");
        values.put("packageName", cloudInfo[2] + "");
        values.put("packageNameMd5", cloudInfo[3] + "");
        values.put("versionCode", cloudInfo[4] + "");
        // Decides insert versus update with the same path, time and size key the lookup uses. If
        // the file changed since it was saved, the lookup misses and a new row is inserted while
        // the older row stays in the table; e.g. a file cached at size 1024 that grows to 2048
        // gets a second row with "2048".
        if (getCloudInfo(filePath) == null) {
            dbHelper.getWritableDatabase().insert("Cloud5Infos_cache", null, values);
        } else {
            String conditionWhere = "path_md5=? and file_timestamp=? and file_size=? ";
            String pathMd5 = Md5Utils.md5String(filePath);
            String fileTimeStamp = new File(filePath).lastModified() + "";
            String fileSize = new File(filePath).length() + "";
            // Reached only when a row matches the current key, so this rewrites every matching row
            // with the new five values.
            dbHelper.getWritableDatabase().update("Cloud5Infos_cache", values, conditionWhere, new String[] {pathMd5, fileTimeStamp, fileSize});
        }
    }
    
    /**
     * Returns the five cached values for the file as it is now, or null on a miss or on any
     * exception, which is printed rather than thrown.
     */
    public String[] getCloudInfo(String filePath) {
        Cursor cursor = null;
        String[] cloudInfo = null;
        try {
            String pathMd5 = Md5Utils.md5String(filePath);
            // File.lastModified() and length() return 0 for a missing file, so a nonexistent path
            // is looked up under its path MD5 with "0" and "0" rather than failing.
            String fileTimeStamp = new File(filePath).lastModified() + "";
            String fileSize = new File(filePath).length() + "";
            cursor = dbHelper.getWritableDatabase().query("Cloud5Infos_cache",
                    null, "path_md5=? and file_timestamp=? and file_size=? ",
                    new String[] {
                            pathMd5, fileTimeStamp, fileSize
                    }, null, null, null);
            // Only the first matching row is read; the table has no uniqueness constraint on the
            // key columns.
            if (cursor != null && cursor.moveToFirst()) {
                cloudInfo = new String[5];
                cloudInfo[0] = cursor.getString(cursor.getColumnIndex("magicMd5"));
                cloudInfo[1] = cursor.getString(cursor.getColumnIndex("signSha1"));
                cloudInfo[2] = cursor.getString(cursor.getColumnIndex("packageName"));
                cloudInfo[3] = cursor.getString(cursor.getColumnIndex("packageNameMd5"));
                cloudInfo[4] = cursor.getString(cursor.getColumnIndex("versionCode"));
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            FileUtils.closeQuietly((Closeable) null);
            FileUtils.closeQuietly((Closeable) null);
        }
        return cloudInfo;
    }
    
    /**
     * Holds the database file name and schema version; any version change discards every cached
     * row.
     */
    public static class Cloud5InfosDbHelper extends SQLiteOpenHelper {
        private static String dbName="baidu_cloud_5infos.db";
        private static int dbVersion=1;

        public Cloud5InfosDbHelper(Context context) {
            super(context, dbName, null, dbVersion);          
        }
        
        @Override
        public void onCreate(SQLiteDatabase db) {
            // Every value column is TEXT, so timestamp and size are stored and compared as decimal
            // strings, matching how saveCloudInfo and getCloudInfo format them.
            final String sqlStatement = "create table Cloud5Infos_cache("
                    + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "path_md5 TEXT,"
                    + "file_timestamp TEXT,"
                    + "file_size TEXT,"
                    + "magicMd5 TEXT,"
                    + "signSha1 TEXT,"
                    + "packageName TEXT,"
                    + "packageNameMd5 TEXT,"
                    + "versionCode TEXT"
                    + ")";
            db.execSQL(sqlStatement);
        }
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Drops and then recreates the table through onCreate so the schema matches the
            // current version; cached contents are lost.
            if (oldVersion != newVersion) {
                final String sqlStatement = "drop table if exists Cloud5Infos_cache";
                db.execSQL(sqlStatement);
                onCreate(db);
            }
        }
        /**
         * Overridden because SQLiteOpenHelper's default onDowngrade throws; a lower version is
         * handled like an upgrade, by dropping and recreating the table.
         */
        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            LogUtils.info(Config.logTag, "Cloud5InfosSQLiteDBHelper onDowngrade oldVersion : " + oldVersion + " , newVersion : " + newVersion);
            if (oldVersion != newVersion) {
                final String sqlStatement = "drop table if exists Cloud5Infos_cache";
                db.execSQL(sqlStatement);
                onCreate(db);
            }
        }
    }
}
