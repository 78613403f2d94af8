/*
 * Keeps the activity, then after initialization reads the advertising ID on a new background
 * thread, because that lookup must not run on the main thread. The ID is stored in the engine
 * keychain, and any failure is ignored.
 */
package extension.klb.GLVersion;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

public class PFInterface {

	private static Activity refActivity;
	private final static int PACKAGE_VER = 1;

	public static void afterOnCreate(Activity activity, Bundle savedInstanceState) {
		refActivity = activity;
	}

	public static void afterInitialize() {
		//get AdvertisingId
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(klb.android.GameEngine.PFInterface.getActivity());
					klb.android.GameEngine.PFInterface.getInstance().setKeyChain("AdvertisingIdentifier","AdvertisingIdentifier",adInfo.getId());
				} catch(Exception ignored) {
				}
			}
		}).start();
	}
}
