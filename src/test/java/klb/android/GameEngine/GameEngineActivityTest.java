/*
 * Checks that one launch gives the key chain a remote token and an advertising ID, and that it
 * tries silent sign-in with no kept account.
 */
package klb.android.GameEngine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameEngineActivityTest extends EngineTest {

	@Test
	public void launchHandsTheLifecycleToTheExtensions() throws Exception {
		launch();
		assertNotNull(PFInterface.getKeyChain("remoteToken", "remoteToken"));
		// Awaited because the stub refuses the ID on the main thread, so the value arrives from
		// another thread.
		assertNotNull(awaitKeyChain("AdvertisingIdentifier", "AdvertisingIdentifier"));
		assertEquals("[silentSignIn null]", logs("GoogleSignInApi").toString());
	}
}
