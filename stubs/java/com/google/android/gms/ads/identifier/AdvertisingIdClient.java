// Stand-in for Play services' advertising ID: this device's ID, made once at random; refused on the main thread.
package com.google.android.gms.ads.identifier;

import android.content.Context;
import android.os.Looper;

import java.util.UUID;

public class AdvertisingIdClient {

	private static final Info info = new Info(UUID.randomUUID().toString());

	/**
	 * Declares no checked exceptions, while the Play services method throws IOException and
	 * others.
	 */
	public static Info getAdvertisingIdInfo(Context context) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			throw new IllegalStateException("Calling this from your main thread can lead to deadlock");
		}
		return info;
	}

	public static class Info {

		private final String id;

		Info(String id) {
			this.id = id;
		}

		public String getId() {
			return id;
		}
	}
}
