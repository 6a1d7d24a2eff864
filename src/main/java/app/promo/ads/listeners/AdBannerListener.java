/*
 * AdMob banner listener for Tatakantakaya_MainActivity_TT that overrides no callbacks, so every ad
 * event falls through to the empty defaults of AdListener.
 */
package app.promo.ads.listeners;

import com.elmeVio.iPlusLikezFollowz.Tatakantakaya_Bomb_TT.Tatakantakaya_MainActivity_TT;
import com.google.android.gms.ads.AdListener;

/** Banner listener of Tatakantakaya_MainActivity_TT; a failed banner leaves its place empty. */
public class AdBannerListener extends AdListener {

    public final Tatakantakaya_MainActivity_TT activity;

    public AdBannerListener(Tatakantakaya_MainActivity_TT activity) {
        this.activity = activity;
    }

}
