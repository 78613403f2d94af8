/*
 * Robolectric tests for the AppsFlyer extension, judged by what the AppsFlyerLib stub logs.
 * Tracking is expected to start only when a launch finds "TRUE" under AppsflyerUserPermission. An
 * install-referrer broadcast should then show up in a fresh startTracking line. Event requests and
 * payments are checked for the names and values they track.
 */
package extension.klb.AppsFlyer;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;

import klb.android.GameEngine.EngineTest;
import klb.android.GameEngine.GameEngineActivity;
import klb.android.GameEngine.billing.util.Inventory;
import klb.android.GameEngine.billing.util.Purchase;
import klb.android.GameEngine.billing.util.SkuDetails;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppsFlyerTest extends EngineTest {

	/**
	 * Start of the expected startTracking line. The stub appends the referrer it kept, or "null"
	 * when there is none.
	 */
	private static final String START = "startTracking klb.android.GameEngine devKey=devKeyPlaceholder referrer=";

	/**
	 * The flag is a private static, so it is set by reflection with a null target. Static state
	 * outlives a single test in the same JVM, so without this reset a permission granted in one
	 * test would carry into the next.
	 */
	@Before
	public void newProcess() throws Exception {
		// Each test stands for a new process, in which the extension starts disabled.
		Field enable = PFInterface.class.getDeclaredField("enable");
		enable.setAccessible(true);
		enable.setBoolean(null, false);
	}

	/**
	 * The permission is written between the two launches, so only the second activity's onCreate
	 * can see it. That second activity is the one returned.
	 */
	private static GameEngineActivity launchWithPermission(String value) {
		launch();
		klb.android.GameEngine.PFInterface.getInstance().setKeyChain("AppsflyerUserPermission", "AppsflyerUserPermission", value);
		return launch();
	}

	/**
	 * Sends Google Play's install-referrer broadcast with a test referrer. It then idles the main
	 * looper so the receiver has run before the log is read.
	 */
	private static void sendReferrer(GameEngineActivity activity) {
		activity.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=test"));
		idle();
	}

	@Test
	public void permissionStartsTrackingWithTheManifestDevKey() {
		launchWithPermission("TRUE");
		assertEquals(Arrays.asList(START + "null", "sendDeepLinkData null"), logs("AppsFlyerLib"));
	}

	@Test
	public void absentOrFalsePermissionKeepsTrackingOffAndDropsTheReferrer() {
		// Nothing may be logged whether the permission is absent or "FALSE", and the referrers
		// sent during those launches must never appear.
		sendReferrer(launch());
		sendReferrer(launchWithPermission("FALSE"));
		assertEquals(Collections.emptyList(), logs("AppsFlyerLib"));
	}

	@Test
	public void installReferrerReachesTheSdkWhenEnabled() {
		sendReferrer(launchWithPermission("TRUE"));
		// The third line is startTracking running again, with the referrer the stub receiver
		// stored from the broadcast.
		assertEquals(Arrays.asList(START + "null", "sendDeepLinkData null", START + "utm_source=test"), logs("AppsFlyerLib"));
	}

	@Test
	public void eventRequestTracksTheDataAsContentIdAndParam() {
		// The activity is only launched, without the permission, so event tracking is expected not
		// to depend on it.
		launch();
		// The data splits at the first comma: "a,b,c" gives content ID "a" and param "b,c". Null
		// data tracks null values, and a request under another name is ignored.
		PFInterface.onExtensionEventRequest("appsFlyerOnExtensionEventRequest", "level_up", "a,b,c");
		PFInterface.onExtensionEventRequest("appsFlyerOnExtensionEventRequest", "tutorial_done", null);
		PFInterface.onExtensionEventRequest("FirebaseOnExtensionEventRequest", "ignored", "a,b");
		assertEquals(Arrays.asList("trackEvent level_up {af_content_id=a, af_param_1=b,c}", "trackEvent tutorial_done null"), logs("AppsFlyerLib"));
	}

	@Test
	public void paymentTracksThePurchaseFromTheInventoryUnlessThePriceDoesNotParse() throws Exception {
		launchWithPermission("TRUE");
		Inventory inventory = new Inventory();
		// The micros are a JSON number here, which optString reads back as "1990000". The second
		// SKU's "n/a" cannot parse as a BigDecimal.
		inventory.addSkuDetails(new SkuDetails("{\"productId\":\"gems_100\",\"price_amount_micros\":1990000,\"price_currency_code\":\"USD\"}"));
		inventory.addSkuDetails(new SkuDetails("{\"productId\":\"gems_free\",\"price_amount_micros\":\"n/a\",\"price_currency_code\":\"USD\"}"));
		PFInterface.onSuccessQueryInventory(inventory);
		PFInterface.onPayment(new Purchase("{\"productId\":\"gems_100\"}"));
		PFInterface.onPayment(new Purchase("{\"productId\":\"gems_free\"}"));
		// Only gems_100 is tracked, with its 1990000 micros shown as revenue 1.99. The gems_free
		// payment is expected to be dropped without throwing.
		assertEquals(Arrays.asList(START + "null", "sendDeepLinkData null",
				"trackEvent af_purchase {af_content_id=gems_100, af_content_type=NORMAL, af_currency=USD, af_revenue=1.99}"), logs("AppsFlyerLib"));
	}
}
