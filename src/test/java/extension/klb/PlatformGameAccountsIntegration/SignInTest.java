/*
 * Robolectric tests for the game-accounts extension's Google sign-in, run against the
 * GoogleSignInApi stub. That stub keeps the signed-in account name in SharedPreferences, so a
 * later launch can sign in silently. signIn answers the sign-in screen the way the device would,
 * with either an account or a cancellation.
 */
package extension.klb.PlatformGameAccountsIntegration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;

import com.google.android.gms.common.ConnectionResult;

import java.util.Arrays;

import klb.android.GameEngine.EngineTest;
import klb.android.GameEngine.GameEngineActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SignInTest extends EngineTest {

	/**
	 * connectPfGameService must have started the screen on this activity; otherwise screen is null
	 * and the next line throws. The account is put on a copy of the screen's intent so that its
	 * server client ID extra reaches the result. A null account answers RESULT_CANCELED with no
	 * data.
	 */
	private static void signIn(GameEngineActivity activity, String account) {
		PFInterface.connectPfGameService();
		ShadowActivity.IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
		Intent data = account == null ? null : new Intent(screen.intent).putExtra("authAccount", account);
		shadowOf(activity).receiveResult(screen.intent, account == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, data);
		idle();
	}

	@Test
	public void signInConnectsAndTheNextLaunchSignsInSilently() {
		signIn(launch(), "alice@example.com");
		assertEquals(Arrays.asList("pfExtensionCallback(0,)"), logs("GameEngine"));
		assertTrue(PFInterface.isConnectedPfGameService());
		// The stub derives both values only from the account name and the server client ID, so the
		// silent sign-in below must give the same ones.
		String idToken = PFInterface.getPlayerId();
		String id = PFInterface.getOldId();
		assertNotNull(idToken);
		assertNotNull(id);

		launch();
		assertTrue(PFInterface.isConnectedPfGameService());
		assertEquals(idToken, PFInterface.getPlayerId());
		assertEquals(id, PFInterface.getOldId());
	}

	@Test
	public void cancelledSignInReportsConnectFailed() {
		signIn(launch(), null);
		assertEquals(Arrays.asList("pfExtensionCallback(1,)"), logs("GameEngine"));
		assertFalse(PFInterface.isConnectedPfGameService());
	}

	@Test
	public void disconnectSignsOutSoTheNextConnectSignsInAgain() {
		GameEngineActivity activity = launch();
		// Nothing is connected yet, so disconnecting returns false.
		assertFalse(PFInterface.disconnectPfGameService());
		signIn(activity, "alice@example.com");
		String id = PFInterface.getOldId();
		// Signing out removes the kept name, so the next launch shows the screen again. A
		// different name then gives a different ID.
		assertTrue(PFInterface.disconnectPfGameService());
		idle();
		assertFalse(PFInterface.isConnectedPfGameService());

		signIn(launch(), "bob@example.com");
		assertTrue(PFInterface.isConnectedPfGameService());
		assertFalse(id.equals(PFInterface.getOldId()));
	}

	@Test
	public void connectionFailureIsResolvedAgainAfterTheLastResolutionIsCancelled() {
		GameEngineActivity activity = launch();
		ConnectionResult failure = new ConnectionResult(PendingIntent.getActivity(activity, 0, new Intent("com.google.android.gms.auth.RESOLVE"), PendingIntent.FLAG_IMMUTABLE));
		// After a cancelled resolution, a second failure must start a resolution screen again.
		for (int i = 0; i < 2; i++) {
			PFInterface.me.onConnectionFailed(failure);
			ShadowActivity.IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
			assertNotNull(screen);
			shadowOf(activity).receiveResult(screen.intent, Activity.RESULT_CANCELED, null);
		}
	}

	@Test
	public void otherRequestCodesAreNotTaken() {
		GameEngineActivity activity = launch();
		// Request code 1 is expected not to be the extension's. A false return lets the activity
		// pass the result on, and the account in it is ignored.
		assertFalse(PFInterface.beforeOnActivityResult(activity, 1, Activity.RESULT_OK, new Intent().putExtra("authAccount", "alice@example.com")));
		assertFalse(PFInterface.isConnectedPfGameService());
	}
}
