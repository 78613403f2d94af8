/*
 * Connects the app to Firebase messaging and analytics and to AdMob rewarded video. afterOnCreate
 * asynchronously saves the instance ID token into the "GameEngineActivity" preferences and gets
 * the analytics instance. afterInitialize turns on messaging auto-init unless the stored
 * permission is "FALSE". Rewarded ads run on the status field, which RewardedVideoListener shares.
 * PreloadRewardedAd sets PRELOADING, the listener moves status to LOADED, REWARD_EARNED or
 * NOT_LOADED, and ShowRewardedAd acts only in LOADED. onExtensionEventRequest sends game requests
 * either to analytics logging or to the messaging auto-init switch.
 */
package extension.klb.Firebase;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessaging;

import klb.android.GameEngine.RClassReference;

public class PFInterface {

	private static Activity refActivity;
	private static FirebaseAnalytics mFirebaseAnalytics;
	private static RewardedVideoAd mRewardedVideoAd;
	/**
	 * One listener instance is attached to every ad object that PreloadRewardedAd fetches.
	 */
	private static RewardedVideoAdListener mRewardedVideoAdListener = new RewardedVideoListener();

	private final static int PACKAGE_VER = 1;

	/**
	 * This is package-visible so RewardedVideoListener can change it. It is written from the
	 * calling thread, the UI thread and the ad callbacks.
	 */
	static int status;

	final static int NOT_LOADED = 0;
	final static int PRELOADING = 1;
	final static int LOADED     = 2;
	final static int SHOWING    = 3;
	final static int REWARD_EARNED = 4;

	public static native void onAdMobCallback(int path,int what,String arg1);

	public static void afterOnCreate(Activity activity, Bundle savedInstanceState) {
		refActivity = activity;

		FirebaseInstanceId.getInstance().getInstanceId()
		.addOnSuccessListener(refActivity, new OnSuccessListener<InstanceIdResult>() {
	        @Override
	        public void onSuccess(InstanceIdResult instanceIdResult) {
	            String newToken = instanceIdResult.getToken();
				SharedPreferences.Editor editor = refActivity.getSharedPreferences("GameEngineActivity", Context.MODE_PRIVATE).edit();
				editor.putString("[remoteToken]remoteToken", newToken);
				// commit writes the token synchronously, inside the success callback.
				editor.commit();
	        }
		})
		.addOnFailureListener(refActivity, new OnFailureListener() {
	        @Override
	        public void onFailure(Exception e) {
	        }
		});

		try {
			mFirebaseAnalytics = FirebaseAnalytics.getInstance(refActivity);
		} catch (Exception e) {
		}
	}

	public static void afterInitialize() {
		SharedPreferences sp = refActivity.getSharedPreferences("GameEngineActivity", Context.MODE_PRIVATE);

		//FirebaseUserPermission=TRUE表示開啟Firebase功能，FirebaseUserPermission=FALSE表示不開啟
		if (sp.getString("[FirebaseUserPermission]FirebaseUserPermission", "FALSE").equals("FALSE") == true) 	return ;

		FirebaseMessaging.getInstance().setAutoInitEnabled(true);
	}

	public static void PreloadRewardedAd(final String fTestDeviceID)
	{
	    // The ad object is fetched on the calling thread, while the listener and the load request
	    // run on the UI thread.
	    mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(refActivity);
	    status = PRELOADING;
	    final String fAdid = RClassReference.getAdUnitID();
	    refActivity.runOnUiThread(new Runnable() {
	        @Override
	        public void run() {
	            mRewardedVideoAd.setRewardedVideoAdListener(mRewardedVideoAdListener);
	            // A test device is added only when the caller passes a non-null ID.
	            if(fTestDeviceID != null) { mRewardedVideoAd.loadAd(fAdid, new AdRequest.Builder().addTestDevice(fTestDeviceID).build()); }
	            else { mRewardedVideoAd.loadAd(fAdid, new AdRequest.Builder().build()); }
	        }
	    });
	}

	public static void ShowRewardedAd()
	{
	    // Calls made while the ad is loading, showing or not loaded return with no callback to the
	    // engine.
	    if (status != LOADED) {return;}
	    refActivity.runOnUiThread(new Runnable() {
	        @Override
	        public void run() {
	            mRewardedVideoAd.show();
	            status = SHOWING;
	        }
	    });
	}

	public static void onExtensionEventRequest(String requestType, String eventName, String data) {

		if (requestType.equals("FirebaseOnExtensionEventRequest") == true)
		{
			if (mFirebaseAnalytics == null) return;
			if (data == null) return;

			try
			{
				// A limit of 0 drops trailing empty strings. "k1,v1,k2" gives 3 parts, which is
				// odd, so the event is logged with only an "Error" entry instead of the pairs.
				String[] args = data.split(",", 0);
				Bundle bundle = new Bundle();
				int argslen = args.length;
				if (argslen % 2 != 0)
					bundle.putString("Error", "invalid KVP format");
				else
				{
					for(int y=0;y<argslen;y+=2)
					{
						bundle.putString(args[y],args[y+1]);
					}
				}
				mFirebaseAnalytics.logEvent(eventName, bundle);
			} catch (Exception e) {
			}
		}
		else if (requestType.equals("FCMOnExtensionEventRequest") == true)
		{
			if ((eventName.equals("SetAutoInit")) == false) return;

			// Any value other than exactly "ON" turns auto-init off.
			boolean autoInit = data.equals("ON");
			FirebaseMessaging.getInstance().setAutoInitEnabled(autoInit);
		}
	}
}
