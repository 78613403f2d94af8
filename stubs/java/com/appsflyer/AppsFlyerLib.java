// Stand-in for the AppsFlyer SDK: logs what it would send to AppsFlyer's servers.
package com.appsflyer;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class AppsFlyerLib {

	private static final AppsFlyerLib instance = new AppsFlyerLib();
	static String referrer;

	public static AppsFlyerLib getInstance() {
		return instance;
	}

	/**
	 * Only logs, then clears the stored referrer; the real SDK reports launches to AppsFlyer's
	 * servers.
	 */
	public void startTracking(Application application, String devKey) {
		Log.i("AppsFlyerLib", "startTracking " + application.getPackageName() + " devKey=" + devKey + " referrer=" + referrer);
		referrer = null;
	}

	public void sendDeepLinkData(Activity activity) {
		Log.i("AppsFlyerLib", "sendDeepLinkData " + activity.getIntent().getData());
	}

	public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
		Log.i("AppsFlyerLib", "trackEvent " + eventName + " " + (eventValues == null ? null : new TreeMap<String, Object>(eventValues)));
	}
}
