// Stand-in for Google Mobile Ads' RewardItem: the reward a watched video grants (none arrive here).
package com.google.android.gms.ads.reward;

/**
 * Declares neither getType nor getAmount, which the SDK's RewardItem has.
 */
public interface RewardItem {
}
