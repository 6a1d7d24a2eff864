/*
 * Shows a three-column grid of videos for one hashtag challenge, fetched page by page as JSON from
 * a remote endpoint. onCreate reads the challenge id and hashtag from the launching intent, wires
 * the RecyclerView, adapter, click listeners and ads, then calls loadChallengeVideos with cursor
 * "0". The reply arrives on SearchResponseHandler, which parses aweme_list into TagData items,
 * hands them to the shared adapter, stores the next cursor and sets canLoadMore. Those public
 * fields are reachable by the listener classes that receive this activity. The Lottie view
 * likeAnimation serves as the loading indicator: it is shown when a request starts and hidden on
 * success, on a parse error or on a network failure.
 */
package com.elmeVio.iPlusLikezFollowz.Kamalapataye_TucVid_KK.Kamalapataye_Activity_KK;

import app.ui.tag.FormatUtils;

import app.ads.AdConfig;
import app.video.core.tucvid.listener.SearchBannerAdListener;
import app.video.core.tucvid.listener.SearchInterstitialAdListener;
import app.video.core.tucvid.listener.SearchBackClickListener;
import app.video.core.tucvid.listener.SearchFavClickListener;
import app.video.core.tucvid.listener.SearchScrollListener;
import app.ui.listeners.SearchDataSpanSizeLookup;
import app.video.adapter.VideoGridAdapter;
import app.model.tag.TagData;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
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

public class Kamalapataye_SearchdataActivity_KK extends AppCompatActivity {
    /**
     * Paging position sent as the cursor query value. onCreate sets it to "0", and each response
     * replaces it only when the reply carries a "cursor" field.
     */
    public String cursor;

    /**
     * Full-screen overlay shown while an interstitial loads; hideProgress makes it invisible
     * again.
     */
    public RelativeLayout progressOverlay;

    /**
     * Static ad fields are shared by every instance of this activity; onDestroy destroys adView.
     */
    public static AdView adView;
    public static RelativeLayout adContainer;
    public static RelativeLayout extraAdContainer;

    /**
     * Holds only the page most recently parsed. The list given to the adapter in onCreate is the
     * empty initial one, and each response builds a fresh list for addItems.
     */
    public ArrayList<TagData> videoList;
    public VideoGridAdapter videoAdapter;
    public RecyclerView recyclerView;
    public ImageView saveButton;
    public String challengeId, hashtag;
    public GridLayoutManager layoutManager;
    public ImageView backButton;
    public TextView tagText, noDataText;

    public TextView favText;
    public LinearLayout favLayout;

    /**
     * Both flags start true in onCreate. onSuccess sets canLoadMore to true only when the cursor
     * is not "0", and nothing in this class sets either flag to false.
     */
    public boolean hasMoreData, canLoadMore;

    public String responseBody;

    public TagData currentVideo;

    public LottieAnimationView likeAnimation;

    public int spanCount, columnCount, maxCount;

    /**
     * The lifecycle callbacks pause, resume and destroy this view only when it is non-null.
     */
    public com.google.android.gms.ads.AdView googleAdView;

    /**
     * Builds the request URL from cursorText and challengeId with a page size of 20. It then sends
     * an asynchronous GET with fixed headers and shows the loading animation. The method returns
     * at once, and the result is delivered later to SearchResponseHandler. Each call creates a new
     * client.
     */
    public void loadChallengeVideos(String challengeId, String cursorText) {

        String url=FormatUtils.tiktokUrl("https://api2-16-h2.musical.ly/aweme/v1/challenge/aweme/?cursor=") + cursorText + "&count=20&type=5&ts=1552384841&os_api=22&device_type=1201&ssmix=a&manifest_version_code=2019011531&dpi=240&carrier_region=IN&region=US&carrier_region_v2=404&app_name=musical_ly&version_name=9.9.0&ab_version=9.9.0&timezone_offset=19800&pass-route=1&pass-region=1&is_my_cn=0&ac=wifi&update_version_code=2019011531&channel=googleplay&device_platform=android&build_number=9.9.0&version_code=990&timezone_name=Asia%2FCalcutta&account_region=IN&device_id=YOUR_DEVICE_ID&sys_region=US&app_language=en&resolution=480*854&os_version=5.1&device_brand=OPPO&language=en&aid=1233&ch_id=" + challengeId + "&query_type=0&retry_type=no_retry";

        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader("Accept-Encoding", "gzip");
        client.addHeader("sdk-version", "1");
        client.addHeader("X-SS-TC", "0");
        client.addHeader("User-Agent", "com.zhiliaoapp.musically/2019011531 (Linux; U; Android 5.1; en_US; 1201; Build/LMY47I; Cronet/58.0.2991.0)");
        // Timeout in milliseconds: 60 * 1000 = 60000, so one minute.
        client.setTimeout(60 * 1000);

        client.get(url, new SearchResponseHandler());

        // Made visible after the request is queued; every exit of the handler hides it again,
        // except an empty body.
        likeAnimation.setVisibility(View.VISIBLE);

    }



    /**
     * Parses one page of results. loopj delivers these callbacks on the thread that created the
     * handler, which here is the main thread, so views are updated directly.
     */
    public class SearchResponseHandler extends AsyncHttpResponseHandler {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            // Kept in a field so the raw reply stays available after the callback; it is decoded
            // with the platform default charset.
            Kamalapataye_SearchdataActivity_KK.this.responseBody = new String(responseBody);
            Log.d("Constraints", "onSuccess: " + Kamalapataye_SearchdataActivity_KK.this.responseBody);

            // An empty body skips all parsing: no items are added, the cursor stays as it was, and
            // the loading animation stays visible.
            if (!Kamalapataye_SearchdataActivity_KK.this.responseBody.equalsIgnoreCase("")) {

                try {
                    JSONObject mainObject = new JSONObject(Kamalapataye_SearchdataActivity_KK.this.responseBody);

                    // When the key is absent, the previous cursor is kept, so the next request
                    // asks for the same position.
                    if (mainObject.has("cursor")) {
                        Kamalapataye_SearchdataActivity_KK.this.cursor = mainObject.getString("cursor");
                    }

                    Log.d("", "counter: " + Kamalapataye_SearchdataActivity_KK.this.cursor);

                    // getJSONArray throws JSONException when aweme_list is missing. The catch
                    // below then hides the animation and adds nothing.
                    JSONArray jsonArray = mainObject.getJSONArray("aweme_list");

                    Kamalapataye_SearchdataActivity_KK.this.videoList = new ArrayList<>();

                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Field mapping for each item: prefix gets a play URL, description the
                        // cover URL, key the caption text, type the music title, icon the author
                        // uid, and extra the avatar URL.
                        Kamalapataye_SearchdataActivity_KK.this.currentVideo = new TagData();

                        JSONObject propertiesObject = jsonArray.getJSONObject(i);

                        // video, play_addr and url_list are required. If any is missing, the whole
                        // page is abandoned, including items already collected in this response,
                        // because addItems is never reached.
                        JSONObject mainInnerObject = propertiesObject.getJSONObject("video");
                        JSONObject playAddrObject = mainInnerObject.getJSONObject("play_addr");
                        JSONArray playUrlList = playAddrObject.getJSONArray("url_list");
                        Log.d("Constraints", "setData: " + playUrlList);

                        if (propertiesObject.has("share_url")) {
                            // the share URL is read but not stored
                            propertiesObject.getString("share_url");
                        }

                        if (mainInnerObject.has("play_addr")) {
                            if (playAddrObject.has("url_list")) {
                                // Every pass reads index 0, so prefix ends up as the first play
                                // URL. An empty url_list leaves prefix unset.
                                for (int update = 0; update < playUrlList.length(); update++) {
                                    Kamalapataye_SearchdataActivity_KK.this.currentVideo.prefix = (playUrlList.getString(0));
                                }
                            }
                        }

                        JSONObject coverObject = mainInnerObject.getJSONObject("origin_cover");
                        JSONArray coverUrlList = coverObject.getJSONArray("url_list");
                        // Each pass overwrites description, so the last URL wins. With three cover
                        // URLs, description holds the one at index 2.
                        for (int check = 0; check < coverUrlList.length(); check++) {
                            Kamalapataye_SearchdataActivity_KK.this.currentVideo.description = (coverUrlList.getString(check));
                        }

                        // The caption is optional; key stays unset when desc is absent.
                        if (propertiesObject.has("desc")) {
                            Kamalapataye_SearchdataActivity_KK.this.currentVideo.key = (propertiesObject.getString("desc"));
                        }

                        // music and its title are required; a missing one throws and aborts the
                        // page.
                        JSONObject musicObject = propertiesObject.getJSONObject("music");
                        Kamalapataye_SearchdataActivity_KK.this.currentVideo.type = (musicObject.getString("title"));

                        JSONObject authorObject = propertiesObject.getJSONObject("author");
                        Kamalapataye_SearchdataActivity_KK.this.currentVideo.icon = (authorObject.getString("uid"));

                        JSONObject avatarObject = authorObject.getJSONObject("avatar_medium");
                        JSONArray avatarUrlList = avatarObject.getJSONArray("url_list");


                        // As with the cover, the last avatar URL in the list is the one kept in
                        // extra.
                        for (int x = 0; x < avatarUrlList.length(); x++) {
                            Kamalapataye_SearchdataActivity_KK.this.currentVideo.extra = (avatarUrlList.getString(x));
                        }

                        Kamalapataye_SearchdataActivity_KK.this.videoList.add(Kamalapataye_SearchdataActivity_KK.this.currentVideo);

                    }

                    // Reflects only this page. An empty later page shows the no-data text even if
                    // earlier items are still on screen.
                    if (Kamalapataye_SearchdataActivity_KK.this.videoList.size() == 0) {
                        Kamalapataye_SearchdataActivity_KK.this.noDataText.setVisibility(View.VISIBLE);
                    } else {
                        Kamalapataye_SearchdataActivity_KK.this.noDataText.setVisibility(View.GONE);
                    }

                    Kamalapataye_SearchdataActivity_KK.this.likeAnimation.setVisibility(View.GONE);

                    // A cursor of "0" is treated as the end of the data; any other value allows
                    // another load. When the value is "0", canLoadMore keeps whatever it held
                    // before.
                    if (!Kamalapataye_SearchdataActivity_KK.this.cursor.equalsIgnoreCase("0")) {
                        Kamalapataye_SearchdataActivity_KK.this.canLoadMore = true;
                    }

                    Kamalapataye_SearchdataActivity_KK.this.videoAdapter.addItems(Kamalapataye_SearchdataActivity_KK.this.videoList);

                    // Both objects receive this activity, so they can reach its public fields such
                    // as videoAdapter, cursor and canLoadMore. Both are created again on every
                    // successful page.
                    Kamalapataye_SearchdataActivity_KK.this.layoutManager.setSpanSizeLookup(new SearchDataSpanSizeLookup(Kamalapataye_SearchdataActivity_KK.this));

                    Kamalapataye_SearchdataActivity_KK.this.recyclerView.addOnScrollListener(new SearchScrollListener(Kamalapataye_SearchdataActivity_KK.this));
                } catch (JSONException e) {
                    e.printStackTrace();
                    Kamalapataye_SearchdataActivity_KK.this.likeAnimation.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // Failure changes neither cursor nor adapter, so a later call with the same cursor
            // asks for the same page again.
            Log.e("onFailure: ", statusCode + " <<====");

            // dismiss load bar

            Kamalapataye_SearchdataActivity_KK.this.likeAnimation.setVisibility(View.GONE);
        }
    }


    /**
     * After the activity finishes, this sets the static returnedFromSearch flag on
     * Kamalapataye_MainActivity_KK, where that class can read it.
     */
    @Override
    public void onBackPressed(){
        super.onBackPressed();
        Kamalapataye_MainActivity_KK.returnedFromSearch=true;
    }


    /**
     * The order matters here. setContentView must run before any findViewById. The paging fields
     * must be set before the first load. loadChallengeVideos comes last because its handler uses
     * likeAnimation, noDataText, videoAdapter, layoutManager and recyclerView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Android requires requestWindowFeature to be called before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.kamalapataye_activitysearchdata);

        progressOverlay = findViewById(R.id.progress_overlay);

        this.cursor = "0";
        this.hasMoreData = true;
        this.canLoadMore = true;

        // The extras "id" and "hashtag" come from the launching intent. A missing hashtag makes
        // the header read "#null", because string concatenation turns null into "null".
        this.challengeId = getIntent().getStringExtra("id");
        this.hashtag = getIntent().getStringExtra("hashtag");

        noDataText = findViewById(R.id.nodata);
        likeAnimation = findViewById(R.id.icon_like);
        favText = findViewById(R.id.fav);
        saveButton = findViewById(R.id.save);
        favLayout = findViewById(R.id.fav_layout);

        this.videoList = new ArrayList<>();

        this.backButton = findViewById(R.id.iv_backpress);

        this.tagText = findViewById(R.id.tag);
        this.tagText.setText("#" + this.hashtag);

        this.recyclerView = findViewById(R.id.album_recyclerview);

        // Three columns per row. The span-size lookup set after each page can change how many
        // columns a cell uses.
        this.layoutManager = new GridLayoutManager(this, 3);

        this.recyclerView.setLayoutManager(this.layoutManager);

        this.videoAdapter = new VideoGridAdapter(this, this.videoList, Kamalapataye_SearchdataActivity_KK.this, true);

        this.recyclerView.setAdapter(this.videoAdapter);

        this.backButton.setOnClickListener(new SearchBackClickListener(this));

        this.favLayout.setOnClickListener(new SearchFavClickListener(this));

        // The banner is created with the application context, added to the container and asked to
        // load. SearchBannerAdListener receives this activity.
        adContainer =  findViewById(R.id.adViewbh);
        adView = new com.facebook.ads.AdView(this.getApplicationContext(), AdConfig.bannerPlacementId, AdSize.BANNER_HEIGHT_50);
        adContainer.addView(adView);
        adView.loadAd();

        adView.setAdListener(new SearchBannerAdListener(this));
        // an interstitial is loaded only once the counter has passed the threshold
        if (AdConfig.interstitialCounter > AdConfig.interstitialThreshold) {
            InterstitialAd interstitialAd = new InterstitialAd(this.getApplicationContext(), AdConfig.interstitialPlacementId);
            interstitialAd.setAdListener(new SearchInterstitialAdListener(this, interstitialAd));
            interstitialAd.loadAd();
            // The overlay covers the screen while the interstitial loads.
            // SearchInterstitialAdListener receives this activity, so it can call hideProgress.
            progressOverlay.setVisibility(View.VISIBLE);
        }
        // The static counter rises on every opening, after the check. With a threshold of 3 and a
        // counter starting at 0, the first opening that loads an interstitial is the fifth, when
        // the counter reaches 4. Nothing in this class resets the counter.
        AdConfig.interstitialCounter = AdConfig.interstitialCounter + 1;

        loadChallengeVideos( this.challengeId, this.cursor);


    }

    /**
     * Public so the listener classes holding this activity can dismiss the overlay. INVISIBLE
     * hides the overlay but keeps its layout space.
     */
    public void hideProgress(){
        progressOverlay.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onPause() {
        if (googleAdView != null) {
            googleAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (googleAdView != null) {
            googleAdView.resume();
        }
    }

    /**
     * Both ad views are destroyed before super.onDestroy. The null checks cover a banner that was
     * never created and a googleAdView that was never assigned.
     */
    @Override
    public void onDestroy() {
        if (googleAdView != null) {
            googleAdView.destroy();
        }
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }



}
