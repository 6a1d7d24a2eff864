/*
 * Constructing an instance reads Settings.Secure.ANDROID_ID into the static deviceId, so the field
 * stays null until the first instance is made and is shared afterwards.
 */
package app.core.main.features.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;

/** The device id the GG backend knows this device by. */
public class DeviceInfo {
    public static String deviceId;

    @SuppressLint("HardwareIds")
    public DeviceInfo(Context context) {
        deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
