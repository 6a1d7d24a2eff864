/*
 * Application subclass that prepares process-wide state before any activity runs. Multidex is
 * installed when the base context is attached. Then onCreate sets up the Audience Network SDK,
 * fills the static preference handles on AppContext, stores itself in appContext and starts
 * OneSignal with an open handler. The three AppContext preference pairs all point at the same
 * default SharedPreferences file, and each pair is filled only while it is still null.
 */
package com.elmeVio.iPlusLikezFollowz;

import android.app.Application;
import android.content.Context;
import android.os.StrictMode;
import android.preference.PreferenceManager;

import androidx.multidex.MultiDex;

import storage.prefs.AppContext;

import com.facebook.ads.AudienceNetworkAds;
import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

import org.json.JSONObject;

 public class Chandamshave_Appy_CC extends Application{

     public static Context appContext;


     @Override
     public void attachBaseContext(Context context) {
         super.attachBaseContext(context);
         // This must run in attachBaseContext, before classes from secondary dex files are loaded.
         MultiDex.install(this);
     }



     @Override
     public void onCreate() {
         super.onCreate();

         // An empty builder produces a VM policy with no checks enabled, and it replaces any
         // policy set earlier.
         StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
         StrictMode.setVmPolicy(builder.build());

         AudienceNetworkAds.initialize(this);

         if (AppContext.sharedPreferences == null) {
             AppContext.sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
             AppContext.sharedEditor = AppContext.sharedPreferences.edit();
             // Calling apply() on an editor with no pending changes writes nothing.
             AppContext.sharedEditor.apply();
         }

         // Static handle for code that needs a Context without an activity; it lives as long as
         // the process.
         appContext = this;

         OneSignal.startInit(this)
                 .setNotificationOpenedHandler(new NotificationHandler())
                 .autoPromptLocation(true)
                 .init();

         if (AppContext.appPreferences == null) {
             AppContext.appPreferences = PreferenceManager.getDefaultSharedPreferences(this);
             AppContext.appEditor = AppContext.appPreferences.edit();
             AppContext.appEditor.apply();
         }


         if (AppContext.defaultPreferences == null) {
             AppContext.defaultPreferences = PreferenceManager.getDefaultSharedPreferences(this);
             AppContext.defaultEditor = AppContext.defaultPreferences.edit();
             AppContext.defaultEditor.apply();
         }

     }

     /**
      * OneSignal calls this when the user opens a notification. customKey stays empty when the
      * notification carries no additional data, and becomes null when the data lacks that key.
      */
     public class NotificationHandler implements OneSignal.NotificationOpenedHandler {

         @Override
         public void notificationOpened(OSNotificationOpenResult result) {
             OSNotificationAction.ActionType actionType = result.action.type;
             JSONObject data = result.notification.payload.additionalData;

             String customKey = "";
             if (data != null) {
                 customKey = data.optString("customkey", null);
             }

             if (actionType == OSNotificationAction.ActionType.ActionTaken){
                 // Action buttons are not handled.
             }
         }

    }

}
