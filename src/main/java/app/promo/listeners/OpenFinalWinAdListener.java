/*
 * Dialog button callback that shows an interstitial before moving on. If the activity's preloaded
 * interstitial is ready it is shown here and no navigation happens in this class; otherwise a new
 * interstitial is loaded, and once it is dismissed or fails, the final activity is opened with the
 * typed user name.
 */
package app.promo.listeners;

import android.content.Intent;

import app.ads.AdConfig;

import com.elmeVio.iPlusLikezFollowz.Tatakantakaya_Bomb_TT.Tatakantakaya_FinalWinActivity_TT;
import com.elmeVio.iPlusLikezFollowz.Tatakantakaya_Bomb_TT.Tatakantakaya_MainActivity_TT;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

public class OpenFinalWinAdListener implements MaterialDialog.SingleButtonCallback {

    public final Tatakantakaya_MainActivity_TT.ProfileLoadTask owner;

    public OpenFinalWinAdListener(Tatakantakaya_MainActivity_TT.ProfileLoadTask owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction item) {
        if (owner.activity.interstitialAd.isLoaded()) {
            owner.activity.interstitialAd.show();
        } else {
            // Built with the application context and AdConfig.placementId; declared final so the
            // anonymous listener below can show it once loaded.
            final InterstitialAd interstitialAd = new InterstitialAd(owner.activity.getApplicationContext(), AdConfig.placementId);
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // The user name is read when the ad closes, not when the button was clicked,
                    // so it reflects the field's text at that moment.
                    Intent mainActivity = new Intent(owner.activity, Tatakantakaya_FinalWinActivity_TT.class);
                    mainActivity.putExtra("userName", owner.activity.userIdField.getText().toString());
                    owner.activity.startActivity(mainActivity);
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Same navigation as on dismiss, so a load or display error still takes the
                    // user on to the final screen.
                    Intent mainActivity = new Intent(owner.activity, Tatakantakaya_FinalWinActivity_TT.class);
                    mainActivity.putExtra("userName", owner.activity.userIdField.getText().toString());
                    owner.activity.startActivity(mainActivity);
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    interstitialAd.show();
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
            // Loading is asynchronous; onAdLoaded then shows the ad, and closing it leads to
            // onInterstitialDismissed.
            interstitialAd.loadAd();
        }
    }
}
