package com.elmeVio.iPlusLikezFollowz.Kamalapataye_TucVid_KK.Kamalapataye_Activity_KK;

import app.ui.tag.FormatUtils;

import app.ads.AdConfig;
import app.model.tag.VideoItem;
import app.ui.listeners.SearchBackClickListener;
import app.ui.listeners.SearchBannerAdListener;
import app.ui.listeners.SearchEditorActionListener;
import app.ui.listeners.SearchInterstitialAdListener;
import app.ui.listeners.SearchTextWatcher;
import app.ui.tag.WelcomePrefs;
import app.video.adapter.HashtagCategoryAdapter;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.elmeVio.iPlusLikezFollowz.R;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Kamalapataye_SearchActivity_KK extends AppCompatActivity {

    public AdView bannerAdView;
    public RelativeLayout adContainer;
    public LottieAnimationView loadingView;
    public RecyclerView resultList;
    public EditText searchInput;
    public HashtagCategoryAdapter resultAdapter;
    public RelativeLayout progressOverlay;
    public ImageView backButton;
    public String responseBody,requestTime;
    public ArrayList<VideoItem> challenges = new ArrayList<>();
    public VideoItem challenge;
    public RecyclerView.LayoutManager resultLayoutManager;
    public com.google.android.gms.ads.AdView adView;
    public static RelativeLayout adContainerAlt;

    public void search(String keyword) {
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        String countryCodeValue = telephonyManager.getSimCountryIso();
        String countryCode=countryCodeValue.toUpperCase();
        requestTime = Long.valueOf((System.currentTimeMillis() / 1000)).toString();
        String encodedKeyword = Uri.encode(keyword);
        String url = "";
        Long deviceId;
        try {
            deviceId = Long.valueOf(WelcomePrefs.getDeviceId(Kamalapataye_SearchActivity_KK.this));
        } catch (Exception e) {
            deviceId = 0L;
        }
        if (countryCodeValue.equalsIgnoreCase("")) {
            url = FormatUtils.tiktokUrl("https://api2-16-h2.musical.ly/aweme/v1/challenge/search/?cursor=0&keyword=")+encodedKeyword+"&count=20&hot_search=0&is_pull_refresh=0&search_source=challenge&ts="+requestTime+"&js_sdk_version=&app_type=normal&os_api=22&device_type=1201&ssmix=a&manifest_version_code=2019011531&dpi=240&carrier_region=IN&region=US&carrier_region_v2=404&app_name=musical_ly&version_name=9.9.0&ab_version=9.9.0&timezone_offset=19800&pass-route=1&pass-region=1&is_my_cn=0&ac=wifi&update_version_code=2019011531&channel=googleplay&device_platform=android&build_number=9.9.0&version_code=990&timezone_name=Asia%2FCalcutta&account_region=IN&device_id="+deviceId+"&sys_region=US&app_language=en&resolution=480*854&os_version=5.1&device_brand=OPPO&language=en&aid=1233";
        }else{
            url = FormatUtils.tiktokUrl("https://api2-16-h2.musical.ly/aweme/v1/challenge/search/?cursor=0&keyword=")+encodedKeyword+"&count=20&hot_search=0&is_pull_refresh=0&search_source=challenge&ts="+requestTime+"&js_sdk_version=&app_type=normal&os_api=22&device_type=1201&ssmix=a&manifest_version_code=2019011531&dpi=240&carrier_region="+countryCode+"&region=US&carrier_region_v2=404&app_name=musical_ly&version_name=9.9.0&ab_version=9.9.0&timezone_offset=19800&pass-route=1&pass-region=1&is_my_cn=0&ac=wifi&update_version_code=2019011531&channel=googleplay&device_platform=android&build_number=9.9.0&version_code=990&timezone_name=Asia%2FCalcutta&account_region=IN&device_id="+deviceId+"&sys_region=US&app_language=en&resolution=480*854&os_version=5.1&device_brand=OPPO&language=en&aid=1233";
        }
        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader("Accept-Encoding","gzip");
        client.addHeader("sdk-version","1");
        client.addHeader("X-SS-TC","0");
        client.addHeader("User-Agent","com.zhiliaoapp.musically/2019011531 (Linux; U; Android 5.1; en_US; 1201; Build/LMY47I; Cronet/58.0.2991.0)");
        client.setTimeout(60000);
        client.get(url, new SearchResponseHandler());
       loadingView.setVisibility(View.VISIBLE);
    }

    public class SearchResponseHandler extends AsyncHttpResponseHandler {
        @Override
        public void onFailure(int i, Header[] headerArr, byte[] bArr, Throwable th) {
            loadingView.setVisibility(View.GONE);
            new StringBuilder().append(i).append(" <<====").toString();
        }

        @Override
        public void onSuccess(int i, Header[] headerArr, byte[] bArr) {
            responseBody = new String(bArr);
            new StringBuilder().append("response: ").append(bArr).toString();

            if (!responseBody.equalsIgnoreCase("")) {
                try {
                    JSONArray jSONArray = new JSONObject(responseBody).getJSONArray("challenge_list");
                    challenges = new ArrayList<>();
                    for (int i2 = 0; i2 < jSONArray.length(); i2++) {
                        challenge = new VideoItem();
                        JSONObject jSONObject = jSONArray.getJSONObject(i2).getJSONObject("challenge_info");
                        for (int i3 = 0; i3 < jSONObject.length(); i3++) {
                            challenge.id = jSONObject.getString("cid");
                        }

                        for (int i4 = 0; i4 < jSONObject.length(); i4++) {
                            if (jSONObject.has("cha_name"))
                                challenge.hashtag = jSONObject.getString("cha_name");
                        }
                        challenges.add(challenge);
                    }
                    loadingView.setVisibility(View.GONE);
                    resultList.setVisibility(View.VISIBLE);
                    resultAdapter = new HashtagCategoryAdapter(Kamalapataye_SearchActivity_KK.this,challenges, Kamalapataye_SearchActivity_KK.this);
                    resultList.setAdapter(resultAdapter);
                    resultAdapter.notifyDataSetChanged();
                    if(null== challenges || challenges.size() == 0){
                    }else {
                        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(resultList.getWindowToken(), 0);
                    }
                    searchInput.clearFocus();

                } catch (JSONException e) {
                    loadingView.setVisibility(View.GONE);
                    e.printStackTrace();
                    Log.d("ContentValues", "setData: " + e.getMessage());
                }
            }
        }
    }


    public void hideProgress() {
        progressOverlay.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.kamalapataye_activitysearch);

        progressOverlay = (RelativeLayout) this.findViewById(R.id.progress_overlay);
        adContainer = (RelativeLayout) findViewById(R.id.adViewbh);
        bannerAdView = new AdView(this.getApplicationContext(), AdConfig.bannerPlacementId, AdSize.BANNER_HEIGHT_50);
        adContainer.addView(bannerAdView);
        bannerAdView.loadAd();
        bannerAdView.setAdListener(new SearchBannerAdListener(this));
        if (AdConfig.interstitialCounter > AdConfig.interstitialThreshold) {
            InterstitialAd interstitialAd = new InterstitialAd(this.getApplicationContext(), AdConfig.interstitialPlacementId);
            interstitialAd.setAdListener(new SearchInterstitialAdListener(this,interstitialAd));
            interstitialAd.loadAd();
            progressOverlay.setVisibility(View.VISIBLE);
        }
        AdConfig.interstitialCounter++;

        backButton = (ImageView) this.findViewById(R.id.back);
        loadingView = (LottieAnimationView) findViewById(R.id.icon_like);
        resultList = (RecyclerView) this.findViewById(R.id.listview);
        resultLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        resultList.setLayoutManager(resultLayoutManager);
        searchInput = (EditText) this.findViewById(R.id.editTextSearch);
        resultAdapter = new HashtagCategoryAdapter(this,this, true);
        resultList.setAdapter(resultAdapter);
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
        searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
        backButton.setOnClickListener(new SearchBackClickListener(this));
    }

    @Override
    public void onDestroy() {
        if (this.adView != null) {
            this.adView.destroy();
        }
        if (bannerAdView != null) {
            bannerAdView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (this.adView != null) {
            this.adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.adView != null) {
            this.adView.resume();
        }
    }
}
