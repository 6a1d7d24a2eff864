/*
 * Shows a three-column grid of videos for one hashtag, passed in the hashtag intent extra and
 * fetched page by page from a remote JSON endpoint. onCreate sets up a full-screen layout, an
 * adapter built from the videos list, back and favourite click handlers, a banner and the counted
 * interstitial, then requests the first page with cursor 0. The inner HashtagResponseHandler
 * parses each response into TagData objects, stores the response's cursor, appends the items to
 * the adapter, and installs span-size and scroll listeners. Those listeners are handed this
 * activity, whose public fields hold the paging state. The request is asynchronous, so the grid
 * starts empty and fills when the response arrives.
 */
package com.elmeVio.iPlusLikezFollowz.Kamalapataye_TucVid_KK.Kamalapataye_Activity_KK;

import app.ui.tag.FormatUtils;

import app.ads.AdConfig;
import app.video.adapter.HashVideoAdapter;
import app.main.core.videos.listeners.BackClickListener;
import app.main.core.videos.listeners.BannerAdListener;
import app.main.core.videos.listeners.FavClickListener;
import app.main.core.videos.listeners.InterstitialListener;
import app.main.core.videos.listeners.ScrollListener;
import app.main.core.videos.listeners.SpanSizeListener;
import app.model.tag.TagData;
import androidx.appcompat.app.AppCompatActivity;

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

import com.airbnb.lottie.LottieAnimationView;
import com.elmeVio.iPlusLikezFollowz.R;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Kamalapataye_HashClickActivity_KK extends AppCompatActivity {

    public TagData currentVideo;
    public ImageView backButton;
    public GridLayoutManager gridLayoutManager;
    public HashVideoAdapter albumAdapter;
    public RecyclerView albumRecycler;
    public RelativeLayout progressOverlay;

    public ImageView saveButton;
    public LinearLayout favLayout;
    public TextView nodata,favTV,tag;
    public LottieAnimationView lottieAnimationView;
    public com.google.android.gms.ads.AdView aadView;
    /**
     * cursor is "0" for the first page and is replaced by each response's cursor value.
     * responseBody keeps the raw text of the last successful response.
     */
    public String responseBody, cursor = "0", hashtag;
    /**
     * Static, so each new instance replaces the stored banner and container.
     */
    public static RelativeLayout adContainer;
    public static RelativeLayout googleAdContainer;
    public static AdView adView;

    /**
     * Removes every # from the hashtag, builds the request URL from it and the given cursor, and
     * sends an asynchronous GET whose result arrives on a new HashtagResponseHandler. "#funny"
     * with cursor "0" asks for the first page of 20 items for funny. The loading animation is
     * shown as soon as the request is queued, and the handler hides it.
     */
    public void fetchVideos(String nextCursor, String hashtagText) {
        String encodedHashTag = hashtagText.replace("#", "");
        String url = FormatUtils.tiktokUrl("https://api2-19-h2.musical.ly/aweme/v1/challenge/aweme/?hashtag_name=") + encodedHashTag + "&query_type=1&cursor=" + nextCursor + "&count=20&type=5&retry_type=no_retry&mcc_mnc=&app_language=en&language=en&region=US&sys_region=US&carrier_region=IN&carrier_region_v2=&build_number=9.9.0&timezone_offset=19800&timezone_name=Asia%2FCalcutta&is_my_cn=0&pass-region=1&pass-route=1&device_id=YOUR_DEVICE_ID&ac=wifi&channel=googleplay&aid=1233&app_name=musical_ly&version_code=990&version_name=9.9.0&device_platform=android&ab_version=9.9.0&ssmix=a&device_type=1201&device_brand=OPPO&os_api=22&os_version=5.1&resolution=480*854&dpi=240&ts=1555668310";
        AsyncHttpClient client = new AsyncHttpClient();
        // Only the hashtag and cursor differ between calls. These headers and the fixed query
        // parameters are sent unchanged on every page.
        client.addHeader("Accept-Encoding", "gzip");
        client.addHeader("sdk-version", "1");
        client.addHeader("X-SS-TC", "0");
        client.addHeader("User-Agent", "com.zhiliaoapp.musically/2019011531 (Linux; U; Android 5.1; en_US; 1201; Build/LMY47I; Cronet/58.0.2991.0)");
        // The timeout is in milliseconds, so a request may wait up to 60 seconds before the
        // failure callback runs.
        client.setTimeout(60000);
        client.get(url, new HashtagResponseHandler());
        Kamalapataye_HashClickActivity_KK.this.lottieAnimationView.setVisibility(View.VISIBLE);
        Log.d("", "Kamalapataye_intializeAdData: " + nextCursor + "///" + encodedHashTag);
    }

    public void hideProgress() {
        progressOverlay.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView, so this order
        // must stay.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.kamalapataye_activitysearchdata);

        progressOverlay = findViewById(R.id.progress_overlay);

        hashtag = getIntent().getStringExtra("hashtag");
        nodata = (TextView) findViewById(R.id.nodata);
        lottieAnimationView = (LottieAnimationView) findViewById(R.id.icon_like);
        favTV = (TextView) findViewById(R.id.fav);
        saveButton = (ImageView) findViewById(R.id.save);
        favLayout = (LinearLayout) findViewById(R.id.fav_layout);
        backButton = (ImageView) findViewById(R.id.iv_backpress);
        tag = (TextView) findViewById(R.id.tag);
        tag.setText(hashtag);
        albumRecycler = (RecyclerView) findViewById(R.id.album_recyclerview);
        // The grid starts with three columns. The span-size lookup installed after each page
        // decides how many columns each item takes.
        gridLayoutManager = new GridLayoutManager(this, 3);
        albumRecycler.setLayoutManager(gridLayoutManager);
        // videos is already the empty list from its field initializer, because field initializers
        // run when the object is constructed, before onCreate.
        albumAdapter = new HashVideoAdapter(this, videos, this, true);
        albumRecycler.setAdapter(albumAdapter);

        backButton.setOnClickListener(new BackClickListener(this));
        favLayout.setOnClickListener(new FavClickListener(this));
        
        adContainer = findViewById(R.id.adViewbh);
        adView = new AdView(getApplicationContext(), AdConfig.bannerId, AdSize.BANNER_HEIGHT_50);
        adContainer.addView(adView);
        adView.loadAd();
        adView.setAdListener(new BannerAdListener(this));

        // This shares the same process-wide counter and limit as the other screens, so visits to
        // any of them count toward this interstitial.
        if (AdConfig.adCount > AdConfig.adLimit) {
            InterstitialAd interstitialAd = new InterstitialAd(getApplicationContext(), AdConfig.interstitialId);
            interstitialAd.setAdListener(new InterstitialListener(this, interstitialAd));
            interstitialAd.loadAd();
            progressOverlay.setVisibility(View.VISIBLE);
        }
        AdConfig.adCount++;

        // Requests the first page with the initial cursor "0" and the hashtag from the intent.
        fetchVideos(this.cursor, this.hashtag);

        new StringBuilder().append("onCreate: ").append(this.hashtag);
    }

    @Override
    public void onDestroy() {
        if (aadView != null) {
            aadView.destroy();
        }
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (aadView != null) {
            aadView.resume();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The static flag is set after the back navigation has been handled and stays true until
        // other code changes it.
        Kamalapataye_MainActivity_KK.returnedFromHashtag = true;
    }

    @Override
    public void onPause() {
        if (aadView != null) {
            aadView.pause();
        }
        super.onPause();
    }

    public class HashtagResponseHandler extends AsyncHttpResponseHandler
    {
        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
        {
            new StringBuilder().append(statusCode).append(" <<====");
            Kamalapataye_HashClickActivity_KK.this.lottieAnimationView.setVisibility(View.GONE);
        }

        @Override
        public void onSuccess(final int statusCode, final Header[] headers, final byte[] responseBody){
            Kamalapataye_HashClickActivity_KK.this.responseBody = new String(responseBody);
            Log.d("Constraints", "onSuccess:HASH " + Kamalapataye_HashClickActivity_KK.this.responseBody);
            Kamalapataye_HashClickActivity_KK activity = Kamalapataye_HashClickActivity_KK.this;
            // An empty body skips all parsing and view updates.
            if (!activity.responseBody.equalsIgnoreCase("")) {
                try {

                    JSONObject jsonObject = new JSONObject(Kamalapataye_HashClickActivity_KK.this.responseBody);
                    // The cursor is replaced only when the response carries one. Otherwise the
                    // previous value is kept.
                    if (jsonObject.has("cursor")) {
                        Kamalapataye_HashClickActivity_KK.this.cursor = jsonObject.getString("cursor");
                    }
                    Log.d("", "counter: " + cursor);

                    // aweme_list is required: if it is missing, getJSONArray throws and the catch
                    // below hides the animation. videos is replaced by a fresh list for each page,
                    // so it holds only the latest page, while every page shown accumulates in
                    // adapter.items.
                    JSONArray jsonArray = jsonObject.getJSONArray("aweme_list");
                    Kamalapataye_HashClickActivity_KK.this.videos = new ArrayList<TagData>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Kamalapataye_HashClickActivity_KK.this.currentVideo = new TagData();
                        JSONObject item = jsonArray.getJSONObject(i);
                        // video, play_addr, url_list and origin_cover are read without checks. An
                        // item missing any of them throws JSONException, which ends the whole
                        // page, so the items already parsed from it are never added to the
                        // adapter.
                        JSONObject video = item.getJSONObject("video");
                        JSONObject playAddr = video.getJSONObject("play_addr");
                        JSONArray playUrls = playAddr.getJSONArray("url_list");
                        Log.d("Constraints", "setData: "+playUrls);
                        if (item.has("share_url")) {
                            item.getString("share_url");
                        }
                        // Every pass writes element 0, so prefix ends up as the first play URL
                        // whatever the list length. An empty list leaves prefix unset.
                        if (video.has("play_addr") && playAddr.has("url_list")) {
                            for (int j2 = 0; j2 < playUrls.length(); j2++) {
                                Kamalapataye_HashClickActivity_KK.this.currentVideo.prefix = playUrls.getString(0);
                            }
                        }
                        JSONArray coverUrls = video.getJSONObject("origin_cover").getJSONArray("url_list");
                        // Each pass overwrites the last one, so for covers [a, b, c] the
                        // description ends up as c.
                        for (int j3 = 0; j3 < coverUrls.length(); j3++) {
                            Kamalapataye_HashClickActivity_KK.this.currentVideo.description = coverUrls.getString(j3);
                        }
                        // The desc text is parsed inside its own try, so a bad desc does not drop
                        // the item. If desc is missing or empty, aliases stays unset.
                        try {
                            if (item.has("desc")) {
                                String desc = item.getString("desc");
                                if (!desc.equalsIgnoreCase("")) {
                                    if (desc.length() != 0) {
                                        // \w+ stops at the first character that is not a letter,
                                        // digit or underscore, so "#summer-fun" yields only
                                        // #summer.
                                        Matcher mat = Pattern.compile("#\\w+").matcher(desc);
                                        ArrayList matchList = new ArrayList();
                                        while(mat.find()) {
                                            System.out.println(mat.group());
                                            matchList.add(mat.group());
                                        }
                                        String[] hashtags = (String[]) matchList.toArray(new String[matchList.size()]);
                                        Matcher mat2 = Pattern.compile("@\\w+").matcher(desc);
                                        ArrayList matchList2 = new ArrayList();
                                        while(mat2.find()) {
                                            System.out.println(mat2.group());
                                            matchList2.add(mat2.group());
                                            Log.d("Constraints", "hashtagsetData:@@@@ "+desc+"+++++"+mat2.group());
                                        }
                                        String[] mentions = (String[]) matchList2.toArray(new String[matchList2.size()]);
                                        List<String> list = new ArrayList<String>();
                                        // Hashtags come first and mentions second, each in text
                                        // order. "Fun #beach with @ann #sun" gives aliases
                                        // [#beach, #sun, @ann].
                                        Collections.addAll(list, hashtags);
                                        Collections.addAll(list, mentions);

                                        Log.d("Constraints", "length:1234 "+mentions.length);

                                        Kamalapataye_HashClickActivity_KK.this.currentVideo.aliases = list.toArray(new String[list.size()]);

                                    }
                                }
                            }
                        } catch (Exception descError) {
                            Log.d("Constraints", "exception1234: " + descError.getMessage());
                        }

                        // music.title, author.uid and the avatar url_list are required as well. A
                        // missing one throws and ends the page like the video fields above.
                        JSONObject music = item.getJSONObject("music");
                        Kamalapataye_HashClickActivity_KK.this.currentVideo.type = music.getString("title");
                        JSONObject author = item.getJSONObject("author");
                        Kamalapataye_HashClickActivity_KK.this.currentVideo.icon = author.getString("uid");
                        JSONArray avatarUrls = author.getJSONObject("avatar_medium").getJSONArray("url_list");
                        // As with the covers, each pass overwrites the last, so extra keeps the
                        // last avatar URL.
                        for (int i3 = 0; i3 < avatarUrls.length(); i3++) {
                            Kamalapataye_HashClickActivity_KK.this.currentVideo.extra = avatarUrls.getString(i3);
                        }
                        Kamalapataye_HashClickActivity_KK.this.videos.add(Kamalapataye_HashClickActivity_KK.this.currentVideo);

                    }

                    // The nodata text reflects only this page's count, not the items already in
                    // the grid.
                    if (Kamalapataye_HashClickActivity_KK.this.videos.size() == 0) {
                        Kamalapataye_HashClickActivity_KK.this.nodata.setVisibility(View.VISIBLE);
                    } else {
                        Kamalapataye_HashClickActivity_KK.this.nodata.setVisibility(View.GONE);
                    }

                    Kamalapataye_HashClickActivity_KK.this.lottieAnimationView.setVisibility(View.GONE);


                    // hasMore starts true, and this handler can only set it to true, never clear
                    // it.
                    if (!Kamalapataye_HashClickActivity_KK.this.cursor.equalsIgnoreCase("0")) {
                        Kamalapataye_HashClickActivity_KK.this.hasMore = true;
                    }
                    // append each video to the adapter and notify the inserted position
                    HashVideoAdapter adapter = Kamalapataye_HashClickActivity_KK.this.albumAdapter;
                    Iterator<TagData> iterator = Kamalapataye_HashClickActivity_KK.this.videos.iterator();
                    while (iterator.hasNext()) {
                        TagData loadedVideo = iterator.next();
                        adapter.items.add(loadedVideo);
                        // Each insert is notified separately at the index of the item just added.
                        // With 20 items already shown, the next page's first video is notified at
                        // position 20.
                        adapter.notifyItemInserted(adapter.items.size() - 1);
                    }
                    // setSpanSizeLookup replaces the previous lookup. addOnScrollListener adds one
                    // more listener on every page, so three pages leave three ScrollListener
                    // instances attached.
                    Kamalapataye_HashClickActivity_KK.this.gridLayoutManager.setSpanSizeLookup(new SpanSizeListener(Kamalapataye_HashClickActivity_KK.this));
                    Kamalapataye_HashClickActivity_KK.this.albumRecycler.addOnScrollListener(new ScrollListener(Kamalapataye_HashClickActivity_KK.this));

                } catch (JSONException e) {
                    JSONException e2 = e;
                    Log.d("", "excep: " + e2.getMessage());
                    e2.printStackTrace();
                    Kamalapataye_HashClickActivity_KK.this.lottieAnimationView.setVisibility(View.GONE);
                    return;
                }

            }
        }
    }

    /**
     * These paging fields are declared after the inner class but initialized when the object is
     * constructed, before onCreate runs. Code handed this activity can read them directly.
     */
    public boolean hasMore = true;
    public ArrayList<TagData> videos = new ArrayList<>();
    public int spanCount;
    public int pageIndex;
    public boolean isLoading = true;
    public int itemCount;
}
