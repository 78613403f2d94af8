// Stand-in for Play services' API client: connecting until the main looper runs, then connected.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient {

	public static final int SIGN_IN_MODE_OPTIONAL = 2;

	private final Context context;
	private GoogleSignInOptions signInOptions;
	private final List<ConnectionCallbacks> callbacks = new ArrayList<ConnectionCallbacks>();
	private boolean connecting;
	private boolean connected;

	private GoogleApiClient(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	public GoogleSignInOptions getSignInOptions() {
		return signInOptions;
	}

	public void registerConnectionCallbacks(ConnectionCallbacks listener) {
		callbacks.add(listener);
	}

	/**
	 * Drops the listener, so no failure ever reaches it here. The real client calls it when
	 * connecting fails.
	 */
	public void registerConnectionFailedListener(OnConnectionFailedListener listener) {
	}

	public void connect(int signInMode) {
		connecting = true;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				connecting = false;
				connected = true;
				for (ConnectionCallbacks c : callbacks) {
					c.onConnected(null);
				}
			}
		});
	}

	public void reconnect() {
		disconnect();
		connect(SIGN_IN_MODE_OPTIONAL);
	}

	public void disconnect() {
		connecting = false;
		connected = false;
	}

	public boolean isConnected() {
		return connected;
	}

	public boolean isConnecting() {
		return connecting;
	}

	public interface ConnectionCallbacks {
		void onConnected(Bundle connectionHint);
		void onConnectionSuspended(int cause);
	}

	public interface OnConnectionFailedListener {
		void onConnectionFailed(ConnectionResult result);
	}

	public static class Builder {

		private final GoogleApiClient client;

		public Builder(Context context) {
			client = new GoogleApiClient(context);
		}

		/**
		 * Takes a String name here, while Play services' addApi takes an Api object.
		 */
		public Builder addApi(String api, GoogleSignInOptions options) {
			client.signInOptions = options;
			return this;
		}

		public GoogleApiClient build() {
			return client;
		}
	}
}
