/*
 * Sets up FallbackInterstitialListener for Jyeshthaya_TagsActivity_JJ with the Google interstitial
 * unit id and that activity's hideProgress as its action. All fallback behaviour sits in the base
 * class.
 */
package app.main.core.hashtags;

import app.ads.AdConfig;
import app.ads.FallbackInterstitialListener;

import com.elmeVio.iPlusLikezFollowz.Jyeshthaya_HTG_JJ.Jyeshthaya_TagsActivity_JJ;
import com.facebook.ads.InterstitialAd;

/** Interstitial of Jyeshthaya_TagsActivity_JJ: when Facebook has none, a Google one; the progress overlay goes away either way. */
public class TagsInterstitialListener extends FallbackInterstitialListener {

    public TagsInterstitialListener(Jyeshthaya_TagsActivity_JJ activity, InterstitialAd interstitialAd) {
        // hideProgress is bound to this particular activity through the method reference.
        super(activity, interstitialAd, AdConfig.googleInterstitialAdUnitId, activity::hideProgress);
    }

}
