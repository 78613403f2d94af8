/*
 * Hands the activity lifecycle to the game's extensions. onCreate first builds the engine's
 * PFInterface with this activity, then calls afterOnCreate on all four extensions, and only after
 * all of them have run, afterInitialize on three of them. onStart and onActivityResult go only to
 * the game-accounts extension.
 */
package klb.android.GameEngine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class GameEngineActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new PFInterface(this);

		extension.klb.AppsFlyer.PFInterface.afterOnCreate(this, savedInstanceState);
		extension.klb.Firebase.PFInterface.afterOnCreate(this, savedInstanceState);
		extension.klb.GLVersion.PFInterface.afterOnCreate(this, savedInstanceState);
		extension.klb.PlatformGameAccountsIntegration.PFInterface.afterOnCreate(this, savedInstanceState);

		extension.klb.AppsFlyer.PFInterface.afterInitialize();
		extension.klb.Firebase.PFInterface.afterInitialize();
		extension.klb.GLVersion.PFInterface.afterInitialize();
	}

	@Override
	protected void onStart() {
		super.onStart();
		extension.klb.PlatformGameAccountsIntegration.PFInterface.afterOnStart();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A true return means the extension took the result, and super is then skipped. SignInTest
		// expects false for request code 1.
		if (extension.klb.PlatformGameAccountsIntegration.PFInterface.beforeOnActivityResult(this, requestCode, resultCode, data)) return;
		super.onActivityResult(requestCode, resultCode, data);
	}
}
