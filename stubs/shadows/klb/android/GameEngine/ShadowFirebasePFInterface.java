// Stand-in for the engine's native side of the Firebase extension: logs each callback under tag "GameEngine".
package klb.android.GameEngine;

import android.util.Log;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(extension.klb.Firebase.PFInterface.class)
public class ShadowFirebasePFInterface {

	@Implementation
	protected static void onAdMobCallback(int path, int what, String arg1) {
		Log.i("GameEngine", "onAdMobCallback(" + path + "," + what + "," + arg1 + ")");
	}
}
