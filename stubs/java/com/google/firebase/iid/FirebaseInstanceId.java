// Stand-in for Firebase Instance ID: this install's token, made once at random.
package com.google.firebase.iid;

import android.util.Log;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

public class FirebaseInstanceId {

	private static final FirebaseInstanceId instance = new FirebaseInstanceId();
	private final String token = UUID.randomUUID().toString();

	public static FirebaseInstanceId getInstance() {
		return instance;
	}

	public Task<InstanceIdResult> getInstanceId() {
		Log.i("FirebaseInstanceId", "getInstanceId token=" + token);
		return new Task<InstanceIdResult>(new InstanceIdResult(token));
	}
}
