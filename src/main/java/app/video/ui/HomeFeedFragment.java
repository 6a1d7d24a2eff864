package app.video.ui;

import app.ui.tag.FormatUtils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.elmeVio.iPlusLikezFollowz.Kamalapataye_TucVid_KK.Kamalapataye_Activity_KK.Kamalapataye_HomeActivity_KK;
import com.elmeVio.iPlusLikezFollowz.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Random;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

import app.model.tag.VideoItem;
import app.ui.tag.WelcomePrefs;
import app.video.adapter.FeedAdapter;

public class HomeFeedFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    public String feedUrl;
    public String cursor = "0";
    public String timestamp;
    public FeedAdapter adapter;
    public ArrayList<VideoItem> videos = new ArrayList<>();
    public int pageIndex = 0;
    public boolean showLoading = true, loadingMore;
    public String responseBody = "";
    public VideoItem currentVideo = new VideoItem();
    public Activity activity;
    public RecyclerView recyclerView;
    public GridLayoutManager layoutManager;
    public SwipeRefreshLayout swipeRefresh;
    public TextView status_text;
    public boolean requestPending = false, appending = false;
    public static Long deviceId = 0l;
    public LottieAnimationView likeIcon;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    public long getDeviceId() {
        try {
            String device_id = WelcomePrefs.getDeviceId(activity);
            Random rand = new Random();
            if (device_id != null) {
                deviceId = Long.valueOf(device_id);
                Log.e("=>>>>>>>>>", "" + deviceId);
                return deviceId;

            }
            else {
                // random 19-digit id without a leading zero
                int n = 19;
                char[] digits = new char[n];

                digits[0] = (char) (rand.nextInt(8) + '1');
                for (int i = 1; i < n; i++) {
                    digits[i] = (char) (rand.nextInt(10) + '0');
                }

                deviceId = Long.parseLong((new String(digits)));

                SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
                SharedPreferences.Editor ed = sharedPrefs.edit();
                ed.putString("devicid", new String(digits));
                ed.commit();
                Log.e("=>>>>>>>>>", "" + deviceId);
            }

        } catch (Exception ex) {
            return deviceId;
        }
        return deviceId;
    }
    public void loadFeed() {
        // Construct feed request url
        TimeZone tz = Calendar.getInstance().getTimeZone();
        String id = tz.getID().replace("/", "%2F");

        TelephonyManager manager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        String countryCodeValue = manager.getSimCountryIso();
        String language = countryCodeValue.toUpperCase();
        timestamp = Long.valueOf(System.currentTimeMillis() / 1000).toString();
        Log.d("Timezone", "=" + timestamp);


        String sub = "////"+language+"///";
        Log.d("Constraints", "onCreate123: "+timestamp+sub+id);




        if (countryCodeValue.equalsIgnoreCase("")){
            feedUrl = FormatUtils.tiktokUrl("https://api2-t2.musical.ly/aweme/v1/feed/?type=0&max_cursor=0&min_cursor=0&count=6&volume=0.0&pull_type=0&req_from=enter_auto&ad_user_agent=Dalvik%2F2.1.0+%28Linux%3B+U%3B+Android+5.1%3B+1201+Build%2FLMY47I%29&filter_warn=0&ad_personality_mode=1&ts=")+timestamp+"&js_sdk_version=&app_type=normal&os_api=22&device_type=1201&ssmix=a&manifest_version_code=2019011531&dpi=240&carrier_region=IN&region=US&carrier_region_v2=404&app_name=musical_ly&version_name=9.9.0&ab_version=9.9.0&pass-route=1&pass-region=1&is_my_cn=0&ac=wifi&channel=googleplay&device_platform=android&build_number=9.9.0&version_code=990&timezone_name=Asia%2FCalcutta&device_id="+getDeviceId()+"&sys_region=IN&app_language=en&resolution=854*480&os_version=5.1&device_brand=OPPO&language=hi";

            Log.d("Constraints", "generateRandom: "+feedUrl);
        }
            else{
            feedUrl = FormatUtils.tiktokUrl("https://api2-t2.musical.ly/aweme/v1/feed/?type=0&max_cursor=0&min_cursor=0&count=6&volume=0.0&pull_type=0&req_from=enter_auto&ad_user_agent=Dalvik%2F2.1.0+%28Linux%3B+U%3B+Android+5.1%3B+1201+Build%2FLMY47I%29&filter_warn=0&ad_personality_mode=1&ts=")+timestamp+"&js_sdk_version=&app_type=normal&os_api=22&device_type=1201&ssmix=a&manifest_version_code=2019011531&dpi=240&carrier_region="+language+"&region=US&carrier_region_v2=404&app_name=musical_ly&version_name=9.9.0&ab_version=9.9.0&pass-route=1&pass-region=1&is_my_cn=0&ac=wifi&channel=googleplay&device_platform=android&build_number=9.9.0&version_code=990&timezone_name=Asia%2FCalcutta&device_id="+getDeviceId()+"&sys_region=US&app_language=en&resolution=854*480&os_version=5.1&device_brand=OPPO&language=en";
        }
        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader("Accept-Encoding", "gzip");
        client.addHeader("sdk-version", "1");
        client.addHeader("X-SS-TC", "0");
        client.addHeader("User-Agent", "com.zhiliaoapp.musically/2019011531 (Linux; U; Android 5.1; en_US; 1201; Build/LMY47I; Cronet/58.0.2991.0)");
        client.setTimeout(60000);
        client.get(feedUrl, new FeedResponseHandler());
        if (showLoading)
            likeIcon.setVisibility(View.VISIBLE);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.kamalapataye_homefragment, container, false);

        swipeRefresh =  view.findViewById(R.id.swipe_refresh_layout);
        swipeRefresh.setOnRefreshListener(this);
        likeIcon = view.findViewById(R.id.icon_like);

        status_text=view.findViewById(R.id.gether);

        recyclerView = view.findViewById(R.id.album_recyclerview);
        layoutManager = new GridLayoutManager(getActivity(), 2);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new FeedScrollListener(HomeFeedFragment.this));








         if (Kamalapataye_HomeActivity_KK.isNetworkConnected(getActivity())) {
             new Handler().postDelayed(new Runnable() {
                 @Override
                 public void run() {
                     loadFeed();

                 }
             }, 100);
         }
        return view;
    }

    @Override
    public void onRefresh() {
        videos = new ArrayList<>();
        loadingMore = false;
        appending = false;
        loadFeed();
    }

    public class FeedResponseHandler extends AsyncHttpResponseHandler {

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBytes) {
            // Called when response HTTP status is "200 OK"
            responseBody = new String(responseBytes);
            Log.d("", "onSuccess: " + responseBody);

            swipeRefresh.setRefreshing(false);

            if (!responseBody.equalsIgnoreCase("")) {

                try {
                    requestPending = false;
                    // Parse JSON data into models
                    JSONObject jsonObject = new JSONObject(responseBody);

                    JSONObject extra = jsonObject.getJSONObject("extra");
                    cursor = extra.getString("now");
                    new StringBuilder().append("").append(cursor);
                    JSONArray awemeList = jsonObject.getJSONArray("aweme_list");

                    for (int i = 0; i < awemeList.length(); i++) {
                        currentVideo = new VideoItem();
                        JSONObject awemeItem = awemeList.getJSONObject(i);
                        JSONObject video = awemeItem.getJSONObject("video");
                        JSONObject author = awemeItem.getJSONObject("author");
                        JSONObject music = awemeItem.getJSONObject("music");
                        String title = music.getString("title");
                        String signature = author.getString("signature");
                        currentVideo.userId = author.getString("uid");
                        currentVideo.videoId = awemeItem.optString("aweme_id");

                        JSONArray text_extra = awemeItem.getJSONArray("text_extra");
                        for (int j = 0; j < text_extra.length(); ++j) {
                        }


                        try {
                            if(awemeItem.has("desc")){
                                String desc=awemeItem.getString("desc");
                                if(!desc.equalsIgnoreCase("")){
                                if(desc.length()!=0){
                                    Pattern MY_PATTERN = Pattern.compile("#\\w+");
                                    Matcher mat = MY_PATTERN.matcher(desc);
                                    ArrayList<String> allMatches = new ArrayList<String>();
                                    while (mat.find()) {
                                        System.out.println(mat.group());
                                        allMatches.add(mat.group());
                                    }
                                    String[] hashTagString = allMatches.toArray(new String[allMatches.size()]);



                                    Pattern MY_PATTERN2 = Pattern.compile("@\\w+");
                                    Matcher mat2 = MY_PATTERN2.matcher(desc);
                                    ArrayList<String> allMatches2 = new ArrayList<String>();
                                    while (mat2.find()) {
                                        System.out.println(mat2.group());
                                        allMatches2.add(mat2.group());
                                        Log.d("Constraints", "hashtagsetData:@@@@ "+desc+"+++++"+mat2.group());
                                    }

                                    String[] mentions = allMatches2.toArray(new String[allMatches2.size()]);
                                    ArrayList<String> combined = new ArrayList<String>();
                                    Collections.addAll(combined, hashTagString);
                                    Collections.addAll(combined, mentions);
                                    Log.d("Constraints", "length:1234 "+mentions.length);



                                    currentVideo.tags = combined.toArray(new String[combined.size()]);

                                }}}
                        }catch (Exception e){
                            Log.d("Constraints", "exception1234: "+e.getMessage());
                        }

                        // Extract image URLs

                        if (video.has("cover")) {
                            JSONObject cover = video.getJSONObject("cover");
                            JSONArray urlList = cover.getJSONArray("url_list");

                            for (int n = 0; n < urlList.length(); n++) {
                                currentVideo.coverUrl = urlList.getString(0);
                            }
                        }

                        if(author.has("avatar_medium")){
                            JSONObject avatar = author.getJSONObject("avatar_medium");
                            JSONArray avatarUrl = avatar.getJSONArray("url_list");
                            for (int avatarUrlInt = 0; avatarUrlInt < avatarUrl.length(); avatarUrlInt++) {
                                currentVideo.avatarUrl = avatarUrl.getString(0);
                            }
                        }


                        if(video.has("play_addr")){
                            JSONObject play_addr = video.getJSONObject("play_addr");
                            JSONArray playUrl = play_addr.getJSONArray("url_list");
                            for (int j = 0; j < playUrl.length(); j++) {
                                currentVideo.videoUrl = playUrl.getString(0);
                                Log.d("Constraints", "setData: " + awemeList.getString(0));

                            }
                        }

                        if (video.has("play_addr_264")) {
                            JSONObject play_addr_264 = video.getJSONObject("play_addr_264");
                            JSONArray playUrl0 = play_addr_264.getJSONArray("url_list");
                            for (int j = 0; j < playUrl0.length(); j++) {
                                currentVideo.videoUrl = playUrl0.getString(j);
                                Log.d("Constraints", "path: " + currentVideo.videoUrl);

                            }
                        }

                        if (video.has("cover")) {
                            JSONObject cover = video.getJSONObject("cover");
                            JSONArray urlList = cover.getJSONArray("url_list");
                            // the first cover url is read again but not stored
                            urlList.getString(0);

                        }



                        currentVideo.uniqueId = author.getString("unique_id");
                        currentVideo.songName = title;
                        currentVideo.signature = signature;
                        if (music.has("owner_nickname")) {
                            currentVideo.ownerNickname = music.getString("owner_nickname");
                        }

                        if (appending) {
                            videos.add(currentVideo);
                        } else {
                            videos.add(currentVideo);
                            Log.d("Constraints", "msgggdata: " + videos.size());
                        }
                    }
                    likeIcon.setVisibility(View.GONE);
                    status_text.setVisibility(View.GONE);
                    if (loadingMore) {
                        adapter.notifyDataSetChanged();
                    } else {
                        adapter = new FeedAdapter(getActivity(), videos, HomeFeedFragment.this);
                        recyclerView.setAdapter(adapter);
                    }
                } catch (Exception e) {
                    Log.d("Constraints", "setData: " + e.getMessage());
                    likeIcon.setVisibility(View.GONE);
                }


            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
            // Called when response HTTP status is "4XX" (eg. 401, 403, 404)
            Log.e("onFailure: ", statusCode + " <<====");
            swipeRefresh.setRefreshing(false);
            likeIcon.setVisibility(View.GONE);
        }
    }


}
