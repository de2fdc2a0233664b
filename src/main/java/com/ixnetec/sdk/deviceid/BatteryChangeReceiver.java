package com.ixnetec.sdk.deviceid;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BatteryChangeReceiver extends BroadcastReceiver {
	// * @param context The Context in which the receiver is running.
	// * @param intent The Intent being received.
	@Override
	public void onReceive(Context context, Intent intent) {
		// Missing extras read as 0.
		intent.getIntExtra("status", 0);
		intent.getIntExtra("level", 0);
	}
}
