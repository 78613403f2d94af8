/*
 * Robolectric tests for the Firebase extension, read from the logs of the messaging, analytics and
 * rewarded-ad stubs and of the shadowed native callback under tag GameEngine. They cover the
 * auto-init permission, key-value analytics events and the rewarded ad's load, show and callbacks.
 */
package extension.klb.Firebase;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Collections;

import klb.android.GameEngine.EngineTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FirebaseTest extends EngineTest {

	private static final String AD_UNIT = "loadAd ca-app-pub-0000000000000000/0000000000 testDevices=";

	@Test
	public void permissionTurnsAutoInitOnAtTheNextLaunch() {
		launch();
		assertEquals(Collections.emptyList(), logs("FirebaseMessaging"));
		klb.android.GameEngine.PFInterface.getInstance().setKeyChain("FirebaseUserPermission", "FirebaseUserPermission", "TRUE");
		// The permission written after the first launch takes effect only at the next launch's
		// onCreate.
		launch();
		assertEquals(Arrays.asList("setAutoInitEnabled true"), logs("FirebaseMessaging"));
	}

	@Test
	public void setAutoInitIsOnOnlyForOn() {
		launch();
		// Only the exact value "ON" enables auto-init; "on" disables it. A request under another
		// name logs nothing.
		PFInterface.onExtensionEventRequest("FCMOnExtensionEventRequest", "SetAutoInit", "ON");
		PFInterface.onExtensionEventRequest("FCMOnExtensionEventRequest", "SetAutoInit", "on");
		PFInterface.onExtensionEventRequest("FCMOnExtensionEventRequest", "Other", "ON");
		assertEquals(Arrays.asList("setAutoInitEnabled true", "setAutoInitEnabled false"), logs("FirebaseMessaging"));
	}

	@Test
	public void analyticsLogsTheKeyValuePairs() {
		launch();
		// The data is read as key,value pairs. An odd count logs a single Error entry instead, and
		// null data logs no event at all.
		PFInterface.onExtensionEventRequest("FirebaseOnExtensionEventRequest", "level_up", "level,3,mode,easy");
		PFInterface.onExtensionEventRequest("FirebaseOnExtensionEventRequest", "odd", "level,3,mode");
		PFInterface.onExtensionEventRequest("FirebaseOnExtensionEventRequest", "none", null);
		assertEquals(Arrays.asList("logEvent level_up {level=3, mode=easy}", "logEvent odd {Error=invalid KVP format}"), logs("FirebaseAnalytics"));
	}

	@Test
	public void preloadedAdIsShownOnceAndRewards() {
		launch();
		PFInterface.PreloadRewardedAd(null);
		// There are three shows for one load, and only one "show" is expected. So only one of them
		// plays the ad, and the others find it either not yet loaded or already used up.
		PFInterface.ShowRewardedAd();
		idle();
		PFInterface.ShowRewardedAd();
		idle();
		PFInterface.ShowRewardedAd();
		idle();
		assertEquals(Arrays.asList(AD_UNIT + "[]", "show"), logs("RewardedVideoAd"));
		assertEquals(Arrays.asList("onAdMobCallback(0,0,onRewardedVideoAdLoaded)", "onAdMobCallback(0,2,onRewarded)",
				"onAdMobCallback(0,3,rewardedAdDidDismiss)"), logs("GameEngine"));
	}

	@Test
	public void preloadWithATestDeviceAsksForTestAds() {
		launch();
		// The device ID goes into AdRequest's test-device list. The load still succeeds because
		// the ad unit is not empty.
		PFInterface.PreloadRewardedAd("test-device");
		idle();
		assertEquals(Arrays.asList(AD_UNIT + "[test-device]"), logs("RewardedVideoAd"));
		assertEquals(Arrays.asList("onAdMobCallback(0,0,onRewardedVideoAdLoaded)"), logs("GameEngine"));
	}

	@Test
	public void failedLoadAndCloseWithoutRewardReportFailures() {
		// The listener is driven directly, without a launch. The load error passes its code 3
		// through, and a close with no reward before it reports dismissal with the same first
		// argument as the failure.
		RewardedVideoListener listener = new RewardedVideoListener();
		listener.onRewardedVideoAdFailedToLoad(3);
		listener.onRewardedVideoAdClosed();
		assertEquals(Arrays.asList("onAdMobCallback(1,0,3)", "onAdMobCallback(1,2,rewardedAdDidDismiss)"), logs("GameEngine"));
	}
}
