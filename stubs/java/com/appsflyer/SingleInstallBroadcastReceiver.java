// Stand-in for the AppsFlyer SDK's install referrer receiver: keeps the referrer for the next startTracking.
package com.appsflyer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class SingleInstallBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		AppsFlyerLib.referrer = intent.getStringExtra("referrer");
	}
}
