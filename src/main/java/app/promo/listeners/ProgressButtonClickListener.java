/*
 * Runs a timed progress display on the final activity. A click resets the shared activity.progress
 * counter and posts a Runnable on the activity's handler that raises the counter by one per tick,
 * updating the bar, the percent label and a status line, then reposts itself after a delay from
 * getRandomInRange. Halfway through it starts an auto-showing interstitial; at 100 it stops
 * reposting and turns the continue button into a trigger for the rewarded video.
 */
package app.promo.listeners;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.ads.AdConfig;

import com.elmeVio.iPlusLikezFollowz.R;
import com.elmeVio.iPlusLikezFollowz.Tatakantakaya_Bomb_TT.Tatakantakaya_FinalWinActivity_TT;
import com.facebook.ads.InterstitialAd;

public class ProgressButtonClickListener implements View.OnClickListener {

    public final Tatakantakaya_FinalWinActivity_TT activity;

    public ProgressButtonClickListener(Tatakantakaya_FinalWinActivity_TT activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TextView percent = (TextView) activity.findViewById(R.id.percent);
        TextView orderText = (TextView) activity.findViewById(R.id.tittle_action);
        ProgressBar mProgress = (ProgressBar) activity.findViewById(R.id.progressBarCircle);
        Button continueButton = activity.findViewById(R.id.progress_continue_button);
        continueButton.setTextColor(activity.getResources().getColor(R.color.aa_colorWhite));
        mProgress.setVisibility(View.VISIBLE);
        mProgress.setMax(100);
        // Chains posted by an earlier click are not removed from the handler, so they keep
        // advancing this same counter alongside the new one.
        activity.progress = 0;


        activity.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.progress++;

                if (activity.progress < 100) {
                    continueButton.setVisibility(View.INVISIBLE);
                    mProgress.setProgress(activity.progress);

                    // Equals progress itself; for example progress 37 gives 3700 / 100 = 37.
                    int percentage = (100 * activity.progress) / 100;
                    String progressStr = String.valueOf(percentage);
                    // Reached once per chain, on the fiftieth tick, so one extra interstitial is
                    // loaded per run.
                    if (percentage == 50) {
                        final InterstitialAd interstitialAd = new InterstitialAd(activity.getApplicationContext(), AdConfig.placementId);
                        interstitialAd.setAdListener(new InterstitialAutoShowListener(activity, interstitialAd));
                        interstitialAd.loadAd();
                    }
                    progressStr = progressStr + " %";
                    percent.setText(progressStr);
                    // Rescheduling happens only in this branch; the hundredth tick takes the else
                    // branch and ends the chain.
                    activity.handler.postDelayed(this, activity.getRandomInRange(activity, 200, 1300));

                    // The bounds are strict, so at 21, 61 and 81 no branch matches and the
                    // previous status text stays; at 21 the line still shows the connecting
                    // string.
                    if (activity.progress > 0 && activity.progress < 21) {
                        orderText.setText(activity.getApplicationContext().getString(R.string.connecting));
                    } else if (activity.progress > 21 && activity.progress < 61) {
                        orderText.setText(activity.getApplicationContext().getString(R.string.starting_interaction));
                    } else if (activity.progress > 61 && activity.progress < 81) {
                        orderText.setText(activity.getApplicationContext().getString(R.string.updating));
                    } else if (activity.progress > 81 && activity.progress < 101) {
                        orderText.setText(activity.getApplicationContext().getString(R.string.finishing));
                    }
                } else {
                    orderText.setText(activity.getApplicationContext().getString(R.string.press_continue_to_finish));
                    continueButton.setVisibility(View.VISIBLE);
                    // Replaces any earlier listener on the button, so from now on a click asks the
                    // activity to show the rewarded video.
                    continueButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Tatakantakaya_FinalWinActivity_TT.showRewardedVideo(activity);
                        }
                    });
                    continueButton.setEnabled(true);
                    String progressStr = String.valueOf(100);
                    progressStr = progressStr + " %";
                    continueButton.setText(activity.getApplicationContext().getString(R.string.go_back));
                    percent.setText(progressStr);
                }
            }
        }, activity.getRandomInRange(activity, 1000, 4600));

    }
}
