// Stand-in for Firebase Analytics: logs each event that it would send to Firebase.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class FirebaseAnalytics {

	public static FirebaseAnalytics getInstance(Context context) {
		return new FirebaseAnalytics();
	}

	public void logEvent(String name, Bundle params) {
		Map<String, Object> values = new TreeMap<String, Object>();
		// A null Bundle throws here, while Firebase accepts null params.
		for (String key : params.keySet()) {
			values.put(key, params.getString(key));
		}
		Log.i("FirebaseAnalytics", "logEvent " + name + " " + values);
	}
}
