/*
 * Sends install, custom and purchase events to the AppsFlyer SDK. afterOnCreate keeps the activity
 * and reads the dev key from the manifest meta-data. afterInitialize then starts tracking only
 * when the stored permission string in the "GameEngineActivity" preferences is not "FALSE"; it
 * also sets the enable flag that gates the referrer and payment handlers. onPayment looks up price
 * and currency in the inventory stored by onSuccessQueryInventory, so that query must succeed
 * first. Exceptions from the SDK calls are caught and dropped.
 */
package extension.klb.AppsFlyer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.appsflyer.AppsFlyerLib;
import com.appsflyer.SingleInstallBroadcastReceiver;

import java.util.HashMap;
import java.util.Map;

import klb.android.GameEngine.billing.util.Inventory;
import klb.android.GameEngine.billing.util.Purchase;
import klb.android.GameEngine.billing.util.SkuDetails;

public class PFInterface {

	private static Activity refActivity;
	private static String devKey;
	private static boolean enable;
	private static SingleInstallBroadcastReceiver appsFlyerInstallReceiver;
	private static Inventory m_inventory;
	private static final int PACKAGE_VER = 1;

	public static void afterOnCreate(Activity activity, Bundle savedInstanceState) {
		refActivity = activity;

		try {
			// If the meta-data entry is missing or the lookup throws, devKey stays null and the
			// exception is swallowed.
			devKey = refActivity.getPackageManager().getApplicationInfo(refActivity.getPackageName(), PackageManager.GET_META_DATA).metaData.getString("appsFlyer_dev_key");
		} catch (Exception e) {
		}
	}

	public static void onReceiveInstallReferrer(Context context, Intent intent) {
		// enable is set only in afterInitialize, so referrer broadcasts that arrive before it, or
		// without user permission, are dropped.
		if (enable == false) return; //未開啟AppsFlyer功能

		appsFlyerInstallReceiver = new SingleInstallBroadcastReceiver();
		try{
			appsFlyerInstallReceiver.onReceive(context, intent);
			AppsFlyerLib.getInstance().startTracking(refActivity.getApplication(), devKey);
		}catch(Exception e){
		}
	}

	public static void afterInitialize() {
		SharedPreferences sp = refActivity.getSharedPreferences("GameEngineActivity", Context.MODE_PRIVATE);

		Log.e("TEST_EVENT","[AppsflyerUserPermission]AppsflyerUserPermission="+sp.getString("[AppsflyerUserPermission]AppsflyerUserPermission", "FALSE"));
		//AppsflyerUserPermission=TRUE表示AppsFlyer啟動
		if (sp.getString("[AppsflyerUserPermission]AppsflyerUserPermission", "FALSE").equals("FALSE") == true) 	return ;

		// A missing key defaults to "FALSE" and returns early. Any other stored value, not only
		// "TRUE", enables tracking.
		enable = true;

		AppsFlyerLib.getInstance().startTracking(refActivity.getApplication(), devKey);
		AppsFlyerLib.getInstance().sendDeepLinkData(refActivity);
	}

	public static void onExtensionEventRequest(String requestType, String eventName, String data) {
		if (requestType.equals("appsFlyerOnExtensionEventRequest") == false) 	return ;

		try {
			Map<String, Object> eventValue = null;

			if(data != null)
			{
				String[] eventKeys = { "af_content_id", "af_param_1" };
				// The limit of 2 keeps the array no longer than eventKeys. For example "123,a,b"
				// gives af_content_id=123 and af_param_1="a,b". Null data sends the event with a
				// null value map.
				String[] dataArray = data.split(",", 2);

				eventValue = new HashMap<String, Object>();
				for(int i = 0, len = dataArray.length; i < len; i++) {
				   eventValue.put(eventKeys[i], dataArray[i]);
				}
			}

			AppsFlyerLib.getInstance().trackEvent(refActivity, eventName, eventValue);
		} catch (Exception e) {
		}
	}

	public static void onPayment(Purchase purchase)
	{
		if (enable == false) return; //未開啟AppsFlyer功能

		klb.android.GameEngine.PFInterface.getKeyChain("LOVELIVE_ID", "user_id");

		// m_inventory is filled only by onSuccessQueryInventory, so this needs an earlier
		// successful inventory query.
		SkuDetails skuDetails = m_inventory.getSkuDetails(purchase.getSku());

		String prodId = skuDetails.getSku();

		try
		{
			// The price arrives as a string; if it does not parse, the exception is caught and no
			// purchase event is sent.
			float prodPrice = Float.parseFloat(skuDetails.getPriceAmount());
			String prodCurrency = skuDetails.getCurrencyCode();

			Map<String, Object> eventValue = new HashMap<String, Object>();

			eventValue.put("af_content_type", "NORMAL");
			eventValue.put("af_content_id", prodId);

			eventValue.put("af_revenue", prodPrice);
			eventValue.put("af_currency", prodCurrency);
			AppsFlyerLib.getInstance().trackEvent(refActivity, "af_purchase", eventValue);
		} catch (Exception e) {
		}
	}

	public static void onSuccessQueryInventory(Inventory inventory) {
		m_inventory = inventory;
	}
}
