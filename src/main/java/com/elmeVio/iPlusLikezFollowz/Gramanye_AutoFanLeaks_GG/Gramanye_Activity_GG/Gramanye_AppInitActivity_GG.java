/*
 * Acts as a start-up router. It settles a device id, resets the shared HTTP client and clears
 * persisted cookies, then checks whether the package com.instagram.android is installed. If it is
 * and the network is up, it asks the server for the user configuration and leaves the next step to
 * UserConfigCallback; otherwise it opens Jyeshthaya_MainActivity_JJ and finishes.
 */
package com.elmeVio.iPlusLikezFollowz.Gramanye_AutoFanLeaks_GG.Gramanye_Activity_GG;

import app.callbacks.UserConfigCallback;
import app.db.AccountDatabase;
import app.core.main.features.utils.DeviceInfo;
import app.feed.crypto.InstagramApi;
import app.feed.crypto.InstagramTasks;
import app.feed.crypto.RequestEncryptor;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import storage.prefs.AppContext;

import com.elmeVio.iPlusLikezFollowz.Gramanye_AutoFanLeaks_GG.Gramanye_WebCall_GG.Gramanye_SevReqList_GG;
import com.elmeVio.iPlusLikezFollowz.Jyeshthaya_HTG_JJ.Jyeshthaya_MainActivity_JJ;
import com.elmeVio.iPlusLikezFollowz.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.PersistentCookieStore;

public class Gramanye_AppInitActivity_GG extends AppCompatActivity {
    public AccountDatabase helper;
    public String deviceId;
    public AsyncHttpClient httpClient;
    public PersistentCookieStore cookieStore;

    @SuppressLint({"HardwareIds"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gramanye_activity_app_init);

        // The new object is discarded. The static DeviceInfo.deviceId read next is used when set;
        // otherwise the Settings.Secure ANDROID_ID string is used.
        new DeviceInfo(this);
        if (DeviceInfo.deviceId != null) {
            deviceId = DeviceInfo.deviceId.toString();
        } else {
            deviceId = Settings.Secure.getString(getContentResolver(), "android_id");
        }

        httpClient = InstagramApi.resetClient();
        helper = new AccountDatabase(this);
        cookieStore = new PersistentCookieStore(this);
        // Clearing the persistent cookie store drops cookies saved by earlier sessions before any
        // request is made here.
        cookieStore.clear();

        int installedStatus = 0;

        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, which leaves
            // installedStatus at 0.
            getPackageManager().getPackageInfo("com.instagram.android", PackageManager.GET_ACTIVITIES);

            installedStatus = 1;
        } catch (PackageManager.NameNotFoundException ignored) {
        }

        if (installedStatus != 0) {
            Gramanye_SevReqList_GG requests = AppContext.getServiceClient().create(Gramanye_SevReqList_GG.class);
            RequestEncryptor.addParam("user_device", deviceId);

            String userRequest = RequestEncryptor.encryptPending();

            // Being offline with the package present takes the same route as a missing package,
            // after a toast.
            if (!InstagramTasks.isNetworkAvailable()) {
                Toast.makeText(this, "Please check your Internet Connection", Toast.LENGTH_LONG).show();

                Intent mainIntent = new Intent(this, Jyeshthaya_MainActivity_JJ.class);
                startActivity(mainIntent);
                finish();
            } else {
                // Unlike the other branches, this one does not finish the activity here.
                requests.getUserConfig(userRequest).enqueue(new UserConfigCallback(Gramanye_AppInitActivity_GG.this));
            }
        } else {
            Intent mainIntent = new Intent(this, Jyeshthaya_MainActivity_JJ.class);
            startActivity(mainIntent);
            finish();
        }
    }
}
