/*
 * Passes every install-referrer broadcast, with its context and intent unchanged, to the AppsFlyer
 * extension.
 */
package klb.android.GameEngine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class InstallReferrerReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		extension.klb.AppsFlyer.PFInterface.onReceiveInstallReferrer(context, intent);
	}
}
