package com.ixnetec.sdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixnetec.sdk.entity.StrategyBean;

import app.core.StrategyLoader;

public class StrategyReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        StrategyBean strategyBean;
        // getParcelableExtra is only called when the extra exists, and a null bean is ignored.
        if (intent != null && intent.hasExtra("StrategyBean") && (strategyBean = (StrategyBean) intent.getParcelableExtra("StrategyBean")) != null) {
            StrategyLoader.ConfigHolder.INSTANCE.applyStrategy(strategyBean);
        }
    }
}
