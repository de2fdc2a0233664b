package com.ixnetec.sdk.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.text.TextUtils;

import com.ixnetec.sdk.Tracker;
import com.ixnetec.sdk.WxgzHellper;

import java.util.Random;

import app.core.CipherHelper;
import app.core.CrashDbHelper;

public class CrashService extends IntentService {
    public static CrashDbHelper dbHelper;
    public String decodedInfo;
    public String crashUrl;
    /**
     * The channel id and name are fixed, so each start reuses one low-importance channel.
     */
    public String channelId = "channelId22";
    public String channelName = "channelName22";

    public CrashService() {
        super("CrashService");
    }

    // Stores the encrypted crash info and starts the service that uploads it.
    public static void saveCrash(Context context, String url, String info, byte[] picByteArray) {
        Intent intent = new Intent(context, CrashService.class);
        intent.setAction("com.ixnetec.crash.action");
        intent.putExtra("crashBean", "");
        intent.putExtra("crashUrl", url);
        intent.putExtra("crashBitmap", (byte[]) null);
        if (info != null && !info.trim().isEmpty()) {
            String timeMillis = String.valueOf(System.currentTimeMillis());
            intent.putExtra("crashTime", timeMillis);
            if (dbHelper == null) {
                dbHelper = new CrashDbHelper(context, "ixnetec_crashdata.db", null, 2);
            }
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("timeMillis", timeMillis);
            values.put("name", CipherHelper.getInstance().encrypt("wx233333"));
            values.put("info", CipherHelper.getInstance().encrypt(info));
            db.insert("CRASHDATA", null, values);
            // From API 26 a background app must start the service as a foreground service;
            // onCreate then calls startForeground.
            if (Build.VERSION.SDK_INT >= 26) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        NotificationManager notificationManager = (NotificationManager) getSystemService("notification");
        if (Build.VERSION.SDK_INT >= 26) {
            notificationManager.createNotificationChannel(new NotificationChannel(this.channelId, this.channelName, 2));
        }
        // The notification id is in the range 12121..98989, so it is never 0, which
        // startForeground does not accept.
        int notificationId = new Random().nextInt(86869) + 12121;
        Notification.Builder nb = new Notification.Builder(this);
        if (Build.VERSION.SDK_INT >= 26) {
            nb.setChannelId(this.channelId);
        }
        nb.setSmallIcon(getApplicationContext().getApplicationInfo().icon);
        startForeground(notificationId, nb.build());
        // The helper gets the application context because this service may run before the rest of
        // the SDK is set up.
        WxgzHellper.getInstance().setContext(getApplication());
    }

    @Override
    public void onHandleIntent(Intent intent) {
        if (intent != null && "com.ixnetec.crash.action".equals(intent.getAction())) {
            this.crashUrl = intent.getStringExtra("crashUrl");
            String timeMillis = intent.getStringExtra("crashTime");
            String info = "";
            // The rows are scanned for the first timeMillis equal to the intent's crashTime. Any
            // database error leaves info empty, and then nothing is uploaded.
            try {
                if (dbHelper == null) {
                    dbHelper = new CrashDbHelper(this, "ixnetec_crashdata.db", null, 2);
                }
                SQLiteDatabase database = dbHelper.getWritableDatabase();
                Cursor cursor = database.query("CRASHDATA", null, null, null, null, null, null);
                if (cursor.moveToFirst()) {
                    do {
                        // Throws NullPointerException if a stored row has a null timeMillis.
                        if (cursor.getString(cursor.getColumnIndex("timeMillis")).equals(timeMillis)) {
                            info = cursor.getString(cursor.getColumnIndex("info"));
                            break;
                        }
                    } while (cursor.moveToNext());
                }
                cursor.close();
            } catch (Exception unused) {
            }
            // Only stored ciphertext is decrypted; if no row matched, info stays empty.
            if (!TextUtils.isEmpty(info)) {
                info = CipherHelper.getInstance().decrypt(info);
            }
            this.decodedInfo = info;
            if (!TextUtils.isEmpty(this.decodedInfo)) {
                Tracker.uploadCrash(getApplicationContext(), this.crashUrl, this.decodedInfo);
                try {
                    if (dbHelper == null) {
                        dbHelper = new CrashDbHelper(this, "ixnetec_crashdata.db", null, 2);
                    }
                    SQLiteDatabase database2 = dbHelper.getWritableDatabase();
                    // The uploaded row is deleted. If 5 or more rows remain, for example because
                    // earlier uploads left rows behind, all rows are deleted so the backlog
                    // cannot grow without limit.
                    database2.delete("CRASHDATA", "timeMillis = ?", new String[]{timeMillis});
                    Cursor rawQuery = database2.rawQuery("select count(*) from CRASHDATA", null);
                    rawQuery.moveToNext();
                    int count = rawQuery.getInt(0);
                    rawQuery.close();
                    if (count >= 5) {
                        database2.delete("CRASHDATA", null, null);
                    }
                } catch (Exception unused2) {
                }
            }
        }
    }
}
