package com.elmeVio.iPlusLikezFollowz.Kamalapataye_TucVid_KK.Kamalapataye_Activity_KK;

import com.squareup.picasso.Picasso;
import app.model.tag.TagData;
import app.ui.listeners.SearchUserBackClickListener;
import app.ui.tag.FormatUtils;
import app.video.ui.UserPostsFragment;
import app.video.ui.VideoFragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentManager;

import com.elmeVio.iPlusLikezFollowz.R;
import com.google.android.material.tabs.TabLayout;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Kamalapataye_SearchUserActivity_KK extends AppCompatActivity implements View.OnClickListener{
    
    
    public static String userId;
    public ImageView backArrow;
    public TextView bioText;
    public ImageView avatarView;
    public TextView fansText;
    public TextView followingText;
    public TextView likesText;
    public ImageView moreButton;
    public TextView usernameText;
    public String userUid = "";
    public TextView userNameText;
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public TextView followButtonText;
    public String responseBody;
    public TagData userInfo;
    public LinearLayout followButton;
   public boolean following=true;


    public final void bindUserInfo() {
        if (userInfo.extra != null) {
            Picasso.get().load(userInfo.extra).into(avatarView);
        } else {
            avatarView.setImageResource(R.drawable.kamalapataye_ic_default);
        }
        Picasso.get().load(userInfo.extra).into(avatarView);
        userNameText.setText(userInfo.icon);
        if (userInfo.label.equalsIgnoreCase("")){
            bioText.setText("- No bio -");
        }else{
            bioText.setText(userInfo.label);
        }
        usernameText.setText(userInfo.url);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        VideoFragment.isActive = false;
        Kamalapataye_MainActivity_KK.shouldRefresh = true;
    }

    @Override
    public void onBackPressed() {
        VideoFragment.isActive = false;
        Kamalapataye_MainActivity_KK.shouldRefresh = true;
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.more:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("Share profile?");
                builder.setCancelable(false);
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        final String appPackageName = getApplicationContext().getPackageName();
                        try {
                            Intent sendIntent = new Intent("android.intent.action.SEND");
                            sendIntent.setType("text/plain");
                            sendIntent.putExtra(Intent.EXTRA_SUBJECT, Kamalapataye_SearchUserActivity_KK.this.getResources().getString(R.string.app_name));
                            String sAux = "\nLet me recommend you this application\n\n";
                            sAux = sAux + "https://play.google.com/store/apps/details?id=" + appPackageName + "\n\n";
                            sendIntent.putExtra(Intent.EXTRA_TEXT, sAux);
                            startActivity(Intent.createChooser(sendIntent, "choose one"));
                        } catch (Exception e) {
                        }
                    }
                });
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();

                    }
                });

                AlertDialog alert = builder.create();
                alert.show();
                break;
            case R.id.follow_btn:
                if(following){
                    followButtonText.setTextColor(Color.parseColor("#000000"));
                    followButtonText.setText("Following");
                    followButton.setBackground(getResources().getDrawable(R.drawable.kamalapataye_white_drawable));
                    following=false;
                }else{

                    followButtonText.setTextColor(Color.parseColor("#ffffff"));
                    followButtonText.setText("Follow");
                    followButton.setBackground(getResources().getDrawable(R.drawable.kamalapataye_btn_bg));
                    following=true;
                }
                break;
        }
    }

    public class UserInfoResponseHandler extends AsyncHttpResponseHandler {
        @Override
        public void onFailure(int i, Header[] headerArr, byte[] bArr, Throwable th) {
            Log.e("onFailure: ", i + " <<====");
        }

        @Override
        public void onSuccess(int i, Header[] headerArr, byte[] bArr) {
            responseBody = new String(bArr);
            Log.d("Constraints", "onSuccess: "+responseBody);
            if (!responseBody.equalsIgnoreCase("")) {
                try {
                    JSONObject jSONObject = new JSONObject(responseBody).getJSONObject("user");
                    ArrayList<TagData> serverLinks = new ArrayList<>();
                    for (int i2 = 0; i2 < jSONObject.length(); i2++) {
                        userInfo = new TagData();
                        double d = Double.parseDouble(jSONObject.getString("total_favorited"));
                        String formatCount = FormatUtils.formatCount(Double.parseDouble(jSONObject.getString("follower_count")));
                        followingText.setText(FormatUtils.formatCount(Double.parseDouble(jSONObject.getString("following_count"))));
                        fansText.setText(formatCount);
                        likesText.setText(FormatUtils.formatCount(d));
                        if (jSONObject.has("share_info")) {
                            jSONObject.getJSONObject("share_info").getString("share_url");
                        }
                        if (jSONObject.has("uid")) {
                            userUid = jSONObject.getString("uid");
                        }

                        JSONObject jSONObject1 = jSONObject.getJSONObject("avatar_medium");
                        if (jSONObject1.has("url_list")) {

                            JSONArray jSONArray = jSONObject1.getJSONArray("url_list");
                            for (int j = 0; j < jSONArray.length(); j++) {
                                userInfo.extra = jSONArray.getString(0);
                            }
                        }
                        if (jSONObject.has("unique_id")) {
                            userInfo.url = jSONObject.getString("unique_id");
                        }

                        if (jSONObject.has("signature")) {
                            userInfo.label = jSONObject.getString("signature");
                        }
                        userInfo.icon = jSONObject.optString("nickname");

                    }

                    ProfilePagerAdapter adapter = new ProfilePagerAdapter(getSupportFragmentManager());
                    UserPostsFragment favoriteVideos = new UserPostsFragment(userUid);
                    adapter.fragments.add(favoriteVideos);
                    viewPager.setAdapter(adapter);
                    bindUserInfo();
                    viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
                    tabLayout.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));

                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.d("Constraints", "setData: " + e.getMessage());
                }
            }
        }
    }
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.kamalapataye_profilefragment);

        followButtonText = findViewById(R.id.follow_btn_txt);
        followButton = findViewById(R.id.follow_btn);
        backArrow = (ImageView) findViewById(R.id.iv_backpress);
        followingText = (TextView) findViewById(R.id.following);
        fansText = (TextView) findViewById(R.id.fans);
        likesText = (TextView) findViewById(R.id.like);
        usernameText = (TextView) findViewById(R.id.username);
        bioText = (TextView) findViewById(R.id.bio);
        userNameText = (TextView) findViewById(R.id.txt_user);
        avatarView = (ImageView) findViewById(R.id.user_profile);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        moreButton = (ImageView) findViewById(R.id.more);
        moreButton.setOnClickListener(this);
        backArrow.setOnClickListener(new SearchUserBackClickListener(this));
        tabLayout.addTab(tabLayout.newTab());
        followButton.setOnClickListener(this);

        String url2 = FormatUtils.tiktokUrl("https://api2-16-h2.musical.ly/aweme/v1/user/?user_id=")+userId+"&retry_type=no_retry&app_language=en&language=en&region=US&sys_region=US&carrier_region=IN&carrier_region_v2=404&build_number=9.9.0&timezone_offset=19800&timezone_name=Asia%2FCalcutta&is_my_cn=0&fp=YOUR_FP&pass-region=1&pass-route=1&device_id=YOUR_DEVICE_ID&ac=wifi&channel=googleplay&aid=1233&app_name=musical_ly&version_code=990&version_name=9.9.0&device_platform=android&ab_version=9.9.0&ssmix=a&device_type=1201&device_brand=OPPO&os_api=22&os_version=5.1&resolution=480*854&dpi=240&update_version_code=2019011531";
        AsyncHttpClient client2 = new AsyncHttpClient();
        client2.addHeader("Accept-Encoding","gzip");
        client2.addHeader("sdk-version","1");
        client2.addHeader("X-SS-TC","0");
        client2.addHeader("User-Agent","com.zhiliaoapp.musically/2019011531 (Linux; U; Android 5.1; en_US; 1201; Build/LMY47I; Cronet/58.0.2991.0)");
        client2.setTimeout(60000);
        client2.get(url2, new UserInfoResponseHandler());
    }



    public class ProfilePagerAdapter extends FragmentPagerAdapter {
        public final List<Fragment> fragments = new ArrayList<>();

        public ProfilePagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
