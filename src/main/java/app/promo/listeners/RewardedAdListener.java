/*
 * Rewarded video listener for the final activity that submits the stored media to the server and
 * then shows a closing dialog. onRewardedVideoAdLoaded drops the loading dialog and plays the ad;
 * onRewardedVideoCompleted marks activity.videoCompleted, and onRewardedVideoAdClosed checks that
 * flag to choose between submitting and a warning toast. A failed load skips the check and submits
 * at once. Submission reads the static MediaInfo fields, so they must already hold the values
 * stored after the media lookup, and its body is assembled through the static RequestParams2
 * helper.
 */
package app.promo.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.widget.Toast;

import storage.prefs.AppContext;

import com.elmeVio.WebService.WebApiInterface;
import com.elmeVio.iPlusLikezFollowz.R;
import com.elmeVio.iPlusLikezFollowz.Tatakantakaya_Bomb_TT.Tatakantakaya_FinalWinActivity_TT;
import com.elmeVio.iPlusLikezFollowz.Tatakantakaya_Bomb_TT.Tatakantakaya_MainActivity_TT;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import com.stepstone.apprating.AppRatingDialog;
import app.promo.api.MediaInfo;
import app.core.base.request.RequestParams2;

import okhttp3.ResponseBody;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class RewardedAdListener implements RewardedVideoAdListener {

    /**
     * Supplies loadingDialog, rewardedVideoAd, videoCompleted and hasRated, which these callbacks
     * read and write.
     */
    public final Tatakantakaya_FinalWinActivity_TT activity;

    public RewardedAdListener(Tatakantakaya_FinalWinActivity_TT activity) {
        this.activity = activity;
    }

    @Override
    public void onRewardedVideoAdClosed() {
        // Only onRewardedVideoCompleted sets this flag and nothing in this class clears it, so
        // after one full viewing every later close submits again.
        if (activity.videoCompleted) {
            Retrofit retrofit = AppContext.getServerClient();
            WebApiInterface webApiInterface = retrofit.create(WebApiInterface.class);
            // ANDROID_ID identifies the device to the server; the three values are put into
            // RequestParams2 before build() is passed as the request argument.
            RequestParams2.put("device_id", Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
            RequestParams2.put("media_url", MediaInfo.mediaUrl);
            RequestParams2.put("media_id", MediaInfo.mediaId);
            Call<ResponseBody> followRequest = webApiInterface.addMediaCampaign(RequestParams2.build());
            // The request runs asynchronously and the dialog below is shown right away without
            // waiting, so the result toast may appear while the dialog is open.
            followRequest.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        try {
                            JSONObject objResp = new JSONObject(response.body().string());
                            // Both branches show the server's error field; api_code only decides
                            // which branch runs, and a missing error key throws into the catch.
                            if (objResp.optString("api_code").equals("200")) {
                                String errorMessage = objResp.getString("error");
                                Toast.makeText(activity, errorMessage, Toast.LENGTH_LONG).show();
                            } else {
                                String errorMessage = objResp.getString("error");
                                Toast.makeText(activity, errorMessage, Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        // For a non-successful HTTP status the reason phrase from
                        // response.message() is shown.
                        Toast.makeText(activity, response.message(), Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Toast.makeText(activity, t.getMessage(), Toast.LENGTH_LONG).show();
                }
            });

            // Shown whether or not the request later succeeds; its accept button leads either to
            // rating or back to the main activity.
            AlertDialog.Builder finalMessageBuilder = new AlertDialog.Builder(activity);
            finalMessageBuilder.setTitle(activity.getApplicationContext().getString(R.string.process_finished));
            finalMessageBuilder.setMessage(activity.getApplicationContext().getString(R.string.final_message));
            finalMessageBuilder.setPositiveButton(activity.getApplicationContext().getString(R.string.accept), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // hasRated is read from the activity at click time; when false, the rating
                    // dialog is built and shown instead of leaving the screen.
                    if (!activity.hasRated) {
                        final AppRatingDialog.Builder ratingBuilder = new AppRatingDialog.Builder();
                        ratingBuilder.setPositiveButtonText(activity.getApplicationContext().getString(R.string.feedback));
                        ratingBuilder.setNegativeButtonText(activity.getApplicationContext().getString(R.string.later));
                        // Five labels ordered from worst to best.
                        List<String> options = Arrays.asList(activity.getApplicationContext().getString(R.string.awful), activity.getApplicationContext().getString(R.string.bad), activity.getApplicationContext().getString(R.string.good), activity.getApplicationContext().getString(R.string.very_good), activity.getApplicationContext().getString(R.string.excellent));
                        ratingBuilder.setNoteDescriptions(options);
                        // Five stars are preselected.
                        ratingBuilder.setDefaultRating(5);
                        ratingBuilder.setTitle(activity.getApplicationContext().getString(R.string.rate_this_app));
                        ratingBuilder.setDescription(activity.getApplicationContext().getString(R.string.ayudeamejorar));
                        ratingBuilder.setHint(activity.getApplicationContext().getString(R.string.comenta));
                        ratingBuilder.create(activity).show();
                    } else {
                        // Sends the user back to the main activity.
                        activity.startActivity(new Intent(activity, Tatakantakaya_MainActivity_TT.class));
                    }
                }
            });
            finalMessageBuilder.show();
        } else {
            // Shown when the ad was closed before completion was reported; nothing is submitted in
            // that case.
            Toast.makeText(activity.getApplicationContext(), "Please Watch Full Ad For Get Followers..!",Toast.LENGTH_LONG).show();

        }
    }

    /**
     * The reward item is ignored; completion is tracked through onRewardedVideoCompleted instead.
     */
    @Override
    public void onRewarded(RewardItem rewardItem) {

    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        // The loading dialog is dismissed first; the rest repeats the completed-close path without
        // checking videoCompleted, so a load failure still submits the media and shows the closing
        // dialog.
        activity.loadingDialog.dismiss();
        Retrofit retrofit = AppContext.getServerClient();
        WebApiInterface webApiInterface = retrofit.create(WebApiInterface.class);
        RequestParams2.put("device_id", Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
        RequestParams2.put("media_url", MediaInfo.mediaUrl);
        RequestParams2.put("media_id", MediaInfo.mediaId);
        // Same request body and response handling as in onRewardedVideoAdClosed; the two copies
        // must be changed together.
        Call<ResponseBody> followRequest = webApiInterface.addMediaCampaign(RequestParams2.build());
        followRequest.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        JSONObject objResp = new JSONObject(response.body().string());
                        // As on the close path, success and failure codes both toast the error
                        // field.
                        if (objResp.optString("api_code").equals("200")) {
                            String errorMessage = objResp.getString("error");
                            Toast.makeText(activity, errorMessage, Toast.LENGTH_LONG).show();
                        } else {
                            String errorMessage = objResp.getString("error");
                            Toast.makeText(activity, errorMessage, Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(activity, response.message(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Toast.makeText(activity, t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });

        // Shown immediately, while the request is still in flight.
        AlertDialog.Builder finalMessageBuilder = new AlertDialog.Builder(activity);
        finalMessageBuilder.setTitle(activity.getApplicationContext().getString(R.string.process_finished));
        finalMessageBuilder.setMessage(activity.getApplicationContext().getString(R.string.final_message));
        finalMessageBuilder.setPositiveButton(activity.getApplicationContext().getString(R.string.accept), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                if (!activity.hasRated) {
                    final AppRatingDialog.Builder ratingBuilder = new AppRatingDialog.Builder();
                    ratingBuilder.setPositiveButtonText(activity.getApplicationContext().getString(R.string.feedback));
                    ratingBuilder.setNegativeButtonText(activity.getApplicationContext().getString(R.string.later));
                    List<String> options = Arrays.asList(activity.getApplicationContext().getString(R.string.awful), activity.getApplicationContext().getString(R.string.bad), activity.getApplicationContext().getString(R.string.good), activity.getApplicationContext().getString(R.string.very_good), activity.getApplicationContext().getString(R.string.excellent));
                    ratingBuilder.setNoteDescriptions(options);
                    ratingBuilder.setDefaultRating(5);
                    ratingBuilder.setTitle(activity.getApplicationContext().getString(R.string.rate_this_app));
                    ratingBuilder.setDescription(activity.getApplicationContext().getString(R.string.ayudeamejorar));
                    ratingBuilder.setHint(activity.getApplicationContext().getString(R.string.comenta));
                    ratingBuilder.create(activity).show();
                } else {
                    activity.startActivity(new Intent(activity, Tatakantakaya_MainActivity_TT.class));
                }
            }
        });
        finalMessageBuilder.show();
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        // Dismissed before the isLoaded check, so the loading dialog closes even if the ad is not
        // shown.
        activity.loadingDialog.dismiss();
        // Guards show(), which only plays an ad that has finished loading.
        if (activity.rewardedVideoAd.isLoaded()) {
            activity.rewardedVideoAd.show();
        }
    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoCompleted() {
        // Read later by onRewardedVideoAdClosed to allow submission.
        activity.videoCompleted = true;
    }
}
