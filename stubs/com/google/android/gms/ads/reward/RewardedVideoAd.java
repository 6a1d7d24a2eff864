// Stand-in for Google Mobile Ads' RewardedVideoAd: the rewarded video the app loads and shows.
package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.AdRequest;

/**
 * Holds only these four calls; the SDK's interface also has pause, resume and destroy.
 */
public interface RewardedVideoAd {

    void setRewardedVideoAdListener(RewardedVideoAdListener listener);

    void loadAd(String adUnitId, AdRequest adRequest);

    boolean isLoaded();

    void show();
}
