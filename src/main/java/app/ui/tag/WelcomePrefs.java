/*
 * Reads the "welcome" preferences file through an instance. Static helpers read the device id from
 * the default preferences and the picture value from the same "welcome" file.
 */
package app.ui.tag;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class WelcomePrefs {

    public Context context;
    public SharedPreferences preferences;
    public int count = 0;


    public WelcomePrefs(final Context context) {

        this.context = context;
        // Mode 0 is MODE_PRIVATE, the same file and mode that getPic opens.
        preferences = context.getSharedPreferences("welcome", 0);
        preferences.edit();
    }

    public static String getDeviceId(Context myContext) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(myContext.getApplicationContext());
        // The key "devicid" is used as spelled; returns null if it was never stored.
        return preferences.getString("devicid", null);
    }

    public static String getPic(Context myContext) {
        SharedPreferences preferences = myContext.getSharedPreferences("welcome",Context.MODE_PRIVATE);
        return preferences.getString("pic", "");
    }


    public boolean isFirstTimeLaunch() {

        // Returns false when the key has never been written.
        return preferences.getBoolean("IsFirstTimeLaunch", false);
    }
}
