package com.elmeVio.iPlusLikezFollowz.Kamalapataye_TucVid_KK.Kamalapataye_Activity_KK;

import app.model.tag.Info;
import app.model.tag.Placeholder;
import pager.PagerAdapterBase;
import app.ui.listeners.OfflineVideoBackClickListener;
import app.ui.listeners.OfflineVideoPagerAdapter;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import androidx.appcompat.app.AppCompatActivity;

import com.elmeVio.iPlusLikezFollowz.R;
import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;

import java.util.ArrayList;

public class Kamalapataye_OfflineVideoActivity_KK extends AppCompatActivity {
    public ImageView backButton;
    public LinearLayoutManager layoutManager;
    public PagerAdapterBase pagerAdapter;
    public static boolean hasWindowFocus;
    public static boolean stoppedInBackground;
    public static boolean pendingFocusLoss;
    public static boolean usePlaylist=true;
    public static ArrayList<Info> videoList = new ArrayList<>();
    public static ArrayList<Placeholder> playlist = new ArrayList<>();
    public int startPosition;
    public RecyclerViewPager viewPager;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.kamalapataye_activityuservideo);

        startPosition =  getIntent().getIntExtra("path",0);

        new StringBuilder().append("position: ").append(startPosition);
        backButton = (ImageView) this.findViewById(R.id.back);
        viewPager = (RecyclerViewPager) findViewById(R.id.viewpager1);

        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        viewPager.setTriggerOffset(0.0F);
        viewPager.setFlingFactor(0.0F);
        viewPager.setLayoutManager(layoutManager);
        viewPager.setHasFixedSize(true);
        viewPager.setLongClickable(true);
        pagerAdapter = new OfflineVideoPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.scrollToPosition(startPosition);
        backButton.setOnClickListener(new OfflineVideoBackClickListener(this));
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (stoppedInBackground) {
            stoppedInBackground = false;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (!hasWindowFocus) {
            stoppedInBackground = true;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        hasWindowFocus = hasFocus;
        // An expected focus loss is consumed once and still counted as focused.
        if (pendingFocusLoss && !hasFocus) {
            pendingFocusLoss = false;
            hasWindowFocus = true;
        }

        super.onWindowFocusChanged(hasFocus);
    }
}
