package com.elmeVio.iPlusLikezFollowz.Kamalapataye_TucVid_KK.Kamalapataye_Activity_KK;

import app.ui.tag.FormatUtils;

import app.model.tag.VideoItem;
import app.ui.listeners.FeedLayoutListener;
import app.ui.listeners.MainBackClickListener;
import app.ui.listeners.MainInfiniteScrollListener;
import app.ui.listeners.MainInfiniteScrollListenerAlt;
import app.ui.listeners.MainLayoutListener;
import app.ui.listeners.MainPagerAdapter;
import app.ui.listeners.MainSafePagerAdapter;
import pager.PagerAdapterBase;
import app.ui.tag.WelcomePrefs;
import app.video.ui.ProfileFragment;
import app.video.ui.SearchFragment;
import app.video.ui.VideoFragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.FragmentTransaction;

import com.elmeVio.iPlusLikezFollowz.Kamalapataye_TucVid_KK.Kamalapataye_View_KK.Kamalapataye_VerticalViewPager_KK;
import com.elmeVio.iPlusLikezFollowz.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Kamalapataye_MainActivity_KK extends AppCompatActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    public LinearLayout homeButton, searchButton, uploadButton, profileButton,bottomLayout;
    public ImageView homeIcon, searchIcon, uploadIcon, profileIcon,backButton;
    public TextView homeText, uploadText, searchText, useText,noInternetText,checkInternetText;
    public FrameLayout frameLayout;
    public static boolean isHomeTab = true;
    public Kamalapataye_VerticalViewPager_KK verticalPager;
    public Animation rotateAnimation;
    public ViewPager viewPager;
    public int startIndex;
    public String timestamp;
    public static boolean isReady;
    public PagerAdapterBase pagerAdapter;
    public boolean adapterReady;
    public static boolean isStarted;
    public WelcomePrefs welcomePrefs;
    public static ProgressBar progressBar;
    public VideoItem currentVideo;
    public static RecyclerViewPager recyclerPager;
    public static ArrayList<VideoItem> videoList = new ArrayList();
    public boolean isLoading;
    public LinearLayoutManager layoutManager;
    public String request_url;
    public static boolean wasShown;
    public static boolean wasFocusLost = false;
    public static boolean needsReload = false;
    public static boolean hasWindowFocus = false;
    public static boolean shouldRefresh, returnedFromHashtag, returnedFromSearch, returnedFromProfile;
    public List<Refreshable> refreshables;
    public String result;

    public boolean isBusy = false;

    public interface Refreshable {
        void refresh();
    }



    @Override
    public void onRefresh() {
        boolean networkAvailable = isNetworkAvailable(this);
        if (!networkAvailable) {
            checkInternetText.setVisibility(View.VISIBLE);
            throw new NullPointerException();
        }
        else{
            checkInternetText.setVisibility(View.GONE);
        }
    }

    public static boolean isNetworkAvailable(Activity activity) {
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo[] netInfo = connectivityManager.getAllNetworkInfo();
        if (netInfo != null) {
            for (NetworkInfo ni : netInfo) {
                if (ni.getState() == android.net.NetworkInfo.State.CONNECTED)
                    return true;
            }
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
          StrictMode.setThreadPolicy(policy);
        setContentView(R.layout.kamalapataye_activitymain);
        checkInternetText=(TextView)findViewById(R.id.check_internet);
        Bundle bundle = getIntent().getBundleExtra("BUNDLE");
        startIndex = getIntent().getIntExtra("path",0);
        backButton=(ImageView)findViewById(R.id.back);
        noInternetText=(TextView)findViewById(R.id.no_internet);
        viewPager = (ViewPager)findViewById(R.id.viewpager);
        progressBar = findViewById(R.id.progressBar);
        Handler handler = new Handler();
        this.refreshables = new ArrayList();
        this.welcomePrefs = new WelcomePrefs(this);
        verticalPager =(Kamalapataye_VerticalViewPager_KK) findViewById(R.id.viewpager);
        bottomLayout = findViewById(R.id.botttom_layout);
        frameLayout = findViewById(R.id.framlayout);
        homeButton = findViewById(R.id.home);
        searchButton = findViewById(R.id.search);
        uploadButton = findViewById(R.id.upload);
        profileButton = findViewById(R.id.profile);
        homeIcon = findViewById(R.id.home1);
        searchIcon = findViewById(R.id.search1);
        uploadIcon = findViewById(R.id.upload1);
        profileIcon = findViewById(R.id.profile1);
        homeText = findViewById(R.id.home_txt);
        searchText = findViewById(R.id.searchtxt);
        uploadText = findViewById(R.id.uploadtxt);
        useText = findViewById(R.id.usetxt);
        homeButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        uploadButton.setOnClickListener(this);
        profileButton.setOnClickListener(this);
        new com.facebook.internal.CallbackManagerImpl();
        this.recyclerPager = (RecyclerViewPager) findViewById(R.id.viewpager1);
        this.layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        this.recyclerPager.setTriggerOffset(0.15f);
        this.recyclerPager.setFlingFactor(0.25f);
        this.recyclerPager.setLayoutManager(this.layoutManager);
        this.pagerAdapter = new MainSafePagerAdapter(this, getSupportFragmentManager());
        this.recyclerPager.setAdapter(this.pagerAdapter);
        this.recyclerPager.scrollToPosition(this.startIndex);
        this.recyclerPager.setOnScrollListener(new MainInfiniteScrollListenerAlt(this));
        this.recyclerPager.addOnLayoutChangeListener(new MainLayoutListener(this));
        backButton.setOnClickListener(new MainBackClickListener(this));
        boolean networkAvailable = isNetworkAvailable(this);
        if (!networkAvailable) {
            checkInternetText.setVisibility(View.VISIBLE);
        }

    }



    @Override
    public void onResume() {
        super.onResume();
    }



    @Override
    public void onRestart() {
        super.onRestart();
        if (Kamalapataye_UserProfileActivity_KK.backPressed) {
            Kamalapataye_UserProfileActivity_KK.backPressed = false;
        } else {
            needsReload = true;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        hasWindowFocus = hasFocus;
        if (wasFocusLost && !hasFocus) {
            wasFocusLost = false;
            hasWindowFocus = true;
        }
        super.onWindowFocusChanged(hasFocus);



    }

    public synchronized void notifyRefreshables() {
        if (this.refreshables != null) {
            for (Refreshable refreshable : this.refreshables) {
                refreshable.refresh();
            }
            return;
        }
        this.refreshables = new ArrayList();
        for (Refreshable refreshable2 : this.refreshables) {
            refreshable2.refresh();
        }
    }

    public void loadFeed() {

        TimeZone tz = Calendar.getInstance().getTimeZone();
        String TimezoneID =tz.getID().replace("/","%2F");

        TelephonyManager tm = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
        String simCountryIso = tm.getSimCountryIso();
        String countryCodeValue = simCountryIso.toUpperCase();

        timestamp = Long.valueOf(System.currentTimeMillis()/1000).toString();

        Log.d("Timezone","="+timestamp);
        Log.d("msg", "onCreate123: " + timestamp+"////"+countryCodeValue+"///"+TimezoneID );

        Long device_id;
        try {
           device_id = Long.valueOf(WelcomePrefs.getDeviceId(this));
        }catch (Exception e){
            device_id=0L;
        }


        if (simCountryIso.equalsIgnoreCase("")) {

            request_url = FormatUtils.tiktokUrl("https://api2-t2.musical.ly/aweme/v1/feed/?type=0&max_cursor=0&min_cursor=0") +
                    "&count=6&volume=0.0&pull_type=0&req_from=enter_auto&ad_user_agent=Dalvik%2F2.1.0+" +
                    "%28Linux%3B+U%3B+Android+5.1%3B+1201+Build%2FLMY47I%29&filter_warn=0&ad_personality_mode=1" +
                    "&ts="+timestamp+"&js_sdk_version=&app_type=normal&os_api=22&device_type=1201&ssmix=a&manifest_version_code=2019011531" +
                    "&dpi=240&carrier_region=IN&region=US&carrier_region_v2=404&app_name=musical_ly&version_name=9.9.0&ab_version=9.9.0&pass-route=1&pass-region=1&is_my_cn=0" +
                    "&ac=wifi&channel=googleplay&device_platform=android&build_number=9.9.0&version_code=990&timezone_name=Asia%2FCalcutta&device_id="+device_id+"&sys_region=IN&app_language=en" +
                    "&resolution=854*480&os_version=5.1&device_brand=OPPO&language=hi";
            Log.d("msg", "generateRandom: "+request_url);

        } else {

            request_url = FormatUtils.tiktokUrl("https://api2-t2.musical.ly/aweme/v1/feed/?type=0&max_cursor=0&min_cursor=0") +
                    "&count=6&volume=0.0&pull_type=0&req_from=enter_auto&ad_user_agent=Dalvik%2F2.1.0+" +
                    "%28Linux%3B+U%3B+Android+5.1%3B+1201+Build%2FLMY47I%29&filter_warn=0&ad_personality_mode=1" +
                    "&ts="+timestamp+"&js_sdk_version=&app_type=normal&os_api=22&device_type=1201&ssmix=a&manifest_version_code=2019011531" +
                    "&dpi=240&carrier_region="+countryCodeValue+"&region=US&carrier_region_v2=404&app_name=musical_ly&version_name=9.9.0&ab_version=9.9.0&pass-route=1&pass-region=1&is_my_cn=0" +
                    "&ac=wifi&channel=googleplay&device_platform=android&build_number=9.9.0&version_code=990&timezone_name=Asia%2FCalcutta&device_id="+device_id+"&sys_region=US&app_language=en" +
                    "&resolution=854*480&os_version=5.1&device_brand=OPPO&language=en";
        }
        AsyncHttpClient ahc = new AsyncHttpClient();
        ahc.addHeader("Accept-Encoding", "gzip");
        ahc.addHeader("sdk-version", "1");
        ahc.addHeader("X-SS-TC", "0");
        ahc.addHeader("User-Agent", "com.zhiliaoapp." + "musically/2019011531 (Linux; U; Android 5.1; en_US; 1201; Build/LMY47I; Cronet/58.0.2991.0)");
        ahc.setTimeout(60000);
        ahc.get(this.request_url, new FeedResponseHandler());


    }

    public class FeedResponseHandler extends  AsyncHttpResponseHandler {
        public  FeedResponseHandler()
        {

        }
        @Override
        public  void onFailure(int i, Header[] headerArr, byte[] bArr, Throwable th)
        {

            Log.e("onFailure: ",i+" <<====");

        }
        @Override
        public  void onSuccess(int i, Header[] headers, byte[] bArr)
        {
            result = new String(bArr);

            try {

                parseResponse(Kamalapataye_MainActivity_KK.this);


            }catch (Exception e){

            }
        }

    }


    public static void parseResponse(Kamalapataye_MainActivity_KK kamalapataye_mainActivity_kk_yc) {
        if (!kamalapataye_mainActivity_kk_yc.result.equalsIgnoreCase("")) {
            try {
                kamalapataye_mainActivity_kk_yc.isLoading = false;
                JSONArray aweme_listArray = new JSONObject(kamalapataye_mainActivity_kk_yc.result).getJSONArray("aweme_list");
                for (int i = 0; i < aweme_listArray.length(); i++) {
                    String songName;
                    kamalapataye_mainActivity_kk_yc.currentVideo = new VideoItem();
                    JSONObject post = aweme_listArray.getJSONObject(i);
                    JSONObject video = post.getJSONObject("video");
                    JSONObject author = post.getJSONObject("author");
                    JSONObject music = post.getJSONObject("music");
                    songName = music.getString("title");
                    String signature = author.getString("signature");
                    kamalapataye_mainActivity_kk_yc.currentVideo.userId = author.getString("uid");
                    try {
                        if (post.has("desc")) {
                            String desc = post.getString("desc");
                            if (!desc.equalsIgnoreCase("") && desc.length() != 0) {
                                Matcher matcher1 = Pattern.compile("#\\w+").matcher(desc);
                                List collectHashs = new ArrayList();
                                while (matcher1.find()) {
                                    System.out.println(matcher1.group());
                                    collectHashs.add(matcher1.group());
                                }
                                String[] tagh = (String[]) collectHashs.toArray(new String[collectHashs.size()]);
                                Matcher matcher2 = Pattern.compile("@\\w+").matcher(desc);
                                List collectTags = new ArrayList();
                                while (matcher2.find()) {
                                    System.out.println(matcher2.group());
                                    collectTags.add(matcher2.group());
                                    Log.d("msg", "hashtagsetData:@@@@ " + desc + "+++++" + matcher2.group());
                                }
                                String[] tag = (String[]) collectTags.toArray(new String[collectTags.size()]);
                                List all = new ArrayList();
                                Collections.addAll(all, tagh);
                                Collections.addAll(all, tag);
                                Log.d("msg", "length:1234 " + tag.length);
                                kamalapataye_mainActivity_kk_yc.currentVideo.tags = (String[]) all.toArray(new String[all.size()]);
                            }
                        }
                    } catch (Exception e) {
                        Log.d("msg", "exception1234: " + e.getMessage());
                    }
                    if (video.has("cover")) {
                        JSONArray jCoverArray = video.getJSONObject("cover").getJSONArray("url_list");
                        for (int j = 0; j < jCoverArray.length(); j++) {
                            kamalapataye_mainActivity_kk_yc.currentVideo.coverUrl = jCoverArray.getString(0);
                        }
                    }
                    if (author.has("avatar_medium")) {
                        JSONArray jArray = author.getJSONObject("avatar_medium").getJSONArray("url_list");
                        for (int j = 0; j < jArray.length(); j++) {
                            kamalapataye_mainActivity_kk_yc.currentVideo.avatarUrl = jArray.getString(0);
                        }
                    }
                    if (video.has("play_addr")) {
                        JSONArray jpath = video.getJSONObject("play_addr").getJSONArray("url_list");
                        for (int j = 0; j < jpath.length(); j++) {
                            kamalapataye_mainActivity_kk_yc.currentVideo.videoUrl = jpath.getString(0);
                            Log.d("msg", "setData: " + aweme_listArray.getString(0));
                        }
                    }
                    if (video.has("play_addr_264")) {
                        JSONArray jpath = video.getJSONObject("play_addr_264").getJSONArray("url_list");
                        for (int j = 0; j < jpath.length(); j++) {
                            kamalapataye_mainActivity_kk_yc.currentVideo.videoUrl = jpath.getString(j);
                            Log.d("msg", "path: " + kamalapataye_mainActivity_kk_yc.currentVideo.videoUrl);
                        }
                    }
                    if (video.has("cover")) {
                        // the first cover URL is read again but not stored
                        video.getJSONObject("cover").getJSONArray("url_list").getString(0);
                    }
                    kamalapataye_mainActivity_kk_yc.currentVideo.uniqueId = author.getString("unique_id");
                    kamalapataye_mainActivity_kk_yc.currentVideo.songName = songName;
                    kamalapataye_mainActivity_kk_yc.currentVideo.signature = signature;
                    if (music.has("owner_nickname")) {
                        kamalapataye_mainActivity_kk_yc.currentVideo.ownerNickname = music.getString("owner_nickname");

                    }
                    videoList.add(kamalapataye_mainActivity_kk_yc.currentVideo);
                }
                if (kamalapataye_mainActivity_kk_yc.rotateAnimation != null) {
                    kamalapataye_mainActivity_kk_yc.rotateAnimation.cancel();
                    kamalapataye_mainActivity_kk_yc.homeIcon.setImageResource(R.drawable.kamalapataye_ic_home);
                }
                if (kamalapataye_mainActivity_kk_yc.adapterReady) {
                    kamalapataye_mainActivity_kk_yc.pagerAdapter.notifyDataSetChanged();
                } else {
                    kamalapataye_mainActivity_kk_yc.pagerAdapter = new MainPagerAdapter(kamalapataye_mainActivity_kk_yc, kamalapataye_mainActivity_kk_yc.getSupportFragmentManager());
                    recyclerPager.setAdapter(kamalapataye_mainActivity_kk_yc.pagerAdapter);
                }
                recyclerPager.setOnScrollListener(new MainInfiniteScrollListener(kamalapataye_mainActivity_kk_yc));
                recyclerPager.addOnLayoutChangeListener(new FeedLayoutListener(kamalapataye_mainActivity_kk_yc));
            } catch (JSONException e) {
                e.printStackTrace();
                Log.d("msg", "setData: " + e.getMessage());
            }
        }
    }

    public static void scrollToPosition(final int position) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Kamalapataye_MainActivity_KK.recyclerPager.smoothScrollToPosition(position);
            }
        }, 150);
    }

    public void resetBottomBar() {
        frameLayout.setVisibility(View.GONE);
        bottomLayout.setBackgroundColor(0x0000);
        homeIcon.setColorFilter(getResources().getColor(R.color.white));
        searchIcon.setColorFilter(getResources().getColor(R.color.white));
        profileIcon.setColorFilter(getResources().getColor(R.color.white));
        homeText.setTextColor(getResources().getColor(R.color.white));
        searchText.setTextColor(getResources().getColor(R.color.white));
        useText.setTextColor(getResources().getColor(R.color.white));
        uploadText.setTextColor(getResources().getColor(R.color.white));
    }

    public final void replaceFragment(Fragment fragment, String type) {
        Bundle bundle = new Bundle();
        bundle.putString("name", type);
        fragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.framlayout, fragment);
        fragmentTransaction.commit();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        resetBottomBar();
        VideoFragment.isActive = false;
        notifyRefreshables();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.home: {
                isHomeTab = true;
                if (isBusy){
                    isBusy = false;
                    resetBottomBar();
                }  else {
                    homeIcon.setImageResource(R.drawable.kamalapataye_ic_reset);
                    homeIcon.setColorFilter(0xffffffff);
                    rotateAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.kamalapataye_clockwise);
                    homeIcon.startAnimation(rotateAnimation);
                    videoList = new ArrayList();
                    loadFeed();
                    isBusy = true;
                }
                break;
            }
                case R.id.search: {
                isHomeTab = false;
                isBusy = true;
                profileIcon.setColorFilter(getResources().getColor(R.color.dark_grey));
                useText.setTextColor(getResources().getColor(R.color.dark_grey));
                searchIcon.setColorFilter(Color.BLACK);
                searchText.setTextColor(Color.BLACK);
                VideoFragment.isActive = false;
                notifyRefreshables();
                replaceFragment(new SearchFragment(), "search");
                frameLayout.setVisibility(View.VISIBLE);
                bottomLayout.setBackgroundColor(Color.WHITE);
                homeIcon.setColorFilter(getResources().getColor(R.color.dark_grey));
                profileIcon.setColorFilter(getResources().getColor(R.color.dark_grey));
                homeText.setTextColor(getResources().getColor(R.color.dark_grey));
                useText.setTextColor(getResources().getColor(R.color.dark_grey));
                uploadText.setTextColor(getResources().getColor(R.color.dark_grey));
                break;
            } case R.id.profile: {

                isHomeTab = false;
                isBusy = true;
                searchIcon.setColorFilter(getResources().getColor(R.color.dark_grey));
                searchText.setTextColor(getResources().getColor(R.color.dark_grey));
                profileIcon.setColorFilter(Color.BLACK);
                useText.setTextColor(Color.BLACK);
                VideoFragment.isActive = false;
                notifyRefreshables();
                if (welcomePrefs.isFirstTimeLaunch()) {
                    replaceFragment(new ProfileFragment(), "Profile");
                }
                frameLayout.setVisibility(View.VISIBLE);
                bottomLayout.setBackgroundColor(Color.WHITE);
                homeIcon.setColorFilter(getResources().getColor(R.color.dark_grey));
                homeText.setTextColor(getResources().getColor(R.color.dark_grey));
                uploadText.setTextColor(getResources().getColor(R.color.dark_grey));
                break;
            }
            case R.id.upload: {
                isBusy = true;

                if(!isHomeTab) {
                    profileIcon.setColorFilter(getResources().getColor(R.color.dark_grey));
                    useText.setTextColor(getResources().getColor(R.color.dark_grey));
                    searchIcon.setColorFilter(getResources().getColor(R.color.dark_grey));
                    searchText.setTextColor(getResources().getColor(R.color.dark_grey));
                }

                VideoFragment.isActive = false;
                notifyRefreshables();
                break;
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d("msg", "onStop ");

    }
}
