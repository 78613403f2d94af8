// Stand-in for the Mobile Ads SDK's rewarded video ad: an empty ad unit fails to load (1, invalid request),
// any other loads; show() plays a loaded ad through to its reward and close, and uses it up.
package com.google.android.gms.ads.reward;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;

/**
 * A class here, while in the Mobile Ads SDK RewardedVideoAd is an interface.
 */
public class RewardedVideoAd {

	private final Handler main = new Handler(Looper.getMainLooper());
	private RewardedVideoAdListener listener;
	private boolean loaded;

	public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
		this.listener = listener;
	}

	public void loadAd(final String adUnitId, AdRequest request) {
		Log.i("RewardedVideoAd", "loadAd " + adUnitId + " " + request);
		main.post(new Runnable() {
			@Override
			public void run() {
				if (adUnitId.isEmpty()) {
					listener.onRewardedVideoAdFailedToLoad(1);
					return;
				}
				loaded = true;
				listener.onRewardedVideoAdLoaded();
			}
		});
	}

	public void show() {
		if (!loaded) return;
		loaded = false;
		Log.i("RewardedVideoAd", "show");
		main.post(new Runnable() {
			@Override
			public void run() {
				listener.onRewardedVideoAdOpened();
				listener.onRewardedVideoStarted();
				listener.onRewardedVideoCompleted();
				listener.onRewarded(new RewardItem() {});
				listener.onRewardedVideoAdClosed();
			}
		});
	}
}
