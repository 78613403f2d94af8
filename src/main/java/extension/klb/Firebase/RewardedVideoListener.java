/*
 * Receives AdMob rewarded video callbacks, updates PFInterface.status and reports to the engine
 * through onAdMobCallback. Path 0 reports a load, a reward, or a dismissal after a reward. Path 1
 * reports a load failure or a dismissal without a reward.
 */
package extension.klb.Firebase;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

final class RewardedVideoListener implements RewardedVideoAdListener {

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
    	PFInterface.status = PFInterface.NOT_LOADED;
        PFInterface.onAdMobCallback(1,0,String.valueOf(errorCode));
    }

    @Override
    public void onRewardedVideoAdLoaded() {
    	// The engine is told before status becomes LOADED, so a ShowRewardedAd call made inside
    	// that callback returns early.
    	PFInterface.onAdMobCallback(0,0,"onRewardedVideoAdLoaded");
    	PFInterface.status = PFInterface.LOADED;
    }

    @Override
    public void onRewardedVideoAdOpened() {
    }

    @Override
    public void onRewardedVideoStarted() {
    }

    @Override
    public void onRewardedVideoAdClosed() {
        // Status is read before the reset, so the close can report whether onRewarded came first.
        int tmp_status = PFInterface.status;
        PFInterface.status = PFInterface.NOT_LOADED;
        if(tmp_status == PFInterface.REWARD_EARNED) {
        	PFInterface.onAdMobCallback(0,3,"rewardedAdDidDismiss");
        }
        else {
        	PFInterface.onAdMobCallback(1,2,"rewardedAdDidDismiss");
        }
    }

    @Override
    public void onRewarded(RewardItem reward) {
    	PFInterface.onAdMobCallback(0,2,"onRewarded");
        PFInterface.status = PFInterface.REWARD_EARNED;
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
    }

    @Override
    public void onRewardedVideoCompleted() {
    }
}
