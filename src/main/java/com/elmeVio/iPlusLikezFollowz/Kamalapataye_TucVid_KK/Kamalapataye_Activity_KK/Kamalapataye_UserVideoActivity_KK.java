/*
 * Full-screen vertical pager that shows one page per TagData in the static videoList. Callers set
 * the list with setVideoList before starting the activity and pass the start index as the "path"
 * extra. onCreate builds a PagerAdapterBase whose pages are UserVideoFragment instances and jumps
 * straight to that index. Because viewPager is static, playVideoAt can scroll the open screen from
 * other code.
 */
package com.elmeVio.iPlusLikezFollowz.Kamalapataye_TucVid_KK.Kamalapataye_Activity_KK;

import app.model.tag.TagData;
import app.video.ui.UserVideoFragment;
import pager.PagerAdapterBase;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.elmeVio.iPlusLikezFollowz.R;
import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;

import java.util.ArrayList;

/**
 * Vertical player of a challenge's, hashtag's or user's videos. The list comes through setVideoList, "path" is the
 * index to start at.
 */
public class Kamalapataye_UserVideoActivity_KK extends AppCompatActivity {

    /**
     * getCount and getItem read this field each time they are called. Replacing the list while the
     * screen is open therefore changes later pages without notifying the adapter.
     */
    public static ArrayList<TagData> videoList = new ArrayList<>();
    /**
     * Set to true every time this screen comes back from being stopped; this class never sets it
     * back to false.
     */
    public static boolean restartOnResume;
    /**
     * Static, so it points at the most recently created screen; playVideoAt needs onCreate to have
     * run first.
     */
    public static RecyclerViewPager viewPager;
    public ImageView backButton;
    public LinearLayoutManager layoutManager;
    public PagerAdapterBase pagerAdapter;
    public int startPosition;

    public static void setVideoList(ArrayList<TagData> list) {
        videoList = list;
    }

    public static void playVideoAt(final int position) {
        // new Handler() uses the calling thread's Looper, so this must be called on a thread that
        // has one, such as the main thread. The smooth scroll starts 150 ms after the call.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                viewPager.smoothScrollToPosition(position);
            }
        }, 150);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.kamalapataye_activityuservideo);
        // Without the extra the screen starts at the first video, index 0.
        startPosition = getIntent().getIntExtra("path", 0);
        backButton = findViewById(R.id.back);
        viewPager = findViewById(R.id.viewpager1);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        viewPager.setLayoutManager(layoutManager);
        pagerAdapter = new PagerAdapterBase(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return videoList.size();
            }

            @Override
            public Fragment getItem(int position, Fragment.SavedState state) {
                // The saved state is not used here; PagerAdapterBase applies it to the returned
                // fragment itself.
                return new UserVideoFragment(videoList.get(position), position);
            }
        };
        viewPager.setAdapter(pagerAdapter);
        // scrollToPosition jumps without animation, so the start page is shown without passing
        // through the earlier pages.
        viewPager.scrollToPosition(startPosition);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onRestart() {
        super.onRestart();
        restartOnResume = true;
    }
}
