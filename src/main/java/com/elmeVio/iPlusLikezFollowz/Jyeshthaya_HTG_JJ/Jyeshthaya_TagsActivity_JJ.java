/*
 * Lists the tags of one category, read from the same bundled SQLite database as the category
 * screen, with the same banner ad and counted interstitial. onCreate copies odb.sqlite from the
 * assets if the device has no copy yet and shows a toast with the result. It then selects the tags
 * whose id_cat matches the id_cat intent extra and gives them to a TagAdapter that reports back to
 * this activity. If the copy fails, onCreate returns before the query, so the list is left with no
 * adapter. hideProgress removes the overlay shown while the interstitial loads.
 */
package com.elmeVio.iPlusLikezFollowz.Jyeshthaya_HTG_JJ;

import app.ads.AdConfig;
import app.main.core.hashtags.Settings;
import app.main.core.hashtags.TagsBannerListener;
import app.main.core.hashtags.TagsInterstitialListener;
import app.main.core.hashtags.adapter.TagAdapter;
import app.main.core.hashtags.data.DatabaseHelper;
import app.main.core.hashtags.model.Tag;
import androidx.appcompat.app.AppCompatActivity;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elmeVio.iPlusLikezFollowz.R;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class Jyeshthaya_TagsActivity_JJ extends AppCompatActivity implements TagAdapter.Listener {
    public TagAdapter tagAdapter;
    public List<Tag> tags;
    public RecyclerView tagList;
    public com.google.android.gms.ads.AdView adView;
    public DatabaseHelper databaseHelper;
    public RelativeLayout progressOverlay;

    /**
     * Static, so the latest instance's banner and container replace any earlier ones.
     */
    public static AdView bannerAdView;
    public static RelativeLayout adContainer;
    public static RelativeLayout googleBannerContainer;
    public int categoryId;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Settings.rtl) {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
        setContentView(R.layout.jyeshthaya_activitytags);

        progressOverlay = findViewById(R.id.progress_overlay);
        adContainer = findViewById(R.id.adView);
        bannerAdView = new AdView(getApplicationContext(), AdConfig.bannerId, AdSize.BANNER_HEIGHT_50);
        adContainer.addView(bannerAdView);


        bannerAdView.loadAd();


        bannerAdView.setAdListener(new TagsBannerListener(this));

        // This is the same process-wide counter the category screen uses, so opening either screen
        // moves both toward the interstitial.
        if (AdConfig.adCount > AdConfig.adLimit) {
            InterstitialAd interstitialAd = new InterstitialAd(getApplicationContext(), AdConfig.interstitialId);
            interstitialAd.setAdListener(new TagsInterstitialListener(this, interstitialAd));
            interstitialAd.loadAd();
            progressOverlay.setVisibility(View.VISIBLE);
        }
        AdConfig.adCount++;

        databaseHelper = new DatabaseHelper(this);

        tagList = findViewById(R.id.tags);
        tagList.setHasFixedSize(true);
        tagList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        // This is the category screen's first-run copy, done inline. copied turns false only when
        // opening the asset, creating the file or writing throws.
        if (!getApplicationContext().getDatabasePath("odb.sqlite").exists()) {
            databaseHelper.getReadableDatabase();
            boolean copied = true;
            try {
                InputStream inputStream = getAssets().open("odb.sqlite");
                OutputStream fileOutputStream = new FileOutputStream(DatabaseHelper.databaseDir + "odb.sqlite");
                byte[] buffer = new byte[1024];
                // Stops when read returns 0 or -1. A 3000-byte asset is written as 1024, 1024 and
                // 952 bytes.
                while (true) {
                    int read = inputStream.read(buffer);
                    if (read <= 0) {
                        break;
                    }
                    fileOutputStream.write(buffer, 0, read);
                }
                fileOutputStream.flush();
                fileOutputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
                copied = false;
            }

            // On failure the toast includes the target directory, and onCreate stops there. No
            // query runs and no adapter is set.
            if (!copied) {
                Toast.makeText(this, new StringBuilder("Copy data error").append(DatabaseHelper.databaseDir).toString(), Toast.LENGTH_LONG).show();
                return;
            } else {
                Toast.makeText(this, "Copy database succes", Toast.LENGTH_SHORT).show();
            }
        }


        // If the caller put no id_cat extra, category 1 is used. Because the id is an int,
        // concatenating it gives only digits: id 5 produces SELECT * FROM tags where id_cat=5.
        categoryId = getIntent().getIntExtra("id_cat", 1);
        ArrayList<Tag> list = new ArrayList<>();
        databaseHelper.openDatabase();
        Cursor cursor = databaseHelper.database.rawQuery("SELECT * FROM tags where id_cat=" + categoryId, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            // Column 0 is read as an int, and columns 1 and 2 as strings, so the code depends on
            // the tags table's column order.
            list.add(new Tag(cursor.getInt(0), cursor.getString(1), cursor.getString(2)));
            cursor.moveToNext();
        }
        cursor.close();
        // The cursor is closed first, then the helper's database handle if it is not null.
        SQLiteDatabase database = databaseHelper.database;
        if (database != null) {
            database.close();
        }
        tags = list;
        tagAdapter = new TagAdapter(this, list);
        tagAdapter.listener = this;
        tagList.setAdapter(tagAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        if (bannerAdView != null) {
            bannerAdView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Only the toolbar home item triggers back navigation. Returning true for every item marks
        // each selection as handled, so no item reaches other handlers.
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return true;
    }

    /**
     * Public so that code handed this activity, such as the interstitial listener, can remove the
     * loading overlay.
     */
    public void hideProgress() {
        progressOverlay.setVisibility(View.INVISIBLE);
    }
}
