// Stand-in for the Mobile Ads SDK's reward.
package com.google.android.gms.ads.reward;

/**
 * Has neither getType nor getAmount, both of which the SDK's RewardItem declares.
 */
public interface RewardItem {
}
