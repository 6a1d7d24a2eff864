/*
 * Runs the screen for ordering comments on one media item. The media details arrive as intent
 * extras, a list of saved comment texts is shown, and the user ticks entries into a selection
 * whose coin total stays on screen. Submitting joins the selected texts, stages them with the
 * media details in RequestEncryptor, and posts the encrypted request; a success reply updates the
 * stored coin balance and the main activity. Creation also places a banner ad and, once the shared
 * ad counter passes its limit, loads an interstitial behind a progress overlay. The custom-comment
 * dialog appends to the same saved list that the adapter displays.
 */
package com.elmeVio.iPlusLikezFollowz.Gramanye_AutoFanLeaks_GG.Gramanye_Activity_GG;

import app.ads.AdConfig;
import app.core.main.features.adapters.CommentAdapter;
import app.core.main.features.callbacks.BannerAdListener;
import app.core.main.features.callbacks.InterstitialAdListener;
import app.feed.crypto.InstagramTasks;
import app.feed.crypto.RequestEncryptor;
import app.feed.crypto.ResponseDecryptor;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.squareup.picasso.RequestCreator;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.DividerItemDecoration;
import storage.prefs.AppContext;

import com.elmeVio.iPlusLikezFollowz.Gramanye_AutoFanLeaks_GG.Gramanye_WebCall_GG.Gramanye_SevReqList_GG;
import com.elmeVio.iPlusLikezFollowz.R;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;

import okhttp3.ResponseBody;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Gramanye_AppCmtOrActivity_GG extends Activity implements View.OnClickListener {
    /**
     * Built over presetComments itself, so anything appended to that array shows up after
     * notifyDataSetChanged.
     */
    public CommentAdapter commentAdapter;
    public String username, userId, mediaId, mediaImageUrl, mediaCode;
    public AdView fbBannerAd;
    public RelativeLayout bannerAdContainer, spareContainer;
    public com.google.android.gms.ads.AdView googleBannerAd;
    public RecyclerView storedCommentsView;
    public KProgressHUD progressDialog;
    public RelativeLayout progressOverlay;
    /**
     * Saved comment texts, mirrored as a JSON string in the "pre_comm" preference; each change
     * here is written back there.
     */
    public JSONArray presetComments;
    /**
     * Currently ticked comments, keyed by their id as a string; its size drives the total and the
     * submit check.
     */
    public JSONObject selectedComments;
    public RecyclerView.LayoutManager layoutManager;
    public TextView totalText;

    /**
     * Any action other than "add" removes. Because the id is the key, adding the same id twice
     * overwrites it and leaves the count unchanged. The label is coins per comment times the
     * count: with coinsPerComment 5 and three ids selected it reads "5x3=15 Coins".
     */
    public void updateSelectedComment(int id, String comment, String action) {
        try {
            if (action.equals("add")) {
                selectedComments.put(String.valueOf(id), comment);
                totalText.setText(InstagramTasks.coinsPerComment + "x" + selectedComments.length() + "=" + (InstagramTasks.coinsPerComment * selectedComments.length()) + " Coins");
            } else {
                selectedComments.remove(String.valueOf(id));
                totalText.setText(InstagramTasks.coinsPerComment + "x" + selectedComments.length() + "=" + (InstagramTasks.coinsPerComment * selectedComments.length()) + " Coins");
            }
        } catch (JSONException ignored) {
        }
    }

    /**
     * Undoes the VISIBLE state that onCreate sets while an interstitial loads. Nothing in this
     * class calls it, so it is public for holders of this activity, such as the ad listeners
     * created with it.
     */
    public void hideOverlay() {
        progressOverlay.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.order_cmnt_close) {
            finish();
        } else if (v.getId() == R.id.cmnt_odr_submit) {
            // The selected texts are joined with "|34=43|" after every entry, including the last:
            // "Great" and "Nice" become "Great|34=43|Nice|34=43|". A text that fails to read is
            // skipped with a toast, and the loop goes on.
            if (selectedComments.length() > 0) {
                String comments = "";
                Iterator<String> keys = selectedComments.keys();

                while (keys.hasNext()) {
                    try {
                        comments += selectedComments.get(keys.next()).toString() + "|34=43|";
                    } catch (JSONException e) {
                        Toast.makeText(getApplicationContext(), "Something went to wrong", Toast.LENGTH_LONG).show();
                    }
                }

                // The string is empty only if every read failed, in which case nothing is sent and
                // only the toasts appear.
                if (!comments.equals("")) {
                    Gramanye_SevReqList_GG requests = AppContext.getServiceClient().create(Gramanye_SevReqList_GG.class);
                    // Parameters are staged through static RequestEncryptor calls. Every addParam
                    // for this request must come before encryptPending, which folds them into the
                    // single string sent as the user request.
                    RequestEncryptor.addParam("type", "cmnt");
                    RequestEncryptor.addParam("or_type", "12");
                    RequestEncryptor.addParam("user_device", AppContext.getDefaultPreference("device", ""));
                    RequestEncryptor.addParam("media_id", mediaId);
                    RequestEncryptor.addParam("username", username);
                    RequestEncryptor.addParam("user_id", userId);
                    RequestEncryptor.addParam("media_image", mediaImageUrl);
                    RequestEncryptor.addParam("code", mediaCode);
                    RequestEncryptor.addParam("comments", comments);

                    String userRequest = RequestEncryptor.encryptPending();

                    // The request string is already built before this check, so going offline here
                    // just drops it after the toast.
                    if (!InstagramTasks.isNetworkAvailable()) {
                        Toast.makeText(getApplicationContext(), "Please check your Internet Connection", Toast.LENGTH_LONG).show();
                    } else {
                        // Shown before enqueue and dismissed first thing in both callbacks, so the
                        // non-cancellable HUD cannot outlive the call.
                        progressDialog.show();
                        requests.setUserRequest(userRequest).enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                progressDialog.dismiss();

                                if (response.isSuccessful()) {
                                    try {
                                        // The body is Base64 text that decodes to UTF-8 JSON. A
                                        // "success" of "1" carries an object under "data" with the
                                        // new coin balance and a message; any other value carries
                                        // the message string directly under "data".
                                        String res = new String((new ResponseDecryptor()).decodeBase64(response.body().string()), StandardCharsets.UTF_8);
                                        JSONObject data = new JSONObject(res);

                                        if (data.getString("success").equals("1")) {
                                            String coins = data.getJSONObject("data").getString("coins");
                                            String msg = data.getJSONObject("data").getString("message");

                                            // commit writes synchronously, so the balance is
                                            // stored before updatePoints runs.
                                            AppContext.defaultEditor.putString("points", coins);
                                            AppContext.defaultEditor.commit();

                                            Gramanye_MainActivity_GG.instance.updatePoints("coins");

                                            Toast.makeText(Gramanye_AppCmtOrActivity_GG.this, msg, Toast.LENGTH_LONG).show();
                                        } else {
                                            String message = data.getString("data");

                                            Toast.makeText(Gramanye_AppCmtOrActivity_GG.this, message, Toast.LENGTH_LONG).show();
                                        }
                                    } catch (Exception e) {
                                        // A missing key, a malformed JSON reply or a null body all
                                        // land here and show the exception message as a toast.
                                        Toast.makeText(Gramanye_AppCmtOrActivity_GG.this, e.getMessage(), Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    InstagramTasks.showResponseError(response, Gramanye_AppCmtOrActivity_GG.this);
                                }
                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                progressDialog.dismiss();

                                // Both branches show the same text, so to the user a network
                                // failure looks the same as any other failure.
                                if (t instanceof IOException) {
                                    Toast.makeText(Gramanye_AppCmtOrActivity_GG.this, "Could Not Connect to server", Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(Gramanye_AppCmtOrActivity_GG.this, "Could Not Connect to server", Toast.LENGTH_LONG).show();
                                }
                            }
                        });
                    }
                }
            } else {
                Toast.makeText(getApplicationContext(), "You have to select at lest one comment", Toast.LENGTH_LONG).show();
            }
        } else if (v.getId() == R.id.cmnt_cus_add) {
            // Opens a dialog for typing a new saved comment. The text is appended as typed, with
            // no empty or duplicate check, and then the whole list is rewritten to "pre_comm" and
            // the adapter is refreshed.
            final AlertDialog.Builder builder = new AlertDialog.Builder(Gramanye_AppCmtOrActivity_GG.this);
            @SuppressLint("InflateParams") View dgView = getLayoutInflater().inflate(R.layout.gramanye_app_usr_cmt_dg, null);

            final EditText commentEdit = dgView.findViewById(R.id.cmnt_edit);
            Button cancelBtn = dgView.findViewById(R.id.cmnt_cancel_btn);
            Button submitBtn = dgView.findViewById(R.id.cmnt_submit_btn);

            final AlertDialog dialog = builder.create();

            submitBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presetComments.put(commentEdit.getText().toString());

                    String coments = presetComments.toString();
                    AppContext.defaultEditor.putString("pre_comm", coments);
                    AppContext.defaultEditor.commit();

                    commentAdapter.notifyDataSetChanged();
                    dialog.dismiss();
                }
            });

            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            // Attach the custom view to the dialog
            dialog.setView(dgView);

            dialog.show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gramanye_activity_app_cmt_or);

        progressOverlay = findViewById(R.id.progress_overlay);
        bannerAdContainer = findViewById(R.id.banner_ad);

        // A 50dp-high com.facebook.ads banner is created each time this screen is created and is
        // destroyed in onDestroy.
        fbBannerAd = new AdView(getApplicationContext(), AdConfig.bannerAdUnitId, AdSize.BANNER_HEIGHT_50);

        bannerAdContainer.addView(fbBannerAd);
        fbBannerAd.loadAd();
        fbBannerAd.setAdListener(new BannerAdListener(this));

        // AdConfig.adShowCount is static and raised on every creation, so the interstitial loads
        // only once the count exceeds adShowLimit: with a limit of 3, a count of 4 loads one,
        // while 3 does not. Within this class, the overlay set VISIBLE here is cleared only by
        // hideOverlay.
        if (AdConfig.adShowCount > AdConfig.adShowLimit) {
            InterstitialAd interstitialAd = new InterstitialAd(getApplicationContext(), AdConfig.interstitialAdUnitId);

            interstitialAd.setAdListener(new InterstitialAdListener(this, interstitialAd));

            interstitialAd.loadAd();

            progressOverlay.setVisibility(View.VISIBLE);
        }

        AdConfig.adShowCount++;

        // Not cancellable, so the user cannot dismiss it while a request is pending; the request
        // callbacks dismiss it.
        KProgressHUD progDialog = new KProgressHUD(this);
        progDialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        progDialog.setLabel("Please wait");
        progDialog.setCancellable(false);
        progDialog.setAnimationSpeed(2);
        progDialog.setDimAmount(0.5F);
        progressDialog = progDialog;

        username = getIntent().getStringExtra("or_username");
        userId = getIntent().getStringExtra("or_user_id");
        mediaImageUrl = getIntent().getStringExtra("usr_medImg_url");
        getIntent().getStringExtra("med_comm_cnt");
        mediaId = getIntent().getStringExtra("usr_med_id");
        mediaCode = getIntent().getStringExtra("usr_med_code");

        ImageView orImage = findViewById(R.id.cmnt_image_view);

        totalText = findViewById(R.id.cmnt_odr_total);

        findViewById(R.id.order_cmnt_close).setOnClickListener(this);
        findViewById(R.id.cmnt_cus_add).setOnClickListener(this);
        findViewById(R.id.cmnt_odr_submit).setOnClickListener(this);

        RequestCreator creator = com.squareup.picasso.Picasso.get().load(mediaImageUrl);
        creator.placeholder(R.drawable.gramanye_ic_photo_black_24dp);
        creator.into(orImage, null);

        storedCommentsView = findViewById(R.id.stored_cmnts);

        // An empty preference means first use: three default texts are seeded and saved, so later
        // launches and the adapter start from the stored JSON array.
        String comments = AppContext.getDefaultPreference("pre_comm", "");
        // The selection starts empty on each creation, even when saved comments exist.
        selectedComments = new JSONObject();

        if (!comments.equals("")) {
            try {
                presetComments = new JSONArray(comments);
            } catch (JSONException ignored) {
            }
        } else {
            presetComments = new JSONArray();
            presetComments.put("Great");
            presetComments.put("Good");
            presetComments.put("Nice");

            String coments = presetComments.toString();
            AppContext.defaultEditor.putString("pre_comm", coments);
            AppContext.defaultEditor.commit();
        }

        storedCommentsView.setHasFixedSize(true);

        // With reverseLayout, adapter position 0 sits at the bottom, so comments appended later
        // appear above the seeded ones.
        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        ((LinearLayoutManager) layoutManager).setReverseLayout(true);
        ((LinearLayoutManager) layoutManager).setStackFromEnd(true);

        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        storedCommentsView.setLayoutManager(layoutManager);
        storedCommentsView.addItemDecoration(divider);

        commentAdapter = new CommentAdapter(this, presetComments);

        storedCommentsView.setAdapter(commentAdapter);

        // FLAG_SECURE keeps the window out of screenshots and off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (googleBannerAd != null) {
            googleBannerAd.resume();
        }
    }

    /**
     * The ad is paused before super.onPause and torn down before super.onDestroy, the reverse of
     * onResume, where it resumes after super.
     */
    @Override
    public void onPause() {
        if (googleBannerAd != null) {
            googleBannerAd.pause();
        }

        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (googleBannerAd != null) {
            googleBannerAd.destroy();
        }

        if (fbBannerAd != null) {
            fbBannerAd.destroy();
        }

        super.onDestroy();
    }
}
