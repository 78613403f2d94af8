// Stand-in for Firebase Cloud Messaging: logs the auto-init setting that it would apply.
package com.google.firebase.messaging;

import android.util.Log;

public class FirebaseMessaging {

	private static final FirebaseMessaging instance = new FirebaseMessaging();

	public static FirebaseMessaging getInstance() {
		return instance;
	}

	public void setAutoInitEnabled(boolean enable) {
		Log.i("FirebaseMessaging", "setAutoInitEnabled " + enable);
	}
}
