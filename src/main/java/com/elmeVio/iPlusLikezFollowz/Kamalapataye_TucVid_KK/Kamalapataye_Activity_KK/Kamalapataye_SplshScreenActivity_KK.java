/*
 * A splash screen that makes sure storage-write and camera permissions are granted before moving
 * on. If both are already granted, or the device is older than API 23, onCreate posts
 * SplashDelayRunnable with a one-second delay. Otherwise it requests the missing permissions, and
 * onRequestPermissionsResult posts the same runnable only when every result is granted, finishing
 * the activity otherwise.
 */
package com.elmeVio.iPlusLikezFollowz.Kamalapataye_TucVid_KK.Kamalapataye_Activity_KK;

import app.video.core.tucvid.listener.SplashDelayRunnable;

import android.annotation.TargetApi;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import androidx.appcompat.app.AppCompatActivity;

import com.elmeVio.iPlusLikezFollowz.R;

import java.util.ArrayList;
import java.util.List;

public class Kamalapataye_SplshScreenActivity_KK extends AppCompatActivity {

    /**
     * Adds the permission to permissionsList when it is not granted. Returns false only when it is
     * not granted and no rationale should be shown, which happens on a first request or after
     * "don't ask again". Returns true when it is granted or a rationale applies. Needs API 23
     * because it uses the framework permission calls.
     */
    @TargetApi(23)
    public final boolean addPermission(List<String> permissionsList, String permission) {
        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
            if (!shouldShowRequestPermissionRationale(permission)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean allPermissionsGranted = true;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.kamalapataye_activitysplsh_screen);

        // On API levels below 23 this is false, so the delayed runnable is posted straight away.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED))
        {
            List<String> permissionsNeeded = new ArrayList();
            final List<String> permissionsList = new ArrayList();
            if(!this.addPermission(permissionsList, "android.permission.WRITE_EXTERNAL_STORAGE"))
                permissionsNeeded.add("Read Storage");
            if(!this.addPermission(permissionsList, "android.permission.CAMERA"))
                permissionsNeeded.add("Camera");
            // Either branch requests the same list with request code 1; permissionsNeeded only
            // decides which branch runs.
            if(permissionsList.size() > 0){
                if(permissionsNeeded.size() > 0){
                    for (int i = 0; i < 1; i++){
                        requestPermissions((String[]) permissionsList.toArray(new String[permissionsList.size()]), 1);
                    }
                }
                else{
                    requestPermissions((String[]) permissionsList.toArray(new String[permissionsList.size()]), 1);
                }
            }
            // Cleared whenever the request path is taken, so navigation waits for
            // onRequestPermissionsResult instead of the delay below.
            allPermissionsGranted = false;
        }

        if (allPermissionsGranted) {

            new Handler().postDelayed(new SplashDelayRunnable(this), 1000);
        }

    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, as when the dialog is cancelled, counts as not granted. Once &=
        // meets a denial it stays false, so [GRANTED, DENIED] gives false.
        boolean allGranted = grantResults.length > 0;
        for (int grantResult : grantResults) {
            allGranted &= grantResult == PackageManager.PERMISSION_GRANTED;
        }
        if(allGranted){

            // permission granted.
            new Handler().postDelayed(new SplashDelayRunnable(this), 1000);

        }
        else{
            // denied or dismissed: back to where the splash was opened from
            finish();
        }
    }


}
