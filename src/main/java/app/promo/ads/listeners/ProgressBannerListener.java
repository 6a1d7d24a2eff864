/*
 * AdMob banner listener for Tatakantakaya_FinalWinActivity_TT that overrides no callbacks, so
 * every ad event falls through to the empty defaults of AdListener.
 */
package app.promo.ads.listeners;

import com.elmeVio.iPlusLikezFollowz.Tatakantakaya_Bomb_TT.Tatakantakaya_FinalWinActivity_TT;
import com.google.android.gms.ads.AdListener;

/** Banner listener of Tatakantakaya_FinalWinActivity_TT; a failed banner leaves its place empty. */
public class ProgressBannerListener extends AdListener {

    public final Tatakantakaya_FinalWinActivity_TT activity;

    public ProgressBannerListener(Tatakantakaya_FinalWinActivity_TT activity) {
        this.activity = activity;
    }

}
