package com.ixnetec.sdk.helper;

import android.content.Context;

import com.bridalix.drisk.DataCallBack;
import com.lorvebex.sea.AttackType;
import com.ixnetec.sdk.Tracker;
import com.ixnetec.sdk.WxgzHellper;
import org.xutils.x;

import org.json.JSONArray;
import org.json.JSONObject;

import app.core.MainHandler;
import app.core.XposedScanTask;

/**
 * Receives risk-check results and forwards them to Tracker uploads; virus results and connect
 * events are not forwarded.
 */
public final class AttackHelper$1 implements DataCallBack {
    @Override
    public void callback(Context context, int typeid, JSONObject jSONObject) {
        jSONObject.toString();
        // Screen hijack results are dropped here, BYD API results go to their own upload, and
        // every other type is sent as an attack record.
        if (typeid != AttackType.SCREEN_JIECHI_TYPE.getKey()) {
            if (typeid == AttackType.BYD_API_TYPE.getKey()) {
                Tracker.uploadBydApi(typeid, jSONObject);
            } else {
                Tracker.uploadAttach(typeid, jSONObject);
            }
        }
    }

    @Override
    public void callbackForVirus(Context context, int typeid, JSONArray jsonArray) {
        jsonArray.toString();
    }

    @Override
    public void callbackSpeed(float time) {
        Tracker.uploadSpeed(time, false);
    }

    @Override
    public void callbackXp(boolean isapp) {
        if (!isapp) {
            // The scan is started from the main thread, and only when the appAttack event is
            // enabled and the Xposed check reported isapp as false.
            MainHandler.get().post(new Runnable() {
                @Override
                public void run() {
                    if (WxgzHellper.checkEvent("/publicLog/appAttack")) {
                        x.task().start(new XposedScanTask());
                    }
                }
            });
        }
    }

    @Override
    public void connect(String ip, int port) {
    }

    @Override
    public void callbackMemory(String memory) {
        Tracker.uploadMemory(memory);
    }
}
