/*
 * Audience Network listener bound to the final activity; each of its four callbacks is empty, so a
 * load failure, a successful load, a click or an impression leaves the screen unchanged.
 */
package app.promo.listeners;

import com.elmeVio.iPlusLikezFollowz.Tatakantakaya_Bomb_TT.Tatakantakaya_FinalWinActivity_TT;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

public class FinalWinBannerListener implements AdListener {

    public final Tatakantakaya_FinalWinActivity_TT activity;

    public FinalWinBannerListener(Tatakantakaya_FinalWinActivity_TT activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onAdLoaded(Ad ad) {

    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
