// Stand-in for the engine's native side of the sign-in extension: logs each callback under tag "GameEngine".
package klb.android.GameEngine;

import android.util.Log;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(extension.klb.PlatformGameAccountsIntegration.PFInterface.class)
public class ShadowSignInPFInterface {

	@Implementation
	protected static void pfExtensionCallback(int what, String arg) {
		Log.i("GameEngine", "pfExtensionCallback(" + what + "," + arg + ")");
	}
}
