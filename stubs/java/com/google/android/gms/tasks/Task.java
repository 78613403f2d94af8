// Stand-in for Play services' Task: a succeeded result, handed to its listeners later on the main looper.
package com.google.android.gms.tasks;

import android.app.Activity;

public class Task<T> {

	private final T result;

	public Task(T result) {
		this.result = result;
	}

	public Task<T> addOnSuccessListener(Activity activity, final OnSuccessListener<? super T> listener) {
		activity.getMainThreadHandler().post(new Runnable() {
			@Override
			public void run() {
				listener.onSuccess(result);
			}
		});
		return this;
	}

	public Task<T> addOnFailureListener(Activity activity, OnFailureListener listener) {
		// Drops the listener because this Task never fails, while a real Task calls it on failure.
		return this;
	}
}
