/*
 * Keeps string values in the activity's private preferences file, with each key built from a
 * service name and a key. The constructor stores the newest instance statically, and every static
 * call depends on it having run first.
 */
package klb.android.GameEngine;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class PFInterface {

	private static PFInterface instance;
	private final Activity activity;

	PFInterface(Activity activity) {
		this.activity = activity;
		instance = this;
	}

	public static PFInterface getInstance() {
		return instance;
	}

	public static Activity getActivity() {
		return instance.activity;
	}

	public static String getKeyChain(String service, String key) {
		// Service "a" and key "b" give the stored key "[a]b"; a missing entry returns null.
		return keyChain().getString("[" + service + "]" + key, null);
	}

	public void setKeyChain(String service, String key, String value) {
		// commit writes synchronously, so a later getKeyChain sees the value.
		keyChain().edit().putString("[" + service + "]" + key, value).commit();
	}

	private static SharedPreferences keyChain() {
		return getActivity().getSharedPreferences("GameEngineActivity", Context.MODE_PRIVATE);
	}
}
