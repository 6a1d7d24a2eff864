/*
 * Shows the list of categories stored in a bundled SQLite database, with a banner ad and a
 * full-screen ad that is requested once a shared counter passes its limit. onCreate builds the
 * views and ads first. On first run it copies the odb.sqlite asset into the app's database folder.
 * It then reads every row of the categorie table into Category objects and hands them to a
 * CategoryAdapter, which reports back to this activity as its listener. hideProgress removes the
 * overlay that is shown while the full-screen ad loads. The banner view sits in static fields, and
 * onDestroy releases it.
 */
package com.elmeVio.iPlusLikezFollowz.Jyeshthaya_HTG_JJ;

import app.ads.AdConfig;
import app.main.core.hashtags.MainBannerListener;
import app.main.core.hashtags.MainInterstitialListener;
import app.main.core.hashtags.Settings;
import app.main.core.hashtags.adapter.CategoryAdapter;
import app.main.core.hashtags.data.DatabaseHelper;
import app.main.core.hashtags.model.Category;
import androidx.appcompat.app.AppCompatActivity;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elmeVio.iPlusLikezFollowz.R;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class Jyeshthaya_MainActivity_JJ extends AppCompatActivity implements CategoryAdapter.Listener {

    public CategoryAdapter categoryAdapter;
    public List<Category> categories;
    public RecyclerView categoryList;
    public com.google.android.gms.ads.AdView adView;
    public DatabaseHelper databaseHelper;
    public RelativeLayout progressOverlay;

    /**
     * Static, so each new instance replaces the stored banner and container, and any code can read
     * them without holding the activity.
     */
    public static AdView bannerAdView;
    public static RelativeLayout adContainer;
    public static RelativeLayout googleBannerContainer;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Settings.rtl is read only while the activity is being created, so changing it later
        // affects only screens created after that.
        if (Settings.rtl) {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
        setContentView(R.layout.jyeshthaya_activitymain);

        progressOverlay = findViewById(R.id.progress_overlay);
        adContainer = findViewById(R.id.adView);
        bannerAdView = new AdView(getApplicationContext(), AdConfig.bannerId, AdSize.BANNER_HEIGHT_50);
        adContainer.addView(bannerAdView);


        bannerAdView.loadAd();


        bannerAdView.setAdListener(new MainBannerListener(this));

        // AdConfig.adCount is a process-wide counter that every screen running this block
        // increments. With adLimit 2 and a count of 3, the interstitial loads and the count
        // becomes 4. Nothing shown here resets it, so once past the limit, every later screen
        // opening requests one.
        if (AdConfig.adCount > AdConfig.adLimit) {
            InterstitialAd interstitialAd = new InterstitialAd(getApplicationContext(), AdConfig.interstitialId);
            interstitialAd.setAdListener(new MainInterstitialListener(this, interstitialAd));
            interstitialAd.loadAd();
            // The overlay covers the screen until hideProgress is called.
            progressOverlay.setVisibility(View.VISIBLE);
        }
        AdConfig.adCount++;

        DatabaseHelper.init(this);
        databaseHelper = new DatabaseHelper(this);

        categoryList = findViewById(R.id.categories);
        categoryList.setHasFixedSize(true);
        categoryList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        // Runs only when the device has no database file yet. The helper is opened and closed
        // before the copy, and copyDatabase repeats that step itself.
        if (!getApplicationContext().getDatabasePath("odb.sqlite").exists()) {
            databaseHelper.getReadableDatabase();
            databaseHelper.close();
            try {
                copyDatabase();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        ArrayList<Category> list = new ArrayList<>();
        databaseHelper.openDatabase();
        // Column 0 is read as an int and column 1 as a string, so the code depends on the table's
        // column order.
        Cursor cursor = databaseHelper.database.rawQuery("SELECT * FROM categorie", null);
        // On an empty table, moveToFirst finds no row and isAfterLast is already true, so the list
        // stays empty and the adapter shows nothing.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            list.add(new Category(cursor.getInt(0), cursor.getString(1)));
            cursor.moveToNext();
        }
        cursor.close();
        // The cursor is closed before the database. The handle is read from the helper and checked
        // for null before it is closed.
        SQLiteDatabase database = databaseHelper.database;
        if (database != null) {
            database.close();
        }
        categories = list;
        categoryAdapter = new CategoryAdapter(this, list);
        // Item events from the adapter come back to this activity through the Listener interface.
        categoryAdapter.listener = this;
        categoryList.setAdapter(categoryAdapter);
    }

    /**
     * Streams the odb.sqlite asset into DatabaseHelper.databaseDir in 1 KB chunks, then flushes
     * and closes the output once read returns 0 or -1. Any exception during the copy is printed
     * and not rethrown, so the caller's IOException catch does not see copy errors.
     */
    public final void copyDatabase() throws IOException {
        this.databaseHelper.getReadableDatabase();
        this.databaseHelper.close();
        try {
            InputStream inputStream = getAssets().open("odb.sqlite");
            OutputStream fileOutputStream = new FileOutputStream(DatabaseHelper.databaseDir + "odb.sqlite");
            // A 2500-byte asset is written as 1024, 1024 and 452 bytes. The next read returns -1
            // and the method returns.
            byte[] buffer = new byte[1024];
            while (true) {
                int read = inputStream.read(buffer);
                if (read > 0) {
                    fileOutputStream.write(buffer, 0, read);
                } else {
                    fileOutputStream.flush();
                    fileOutputStream.close();
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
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
        // Destroys the banner held in the static field, which is the one created by the latest
        // onCreate.
        if (bannerAdView != null) {
            bannerAdView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Public so that code handed this activity, such as the interstitial listener, can remove the
     * overlay. INVISIBLE keeps the overlay's layout space.
     */
    public void hideProgress() {
        progressOverlay.setVisibility(View.INVISIBLE);
    }


}
