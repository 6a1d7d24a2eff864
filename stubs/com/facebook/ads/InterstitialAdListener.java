// Stand-in for Facebook Audience Network's InterstitialAdListener: banner callbacks plus shown/closed.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {

    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
